/*
 * Lets callers look up, query, remove and write data for download tasks keyed by an integer
 * request code, and receive their final TaskResult along with any exception.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface DownloadController extends TaskListener
{
    @Nullable
    DownloadTask getTask(int requestCode);

    boolean isCompleted(int requestCode);

    boolean isCancelled(int requestCode);

    void removeTask(int requestCode);

    void writeChunk(@NonNull DownloadTask task, int sliceLen, long currentTime) throws IOException;

    void onTaskFinished(int task, @NonNull TaskResult resultType, @Nullable Exception e);
}
