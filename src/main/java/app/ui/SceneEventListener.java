package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.xyz.dom.bean.AppInfo;

/**
 * Listens to the system events {@link BroadcastDispatcher} receives and opens the matching out-of-app scene
 * ({@link SceneHostActivity}) when its switch (SwitchSettingActivity) is on; the low-battery scene has no switch there.
 * Subscribed by {@link SdkFacade#init}.
 */
public class SceneEventListener implements BroadcastDispatcher.Listener2 {
    // The dispatcher holds its listeners weakly.
    private static SceneEventListener instance;

    private final Context context;

    private SceneEventListener(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void start(Context context) {
        if (instance != null) {
            return;
        }
        instance = new SceneEventListener(context);
        BroadcastDispatcher.subscribeDataActions(instance);
        BroadcastDispatcher.subscribe(instance, StringDecoder.decode(""));
        BroadcastDispatcher.subscribe(instance, StringDecoder.decode(""));
    }

    public static SceneEventListener getInstance() {
        return instance;
    }

    @Override
    public void onEvent(Intent intent) {
        String action = intent.getAction();
        AppConfig config = AppConfig.getInstance();
        if (StringDecoder.decode("").equals(action)) {
            Uri data = intent.getData();
            if (data == null || !config.isAddPackEnabled()) {
                return;
            }
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(data.getSchemeSpecificPart(), 0);
                Intent scene = sceneIntent(SceneHostActivity.SCENE_PACKAGE_ADD);
                scene.putExtra(SceneHostActivity.EXTRA_APP_INFO, new AppInfo(packageInfo));
                context.startActivity(scene);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        } else if (StringDecoder.decode("").equals(action)) {
            if (config.isWifiEnabled()) {
                context.startActivity(sceneIntent(SceneHostActivity.SCENE_WIFI));
            }
        } else if (StringDecoder.decode("").equals(action)) {
            context.startActivity(sceneIntent(SceneHostActivity.SCENE_LOW_BATTERY));
        }
    }

    private Intent sceneIntent(String scene) {
        Intent intent = new Intent(context, SceneHostActivity.class);
        intent.putExtra(SceneHostActivity.EXTRA_SCENE, scene);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
