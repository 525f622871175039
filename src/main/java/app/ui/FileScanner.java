package app.ui;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class FileScanner<T extends PairItem> implements Runnable {

    public static final String TAG = StringDecoder.decode("");

    public List<T> files;
    public long totalSize = 0;

    public FileScanner() {
        files = new ArrayList<>();
    }

    public List<T> getFiles() {
        return files;
    }

    public long getTotalSize() {
        return totalSize;
    }

    private void collectFiles(File root, String type, List<T> files) {
        File[] filesArray = root.listFiles();
        if (filesArray != null) {
            for (File e : filesArray) {
                if (e != null) {
                    if (e.isDirectory()) {
                        // 递归遍历文件夹
                        collectFiles(e, type, files);
                    } else {
                        // 文件
                        if (e.exists() && !e.isDirectory()) {
                            LogUtil.log(TAG, StringDecoder.decode("") + e.getName());
                            PairItem item = new PairItem();
                            item.setType(type);
                            item.setLastModified(e.lastModified());
                            item.setSize(e.length());
                            item.setPath(e.getAbsolutePath());
                            item.setName(e.getName());
                            if (!TextUtils.isEmpty(e.getName()) && !e.getName().contains(StringDecoder.decode(""))) {
                                files.add((T) item);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 扫描 getScanRoots 返回的目录并统计文件总大小
     */
    private void scanStorage() {
        LogUtil.log(TAG, StringDecoder.decode("") + Thread.currentThread().getName());
        List<Pair<String, String>> scanRoots = getScanRoots();
        if (scanRoots != null && scanRoots.size() > 0) {
            totalSize = 0;
            files.clear();
            for (Pair<String, String> root : scanRoots) {
                File filesDir = new File(Environment.getExternalStorageDirectory() + root.second);
                LogUtil.log(TAG, StringDecoder.decode("") + filesDir.getName());
                collectFiles(filesDir, root.first, files);
            }
            for (T item : files) {
                totalSize += item.getSize();
                LogUtil.log(TAG, StringDecoder.decode("") + item.toString());
            }
        }
    }

    public abstract List<Pair<String, String>> getScanRoots();

    @Override
    public void run() {
        scanStorage();
    }
}
