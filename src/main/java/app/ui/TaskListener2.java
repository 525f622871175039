package app.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**

 * 下载任务的监听
 */
public interface TaskListener2 {

    /**
     * 下载开始
     */
   void onTaskStart(@NonNull Context context, @NonNull DownloadTask3 task, long length);

    /**
     * 数据回调
     */
  void onTaskData(@NonNull Context context, @NonNull DownloadTask3 task, @Nullable byte[] data);

    /**
     * 下载结束
     */
    void onTaskEnd(@NonNull Context context, @NonNull DownloadTask3 task, long length);

}
