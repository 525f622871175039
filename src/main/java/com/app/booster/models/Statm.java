/*
 * Splits text obtained through ProcFile into fields and converts the first two from page counts to
 * bytes. The conversion multiplies by the page size that Os.sysconf reports.
 */
package com.app.booster.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.system.Os;
import android.system.OsConstants;

import java.io.IOException;

import app.ui.StringDecoder;

public final class Statm extends ProcFile {
    public final String[] fields;

    private Statm(String content) throws IOException {
        super(content);
        fields = this.content.split(StringDecoder.decode(""));
    }

    public static Statm forPid(int pid) throws IOException {
        return new Statm(String.format(StringDecoder.decode(""), pid));
    }

    public long getSizeBytes() {
        // Example: 1000 pages at a 4096-byte page size give 4,096,000 bytes. The page size is
        // queried on every call, and a non-numeric fields[0] throws NumberFormatException.
        return Os.sysconf(OsConstants._SC_PAGESIZE) * Long.parseLong(fields[0]);
    }

    public long getResidentBytes() {
        // Applies the same conversion to the second field.
        return Os.sysconf(OsConstants._SC_PAGESIZE) * Long.parseLong(fields[1]);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base state first, then the array, matching the read order in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeStringArray(fields);
    }

    private Statm(Parcel in) {
        super(in);
        fields = in.createStringArray();
    }

    public static final Parcelable.Creator<Statm> CREATOR
            = new Parcelable.Creator<Statm>() {
        @Override
        public Statm createFromParcel(Parcel in) {
            return new Statm(in);
        }

        @Override
        public Statm[] newArray(int size) {
            return new Statm[size];
        }
    };
}
