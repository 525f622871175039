/*
 * Parses a process cgroup file into ControlGroup entries, one per line, and can rebuild itself
 * from a Parcel. Lines that ControlGroup rejects are silently dropped, so the list can be shorter
 * than the file. findGroupByController splits each entry's controllers field and returns the first
 * group, in file order, that lists an exact match.
 */
package com.app.booster.bean;

import android.os.Parcel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import app.ui.StringDecoder;

public final class Cgroup extends ProcFile {
    public final ArrayList<ControlGroup> controlGroups;

    private Cgroup(String path) throws IOException {
        super(path);

        String[] lines = content.split("\n");
        controlGroups = new ArrayList<>();
        for (String line : lines) {
            // Malformed lines throw from the ControlGroup constructor and are skipped here.
            try {
                controlGroups.add(new ControlGroup(line));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The superclass reads the path and content first; the list follows, matching writeToParcel.
     */
    private Cgroup(Parcel parcel) {
        super(parcel);
        this.controlGroups = parcel.createTypedArrayList(ControlGroup.CREATOR);
    }

    public static Cgroup forPid(int pid) throws IOException {
        return new Cgroup(String.format(Locale.ENGLISH, StringDecoder.decode(""), pid));
    }

    public static final Creator<Cgroup> CREATOR = new Creator<Cgroup>() {
        @Override
        public Cgroup createFromParcel(Parcel parcel) {
            return new Cgroup(parcel);
        }

        @Override
        public Cgroup[] newArray(int size) {
            return new Cgroup[size];
        }
    };

    /**
     * Returns null when no group lists the controller.
     */
    public ControlGroup findGroupByController(String controller) {
        for (ControlGroup group : this.controlGroups) {
            String[] controllers = group.controllers.split(StringDecoder.decode(""));
            for (String controllerName : controllers) {
                if (controllerName.equals(controller)) {
                    return group;
                }
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeTypedList(this.controlGroups);
    }
}
