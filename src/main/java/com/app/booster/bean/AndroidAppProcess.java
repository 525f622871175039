package com.app.booster.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;

// A process of an installed app, read from /proc/<pid>: its package (process name up to ':') and uid
public class AndroidAppProcess extends AndroidProcess {
    public final int uid;

    public AndroidAppProcess(int pid) throws IOException, ProcessParseException {
        super(pid);
        if (name == null || !name.matches("^[a-zA-Z][\\w.]*(:[\\w.]+)?$") || !name.contains(".")) {
            throw new ProcessParseException(pid);
        }
        this.uid = getStatus().getUid();
    }

    public String getPackageName() {
        return name.split(":")[0];
    }

    public PackageInfo getPackageInfo(Context context, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(getPackageName(), flags);
    }

    public static class ProcessParseException extends Exception {
        public ProcessParseException(int pid) {
            super("not an app process: " + pid);
        }
    }
}
