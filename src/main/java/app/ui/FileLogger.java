/*
 * Writes log entries to a file in the app's external files directory, handing every write to one
 * background thread so callers don't wait on disk I/O. The constructor queues a header line with
 * the start time, then log queues one formatted line per entry. Both go through appendToFile. The
 * executor runs tasks one at a time in submission order, so lines land in the file in that order.
 */
package app.ui;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import org.jetbrains.annotations.NotNull;

public class FileLogger extends Logger.Tree {
    public static final String TAG = StringDecoder.decode("");
    
    private final File logFile;
    private final SimpleDateFormat dateFormat;
    /**
     * One worker thread runs every task that uses dateFormat and the file, so the shared
     * SimpleDateFormat is never used by two threads at once.
     */
    private final ExecutorService executor;

    public FileLogger(Context context) {
        this.logFile = new File(context.getExternalFilesDir(null), StringDecoder.decode(""));
        this.dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        this.executor = Executors.newSingleThreadExecutor();
        
        executor.execute(() -> appendToFile(logFile, StringDecoder.decode("")
                + dateFormat.format(new Date()) + StringDecoder.decode("")));
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        // Only levels above 3 pass, and only for this one tag; a null tag fails the equals check.
        return level > 3 && StringDecoder.decode("").equals(tag);
    }

    @Override
    public void log(int level, @Nullable String tag, @NotNull String message, @Nullable Throwable t) {
        executor.execute(() -> {
            String timestamp = dateFormat.format(new Date());
            // The timestamp and thread name are taken when the task runs, so the thread name is
            // the executor's worker, not the caller's.
            String logEntry = String.format(Locale.US, 
                StringDecoder.decode(""),
                levelToString(level), 
                timestamp,
                Thread.currentThread().getName(),
                tag, 
                message);
            appendToFile(logFile, logEntry);
        });
    }

    // Writes a line separator followed by the text.
    private void appendToFile(File file, String text) {
        // The file is reopened in append mode for each write, and closing the buffered sink
        // flushes it; on IOException that entry is lost after the stack trace prints.
        try (Sink fileSink = Okio.appendingSink(file); 
                BufferedSink sink = Okio.buffer(fileSink)) {
            sink.writeUtf8(System.getProperty(StringDecoder.decode("")));
            sink.writeUtf8(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String levelToString(int level) {
        String name;
        switch (level) {
            case 2:
                name = "";
                break;
            case 3:
                name = "";
                break;
            case 4:
                name = "";
                break;
            case 5:
                name = "";
                break;
            case 6:
                name = "";
                break;
            case 7:
                name = "";
                break;
            // Any level outside 2 to 7 falls back to this name.
            default:
                name = "";
                break;
        }
        return StringDecoder.decode(name);
    }
}
