package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SystemUtils {
    public static final long TEN_MINUTES_MS = 10 * 60 * 1000L;
    public static final long ONE_DAY_MS = 24 * 3600*1000;
    private static final String EMPTY_PREFIX = "";
    public static final long FIVE_MINUTES_MS = 5 * 60 * 1000L;

    public static boolean isAtLeastDaysAgo(long timestamp, int i) {
        return daysSince(timestamp) >= i;
    }

    public static long sumMillis(long timestamp, long duration) {
        return timestamp + duration;
    }

    public static int daysSince(long current) {
        Date date1=new Date(current);
        Date date2=new Date(System.currentTimeMillis());
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date1);
        Calendar calendar2=Calendar.getInstance();
        calendar2.setTime(date2);
        int d1 = calendar.get(Calendar.DAY_OF_YEAR);
        int d2 = calendar2.get(Calendar.DAY_OF_YEAR);
        int y1 = calendar.get(Calendar.YEAR);
        int y2 = calendar2.get(Calendar.YEAR);
        if(y1!=y2){
            int timeDistance = 0 ;
            for(int i = y1 ; i < y2 ; i ++)
            {
                if(i%4==0&&i%100!=0||i%400==0)
                {
                    timeDistance+=366;
                }else {
                    timeDistance+=365;
                }
            }
            return timeDistance+(d2-d1);
        }else {
            System.out.println(StringDecoder.decode("") + (d2 - d1));
            return d2 - d1;
        }
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static String getPackageNameFromApk(Context context, String apkPath){
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageArchiveInfo(apkPath,
                    0);
        } catch (Exception e) {
            packageInfo = null;
        }
        if (packageInfo == null) return null;
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        if (Build.VERSION.SDK_INT >= 8) {
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
        }
        return packageInfo.packageName;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatNow(){
        final long time=System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        final java.util.Date date=new Date(time);
        return sdf.format(date);
    }

    /**
     * 安装 App
     */
    public static void installApk(Context context, String string) {
        if (TextUtils.isEmpty(string)) {
            return;
        }

        String intentValue = StringDecoder.decode("");
        Intent intent = new Intent(intentValue);
        File apkFile = new File(string);
        if (!apkFile.exists()) {
            return;
        }

        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = context.getPackageName()+StringDecoder.decode("");
            data = FileProvider.getUriForFile(context, authority, apkFile);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            data = Uri.fromFile(apkFile);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setDataAndType(data, StringDecoder.decode(""));
        context.startActivity(intent);
    }


    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            PackageManager mPackageManager = context.getPackageManager();
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(packageName, 0);
            installed = mPackageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return installed;
    }

    public static void setSecureWindow(Activity activity) {
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
    }
}
