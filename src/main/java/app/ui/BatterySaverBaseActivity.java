package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.app.booster.R;
import com.app.booster.utils.AppTaskUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Battery saver: lists the user apps outside the whitelist, hibernates (closes) the selected ones and shows the result page;
// run again within five minutes it shows the result at once
public class BatterySaverBaseActivity extends CleanResultActivity2 {
    private static final long COOL_DOWN = 5 * 60 * 1000L;

    private final List<AppItem> apps = new ArrayList<AppItem>();
    private final Set<String> selected = new HashSet<String>();
    private ListView appList;
    private Button hibernateButton;
    private TaskHandle scanDisposable;
    private ReadTracker resultFragment;
    private boolean resultShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver);
        ((TextView) findViewById(R.id.battery_title)).setText(R.string.battery_saver);
        appList = findViewById(R.id.battery_app_list);
        hibernateButton = findViewById(R.id.battery_hibernate);
        hibernateButton.setOnClickListener(v -> hibernate());
        if (System.currentTimeMillis() - PrefsStore.getInstance().getLastBatterySaveTime() < COOL_DOWN) {
            showResult(false, 0);
        } else {
            scanDisposable = AsyncStream.create(this::loadApps).runOn(WorkSchedulers.scanScheduler())
                    .deliverOn(UiSchedulers.main()).observe(this::onAppsLoaded, Callbacks.errorHandler());
        }
    }

    private void loadApps(ValueEmitter emitter) throws Exception {
        Set<String> ignoredPackages = PrefsStore.getInstance().getIgnoredPackages();
        List<AppItem> items = new ArrayList<AppItem>();
        for (AppItem app : AppTaskUtils.getInstance(this).getInstalledAppsExcludingFlagged(getApplicationContext(), false)) {
            if (!ignoredPackages.contains(app.packageName)) {
                items.add(app);
            }
        }
        emitter.onNext(items);
    }

    private void onAppsLoaded(List<AppItem> items) {
        if (items.isEmpty()) {
            showResult(false, 0);
            return;
        }
        apps.addAll(items);
        for (AppItem app : items) {
            selected.add(app.packageName);
        }
        appList.setAdapter(new CheckedAppAdapter(getLayoutInflater(), apps, selected, false));
    }

    private void hibernate() {
        List<String> packages = new ArrayList<String>();
        for (AppItem app : apps) {
            if (selected.contains(app.packageName)) {
                packages.add(app.packageName);
            }
        }
        SystemInfo.killProcesses(this, packages);
        PrefsStore.getInstance().setLastBatterySaveTime(System.currentTimeMillis());
        showResult(true, packages.size());
    }

    private void showResult(boolean saved, int count) {
        resultShown = true;
        reportDuration();
        appList.setVisibility(View.GONE);
        hibernateButton.setVisibility(View.GONE);
        findViewById(R.id.battery_result_container).setVisibility(View.VISIBLE);
        String title = saved ? getString(R.string.battery_saver_hibernated, count) : getString(R.string.battery_saver_already);
        resultFragment = ReadTracker.newInstance(false, false, true, saved, title, String.valueOf(count),
                getString(R.string.new_save_power_immediately), StringDecoder.decode(""), R.drawable.ic_exit_dialog_save_battery,
                getString(R.string.battery_saver), getResources().getColor(R.color.similar_pic_title_bar_color));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.battery_result_container, resultFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (resultShown && resultFragment != null && resultFragment.handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
        super.onDestroy();
    }
}
