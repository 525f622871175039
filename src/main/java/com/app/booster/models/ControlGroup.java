/*
 * Holds one line split into hierarchy id, controller list and path, taken from split positions 0,
 * 1 and 2, and carries them through a Parcel.
 */
package com.app.booster.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.StringDecoder;

public class ControlGroup implements Parcelable {
    public final String cgroupPath;
    public final String controllers;
    public final int hierarchyId;

    /**
     * Fewer than three pieces throw IndexOutOfBoundsException, and a non-integer first piece
     * throws NumberFormatException; Cgroup catches both to skip the line. Pieces after the third
     * are ignored, so a path containing the separator is cut at its first occurrence.
     */
    public ControlGroup(String line) throws NumberFormatException, IndexOutOfBoundsException {
        String[] split = line.split(StringDecoder.decode("Qw=="));
        hierarchyId = Integer.parseInt(split[0]);
        controllers = split[1];
        cgroupPath = split[2];
    }

    @Override
    public String toString() {
        // Formats the fields in the order id, controllers, path.
        return String.format(StringDecoder.decode("XABZCBBWQBI="), hierarchyId, controllers, cgroupPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, controllers, path must match the reads in the Parcel constructor.
        dest.writeInt(hierarchyId);
        dest.writeString(controllers);
        dest.writeString(cgroupPath);
    }

    public ControlGroup(Parcel in) {
        hierarchyId = in.readInt();
        controllers = in.readString();
        cgroupPath = in.readString();
    }

    public static final Creator<ControlGroup> CREATOR =
            new Creator<ControlGroup>() {
                @Override
                public ControlGroup createFromParcel(Parcel in) {
                    return new ControlGroup(in);
                }

                @Override
                public ControlGroup[] newArray(int size) {
                    return new ControlGroup[size];
                }
            };
}
