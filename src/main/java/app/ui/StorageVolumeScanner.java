/*
 * Finds storage mount paths by combining reflective calls on a system storage service with parsing
 * of system text files. The constructor looks up that service and three methods on it.
 * getUserMountPaths and getAllMountPaths use the path-array method together with the per-path
 * state method. getRemovablePaths and getNonRemovablePaths use the volume-list method and read
 * each volume's path and removable flag. When reflection is unavailable, fails or yields nothing,
 * the methods fall back to the external storage directory plus mount points read from a file,
 * filtered by ten lazily compiled patterns. Null stands for no paths.
 */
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
    /**
     * The system service object; the code uses it only through reflection, so it stays typed as
     * Object.
     */
    private Object storageManager;
    /**
     * Method objects found reflectively in the constructor. Any of them may stay null, and every
     * caller checks before invoking.
     */
    private Method getVolumeListMethod;
    private Method getVolumePathsMethod;
    private Method getVolumeStateMethod;
    /**
     * Compiled on first use by compilePatterns and then reused for every mount line; null until
     * then.
     */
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
        // With a null context nothing is looked up, so every query goes to the file-based
        // fallbacks.
        if (context != null) {
            this.storageManager = context.getSystemService(StringDecoder.decode(""));
            // The three lookups share one try, so if an earlier one throws, the later fields also
            // stay null. The exception is swallowed.
            try {
                this.getVolumeListMethod = this.storageManager.getClass().getMethod(StringDecoder.decode(""));
                this.getVolumePathsMethod = this.storageManager.getClass().getMethod(StringDecoder.decode(""));
                this.getVolumeStateMethod = this.storageManager.getClass().getMethod(StringDecoder.decode(""), String.class);
            }
            catch (Exception ex) {}
        }
    }
    
    /**
     * Appends a separator only when one is missing: "/mnt/sd" becomes "/mnt/sd/", "/mnt/" is
     * returned as is, and null or empty gives the separator alone. Prefix checks then treat
     * "/mnt/sd" as the parent of "/mnt/sd/a" but not of "/mnt/sd2".
     */
    public static String addTrailingSeparator(final String path) {
        if (TextUtils.isEmpty(path)) {
            return File.separator;
        }
        if (path.charAt(path.length() - 1) != File.separatorChar) {
            return path + File.separatorChar;
        }
        else {
            return path;
        }
    }
    
    /**
     * Sorts the given list in place and keeps only paths that are not under the last kept path;
     * sorting places each parent directly before its children. For [/mnt/sd/a, /mnt/sd, /mnt/sd2]
     * the sorted order is /mnt/sd, /mnt/sd/a, /mnt/sd2, and the result is [/mnt/sd, /mnt/sd2].
     * Null input gives null, and an empty list is returned unchanged.
     */
    private ArrayList<String> removeNestedPaths(final ArrayList<String> paths) {
        ArrayList<String> result = null;
        if (paths == null) {
            result = null;
        }
        else if (!paths.isEmpty()) {
            final ArrayList topLevel = new ArrayList();
            Collections.sort(paths);
            String lastPrefix = null;
            for (final String path : paths) {
                if (path == null) {
                    continue;
                }
                if (lastPrefix != null && path.startsWith(lastPrefix)) {
                    continue;
                }
                lastPrefix = addTrailingSeparator(path);
                topLevel.add(path);
            }
            if (!topLevel.isEmpty()) {
                return topLevel;
            }
            return result;
        }
        else {
            result = paths;
        }
        return result;
    }
    
    /**
     * Returns a one-element list with the external storage directory when Environment's state
     * equals one decoded string, otherwise null.
     */
    private ArrayList<String> getExternalStoragePaths() {
        ArrayList result = null;
        final ArrayList<String> paths = new ArrayList<String>();
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            paths.add(Environment.getExternalStorageDirectory().getPath());
        }
        if (!paths.isEmpty()) {
            result = paths;
        }
        return result;
    }
    
    /**
     * Joins the given paths, the external storage path and mount points from the file.
     * readMountPoints receives the list gathered so far, so mount points already listed are
     * skipped. A non-empty given list is extended in place, and null is returned when nothing is
     * found.
     */
    private ArrayList<String> collectPaths(final ArrayList<String> given) {
        ArrayList<String> result = null;
        ArrayList<String> paths;
        if (given == null) {
            paths = new ArrayList<String>();
        }
        else {
            paths = given;
        }
        final ArrayList<String> externalStoragePaths = this.getExternalStoragePaths();
        if (externalStoragePaths != null && !externalStoragePaths.isEmpty()) {
            if (paths.isEmpty()) {
                paths = externalStoragePaths;
            }
            else {
                paths.addAll(externalStoragePaths);
            }
        }
        final ArrayList<String> mountPoints = this.readMountPoints(paths);
        if (mountPoints != null && !mountPoints.isEmpty()) {
            if (paths.isEmpty()) {
                paths = mountPoints;
            }
            else {
                paths.addAll(mountPoints);
            }
        }
        if (!paths.isEmpty()) {
            result = paths;
        }
        return result;
    }
    
    /**
     * The external storage path is added only when removable equals isExternalStorageEmulated().
     * Only removable requests then append mount points from the file, and an empty list turns into
     * null along the way.
     */
    private ArrayList<String> collectVolumePaths(final ArrayList<String> given, final boolean removable) {
        final ArrayList<String> externalStoragePaths = this.getExternalStoragePaths();
        final boolean externalStorageEmulated = this.isExternalStorageEmulated();
        ArrayList<String> paths = given;
        if (removable == externalStorageEmulated) {
            if (paths == null) {
                paths = new ArrayList<String>();
            }
            if (externalStoragePaths != null && !externalStoragePaths.isEmpty()) {
                paths.addAll(externalStoragePaths);
            }
            if (paths != null && paths.isEmpty()) {
                paths = null;
            }
        }
        if (removable) {
            ArrayList<String> knownPaths;
            // The known list passed to readMountPoints merges the external paths with the current
            // paths by adding the latter into externalStoragePaths in place, so no listed mount
            // point is repeated.
            if (externalStoragePaths != null && !externalStoragePaths.isEmpty()) {
                knownPaths = externalStoragePaths;
                if (paths != null) {
                    knownPaths = externalStoragePaths;
                    if (!paths.isEmpty()) {
                        for (int i = 0; i < paths.size(); ++i) {
                            if (!externalStoragePaths.contains(paths.get(i))) {
                                externalStoragePaths.add(paths.get(i));
                            }
                        }
                        knownPaths = externalStoragePaths;
                    }
                }
            }
            else {
                knownPaths = paths;
            }
            final ArrayList<String> mountPoints = this.readMountPoints(knownPaths);
            if (mountPoints != null && !mountPoints.isEmpty()) {
                if (paths != null && !paths.isEmpty()) {
                    paths.addAll(mountPoints);
                }
                else {
                    paths = mountPoints;
                }
            }
        }
        return paths;
    }
    
    /**
     * All mounted paths from the fallback sources, with nested paths removed.
     */
    private ArrayList<String> getMountedPaths() {
        return this.removeNestedPaths(this.collectPaths(null));
    }
    
    /**
     * Splits each line of a file on single spaces and returns the first field of the first line
     * that has at least three fields and whose second field equals mountPoint. No match or a read
     * failure gives null, and mountPoint must not be null.
     */
    public static String findDeviceForMount(final String mountPoint) {
        String device = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(StringDecoder.decode("")));
            String line;
            while ((line = reader.readLine()) != null) {
                final String[] split = line.split(" ");
                if (split != null && split.length > 2 && mountPoint.equals(split[1])) {
                    device = split[0];
                    break;
                }
            }
        }
        catch (IOException ex) {
            device = null;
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
        return device;
    }
    
    /**
     * Returns the second space-separated field of each line that isExcludedLine accepts and that
     * has at least four fields, skipping entries already in knownPaths and duplicates. A missing
     * or unreadable file, or no accepted line, gives null.
     */
    private ArrayList<String> readMountPoints(ArrayList<String> knownPaths) {
        final ArrayList mountPoints = new ArrayList<String>();
        BufferedReader reader = null;
        boolean done;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(StringDecoder.decode("")))));
            done = false;
        }
        catch (FileNotFoundException ex) {
            done = true;
        }
        // Collects the mount point column of every accepted line not already in the given list.
        while (!done && reader != null) {
            done = false;
            try {
                final String line = reader.readLine();
                if (line == null) {
                    // At end of file the reader is closed and cleared here, so the close after the
                    // loop only runs when an exception stopped the reading.
                    reader.close();
                    reader = null;
                    done = true;
                    continue;
                }
                if (this.isExcludedLine(line)) {
                    done = false;
                    continue;
                }
                final String[] split = line.split(" ");
                if (split.length >= 4) {
                    final String mountPoint = split[1];
                    if (knownPaths != null && knownPaths.contains(mountPoint)) {
                        done = false;
                        continue;
                    }
                    if (!mountPoints.contains(mountPoint)) {
                        mountPoints.add(mountPoint);
                        done = false;
                        continue;
                    }
                    done = false;
                    continue;
                }
                else {
                    done = false;
                    continue;
                }
            }
            catch (Exception ex2) {
                // Any read or close failure stops the loop and keeps the mount points collected so
                // far.
                done = true;
            }
        }
        if (reader != null) {
            try {
                reader.close();
            }
            catch (Exception ex3) {}
        }
        ArrayList<String> result;
        if (mountPoints.isEmpty()) {
            result = null;
        }
        else {
            result = mountPoints;
        }
        return result;
    }
    
    /**
     * Below API 14 this delegates to collectVolumePaths. Otherwise it needs the service, the
     * volume-list method and the state method, and returns null without them. Two methods are
     * looked up on the first volume's class and reused for every volume. A volume is kept when its
     * removable flag matches and its state equals a decoded string.
     */
    private ArrayList<String> getVolumePaths(final boolean removable) {
        ArrayList<String> result = null;
        final ArrayList<String> paths = new ArrayList<String>();
        if (Build.VERSION.SDK_INT < 14) {
            result = this.collectVolumePaths(paths, removable);
        }
        else if (this.storageManager != null && this.getVolumeListMethod != null && this.getVolumeStateMethod != null) {
            try {
                final Object[] volumes = (Object[])this.getVolumeListMethod.invoke(this.storageManager);
                volumeScan: {
                    if (volumes != null && volumes.length != 0) {
                        final Method getPathMethod = volumes[0].getClass().getMethod(StringDecoder.decode(""));
                        final Method isRemovableMethod = volumes[0].getClass().getMethod(StringDecoder.decode(""));
                        if (getPathMethod != null && isRemovableMethod != null) {
                            for (int i = 0; i < volumes.length; ++i) {
                                if (removable == (boolean)isRemovableMethod.invoke(volumes[i])) {
                                    final String path = (String)getPathMethod.invoke(volumes[i]);
                                    if (!StringDecoder.decode("").equals(this.getVolumeStateMethod.invoke(this.storageManager, path))) {
                                        continue;
                                    }
                                    paths.add(path);
                                }
                            }
                            break volumeScan;
                        }
                    }
                    // Reached when the volume list is null or empty; a normal pass jumps past this
                    // with the labeled break.
                    return null;
                }
            }
            catch (Exception ex) {}
            // After an exception, paths found before it are still returned; an empty list gives
            // null.
            if (paths.isEmpty()) {
                return null;
            }
            result = paths;
        }
        return result;
    }
    
    /**
     * Returns the entries after index that lie under paths[index], stopping at the first non-null
     * entry that does not. This expects the sorted order that removeNestedPaths produces. For [/a,
     * /a/b, /a/c, /b] and index 0 the result is [/a/b, /a/c]. An index past the end, a null parent
     * or no children gives null.
     */
    public static ArrayList<String> getChildPaths(final ArrayList<String> paths, final int index) {
        if (paths == null || paths.isEmpty() || index >= paths.size()) {
            return null;
        }
        final String parent = paths.get(index);
        if (parent == null) {
            return null;
        }
        final ArrayList children = new ArrayList();
        final String trailingSeparator = addTrailingSeparator(parent);
        if (trailingSeparator == null) {
            return null;
        }
        for (int i = index + 1; i < paths.size(); ++i) {
            final String path = paths.get(i);
            if (path != null) {
                if (!path.startsWith(trailingSeparator)) {
                    break;
                }
                children.add(path);
            }
        }
        if (!children.isEmpty()) {
            return children;
        }
        return null;
    }
    
    /**
     * Invokes the path-array method on the service; null when that method is missing or the call
     * throws one of the caught reflection exceptions.
     */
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
    
    /**
     * Compiles each pattern only while its field is null, so after one full success the call does
     * no work. If a pattern fails to compile, the earlier ones stay cached, false is returned, and
     * the next call retries the rest.
     */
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
    
    /**
     * From API 9 on, calls a static no-argument method on Environment by reflection; invoke
     * ignores the receiver for static methods. Any failure, or an older API, counts as not
     * emulated.
     */
    private boolean isExternalStorageEmulated() {
        if (Build.VERSION.SDK_INT >= 9) {
            try {
                final Method method = Environment.class.getMethod(StringDecoder.decode(""));
                if (method == null) {
                    return false;
                }
                return (boolean)method.invoke(Environment.class);
            }
            catch (Exception ex) {
                return false;
            }
        }
        return false;
    }
    
    /**
     * Returns true as soon as a line of a file contains both of two decoded substrings. A missing
     * file, a read error or reaching the end without a match gives false.
     */
    public static boolean hasSecureContainer() {
        boolean found = false;
        boolean done;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(StringDecoder.decode("")))));
            done = false;
        }
        catch (FileNotFoundException ex) {
            done = true;
        }
        while (!done && reader != null) {
            done = false;
            try {
                final String line = reader.readLine();
                if (line == null) {
                    reader.close();
                    reader = null;
                    done = true;
                    continue;
                }
                if (line.contains(StringDecoder.decode(""))) {
                    if (line.contains(StringDecoder.decode(""))) {
                        found = true;
                        // Breaking out leaves the reader open, so the close after the loop covers
                        // this case.
                        break;
                    }
                    done = false;
                }
                else {
                    done = false;
                }
            }
            catch (Exception ex2) {
                done = true;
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
    
    /**
     * Null input, or patterns that fail to compile, count as excluded, so such lines never add a
     * mount point.
     */
    private boolean isExcludedLine(final String input) {
        boolean excluded = true;
        if (input != null) {
            if (this.compilePatterns()) {
                // A line is accepted only if it matches the first three patterns and none of the others.
                excluded = (!this.unwantedPattern1.matcher(input).find() || !this.unwantedPattern2.matcher(input).find() || !this.unwantedPattern3.matcher(input).find() || this.unwantedPattern4.matcher(input).find() || this.unwantedPattern5.matcher(input).find() || this.unwantedPattern6.matcher(input).find() || this.unwantedPattern7.matcher(input).find() || this.unwantedPattern8.matcher(input).find() || this.unwantedPattern9.matcher(input).find() || this.unwantedPattern10.matcher(input).find());
            }
        }
        return excluded;
    }
    
    /**
     * Volumes whose removable flag is false; see getVolumePaths for when this is null.
     */
    public ArrayList<String> getNonRemovablePaths() {
        return this.getVolumePaths(false);
    }
    
    /**
     * Volumes whose removable flag is true, or the fallback result below API 14.
     */
    public ArrayList<String> getRemovablePaths() {
        return this.getVolumePaths(true);
    }
    
    /**
     * Returns the paths from the path-array method whose state equals a decoded string, without
     * removing nested paths. A missing method, an empty array or an empty filtered result falls
     * back to collectPaths, and a reflection failure partway through keeps the paths matched so
     * far.
     */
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
    
    /**
     * Selects paths the same way as getUserMountPaths, but both the reflective result and the
     * fallback pass through removeNestedPaths, which sorts them and drops any path under another
     * listed path.
     */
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
