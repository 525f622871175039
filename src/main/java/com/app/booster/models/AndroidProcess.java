/*
 * Represents one process by its pid and name. It also reads per-process text files on demand. Each
 * reader builds a path from the pid and a file name, reads it through ProcFile.readFile, and
 * returns the text or parses it as an int. Only the name and pid are stored and parcelled. Every
 * other getter reads again at call time, so its result reflects that moment and can throw
 * IOException. Structured reads are handed to the forPid or forProcess factories of Cgroup, Stat,
 * Statm and Status.
 */
package com.app.booster.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;

import app.ui.StringDecoder;

public class AndroidProcess implements Parcelable {
    public final String processName;
    public final int pid;

    /**
     * The name is resolved eagerly, so construction throws IOException whenever readProcessName's
     * fallback through Stat fails.
     */
    public AndroidProcess(int pid) throws IOException {
        this.pid = pid;
        this.processName = readProcessName(pid);
    }

    /**
     * The first file read is trimmed of surrounding whitespace, and any IOException from it is
     * swallowed. When that read fails, or yields an empty or whitespace-only name, the name comes
     * from Stat's comm field instead. Only an IOException from Stat.forPid reaches the caller.
     */
    public static String readProcessName(int pid) throws IOException {
        String processName = null;
        try {
            processName = ProcFile.readFile(String.format(StringDecoder.decode(""), pid)).trim();
        } catch (IOException e) {
            // Ignore error
        }

        if (TextUtils.isEmpty(processName)) {
            return Stat.forPid(pid).getComm();
        }
        return processName;
    }

    public String readCmdline() throws IOException {
        return readProcFile(StringDecoder.decode(""));
    }

    public Cgroup getCgroup() throws IOException {
        return Cgroup.forProcess(pid);
    }

    public String readEnviron() throws IOException {
        return readProcFile(StringDecoder.decode(""));
    }

    /**
     * The text is parsed exactly as read, with no trimming, so any non-digit content comes back as
     * NumberFormatException.
     */
    public int getOomScore() throws IOException {
        return Integer.parseInt(readProcFile(StringDecoder.decode("")));
    }

    public int getOomScoreAdj() throws IOException {
        return Integer.parseInt(readProcFile(StringDecoder.decode("")));
    }

    public int getOomAdj() throws IOException {
        return Integer.parseInt(readProcFile(StringDecoder.decode("")));
    }

    /**
     * Every file reader above goes through this method; the format receives the pid first and the
     * file name second.
     */
    public String readProcFile(String file) throws IOException {
        return ProcFile.readFile(String.format(StringDecoder.decode(""), pid, file));
    }

    public Stat getStat() throws IOException {
        return Stat.forPid(pid);
    }

    public Statm getStatm() throws IOException {
        return Statm.forPid(pid);
    }

    public Status getStatus() throws IOException {
        return Status.forPid(pid);
    }

    public String readLimits() throws IOException {
        return readProcFile(StringDecoder.decode(""));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order, name then pid, must match the read order in the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(processName);
        dest.writeInt(pid);
    }

    /**
     * Restores the two fields without reading any file, so the process a parcelled copy names may
     * no longer exist.
     */
    public AndroidProcess(Parcel in) {
        processName = in.readString();
        pid = in.readInt();
    }

    public static final Parcelable.Creator<AndroidProcess> CREATOR
            = new Parcelable.Creator<AndroidProcess>() {
        @Override
        public AndroidProcess createFromParcel(Parcel in) {
            return new AndroidProcess(in);
        }

        @Override
        public AndroidProcess[] newArray(int size) {
            return new AndroidProcess[size];
        }
    };
}
