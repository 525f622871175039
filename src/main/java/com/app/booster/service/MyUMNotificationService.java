/*
 * Turns a push message delivered as JSON in a start intent into a custom notification.
 * onStartCommand parses the message and reports any still-pending message as dismissed. It then
 * calls handleMessage, which loads the message image when there is one. showNotification builds
 * and posts the notification, with click and dismiss PendingIntents aimed at
 * UMPushNotificationBroadcast. On Android O and later the service first goes to the foreground on
 * a low-importance channel. The static pendingMessage is shared with that receiver, which clears
 * it on click.
 */
package com.app.booster.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.receiver.UMPushNotificationBroadcast;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationService;
import com.umeng.message.entity.UMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.DeviceHelper;
import app.ui.ImageLoader3;
import app.ui.ImageTarget;
import app.ui.ImageTransition;
import app.ui.Logger2;
import app.ui.StringDecoder;
import app.ui.UsageReporter;

public class MyUMNotificationService extends Service {
    private static final String channelName =  StringDecoder.decode("");
    // 设置Notification的ChannelID
    public static String channelId =  StringDecoder.decode("");

    private static final String umengServiceName = UmengNotificationService.class.getName();
    /**
     * Set by showNotification to the message just posted and cleared by the receiver on click.
     * onStartCommand reads it to report the previous message as dismissed.
     */
    public static UMessage pendingMessage = null;

    /**
     * Static entry used by the image callback to post the notification on the given service
     * instance.
     */
    public static void notifyWithBitmap(MyUMNotificationService service, UMessage msg, Bitmap bitmap) {
        service.showNotification(msg, bitmap);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is used only through start
        // requests.
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification createForegroundNotification() {
        NotificationChannel channel = new NotificationChannel(channelId + "_foreground",
                channelName, NotificationManager.IMPORTANCE_LOW);
        NotificationManager notifiManager;
        notifiManager = (NotificationManager) getSystemService( StringDecoder.decode(""));
        if (notifiManager != null) {
            notifiManager.createNotificationChannel(channel);
        }
        Notification.Builder builder = new Notification.Builder(this, channel.getId());
        builder.setContentTitle("")
                .setContentText("").setAutoCancel(true);

        return builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Done first on every start on O and later, before the intent is examined.
            startForeground(1, createForegroundNotification());
        }
        if (intent != null) {
            String messageString = intent.getStringExtra( StringDecoder.decode(""));
            try {
                // An empty or missing string skips all work. Malformed JSON is caught and printed,
                // and the service still stops below.
                if (!TextUtils.isEmpty(messageString)) {
                    JSONObject uMessageJson = new JSONObject(messageString);
                    UMessage uMessage = new UMessage(uMessageJson);

                    // The previous message is reported dismissed before the new one is handled,
                    // since showNotification cancels the app's notifications before posting.
                    if (pendingMessage != null) {
                        UTrack.getInstance(getApplicationContext()).setClearPrevMessage(true);
                        UTrack.getInstance(getApplicationContext()).trackMsgDismissed(pendingMessage);
                    }
                    handleMessage(uMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // stopSelf(startId) stops the service only if no later start request has arrived since
        // this one.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }

    private void showNotification(final UMessage msg, Bitmap bitmap) {
        // Seeded from nanoTime, so the id can be any int, including a negative one.
        Random random = new Random(System.nanoTime());
        final int id = random.nextInt();

        pendingMessage = msg;

        String contentTitle = msg.title;
        String contentTxt = msg.text;
        NotificationManager notificationManager = (NotificationManager) getSystemService( StringDecoder.decode(""));
        // Clears the app's earlier notifications before posting this one.
        notificationManager.cancelAll();

        PendingIntent contentIntent = createClickIntent(this, msg);

        PendingIntent deleteIntent = createDismissIntent(this, msg);

        // On O and later the channel is created with maximum importance. The builder below uses
        // the same channelId.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 做判断，8.0增加
            NotificationChannel mChannel = new NotificationChannel(channelId,
                    StringDecoder.decode(""), NotificationManager.IMPORTANCE_MAX);
            notificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(this,
                channelId);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_news_notification);

        // On MIUI devices the alternative layout replaces the default one.
        if (DeviceHelper.isMiui()) {
            remoteViews = new RemoteViews(getPackageName(), R.layout.layout_news_notification_miui);
        }

        remoteViews.setTextViewText(R.id.tv_title, msg.title);
        remoteViews.setTextViewText(R.id.tv_content, msg.text);
        // With no bitmap, either because the message has no image or because loading failed, the
        // image view is hidden instead of left blank.
        if (bitmap == null) {
            remoteViews.setViewVisibility(R.id.img_news, View.GONE);
        } else {
            remoteViews.setImageViewBitmap(R.id.img_news, bitmap);
        }

        Notification notification = builder
                .setCustomBigContentView(remoteViews)
                .setTicker(msg.ticker)// 设置在status bar上显示的提示文字
                .setContentTitle(contentTitle)// 设置在下拉status
                .setContentText(contentTxt)
                .setWhen(System.currentTimeMillis())// 设置notification的时间戳
                .setSmallIcon(R.mipmap.notice_clean_icon)
                // 设置status bar显示的icon
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)// 消息删除回调
                .setDefaults(Notification.DEFAULT_ALL)// 向通知添加声音、闪灯和振动效果的最简单、最一致的方式
                .setPriority(Notification.PRIORITY_HIGH)// 设置该通知优先级
                .setAutoCancel(true)// 设置这个标志当用户单击面板就可以让通知将自动取消
                .build();

        // Posts under a fixed tag with the random id, then records a usage string.
        notificationManager.notify( StringDecoder.decode(""), id, notification);
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(
                   StringDecoder.decode(""),  StringDecoder.decode(""));
    }

    private void handleMessage(UMessage message) {
        Logger2.log(umengServiceName,  StringDecoder.decode("") + message);
        // With an image URL the notification is posted later, from the load callback. Both the
        // success and failure paths end in a notification, without an image on failure.
        if (!TextUtils.isEmpty(message.img)) {
            ImageLoader3.with(this)
                    .asBitmap()
                    .load(message.img)
                    .into(new ImageTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable ImageTransition<? super Bitmap> transition) {
                            MyUMNotificationService.notifyWithBitmap(MyUMNotificationService.this, message, bitmap);
                        }

                        @Override
                        public void onLoadFailed(@Nullable android.graphics.drawable.Drawable errorDrawable) {
                            showNotification(message, null);
                        }
                    });
        } else {
            showNotification(message, null);
        }
    }

    public PendingIntent createClickIntent(Context context, UMessage msg) {
        Intent it = new Intent();
        it.setClass(context, UMPushNotificationBroadcast.class);
        it.putExtra(StringDecoder.decode(""), msg.getRaw().toString());
        it.putExtra(StringDecoder.decode(""), UMPushNotificationBroadcast.TYPE_CLICK);
        // The request code is the current time in milliseconds truncated to int. The dismiss
        // intent adds 1, so the pair built for one notification never share a code; if the cast
        // gives 5000, click uses 5000 and dismiss uses 5001. FLAG_CANCEL_CURRENT replaces any
        // existing PendingIntent with the same code.
        PendingIntent pi = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), it, PendingIntent.FLAG_CANCEL_CURRENT);
        Logger2.log(umengServiceName,  StringDecoder.decode("") + msg);
        return pi;
    }

    /**
     * Builds the same extras as createClickIntent except for the type, which is TYPE_DISMISS.
     */
    public PendingIntent createDismissIntent(Context context, UMessage msg) {
        Intent it = new Intent();
        it.setClass(context, UMPushNotificationBroadcast.class);
        it.putExtra(StringDecoder.decode(""), msg.getRaw().toString());
        it.putExtra(StringDecoder.decode(""), UMPushNotificationBroadcast.TYPE_DISMISS);
        PendingIntent pi = PendingIntent.getBroadcast(context, 1 + (int) System.currentTimeMillis(), it, PendingIntent.FLAG_CANCEL_CURRENT);
        Logger2.log(umengServiceName,  StringDecoder.decode("") + msg);
        return pi;
    }
}
