package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

public class StorageVolumeScanner {
    private static final boolean DEBUG = false;
    private Context context;
    private Object storageManager;
    private Method getVolumeListMethod;
    private Method getVolumePathsMethod;
    private Method getVolumeStateMethod;
    private Pattern unwantedPattern1;
    private Pattern unwantedPattern10;
    private Pattern unwantedPattern2;
    private Pattern unwantedPattern3;
    private Pattern unwantedPattern4;
    private Pattern unwantedPattern5;
    private Pattern unwantedPattern6;
    private Pattern unwantedPattern7;
    private Pattern unwantedPattern8;
    private Pattern unwantedPattern9;
    
    public StorageVolumeScanner(final Context context) {
        this.context = null;
        this.storageManager = null;
        this.getVolumeListMethod = null;
        this.getVolumePathsMethod = null;
        this.getVolumeStateMethod = null;
        this.unwantedPattern1 = null;
        this.unwantedPattern2 = null;
        this.unwantedPattern3 = null;
        this.unwantedPattern4 = null;
        this.unwantedPattern5 = null;
        this.unwantedPattern6 = null;
        this.unwantedPattern7 = null;
        this.unwantedPattern8 = null;
        this.unwantedPattern9 = null;
        this.unwantedPattern10 = null;
        this.context = context;
        if (context != null) {
            this.storageManager = context.getSystemService(StringDecoder.decode(""));
            try {
                this.getVolumeListMethod = this.storageManager.getClass().getMethod(StringDecoder.decode(""));
                this.getVolumePathsMethod = this.storageManager.getClass().getMethod(StringDecoder.decode(""));
                this.getVolumeStateMethod = this.storageManager.getClass().getMethod(StringDecoder.decode(""), String.class);
            }
            catch (Exception ex) {}
        }
    }
    
    public static String addTrailingSeparator(final String s) {
        String string = null;
        if (TextUtils.isEmpty(s)) {
            return File.separator;
        }
        if (s.charAt(s.length() - 1) != File.separatorChar) {
            string = s + File.separatorChar;
        }
        else {
            string = s;
        }
        return string;
    }
    
    private ArrayList<String> removeNestedPaths(final ArrayList<String> list) {
        ArrayList<String> list2 = null;
        if (list == null) {
            list2 = null;
        }
        else if (!list.isEmpty()) {
            final ArrayList list3 = new ArrayList();
            Collections.sort(list);
            String s = null;
            for (final String s2 : list) {
                if (s2 == null) {
                    continue;
                }
                if (s != null && s2.startsWith(s)) {
                    continue;
                }
                s = addTrailingSeparator(s2);
                list3.add(s2);
            }
            if (!list3.isEmpty()) {
                return (ArrayList<String>)list3;
            }
            return list2;
        }
        else {
            list2 = list;
        }
        return list2;
    }
    
    private ArrayList<String> getExternalStoragePaths() {
        ArrayList list = null;
        final ArrayList<String> list2 = new ArrayList<String>();
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            list2.add(Environment.getExternalStorageDirectory().getPath());
        }
        if (!list2.isEmpty()) {
            list = list2;
        }
        return list;
    }
    
    private ArrayList<String> collectPaths(final ArrayList<String> list) {
        ArrayList<String> list2 = null;
        ArrayList<String> list3;
        if (list == null) {
            list3 = new ArrayList<String>();
        }
        else {
            list3 = list;
        }
        final ArrayList<String> externalStoragePaths = this.getExternalStoragePaths();
        if (externalStoragePaths != null && !externalStoragePaths.isEmpty()) {
            if (list3.isEmpty()) {
                list3 = externalStoragePaths;
            }
            else {
                list3.addAll(externalStoragePaths);
            }
        }
        final ArrayList<String> mountPoints = this.readMountPoints(list3);
        if (mountPoints != null && !mountPoints.isEmpty()) {
            if (list3.isEmpty()) {
                list3 = mountPoints;
            }
            else {
                list3.addAll(mountPoints);
            }
        }
        if (!list3.isEmpty()) {
            list2 = list3;
        }
        return list2;
    }
    
    private ArrayList<String> collectVolumePaths(final ArrayList<String> list, final boolean b) {
        final ArrayList<String> externalStoragePaths = this.getExternalStoragePaths();
        final boolean externalStorageEmulated = this.isExternalStorageEmulated();
        ArrayList<String> list2 = list;
        if (b == externalStorageEmulated) {
            if (list2 == null) {
                list2 = new ArrayList<String>();
            }
            if (externalStoragePaths != null && !externalStoragePaths.isEmpty()) {
                list2.addAll(externalStoragePaths);
            }
            if (list2 != null && list2.isEmpty()) {
                list2 = null;
            }
        }
        if (b) {
            ArrayList<String> list3;
            if (externalStoragePaths != null && !externalStoragePaths.isEmpty()) {
                list3 = externalStoragePaths;
                if (list2 != null) {
                    list3 = externalStoragePaths;
                    if (!list2.isEmpty()) {
                        for (int i = 0; i < list2.size(); ++i) {
                            if (!externalStoragePaths.contains(list2.get(i))) {
                                externalStoragePaths.add(list2.get(i));
                            }
                        }
                        list3 = externalStoragePaths;
                    }
                }
            }
            else {
                list3 = list2;
            }
            final ArrayList<String> mountPoints = this.readMountPoints(list3);
            if (mountPoints != null && !mountPoints.isEmpty()) {
                if (list2 != null && !list2.isEmpty()) {
                    list2.addAll(mountPoints);
                }
                else {
                    list2 = mountPoints;
                }
            }
        }
        return list2;
    }
    
    private ArrayList<String> getMountedPaths() {
        return this.removeNestedPaths(this.collectPaths(null));
    }
    
    public static String findDeviceForMount(final String s) {
        String s2 = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(StringDecoder.decode("")));
            String line;
            while ((line = reader.readLine()) != null) {
                final String[] split = line.split(" ");
                if (split != null && split.length > 2 && s.equals(split[1])) {
                    s2 = split[0];
                    break;
                }
            }
        }
        catch (IOException ex) {
            s2 = null;
        }
        finally {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException ex2) {
                }
            }
        }
        return s2;
    }
    
    private ArrayList<String> readMountPoints(ArrayList<String> list) {
        final ArrayList list2 = new ArrayList<String>();
        BufferedReader reader = null;
        boolean b;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(StringDecoder.decode("")))));
            b = false;
        }
        catch (FileNotFoundException ex) {
            b = true;
        }
        // Collects the mount point column of every accepted line not already in the given list.
        while (!b && reader != null) {
            b = false;
            try {
                final String line = reader.readLine();
                if (line == null) {
                    reader.close();
                    reader = null;
                    b = true;
                    continue;
                }
                if (this.isExcludedLine(line)) {
                    b = false;
                    continue;
                }
                final String[] split = line.split(" ");
                if (split.length >= 4) {
                    final String s = split[1];
                    if (list != null && list.contains(s)) {
                        b = false;
                        continue;
                    }
                    if (!list2.contains(s)) {
                        list2.add(s);
                        b = false;
                        continue;
                    }
                    b = false;
                    continue;
                }
                else {
                    b = false;
                    continue;
                }
            }
            catch (Exception ex2) {
                b = true;
            }
        }
        if (reader != null) {
            try {
                reader.close();
            }
            catch (Exception ex3) {}
        }
        ArrayList<String> list3;
        if (list2.isEmpty()) {
            list3 = null;
        }
        else {
            list3 = list2;
        }
        return list3;
    }
    
    private ArrayList<String> getVolumePaths(final boolean b) {
        ArrayList<String> list = null;
        final ArrayList<String> list2 = new ArrayList<String>();
        if (Build.VERSION.SDK_INT < 14) {
            list = this.collectVolumePaths(list2, b);
        }
        else if (this.storageManager != null && this.getVolumeListMethod != null && this.getVolumeStateMethod != null) {
            try {
                final Object[] array = (Object[])this.getVolumeListMethod.invoke(this.storageManager);
                volumeScan: {
                    if (array != null && array.length != 0) {
                        final Method method = array[0].getClass().getMethod(StringDecoder.decode(""));
                        final Method method2 = array[0].getClass().getMethod(StringDecoder.decode(""));
                        if (method != null && method2 != null) {
                            for (int i = 0; i < array.length; ++i) {
                                if (b == (boolean)method2.invoke(array[i])) {
                                    final String s = (String)method.invoke(array[i]);
                                    if (!StringDecoder.decode("").equals(this.getVolumeStateMethod.invoke(this.storageManager, s))) {
                                        continue;
                                    }
                                    list2.add(s);
                                }
                            }
                            break volumeScan;
                        }
                    }
                    return null;
                }
            }
            catch (Exception ex) {}
            if (list2.isEmpty()) {
                return null;
            }
            list = list2;
        }
        return list;
    }
    
    public static ArrayList<String> getChildPaths(final ArrayList<String> list, final int n) {
        ArrayList<String> list2 = null;
        if (list == null || list.isEmpty() || n >= list.size()) {
            return list2;
        }
        final String s = list.get(n);
        if (s == null) {
            return null;
        }
        final ArrayList list3 = new ArrayList();
        final String trailingSeparator = addTrailingSeparator(s);
        if (trailingSeparator == null) {
            return null;
        }
        for (int i = n + 1; i < list.size(); ++i) {
            final String s2 = list.get(i);
            if (s2 != null) {
                if (!s2.startsWith(trailingSeparator)) {
                    break;
                }
                list3.add(s2);
            }
        }
        if (!list3.isEmpty()) {
            return (ArrayList<String>)list3;
        }
        return list2;
    }
    
    private String[] getVolumePathArray() {
        String[] array = null;
        if (this.getVolumePathsMethod != null && this.storageManager != null) {
            try {
                array = (String[])this.getVolumePathsMethod.invoke(this.storageManager);
            }
            catch (IllegalArgumentException ex) {
            }
            catch (IllegalAccessException ex2) {
            }
            catch (InvocationTargetException ex3) {
            }
        }
        return array;
    }
    
    private boolean compilePatterns() {
        try {
            if (this.unwantedPattern1 == null) {
                this.unwantedPattern1 = Pattern.compile(StringDecoder.decode(""));
            }
            if (this.unwantedPattern2 == null) {
                this.unwantedPattern2 = Pattern.compile(StringDecoder.decode(""));
            }
            if (this.unwantedPattern3 == null) {
                this.unwantedPattern3 = Pattern.compile(StringDecoder.decode(""));
            }
            if (this.unwantedPattern4 == null) {
                this.unwantedPattern4 = Pattern.compile(StringDecoder.decode(""));
            }
            if (this.unwantedPattern5 == null) {
                this.unwantedPattern5 = Pattern.compile(StringDecoder.decode(""));
            }
            if (this.unwantedPattern6 == null) {
                this.unwantedPattern6 = Pattern.compile(StringDecoder.decode(""));
            }
            if (this.unwantedPattern7 == null) {
                this.unwantedPattern7 = Pattern.compile(StringDecoder.decode(""));
            }
            if (this.unwantedPattern8 == null) {
                this.unwantedPattern8 = Pattern.compile(StringDecoder.decode(""));
            }
            if (this.unwantedPattern9 == null) {
                this.unwantedPattern9 = Pattern.compile(StringDecoder.decode(""));
            }
            if (this.unwantedPattern10 == null) {
                this.unwantedPattern10 = Pattern.compile(StringDecoder.decode(""));
            }
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    private boolean isExternalStorageEmulated() {
        final boolean b = false;
        if (Build.VERSION.SDK_INT >= 9) {
            try {
                final Method method = Environment.class.getMethod(StringDecoder.decode(""));
                if (method == null) {
                    return false;
                }
                return (boolean)method.invoke(Environment.class);
            }
            catch (Exception ex) {
                return b;
            }
        }
        return false;
    }
    
    public static boolean hasSecureContainer() {
        boolean found = false;
        boolean b;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(StringDecoder.decode("")))));
            b = false;
        }
        catch (FileNotFoundException ex) {
            b = true;
        }
        while (!b && reader != null) {
            b = false;
            try {
                final String line = reader.readLine();
                if (line == null) {
                    reader.close();
                    reader = null;
                    b = true;
                    continue;
                }
                if (line.contains(StringDecoder.decode(""))) {
                    if (line.contains(StringDecoder.decode(""))) {
                        found = true;
                        break;
                    }
                    b = false;
                }
                else {
                    b = false;
                }
            }
            catch (Exception ex2) {
                b = true;
            }
        }
        if (reader != null) {
            try {
                reader.close();
            }
            catch (Exception ex3) {}
        }
        return found;
    }
    
    private boolean isExcludedLine(final String input) {
        boolean b = true;
        if (input != null) {
            if (this.compilePatterns()) {
                // A line is accepted only if it matches the first three patterns and none of the others.
                b = (!this.unwantedPattern1.matcher(input).find() || !this.unwantedPattern2.matcher(input).find() || !this.unwantedPattern3.matcher(input).find() || this.unwantedPattern4.matcher(input).find() || this.unwantedPattern5.matcher(input).find() || this.unwantedPattern6.matcher(input).find() || this.unwantedPattern7.matcher(input).find() || this.unwantedPattern8.matcher(input).find() || this.unwantedPattern9.matcher(input).find() || this.unwantedPattern10.matcher(input).find());
            }
        }
        return b;
    }
    
    public ArrayList<String> getNonRemovablePaths() {
        return this.getVolumePaths(false);
    }
    
    public ArrayList<String> getRemovablePaths() {
        return this.getVolumePaths(true);
    }
    
    public ArrayList<String> getUserMountPaths() {
        if (Build.VERSION.SDK_INT < 14) {
            return this.collectPaths(null);
        }
        if (this.getVolumeStateMethod == null) {
            return this.collectPaths(null);
        }
        String[] array = this.getVolumePathArray();
        if (array == null || array.length == 0) {
            return this.collectPaths(null);
        }
        final ArrayList<String> list = new ArrayList<String>();
        try {
            for (int i = 0; i < array.length; ++i) {
                if (array[i] != null && StringDecoder.decode("").equals(this.getVolumeStateMethod.invoke(this.storageManager, array[i]))) {
                    list.add(array[i]);
                }
            }
        }
        catch (Exception ex) {
        }
        if (list.isEmpty()) {
            return this.collectPaths(null);
        }
        return list;
    }
    
    public ArrayList<String> getAllMountPaths() {
        if (Build.VERSION.SDK_INT < 14) {
            return this.getMountedPaths();
        }
        if (this.getVolumeStateMethod == null) {
            return this.getMountedPaths();
        }
        String[] array = this.getVolumePathArray();
        if (array == null || array.length == 0) {
            return this.getMountedPaths();
        }
        final ArrayList<String> list = new ArrayList<String>();
        try {
            for (int i = 0; i < array.length; ++i) {
                if (array[i] != null && StringDecoder.decode("").equals(this.getVolumeStateMethod.invoke(this.storageManager, array[i]))) {
                    list.add(array[i]);
                }
            }
        }
        catch (Exception ex) {
        }
        if (list.isEmpty()) {
            return this.getMountedPaths();
        }
        return this.removeNestedPaths(list);
    }
}
