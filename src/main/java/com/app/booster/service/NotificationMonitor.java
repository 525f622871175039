package com.app.booster.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import app.ui.NotificationHelper;
import app.ui.ErrorReporter;
import app.ui.PrefsStore;
import app.ui.EventStore;
import app.ui.StringDecoder;

public class NotificationMonitor extends NotificationListenerService {

    public static final String postedBroadcastAction = StringDecoder.decode("");

    private static final String TAG = NotificationMonitor.class.getSimpleName();

    private static String readContentViewText(Notification notification, List<String> texts) {

        String dateStr = null;
        RemoteViews contentView = notification.contentView;

        if (contentView != null && texts != null) {
            try {
                Field actionsField = contentView.getClass().getDeclaredField(StringDecoder.decode(""));
                actionsField.setAccessible(true);
                SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
                ArrayList<Parcelable> actions = (ArrayList<Parcelable>) actionsField.get(contentView);

                if (actions == null) {
                    return null;
                }

                for (Parcelable p : actions) {
                    Parcel parcel = Parcel.obtain();
                    p.writeToParcel(parcel, 0);
                    parcel.setDataPosition(0);
                    // skip the leading int of the written action
                    parcel.readInt();
                    String methodName = parcel.readString();
                    int type = parcel.readInt();

                    if (StringDecoder.decode("").equals(methodName) && type == 10) {
                        CharSequence t = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
                        texts.add(t.toString().trim());
                    } else if (StringDecoder.decode("").equals(methodName) && type == 5) {
                        if (TextUtils.isEmpty(dateStr)) {
                            dateStr = sdf.format(new Date(parcel.readLong()));
                        }
                    }
                    parcel.recycle();
                }
            } catch (RuntimeException e) {
                ErrorReporter.getInstance().report(e);
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
            }
        }
        return dateStr;
    }

    public static int compareByLength(String first, String second) {
        return Integer.compare(first.length(), second.length());
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationPosted(sbn, rankingMap);

        try {
            Set<String> pkg2Ignore = PrefsStore.getInstance().getIgnoredPackages();
            String pkgName = sbn.getPackageName();

            if (!PrefsStore.getInstance().isNotificationCleanEnabled()) {
                return;
            }

            if (pkg2Ignore.contains(pkgName)) {
                return;
            }

            if (pkgName.equals(getPackageName())) {
                return;
            }

            if (StringDecoder.decode("").equalsIgnoreCase(sbn.getPackageName())) {
                return;
            }

            if (!sbn.isClearable()) {
                return;
            }

            String category = null;
            CharSequence tickerText = null;

            Notification notification = sbn.getNotification();
            tickerText = notification.tickerText;
            category = notification.category;

            Bundle extras = notification.extras;
            String text = extras.getString(StringDecoder.decode(""), "");
            String title = extras.getString(StringDecoder.decode(""), "");

            List<String> texts = new ArrayList<>();

            // 读取noti各文字框内容
            if (TextUtils.isEmpty(text) && TextUtils.isEmpty(title)) {
                readContentViewText(notification, texts);
                try {

                    if (texts.isEmpty()) {
                        if (notification.contentView != null) {
                            int layoutId = notification.contentView.getLayoutId();
                            Context packageContext = createPackageContext(notification.contentView.getPackage(), Context.CONTEXT_IGNORE_SECURITY);
                            LayoutInflater inflater = LayoutInflater.from(packageContext);
                            View view = inflater.inflate(layoutId, null, false);
                            if (view instanceof ViewGroup) {
                                ViewGroup root = (ViewGroup) view;
                                LinkedList<ViewGroup> queue = new LinkedList<>();
                                queue.add(root);
                                while (!queue.isEmpty()) {
                                    ViewGroup viewGroup = queue.poll();
                                    if (viewGroup == null) {
                                        break;
                                    }
                                    int childCount = viewGroup.getChildCount();
                                    for (int i = 0; i < childCount; i++) {
                                        View childAt = viewGroup.getChildAt(i);
                                        if (childAt instanceof TextView) {
                                            TextView textView = (TextView) childAt;
                                            CharSequence textS = textView.getText();
                                            if (textS != null) {
                                                texts.add(textS.toString());
                                            }
                                        } else if (childAt instanceof ViewGroup) {
                                            queue.add((ViewGroup) childAt);
                                        }
                                    }
                                }

                            } else if (view instanceof TextView) {
                                TextView textView = (TextView) view;
                                CharSequence textS = textView.getText();
                                if (textS != null) {
                                    texts.add(textS.toString());
                                }
                            }
                        }
                    }


                } catch (Exception e) {
                    ErrorReporter.getInstance().report(e);
                }
            }

            if (!texts.isEmpty()) {
                Collections.sort(texts, NotificationMonitor::compareByLength);
                title = texts.get(0);
                if (texts.size() > 1) {
                    text = texts.get(1);
                }
            }

            if (TextUtils.isEmpty(text)) {
                text = TextUtils.isEmpty(tickerText) ? "" : tickerText.toString();
            }

            if (TextUtils.isEmpty(text) && TextUtils.isEmpty(title)) {
                return;
            }

            Set<String> pkg2Notis = (Set<String>) ((HashSet<String>) PrefsStore.getInstance().getPostedNotifications()).clone();

            JSONObject pkg2Noti = new JSONObject();
            pkg2Noti.put(StringDecoder.decode(""), pkgName);
            pkg2Noti.put(StringDecoder.decode(""), text);
            pkg2Noti.put(StringDecoder.decode(""), title);
            pkg2Noti.put(StringDecoder.decode(""), sbn.getPostTime());

            if (TextUtils.isEmpty(text)) {
                return;
            }

            if (text.equals(StringDecoder.decode(""))) {
                return;
            }

            if (TextUtils.isEmpty(title)) {
                title = "";
            }

            if (this.getPackageManager().getLaunchIntentForPackage(pkgName) == null) {
                return;
            }

            cancelNotification(sbn.getKey());

            NotificationHelper.putNotification(NotificationHelper.buildKey(pkgName, text, title, sbn.getPostTime()), sbn);

            EventStore.getInstance(this).insertEvent(sbn.getId(), pkgName, text, title, sbn.getPostTime());

            pkg2Notis.add(pkg2Noti.toString());

            PrefsStore.getInstance().setPostedNotifications(pkg2Notis);

            int supply = PrefsStore.getInstance().getNotificationCount();

            PrefsStore.getInstance().setNotificationCount(++supply);

            Intent openf2Event = new Intent();
            openf2Event.setAction(postedBroadcastAction);
            openf2Event.setPackage(this.getPackageName());
            sendBroadcast(openf2Event);

        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }
}
