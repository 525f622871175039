package com.app.booster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

// The README's start command: mvn -B test -Dtest=AppStart [-Dscreen=YDCxxxActivity]. Starts the app
// from its launcher intent as a phone does (Application, splash, privacy consent, main screen) and
// saves a PNG of each screen it reaches under target/screens/; with -Dscreen it also opens that YDC
// activity (com.app.booster.ui.activity) from the main screen.
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(launchedClass(launcher), launcher).setup().get();
        save(splash.getWindow().getDecorView(), "splash");
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            save(privacy.getWindow().getDecorView(), "splash_privacy");
            try {
                privacy.findViewById(R.id.ok_btn).performClick();
            } catch (RuntimeException e) { // the consent is stored first; start again as a user reopening the app would
                System.out.println("accepting the privacy dialog stopped: " + e);
                splash = Robolectric.buildActivity(launchedClass(launcher), launcher).setup().get();
            }
        }
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        Activity main = null;
        try {
            main = Robolectric.buildActivity(launchedClass(toMain), toMain).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            save(main.getWindow().getDecorView(), "main");
        } catch (RuntimeException e) {
            System.out.println("the main screen stopped: " + e);
        }
        String screen = System.getProperty("screen");
        if (screen != null && !screen.isEmpty()) { // opened as the main screen opens it, or from the app if main stopped
            Context from = main != null ? main : context;
            Intent open = new Intent(from, Class.forName("com.app.booster.ui.activity." + screen));
            try {
                Activity opened = Robolectric.buildActivity(launchedClass(open), open).setup().get();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                save(opened.getWindow().getDecorView(), screen);
            } catch (RuntimeException e) {
                System.out.println(screen + " stopped: " + e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launchedClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void save(View view, String name) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 1080;
        int height = view.getHeight() > 0 ? view.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
