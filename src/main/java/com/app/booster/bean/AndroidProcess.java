/*
 * Parcelable record of a process pid and name, with readers for that pid's files built from a
 * decoded path pattern. The name is resolved once, at construction, from the command line, falling
 * back to the comm field of Stat. The other accessors read their file again on every call and
 * either return the text or parse an integer, and structured files are delegated to Stat, Cgroup,
 * Statm and Status. The name is parcelled first and the pid second, the same order the Parcel
 * constructor reads them.
 */
package com.app.booster.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Locale;

import app.ui.StringDecoder;

public class AndroidProcess implements Parcelable {
    public static final Creator<AndroidProcess> CREATOR = new Creator<AndroidProcess>() {
        @Override
        public AndroidProcess createFromParcel(Parcel parcel) {
            return new AndroidProcess(parcel);
        }

        @Override
        public AndroidProcess[] newArray(int size) {
            return new AndroidProcess[size];
        }
    };

    public final String name;
    public final int pid;

    /**
     * Throws only when both the command-line read and the Stat fallback fail.
     */
    public AndroidProcess(int pid) throws IOException {
        this.pid = pid;
        this.name = readProcessName(pid);
    }

    public AndroidProcess(Parcel parcel) {
        this.name = parcel.readString();
        this.pid = parcel.readInt();
    }

    /**
     * If the command line can't be read or is blank after trimming, the comm field from Stat is
     * used instead.
     */
    public static String readProcessName(int pid) throws IOException {
        String cmdline = null;
        try {
            cmdline = ProcFile.readFileText(String.format(Locale.ENGLISH, StringDecoder.decode(""), pid)).trim();
        } catch (IOException ignored) {
        }
        if (TextUtils.isEmpty(cmdline)) {
            return Stat.forPid(pid).getComm();
        }

        return cmdline;
    }

    public Stat getStat() throws IOException {
        return Stat.forPid(pid);
    }

    /**
     * fileName and pid are formatted together into the decoded path pattern, and each call reads
     * the file afresh.
     */
    public String readProcFile(String fileName) throws IOException {
        return ProcFile.readFileText(String.format(Locale.ENGLISH, StringDecoder.decode(""), pid, fileName));
    }

    public String readEnviron() throws IOException {
        return readProcFile(StringDecoder.decode(""));
    }

    /**
     * readFileText adds no trailing newline, so a single-line numeric file parses directly; any
     * other content throws NumberFormatException.
     */
    public int readOomAdj() throws IOException {
        return Integer.parseInt(readProcFile(StringDecoder.decode("")));
    }

    public int readOomScore() throws IOException {
        return Integer.parseInt(readProcFile(StringDecoder.decode("")));
    }

    public String readLimits() throws IOException {
        return readProcFile(StringDecoder.decode(""));
    }

    public String readCmdline() throws IOException {
        return readProcFile(StringDecoder.decode(""));
    }

    public Cgroup getCgroup() throws IOException {
        return Cgroup.forPid(pid);
    }

    public Statm getStatm() throws IOException {
        return Statm.forPid(pid);
    }

    public int readNice() throws IOException {
        return Integer.parseInt(readProcFile(StringDecoder.decode("")));
    }

    public Status getStatus() throws IOException {
        return Status.forPid(pid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must keep the order the Parcel constructor reads in.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeInt(this.pid);
    }
}
