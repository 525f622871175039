package app.ui;

import android.text.TextUtils;
import android.util.Log;

public class MarketLog {

    // 日志TAG前缀
    private static final String TAG_PREFIX = "MarketSdk-";
    // 分段打印的段大小
    private static final int CHUNK_SIZE = 3000;

    // 日志等级
    private static final int LEVEL_ERROR = 0;
    private static final int LEVEL_WARN = 1;
    private static final int LEVEL_INFO = 2;
    private static final int LEVEL_DEBUG = 3;
    private static final int LEVEL_VERBOSE = 4;

    /**
     * 带TAG前缀的日志TAG
     */
    public static String withTagPrefix(final String tag) {
        return TAG_PREFIX + tag;
    }

    /**
     * 分段打印日志
     * 
     * @param tag Log tag
     * @param msg Log msg
     * @param level log level
     */
    private static void printChunked(final String tag, final String msg, final int level) {
        if (TextUtils.isEmpty(msg) || msg.length() <= CHUNK_SIZE) {
            printLine(tag, msg, level);
            return;
        }
        int chunkCount = msg.length() / CHUNK_SIZE;
        for (int i = 0; i <= chunkCount; i++) {
            int max = CHUNK_SIZE * (i + 1);
            if (max >= msg.length()) {
                if (CHUNK_SIZE * i < msg.length()) {
                    final String chunk = msg.substring(CHUNK_SIZE * i, msg.length());
                    printLine(tag, chunk, level);
                }
            } else {
                final String chunk = msg.substring(CHUNK_SIZE * i, max);
                printLine(tag, chunk, level);
            }
        }
    }

    /**
     * 打印日志
     * 
     * @param tag Log tag
     * @param msg Log msg
     * @param tr exception
     * @param level log level
     */
    private static void printChunkedWithThrowable(final String tag, final String msg, final Throwable tr,
            final int level) {
        if (TextUtils.isEmpty(msg) || msg.length() <= CHUNK_SIZE) {
            printLineWithThrowable(tag, msg, tr, level);
            return;
        }
        int chunkCount = msg.length() / CHUNK_SIZE;
        for (int i = 0; i <= chunkCount; i++) {
            int max = CHUNK_SIZE * (i + 1);
            if (max >= msg.length()) {
                if (CHUNK_SIZE * i < msg.length()) {
                    final String chunk = msg.substring(CHUNK_SIZE * i, msg.length());
                    printLineWithThrowable(tag, chunk, tr, level);
                }
            } else {
                final String chunk = msg.substring(CHUNK_SIZE * i, max);
                printLineWithThrowable(tag, chunk, tr, level);
            }
        }
    }

    /**
     * 打印日志
     * 
     * @param tag Log tag
     * @param msg Log msg
     * @param level log level
     */
    private static void printLine(final String tag, String msg, final int level) {
        // 處理msg=null(原生Log調用msg為null會崩潰)
        if (msg == null) {
            msg = "";
        }
        switch (level) {
            case LEVEL_ERROR:
                Log.e(tag, msg);
                break;
            case LEVEL_WARN:
                Log.w(tag, msg);
                break;
            case LEVEL_INFO:
                Log.i(tag, msg);
                break;
            case LEVEL_DEBUG:
                Log.d(tag, msg);
                break;
            case LEVEL_VERBOSE:
                Log.v(tag, msg);
                break;
            default:
                break;
        }
    }

    /**
     * 打印一行日志
     * 
     * @param tag Log tag
     * @param msg Log msg
     * @param tr exception
     * @param level log level
     */
    private static void printLineWithThrowable(final String tag, String msg, final Throwable tr, final int level) {
        // 處理msg=null(原生Log調用msg為null會崩潰)
        if (msg == null) {
            msg = "";
        }
        switch (level) {
            case LEVEL_ERROR:
                Log.e(tag, msg, tr);
                break;
            case LEVEL_WARN:
                Log.w(tag, msg, tr);
                break;
            case LEVEL_INFO:
                Log.i(tag, msg, tr);
                break;
            case LEVEL_DEBUG:
                Log.d(tag, msg, tr);
                break;
            case LEVEL_VERBOSE:
                Log.v(tag, msg, tr);
                break;
            default:
                break;
        }
    }

    /**
     * Debug日志
     * 
     * @param tag Log tag
     * @param msg Log msg
     */
    public static void debug(String tag, final String msg) {
        tag = withTagPrefix(tag);
        printChunked(tag, msg, LEVEL_DEBUG);
    }

    /**
     * Debug日志
     * 
     * @param tag Log tag
     * @param msg Log msg
     * @param tr exception
     */
    public static void debug(String tag, final String msg, final Throwable tr) {
        tag = withTagPrefix(tag);
        printChunkedWithThrowable(tag, msg, tr, LEVEL_DEBUG);
    }

    /**
     * Error日志
     * 
     * @param tag Log tag
     * @param msg Log msg
     */
    public static void error(String tag, final String msg) {
        tag = withTagPrefix(tag);
        printChunked(tag, msg, LEVEL_ERROR);
    }

    /**
     * Error日志
     * 
     * @param tag Log tag
     * @param msg Log msg
     * @param tr exception
     */
    public static void error(String tag, final String msg, final Throwable tr) {
        tag = withTagPrefix(tag);
        printChunkedWithThrowable(tag, msg, tr, LEVEL_ERROR);
    }

    /**
     * Info日志
     * 
     * @param tag Log tag
     * @param msg Log msg
     */
    public static void info(String tag, final String msg) {
        tag = withTagPrefix(tag);
        printChunked(tag, msg, LEVEL_INFO);
    }

    /**
     * Info日志
     * 
     * @param tag Log tag
     * @param msg Log msg
     * @param tr exception
     */
    public static void info(String tag, final String msg, final Throwable tr) {
        tag = withTagPrefix(tag);
        printChunkedWithThrowable(tag, msg, tr, LEVEL_INFO);
    }

    /**
     * Verbose日志
     * 
     * @param tag Log tag
     * @param msg Log msg
     */
    public static void verbose(String tag, final String msg) {
        tag = withTagPrefix(tag);
        printChunked(tag, msg, LEVEL_VERBOSE);
    }

    /**
     * Verbose日志
     * 
     * @param tag Log tag
     * @param msg Log msg
     * @param tr exception
     */
    public static void verbose(String tag, final String msg, final Throwable tr) {
        tag = withTagPrefix(tag);
        printChunkedWithThrowable(tag, msg, tr, LEVEL_VERBOSE);
    }

    /**
     * Warn日志
     * 
     * @param tag Log tag
     * @param msg Log msg
     */
    public static void warn(String tag, final String msg) {
        tag = withTagPrefix(tag);
        printChunked(tag, msg, LEVEL_WARN);
    }

    /**
     * Warn日志
     * 
     * @param tag Log tag
     * @param msg Log msg
     * @param tr exception
     */
    public static void warn(String tag, final String msg, final Throwable tr) {
        tag = withTagPrefix(tag);
        printChunkedWithThrowable(tag, msg, tr, LEVEL_WARN);
    }
}
