/*
 * Trampoline activity that launches an Intent passed to it as a parcelable extra, reports the
 * attempt, and finishes itself three seconds later. The finish is driven by a main-looper Handler
 * that holds the activity only through a WeakReference, so a pending message does not keep a
 * destroyed activity reachable. Passing zero to overridePendingTransition suppresses the window
 * transition animation.
 */
package com.app.booster.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import app.ui.EventTracker;
import app.ui.StringDecoder;
import app.ui.UsageReporter;

public class EptActivity extends AppCompatActivity {

    /**
     * Extra key under which callers place the Intent to forward.
     */
    public static final String FORWARD_INTENT_KEY = StringDecoder.decode("");

    private final FinishHandler delayHandler = new FinishHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Intent forwardIntent = getIntent().getParcelableExtra(FORWARD_INTENT_KEY);
            if (forwardIntent != null) {
                // The flag is added to the forwarded intent itself, so it applies whatever flags
                // the caller set.
                forwardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(forwardIntent);
                } catch (Exception e) {
                    UsageReporter.getInstance(this).saveString(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                // Reported whether startActivity succeeded or failed.
                EventTracker.reportOptional(StringDecoder.decode(""), StringDecoder.decode(""), "");
            }
        }
        // Scheduled even when no intent was forwarded, so the activity closes itself after about
        // 3000 ms either way.
        delayHandler.sendEmptyMessageDelayed(0, 3000L);
        overridePendingTransition(0, 0);
    }

    /**
     * Any message finishes the referenced activity; the message's what and contents are ignored.
     */
    public static class FinishHandler extends Handler {

        private final WeakReference<Activity> activityRef;

        public FinishHandler(Activity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = activityRef.get();
            // Null once the activity has been collected, and then nothing happens.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
