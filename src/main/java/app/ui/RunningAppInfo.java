package app.ui;

import android.app.ActivityManager;
import android.graphics.drawable.Drawable;

import com.app.booster.utils.AppTaskUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class RunningAppInfo implements Identifiable, Serializable, StatefulItem {

    private static final long serialVersionUID = 7812261183770300071L;

    public String packageName;
    public String label;
    public Drawable icon;
    public ArrayList<Integer> pids = new ArrayList<>();
    public int uid;
    public boolean foreground;
    public boolean hidden = false;
    public int priority;
    public boolean system;
    public boolean whitelisted;
    public boolean cleanable;

    public boolean pinned = false;
    public boolean locked = false;
    public int state = 0;

    public String summaryText = StringDecoder.decode("");

    public int count = 0;

    public AppInfo2 snapshot;

    public void addPid(int pid) {
        if (!pids.contains(pid)) {
            pids.add(pid);
        }
    }

    @Override
    public long getId() {
        if (pids.size() > 0) {
            return pids.get(0);
        } else {
            return -1L;
        }
    }

    @Override
    public void setState(int s) {
        state = s;
    }

    @Override
    public boolean isUnlocked() {
        return !locked;
    }

    @Override
    public int getState() {
        return state;
    }

    public int[] toPidArray() {
        int[] pidArray = new int[pids.size()];

        int i = pidArray.length;
        for (int pid : pids) {
            pidArray[--i] = pid;
        }

        return pidArray;
    }

    public void bindSnapshot(AppInfo2 snapshot) {
        packageName = snapshot.packageName;
        label = snapshot.getLabel();
        icon = snapshot.getIcon();
        system = snapshot.isSystemApp();
    }

    public void bindProcess(AppInfo2 snapshot, ActivityManager.RunningAppProcessInfo proc) {
        applyProcessInfo(snapshot.packageName, proc);
        label = snapshot.getLabel();
        icon = snapshot.getIcon();
        system = snapshot.isSystemApp();

        uid = proc.uid;
    }

    public void bindService(AppInfo2 snapshot, ActivityManager.RunningServiceInfo svc) {
        applyServiceInfo(snapshot.packageName, svc);
        label = snapshot.getLabel();
        icon = snapshot.getIcon();
        system = snapshot.isSystemApp();

        uid = svc.uid;
    }

    public void applyProcessInfo(String packageName, ActivityManager.RunningAppProcessInfo proc) {
        this.packageName = packageName;

        int importance = proc.importance;
        if (importance < 100 || importance > 200) {
            foreground = false;
        } else {
            foreground = true;
        }
    }

    public void applyServiceInfo(String packageName, ActivityManager.RunningServiceInfo svc) {
        this.packageName = packageName;
        foreground = svc.foreground;
    }

    @Override
    public String toString() {
        return packageName + StringDecoder.decode("")
                + label + StringDecoder.decode("")
                + state + StringDecoder.decode("")
                + summaryText + StringDecoder.decode("")
                + priority + StringDecoder.decode("")
                + whitelisted + StringDecoder.decode("")
                + pinned + StringDecoder.decode("")
                + system + StringDecoder.decode("")
                + cleanable + StringDecoder.decode("")
                + pids + StringDecoder.decode("")
                + (icon != null) + StringDecoder.decode("") + uid;
    }

    public void attachProcess(AppInfo2 snapshot, ActivityManager.RunningAppProcessInfo proc) {
        applyProcessInfo(snapshot.packageName, proc);
        label = snapshot.getLabel();
        system = snapshot.isSystemApp();

        this.snapshot = snapshot;
    }

    public void attachService(AppInfo2 snapshot, ActivityManager.RunningServiceInfo svc) {
        applyServiceInfo(snapshot.packageName, svc);
        label = snapshot.getLabel();
        system = snapshot.isSystemApp();

        this.snapshot = snapshot;
    }

    public boolean isComplete() {
        return packageName != null && label != null && icon != null;
    }

    public void evaluateCleanable(AppTaskUtils util) {
        int type = util.getType(packageName);
        whitelisted = AppTaskUtils.isProtectedPackageFlagged(packageName, system);
        if (type == 1) {
            cleanable = false;
        } else if (type == -1 && !whitelisted) {
            cleanable = true;
        } else {
            cleanable = !whitelisted;
        }
    }
}
