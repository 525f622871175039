/*
 * Handles the click and dismiss broadcasts that MyUMNotificationService attaches to its
 * notifications. It rebuilds the UMessage from the JSON string extra and then acts on the type
 * extra. A click records usage, logs, clears MyUMNotificationService.pendingMessage, reports the
 * click to UTrack and opens the message link. A dismiss reports the dismissal to UTrack.
 */
package com.app.booster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.booster.app.BoostApplication;
import com.app.booster.service.MyUMNotificationService;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.LinkOpener;
import app.ui.Logger2;
import app.ui.StringDecoder;
import app.ui.UsageReporter;

public class UMPushNotificationBroadcast extends BroadcastReceiver {
    /**
     * The value read when the type extra is missing. It matches no case, so the message is parsed
     * and nothing else happens.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_CLICK = 10;
    public static final int TYPE_DISMISS = 11;
    private static final String EXTRA_MESSAGE =  StringDecoder.decode("");
    public static final String EXTRA_TYPE =  StringDecoder.decode("");
    public static final String EXTRA_SOURCE =  StringDecoder.decode("");

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing or malformed message string makes the JSON parse throw. The catch blocks below
        // then print the trace and skip all tracking.
        String messageString = intent.getStringExtra(EXTRA_MESSAGE);
        int type = intent.getIntExtra(EXTRA_TYPE, TYPE_NONE);
        try {
            JSONObject uMessageJson = new JSONObject(messageString);
            UMessage uMessage = new UMessage(uMessageJson);

            switch (type) {
                case TYPE_CLICK:
                    UsageReporter.getInstance(BoostApplication.getInstance()).saveString(
                       StringDecoder.decode(""),  StringDecoder.decode(""));
                    Logger2.log(EXTRA_MESSAGE,
                       StringDecoder.decode("") + uMessage.title +  StringDecoder.decode("") + uMessage.url);

                    UTrack.getInstance(context).setClearPrevMessage(true);
                    // Clearing the shared pending message keeps the service from reporting this
                    // clicked message as dismissed when the next push arrives.
                    MyUMNotificationService.pendingMessage = null;
                    UTrack.getInstance(context).trackMsgClick(uMessage);

                    LinkOpener.open(context, uMessage.title, uMessage.url);
                    break;
                case TYPE_DISMISS:
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    UTrack.getInstance(context).trackMsgDismissed(uMessage);

                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
