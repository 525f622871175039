package com.app.booster.bean;

import android.os.Parcel;

import java.io.IOException;

// /proc/<pid>/status: "Name: value" lines
public final class Status extends ProcFile {
    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel parcel) {
            return new Status(parcel);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    private Status(String path) throws IOException {
        super(path);
    }

    private Status(Parcel parcel) {
        super(parcel);
    }

    public static Status forPid(int pid) throws IOException {
        return new Status("/proc/" + pid + "/status");
    }

    public String getValue(String name) {
        for (String line : content.split("\n")) {
            if (line.startsWith(name + ":")) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return null;
    }

    // the real uid
    public int getUid() {
        String value = getValue("Uid");
        return value == null ? -1 : Integer.parseInt(value.split("\\s+")[0]);
    }
}
