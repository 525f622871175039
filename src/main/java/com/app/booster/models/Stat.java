/*
 * Splits text obtained through ProcFile into positional fields and exposes each index through a
 * typed getter. The getters parse on every call rather than once. They map fields[0] to fields[51]
 * in a fixed order, so every index lines up only if the split yields exactly one element per
 * field. Nothing is checked up front. An array that is too short throws
 * ArrayIndexOutOfBoundsException only when a missing index is requested, and a non-numeric field
 * throws NumberFormatException only from its own getter. AndroidProcess uses getComm as its
 * fallback process name.
 */
package com.app.booster.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.Locale;

import app.ui.StringDecoder;

public final class Stat extends ProcFile {
    private final String[] fields;

    private Stat(String content) throws IOException {
        super(content);
        // The array is built once here; its length decides which getters can succeed.
        fields = this.content.split(StringDecoder.decode(""));
    }

    public static Stat forPid(int pid) throws IOException {
        // Locale.ENGLISH keeps the pid's digits ASCII whatever the device locale is, so the
        // formatted path stays the same everywhere.
        return new Stat(String.format(Locale.ENGLISH, StringDecoder.decode(""), pid));
    }

    public int getPid() {
        return Integer.parseInt(fields[0]);
    }

    /**
     * Removes every occurrence of two strings from the second field, wherever they appear, not
     * just at its ends.
     */
    public String getComm() {
        return fields[1].replace(StringDecoder.decode(""), "")
                .replace(StringDecoder.decode(""), "");
    }

    public char getState() {
        // Returns the first character only; an empty field throws StringIndexOutOfBoundsException.
        return fields[2].charAt(0);
    }

    public int getPpid() {
        return Integer.parseInt(fields[3]);
    }

    public int getPgrp() {
        return Integer.parseInt(fields[4]);
    }

    public int getSession() {
        return Integer.parseInt(fields[5]);
    }

    public int getTtyNr() {
        return Integer.parseInt(fields[6]);
    }

    public int getTpgid() {
        return Integer.parseInt(fields[7]);
    }

    public int getFlags() {
        return Integer.parseInt(fields[8]);
    }

    public long getMinFlt() {
        // Most counters use Long.parseLong, so values above Integer.MAX_VALUE parse. The int
        // getters throw NumberFormatException on such values.
        return Long.parseLong(fields[9]);
    }

    public long getCminFlt() {
        return Long.parseLong(fields[10]);
    }

    public long getMajFlt() {
        return Long.parseLong(fields[11]);
    }

    public long getCmajFlt() {
        return Long.parseLong(fields[12]);
    }

    public long getUserTime() {
        return Long.parseLong(fields[13]);
    }

    public long getSystemTime() {
        return Long.parseLong(fields[14]);
    }

    public long getCutime() {
        return Long.parseLong(fields[15]);
    }

    public long getCstime() {
        return Long.parseLong(fields[16]);
    }

    public long getPriority() {
        return Long.parseLong(fields[17]);
    }

    public int getNice() {
        // Integer.parseInt accepts a leading minus sign, so negative values parse here.
        return Integer.parseInt(fields[18]);
    }

    public long getNumThreads() {
        return Long.parseLong(fields[19]);
    }

    public long getItrealvalue() {
        return Long.parseLong(fields[20]);
    }

    public long getStartTime() {
        return Long.parseLong(fields[21]);
    }

    public long getVsize() {
        return Long.parseLong(fields[22]);
    }

    public long getRss() {
        return Long.parseLong(fields[23]);
    }

    public long getRsslim() {
        return Long.parseLong(fields[24]);
    }

    public long getStartCode() {
        return Long.parseLong(fields[25]);
    }

    public long getEndCode() {
        return Long.parseLong(fields[26]);
    }

    public long getStartStack() {
        return Long.parseLong(fields[27]);
    }

    public long getKstkEsp() {
        return Long.parseLong(fields[28]);
    }

    public long getKstkEip() {
        return Long.parseLong(fields[29]);
    }

    public long getSignal() {
        return Long.parseLong(fields[30]);
    }

    public long getBlocked() {
        return Long.parseLong(fields[31]);
    }

    public long getSigIgnore() {
        return Long.parseLong(fields[32]);
    }

    public long getSigCatch() {
        return Long.parseLong(fields[33]);
    }

    public long getWchan() {
        return Long.parseLong(fields[34]);
    }

    public long getNSwap() {
        return Long.parseLong(fields[35]);
    }

    public long getCnswap() {
        return Long.parseLong(fields[36]);
    }

    public int getExitSignal() {
        return Integer.parseInt(fields[37]);
    }

    public int getProcessor() {
        return Integer.parseInt(fields[38]);
    }

    public int getRtPriority() {
        return Integer.parseInt(fields[39]);
    }

    public int getPolicy() {
        return Integer.parseInt(fields[40]);
    }

    public long getBlkioTicks() {
        return Long.parseLong(fields[41]);
    }

    public long getGuestTime() {
        return Long.parseLong(fields[42]);
    }

    public long getCguestTime() {
        return Long.parseLong(fields[43]);
    }

    public long getStartData() {
        return Long.parseLong(fields[44]);
    }

    public long getEndData() {
        return Long.parseLong(fields[45]);
    }

    public long getStartBrk() {
        return Long.parseLong(fields[46]);
    }

    public long getArgStart() {
        return Long.parseLong(fields[47]);
    }

    public long getArgEnd() {
        return Long.parseLong(fields[48]);
    }

    public long getEnvStart() {
        return Long.parseLong(fields[49]);
    }

    public long getEnvEnd() {
        return Long.parseLong(fields[50]);
    }

    public int getExitCode() {
        // This is the highest index read. Content with fewer than 52 fields makes this getter
        // throw, while getters for lower indices still work.
        return Integer.parseInt(fields[51]);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the base state, then the whole field array, in the order the Parcel constructor
        // reads them back. The copy's getters therefore parse the same snapshot.
        dest.writeStringArray(fields);
    }

    private Stat(Parcel in) {
        super(in);
        fields = in.createStringArray();
    }

    public static final Parcelable.Creator<Stat> CREATOR
            = new Parcelable.Creator<Stat>() {
        @Override
        public Stat createFromParcel(Parcel in) {
            return new Stat(in);
        }

        @Override
        public Stat[] newArray(int size) {
            return new Stat[size];
        }
    };
}
