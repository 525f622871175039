package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class RefreshScheduler
{
    private static final String TAG = StringDecoder.decode("");

    private static final String LABEL = StringDecoder.decode("");

    private static final long REFRESH_INTERVAL = 6 * 60 * 60 * 1000;

    private static RefreshScheduler instance;

    private final Context appContext;

    private volatile boolean running;

    private SyncWorker worker;

    private Handler handler;

    private RefreshScheduler(Context context)
    {
        this.appContext = context.getApplicationContext();
    }

    public static RefreshScheduler getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (RefreshScheduler.class)
            {
                if (instance == null)
                {
                    instance = new RefreshScheduler(context);
                }
            }
        }
        return instance;
    }

    public void start()
    {
        if (running)
        {
            Logger5.warn(TAG, StringDecoder.decode(""));
            return;
        }

        running = true;
        Logger5.debug(TAG, StringDecoder.decode(""));

        AdPreferences prefs = AdPreferences.getInstance(appContext);

        worker = new SyncWorker(appContext.getApplicationContext());

        HandlerThread thread = new HandlerThread(TAG);
        thread.start();

        handler = new Handler(thread.getLooper());

        long lastUpdate = prefs.getUpdateTime();
        long now = System.currentTimeMillis();

        // Run immediately when the last update is already older than the interval
        long delay = lastUpdate + REFRESH_INTERVAL - now;
        if (delay <= 0)
        {
            delay = 0;
        }

        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (!running || worker == null || handler == null)
                {
                    return;
                }

                Logger5.debug(StringDecoder.decode(""), StringDecoder.decode(""));

                worker.sync();

                prefs.setUpdateTime(System.currentTimeMillis());

                handler.postDelayed(this, REFRESH_INTERVAL);
            }
        }, delay);
    }

    public void stop()
    {
        Logger5.debug(TAG, StringDecoder.decode(""));

        if (!running)
        {
            Logger5.warn(TAG, StringDecoder.decode(""));
            return;
        }

        running = false;

        if (handler != null)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    handler.getLooper().quit();
                    worker = null;
                    handler = null;
                }
            });
        }
    }
}
