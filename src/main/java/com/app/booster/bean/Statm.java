/*
 * Reads a process statm file, splits it on a decoded separator, and turns the first two fields
 * from page counts into bytes using the system page size. The fields stay strings and are parsed
 * on each call. A Parcel carries them after the ProcFile path and content.
 */
package com.app.booster.bean;

import android.os.Parcel;
import android.system.Os;
import android.system.OsConstants;

import java.io.IOException;
import java.util.Locale;

import app.ui.StringDecoder;

public final class Statm extends ProcFile {
    public static final Creator<Statm> CREATOR = new Creator<Statm>() {
        @Override
        public Statm createFromParcel(Parcel parcel) {
            return new Statm(parcel);
        }

        @Override
        public Statm[] newArray(int size) {
            return new Statm[size];
        }
    };
    public final String[] fields;

    private Statm(String path) throws IOException {
        super(path);
        this.fields = this.content.split(StringDecoder.decode(""));
    }

    private Statm(Parcel parcel) {
        super(parcel);
        this.fields = parcel.createStringArray();
    }

    public static Statm forPid(int pid) throws IOException {
        return new Statm(String.format(Locale.ENGLISH, StringDecoder.decode(""), pid));
    }

    /**
     * First field times the page size, queried on every call. Example: 1000 pages at 4096 bytes
     * each gives 4,096,000.
     */
    public long getVirtualBytes() {
        return Long.parseLong(this.fields[0]) * Os.sysconf(OsConstants._SC_PAGESIZE);
    }

    /**
     * Second field scaled the same way. Example: 250 pages times 4096 gives 1,024,000 bytes.
     */
    public long getResidentBytes() {
        return Long.parseLong(this.fields[1]) * Os.sysconf(OsConstants._SC_PAGESIZE);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeStringArray(this.fields);
    }
}
