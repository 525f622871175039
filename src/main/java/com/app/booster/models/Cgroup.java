/*
 * Parses text supplied through ProcFile into ControlGroup entries, one per newline-separated line,
 * and finds an entry by controller name. Lines that ControlGroup cannot parse are dropped without
 * notice, so the list can be shorter than the line count or even empty. Parcelling writes the base
 * ProcFile state first and then the typed list.
 */
package com.app.booster.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;

import app.ui.StringDecoder;

public final class Cgroup extends ProcFile {
    public final ArrayList<ControlGroup> controlGroups;

    private Cgroup(String content) throws IOException {
        super(content);
        String[] lines = this.content.split("\n");
        controlGroups = new ArrayList<>();
        for (String line : lines) {
            try {
                // An exception from a malformed line, such as missing fields or a non-numeric id,
                // skips only that line.
                controlGroups.add(new ControlGroup(line));
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    public static Cgroup forProcess(int pid) throws IOException {
        return new Cgroup(String.format(StringDecoder.decode(""), pid));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must mirror the Parcel constructor: base state first, then the list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(controlGroups);
    }

    private Cgroup(Parcel in) {
        super(in);
        controlGroups = in.createTypedArrayList(ControlGroup.CREATOR);
    }

    public static final Parcelable.Creator<Cgroup> CREATOR
            = new Parcelable.Creator<Cgroup>() {
        @Override
        public Cgroup createFromParcel(Parcel in) {
            return new Cgroup(in);
        }

        @Override
        public Cgroup[] newArray(int size) {
            return new Cgroup[size];
        }
    };

    /**
     * Splits each entry's controller string on the separator and returns the first entry, in list
     * order, with an exact match. Returns null when no entry matches, including when the list is
     * empty.
     */
    public ControlGroup findControlGroup(String controller) {
        for (ControlGroup cg : controlGroups) {
            for (String c : cg.controllers.split(StringDecoder.decode(""))) {
                if (c.equals(controller)) {
                    return cg;
                }
            }
        }
        return null;
    }
}
