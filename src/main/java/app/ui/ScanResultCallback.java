package app.ui;

import com.shoveller.wxclean.bean.TimeListBean;

import java.util.ArrayList;

/**
 * Result of one WeChat category scan (PhotoUtils.scanFiles): total size of the chosen files and the files by day.
 */
public interface ScanResultCallback {
    void onScanned(long totalBytes, ArrayList<TimeListBean> list);
}
