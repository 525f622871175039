package com.xyz.dom.bean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

/** The scene module's record of an installed package, handed to the package-added popup. */
public class AppInfo implements Parcelable {
    public String packageName;
    public ApplicationInfo applicationInfo;
    public boolean isSystemApp;

    public AppInfo(PackageInfo packageInfo) {
        packageName = packageInfo.packageName;
        applicationInfo = packageInfo.applicationInfo;
        isSystemApp = applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    protected AppInfo(Parcel in) {
        packageName = in.readString();
        applicationInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        isSystemApp = in.readByte() != 0;
    }

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeParcelable(applicationInfo, flags);
        dest.writeByte((byte) (isSystemApp ? 1 : 0));
    }
}
