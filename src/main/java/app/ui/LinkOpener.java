package app.ui;

import android.content.Context;
import android.content.Intent;

import com.app.booster.ui.activity.YDCMyPushWebActivity;

// The web screen of push messages; open() starts it from a receiver or service.
public class LinkOpener extends WebViewBaseActivity {
    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, YDCMyPushWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
