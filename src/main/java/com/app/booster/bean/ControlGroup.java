/*
 * One parsed cgroup entry holding a hierarchy id, a controller list and a path. It is built by
 * splitting a line on a decoded separator, or restored from a Parcel in the order writeToParcel
 * writes the fields.
 */
package com.app.booster.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.StringDecoder;

public class ControlGroup implements Parcelable {
    public static final Creator<ControlGroup> CREATOR = new Creator<ControlGroup>() {
        @Override
        public ControlGroup createFromParcel(Parcel parcel) {
            return new ControlGroup(parcel);
        }

        @Override
        public ControlGroup[] newArray(int size) {
            return new ControlGroup[size];
        }
    };
    public final int hierarchyId;
    public final String controllers;
    public final String cgroupPath;

    /**
     * Needs at least three parts with a numeric first part. Fewer parts throw
     * IndexOutOfBoundsException and a non-numeric id throws NumberFormatException; parts after the
     * third are ignored.
     */
    public ControlGroup(String cgroupString)
            throws NumberFormatException, IndexOutOfBoundsException {
        String[] values = cgroupString.split(StringDecoder.decode("Qw=="));
        this.hierarchyId = Integer.parseInt(values[0]);
        this.controllers = values[1];
        this.cgroupPath = values[2];
    }

    /**
     * Field order must match writeToParcel.
     */
    public ControlGroup(Parcel parcel) {
        this.hierarchyId = parcel.readInt();
        this.controllers = parcel.readString();
        this.cgroupPath = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.hierarchyId);
        parcel.writeString(this.controllers);
        parcel.writeString(this.cgroupPath);
    }

    /**
     * Formats the three fields with a decoded pattern.
     */
    @Override
    public String toString() {
        return String.format(StringDecoder.decode("XABZCBBWQBI="), this.hierarchyId, this.controllers,
                this.cgroupPath);
    }
}
