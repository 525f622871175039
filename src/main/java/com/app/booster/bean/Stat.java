/*
 * Parses a process stat file by splitting its content on a decoded separator into a raw field
 * array, and each getter reads one fixed index as labelled in its comment. Values are parsed on
 * every call, not cached as numbers. An index past the end throws ArrayIndexOutOfBoundsException
 * and a non-numeric field throws NumberFormatException. forPid builds the path from the pid with a
 * decoded pattern and logs it when debugging is on. Parcels append the field array after the
 * ProcFile data.
 */
package com.app.booster.bean;

import android.os.Parcel;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import app.ui.DebugConfig;
import app.ui.StringDecoder;

public final class Stat extends ProcFile {

    public static final Creator<Stat> CREATOR = new Creator<Stat>() {
        @Override
        public Stat createFromParcel(Parcel parcel) {
            return new Stat(parcel);
        }

        @Override
        public Stat[] newArray(int size) {
            return new Stat[size];
        }
    };
    /**
     * Raw text tokens; index i holds the field named in the comment above the getter that reads i.
     */
    private final String[] fields;

    private Stat(String path) throws IOException {
        super(path);
        fields = content.split(StringDecoder.decode(""));
    }

    private Stat(Parcel parcel) {
        super(parcel);
        this.fields = parcel.createStringArray();
    }

    public static Stat forPid(int pid) throws IOException {
        String path = String.format(Locale.ENGLISH, StringDecoder.decode(""), pid);

        if (DebugConfig.enabled) {
            Log.d(Stat.class.getSimpleName(), StringDecoder.decode("") + path);
        }
        return new Stat(path);
    }

    // 0 pid
    public int getPid() {
        // Parsed again on every call, and never compared with the pid passed to forPid.
        return Integer.parseInt(fields[0]);
    }

    // 1 comm (actually enclosed in parentheses);
    public String getComm() {
        // Removes every occurrence of the two decoded strings from field 1.
        return fields[1].replace(StringDecoder.decode(""), "").replace(StringDecoder.decode(""), "");
    }

    // 2 state
    public char getState() {
        // Only the first character is returned; an empty field throws
        // StringIndexOutOfBoundsException.
        return fields[2].charAt(0);
    }

    // 3 ppid
    public int getPpid() {
        return Integer.parseInt(fields[3]);
    }

    // 4 pgrp
    public int getPgrp() {
        return Integer.parseInt(fields[4]);
    }

    // 5 session
    public int getSession() {
        return Integer.parseInt(fields[5]);
    }

    // 6 tty_nr
    public int getTtyNr() {
        return Integer.parseInt(fields[6]);
    }

    // 7 tpgid
    public int getTpgid() {
        return Integer.parseInt(fields[7]);
    }

    // 8 flags
    public int getFlags() {
        // parseInt accepts only the signed int range, so a flags value above 2147483647 throws
        // NumberFormatException.
        return Integer.parseInt(fields[8]);
    }

    // 9 minflt %lu
    public long getMinflt() {
        return Long.parseLong(fields[9]);
    }

    // 10 cminflt %lu
    public long getCminflt() {
        return Long.parseLong(fields[10]);
    }

    // 11 majflt %lu
    public long getMajflt() {
        return Long.parseLong(fields[11]);
    }

    // 12 cmajflt %lu
    public long getCmajflt() {
        return Long.parseLong(fields[12]);
    }

    // 13 utime %lu
    public long getUtime() {
        // Returned as the raw count from the file; no unit conversion is done here.
        return Long.parseLong(fields[13]);
    }

    // 14 stime %lu
    public long getStime() {
        return Long.parseLong(fields[14]);
    }

    // 15 cutime %ld
    public long getCutime() {
        return Long.parseLong(fields[15]);
    }

    // 16 cstime %ld
    public long getCstime() {
        return Long.parseLong(fields[16]);
    }

    // 17 priority %ld
    public long getPriority() {
        return Long.parseLong(fields[17]);
    }

    // 18 nice %ld
    public int getNice() {
        // Read as int; a leading minus sign parses, so negative nice values are returned as they
        // are.
        return Integer.parseInt(fields[18]);
    }

    // 19 num_threads %ld
    public long getNumThreads() {
        return Long.parseLong(fields[19]);
    }

    // 20 itrealvalue %ld
    public long getItRealValue() {
        return Long.parseLong(fields[20]);
    }

    // 21 starttime %llu
    public long getStartTime() {
        return Long.parseLong(fields[21]);
    }

    // 22 vsize %lu
    public long getVsize() {
        return Long.parseLong(fields[22]);
    }

    // 23 rss %ld
    public long getRss() {
        // Raw value with no page-size scaling, unlike Statm, which converts to bytes.
        return Long.parseLong(fields[23]);
    }

    // 24 rsslim %lu
    public long getRsslim() {
        // parseLong accepts only signed values, so an unsigned field above 9223372036854775807
        // throws NumberFormatException; the same holds for every %lu and %llu getter.
        return Long.parseLong(fields[24]);
    }

    // 25 startcode %lu
    public long getStartCode() {
        return Long.parseLong(fields[25]);
    }

    // 26 endcode %lu
    public long getEndCode() {
        return Long.parseLong(fields[26]);
    }

    // 27 startstack %lu
    public long getStartStack() {
        return Long.parseLong(fields[27]);
    }

    // 28 kstkesp %lu
    public long getKstkesp() {
        return Long.parseLong(fields[28]);
    }

    // 29 kstkeip %lu
    public long getKstkeip() {
        return Long.parseLong(fields[29]);
    }

    // 30 signal %lu
    public long getSignal() {
        return Long.parseLong(fields[30]);
    }

    // 31 blocked %lu
    public long getBlocked() {
        return Long.parseLong(fields[31]);
    }

    // 32 sigignore %lu
    public long getSigIgnore() {
        return Long.parseLong(fields[32]);
    }

    // 33 sigcatch %lu
    public long getSigCatch() {
        return Long.parseLong(fields[33]);
    }

    // 34 wchan %lu
    public long getWchan() {
        return Long.parseLong(fields[34]);
    }

    // 35 nswap %lu
    public long getNswap() {
        return Long.parseLong(fields[35]);
    }

    // 36 cnswap %lu
    public long getCnswap() {
        return Long.parseLong(fields[36]);
    }

    // 37 exit_signal %d
    public int getExitSignal() {
        return Integer.parseInt(fields[37]);
    }

    // 38 processor %d
    public int getProcessor() {
        return Integer.parseInt(fields[38]);
    }

    // 39 rt_priority %u
    public int getRtPriority() {
        // Parsed as int, so an unsigned value above 2147483647 throws NumberFormatException.
        return Integer.parseInt(fields[39]);
    }

    // 40 policy %u
    public int getPolicy() {
        return Integer.parseInt(fields[40]);
    }

    // 41 delayacct_blkio_ticks %llu
    public long getDelayacctBlkioTicks() {
        return Long.parseLong(fields[41]);
    }

    // 42 guest_time %llu
    public long getGuestTime() {
        return Long.parseLong(fields[42]);
    }

    // 43 cguest_time %ld
    public long getCguestTime() {
        return Long.parseLong(fields[43]);
    }

    // 44 start_data %lu
    public long getStartData() {
        return Long.parseLong(fields[44]);
    }

    // 45 end_data %lu
    public long getEndData() {
        return Long.parseLong(fields[45]);
    }

    // 46 start_brk %lu
    public long getStartBrk() {
        return Long.parseLong(fields[46]);
    }

    // 47 arg_start %lu
    public long getArgStart() {
        return Long.parseLong(fields[47]);
    }

    // 48 arg_end %lu
    public long getArgEnd() {
        return Long.parseLong(fields[48]);
    }

    // 49 env_start %lu
    public long getEnvStart() {
        return Long.parseLong(fields[49]);
    }

    // 50 env_end %lu
    public long getEnvEnd() {
        return Long.parseLong(fields[50]);
    }

    // 51 exit_code %d
    public int getExitCode() {
        // Index 51 needs at least 52 fields; shorter files make this throw
        // ArrayIndexOutOfBoundsException.
        return Integer.parseInt(fields[51]);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The ProcFile path and content go first, then the fields, matching the Parcel
        // constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeStringArray(this.fields);
    }
}
