/*
 * Lists installed apps, lets the user sort them, check several and hand each checked package to an
 * uninstall activity, and shows an ad panel around that flow. onCreate registers a package
 * broadcast receiver, builds the views and calls loadApps, which fetches the app list on a
 * background thread and then, on the UI thread, fills three lists (unsorted, by label, by size)
 * that updateAdapter copies into the list adapter according to sortMode. Checkbox changes in the
 * adapter keep selectedApps keyed by package name, and updateUninstallButton derives the button's
 * label and enabled state from that map. When the receiver hears of a package event it counts it,
 * drops that package from the selection and the three lists, and onResume later reports the count
 * in a snackbar. Size features depend on the usage-ops permission; the permission dialog leads to
 * system settings, and onActivityResult reloads the list once it is granted.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.app.booster.R;
import com.app.booster.ad.AutoRefreshAdView;
import com.app.booster.app.BoostApplication;
import com.app.booster.utils.AppTaskUtils;
import com.app.booster.utils.SettingsPermissionHelper;
import com.app.booster.view.ResultNativeAdView;
import com.fl.ad.FLAdLoader;
import com.google.android.material.snackbar.Snackbar;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppManagerActivity extends BaseActivity3 implements View.OnClickListener {
    /**
     * List modes read by updateAdapter: MODE_ALL shows allApps in fetch order, the other two show
     * the label-sorted and size-sorted copies.
     */
    private static final int MODE_ALL = 1;
    private static final int MODE_BY_NAME = 2;
    private static final int MODE_BY_SIZE = 3;
    /**
     * Request code passed to the settings screen in showPermissionDialog and matched in
     * onActivityResult to decide whether to reload.
     */
    private static final int REQUEST_CODE_SETTINGS = 4;
    private static final int REQUEST_CODE_EXTRA = 5;
    private static final String TAG = AppManagerActivity.class.getSimpleName();
    private static final int CLICK_INTERVAL_MS = 1000;
    /**
     * Static, so the one-second guard on the size-sort button spans every instance of this
     * activity, not just the current one.
     */
    private static long lastClickTime = 0;
    /**
     * Passed to UsageReporter.reportLaunchSource at the end of onCreate.
     */
    public static final String KEY = StringDecoder.decode("");

    /**
     * Starts on the label-sorted list; changed by the sort buttons and onActivityResult, and read
     * by updateAdapter and by the removal receiver when it refreshes the adapter.
     */
    private int sortMode = MODE_BY_NAME;
    /**
     * Replaced as a whole by the background fetch in loadApps; the two sorted lists below are
     * rebuilt from it on the UI thread and share the same AppItem objects.
     */
    private List<AppItem> allApps = new ArrayList<>();
    private final List<AppItem> appsBySize = new ArrayList<>();
    private final List<AppItem> appsByName = new ArrayList<>();
    private RadioButton sortSizeButton;
    private TextView sortNameText;

    private RelativeLayout progressLayout;


    private AppListAdapter adapter;
    private ListView appListView;
    private PackageManager packageManager;
    private AppRemovedReceiver receiver;
    /**
     * Keyed by package name, so checking the same app twice keeps one entry, and the removal
     * receiver can drop an uninstalled package by key.
     */
    private final HashMap<String, AppItem> selectedApps = new HashMap<>();
    private Button uninstallButton;
    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout titleBar;
    /**
     * Counts package events seen by the receiver since the last uninstall batch or reload;
     * onResume shows it in a snackbar and resets it.
     */
    private int removedCount = 0;
    private FLAdLoader adLoader;
    private View adContainer;
    private AutoRefreshAdView adView;


    /**
     * Chooses the ad path: 0 uses AdManager2 and any other value uses loadAd; overwritten in
     * onCreate from the risk rule's selectedIndex when that rule exists.
     */
    private int adType = 1;

    private void initAdViews() {
        adContainer = findViewById(R.id.app_manager_ad_container);
        adView = findViewById(R.id.ad_view);
        findViewById(R.id.close_btn).setOnClickListener(this);
    }

    /**
     * Sets a fresh, empty adapter so the list is blank while the fetch runs; onActivityResult
     * calls this again after the permission is granted.
     */
    private void loadApps() {
        adapter = new AppListAdapter(this);
        appListView.setAdapter(adapter);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The fetch runs off the UI thread; only the assignment to allApps happens here,
                // and every list and view update is deferred to runOnUiThread.
                allApps = AppTaskUtils.getInstance(AppManagerActivity.this).getInstalledApps(AppManagerActivity.this, false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reset so a reload does not carry removal counts from before it into the
                        // next snackbar.
                        removedCount = 0;
                        appsBySize.clear();
                        appsByName.clear();
                        appsByName.addAll(allApps);
                        appsBySize.addAll(allApps);
                        // A failure in the label comparator is sent to the crash reporter instead
                        // of crashing, and appsByName is shown as it stands.
                        try {
                            Collections.sort(appsByName, AppTaskUtils.BY_LABEL);
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                        }

                        Collections.sort(appsBySize, AppTaskUtils.BY_SIZE);
                        progressLayout.setVisibility(View.GONE);
                        updateAdapter(sortMode);

                        // The permission prompt comes after the list is shown, so the user sees
                        // the apps behind the dialog.
                        if (!(AppTaskUtils.getInstance(AppManagerActivity.this)
                                .hasOpsPermission(AppManagerActivity.this))) {
                            showPermissionDialog();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Copies the list chosen by mode into the adapter; an unknown mode leaves the adapter
     * unchanged. Because setData copies, later edits to the source lists appear only after the
     * next setData.
     */
    private void updateAdapter(int mode) {
        if (DebugConfig.DEBUG) Log.d(TAG, StringDecoder.decode("") + mode);
        switch (mode) {
            case MODE_ALL:
                adapter.setData(allApps);
                break;
            case MODE_BY_NAME:
                adapter.setData(appsByName);
                break;
            case MODE_BY_SIZE:
                adapter.setData(appsBySize);
                break;
        }
    }

    /**
     * Looks up and wires the title bar, sort controls, list and buttons. The uninstall button
     * starts disabled; updateUninstallButton enables it once anything is checked.
     */
    private void initViews() {
        sortSizeButton = findViewById(R.id.orderby_ysize);
        sortSizeButton.setOnClickListener(this);
        sortNameText = findViewById(R.id.orderby_yname);
        sortNameText.setOnClickListener(this);

        progressLayout = findViewById(R.id.progress_layout);
        appListView = findViewById(R.id.all_apps_list);
        backButton = findViewById(R.id.back_btn);
        uninstallButton = findViewById(R.id.uninstall_apps);
        backButton.setOnClickListener(this);

        titleText = findViewById(R.id.title_text);
        titleText.setText(getResources().getString(R.string.app_manager));
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.similar_pic_title_bar_color));


        uninstallButton.setOnClickListener(this);
        uninstallButton.setEnabled(false);
    }

    /**
     * Supplier handed to loadAutoRefreshAd in loadAd; each call wraps a new ResultNativeAdView.
     */
    private AdViewFactory createAdView() {
        return new AdViewFactory(new ResultNativeAdView(this));
    }

    /**
     * Shows one app's install date, version and size, with a button that starts an uninstall
     * activity for that single package. getPackageInfo runs before the dialog is built, so if the
     * package is no longer installed the exception skips the dialog and only a stack trace is
     * printed.
     */
    private void showAppDetail(AppItem item) {
        try {
            final View view = LayoutInflater.from(this).inflate(R.layout.uninstall_item_dialog_layout, null, false);
            TextView app_version = view.findViewById(R.id.app_version);
            TextView app_install_time = view.findViewById(R.id.app_install_date);
            TextView app_size = view.findViewById(R.id.app_size);

            long installTime = item.installTime;
            String date = new SimpleDateFormat(StringDecoder.decode("")).format(new Date(installTime));
            app_install_time.setText(getResources().getString(R.string.app_install_time, date));

            // Flag 0 requests no extra PackageInfo sections; only versionName is read.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(item.packageName, 0);
            app_version.setText(getResources().getString(R.string.app_version, packageInfo.versionName));
            String sizeStr = FileSizeUtils.formatSize(item.size);
            app_size.setText(getResources().getString(R.string.app_size, sizeStr));


            new AlertDialogBuilder(this).setTitle(item.label).setIcon(item.icon).setView(view)
                    .setPositiveButton(R.string.uninstall, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            // The URI is a decoded prefix followed by the package name, the same
                            // form uninstallSelected builds for each checked app.
                            Uri packageURI = Uri
                                    .parse(StringDecoder.decode("") + item.packageName);
                            Intent uninstallIntent = new Intent(
                                    StringDecoder.decode(""),
                                    packageURI);
                            startActivity(uninstallIntent);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds an auto-refreshing ad loader into adView. The express height is 85% of the screen
     * width, so a 1080 px wide screen gives (int) 918.0 = 918 px. The callbacks only defer to the
     * base listener.
     */
    private void loadAd() {
        FLAdLoader.Builder builder = new FLAdLoader.Builder(this)
                .setExpressHeight((int) (AdConfig.getScreenWidth() * 0.85))
                .setSlotId(StringDecoder.decode(""))
                .setPlacement(StringDecoder.decode(""));

        adLoader = builder.build();
        adLoader.setCallback(new AdLoadListener2() {
            @Override
            public void onAdFailed(AdError err) {
                super.onAdFailed(err);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdShowFailed(AdError err) {
                super.onAdShowFailed(err);
            }
        });

        adLoader.loadAutoRefreshAd(this, adView, this::createAdView, RiskConfig.getRule(AdConfig4.RiskLevel.NO_RISK));
    }

    /**
     * Bottom-anchored, full-width dialog asking for the usage-ops permission. It returns early
     * once the activity is destroyed, since the dialog needs a live window.
     */
    private void showPermissionDialog() {
        if (ActivityStack.isActivityDestroyed(this)) {
            return;
        }
        final AppCompatDialog dialog = new AppCompatDialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.apk_size_permission_dialog_layout, null, false);
        TextView message = contentView.findViewById(R.id.dialog_message);
        message.setText(String.format(getString(R.string.size_permission_dialog_message), getResources().getString(R.string.app_name)));
        Button opsPermissionButton = contentView.findViewById(R.id.ob);
        opsPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back to onActivityResult under REQUEST_CODE_SETTINGS, which
                // reloads the list if the permission was granted.
                SettingsPermissionHelper.startSettingsForResult(AppManagerActivity.this, 100, REQUEST_CODE_SETTINGS);
                dialog.dismiss();
            }
        });
        ImageView closeBtn = contentView.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        // The width, height and gravity go on the window attributes, which are applied here after
        // show.
        dialogWindow.setAttributes(params);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * Confirmation dialog for uninstalling all checked apps; its uninstall button calls
     * uninstallSelected.
     */
    private void showUninstallDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        final View view = LayoutInflater.from(this).inflate(R.layout.uninstall_dialog_layout, null, false);

        TextView tv = view.findViewById(R.id.apps_will_be_uninstalled);
        Button cancelButton = view.findViewById(R.id.cancel_button);
        // Local button inside the dialog's layout; it shadows the activity's uninstallButton
        // field, which is left untouched here.
        Button uninstallButton = view.findViewById(R.id.uninstall_apps);
        String text = getResources().getString(R.string.apps_will_be_uninstalled);
        // With 3 apps checked the plural template is formatted with "3"; with exactly 1 the
        // singular string replaces it; with 0 the template is shown unformatted.
        if (selectedApps.size() > 1) {
            text = String.format(text, "" + selectedApps.size());
        } else if (selectedApps.size() == 1) {
            text = getResources().getString(R.string.app_will_be_uninstalled);
        }
        tv.setText(text);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uninstallSelected(selectedApps);
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed 280 by 164 dp window, converted to pixels for the current screen density.
        params.width = AdConfig.dpToPx(this, 280);
        params.height = AdConfig.dpToPx(this, 164);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAttributes(params);
        dialog.show();
    }


    /**
     * Caches a row's child views and is stored as the row's tag, so a recycled row skips
     * findViewById.
     */
    public class ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public CheckBox checkBox;
        public TextView installTimeView;
        public TextView sizeView;
    }

    /**
     * Holds its own copy of the current list, filled by setData; rows bind checkboxes to
     * selectedApps and open the detail dialog on tap.
     */
    public class AppListAdapter extends BaseAdapter {

        private final List<AppItem> items = new ArrayList<>();
        private final Context context;

        public AppListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies the given list, so the caller can later clear or edit its own list without
         * changing what the ListView shows until the next setData.
         */
        public void setData(List<AppItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (items == null || items.size() == 0) {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            // A null convertView means a new row must be inflated and its holder attached;
            // otherwise the recycled row's holder is reused.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.app_manage_item_layout, parent, false);
                holder = new ViewHolder();
                holder.iconView = view.findViewById(R.id.app_icon);
                holder.nameView = view.findViewById(R.id.app_name);
                holder.checkBox = view.findViewById(R.id.switch_compat);
                holder.installTimeView = view.findViewById(R.id.install_time);
                holder.sizeView = view.findViewById(R.id.app_size);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Visibility is reset on each bind because a recycled row may have had sizeView
            // hidden, so sizes reappear once the permission is granted.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.sizeView.setVisibility(View.VISIBLE);

            final AppItem item = items.get(position);
            if (DebugConfig.DEBUG) Log.d(TAG, StringDecoder.decode("") + item);
            holder.nameView.setText(item.label);

            holder.iconView.setImageDrawable(item.icon);

            String string = formatInstallDate(item.installTime);
            holder.installTimeView.setText(string);
            holder.sizeView.setText(FileSizeUtils.formatSize(item.size));
            // Sizes are only meaningful once the usage permission is granted
            if (!(AppTaskUtils.getInstance(context).hasOpsPermission(context))) {
                holder.sizeView.setVisibility(View.INVISIBLE);
            }

            // The new listener is set before setChecked below. If the order were reversed,
            // setChecked on a recycled row would fire the previous item's listener and could
            // remove that item from selectedApps.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedApps.put(item.packageName, item);
                    } else {
                        selectedApps.remove(item.packageName);
                    }
                    updateUninstallButton();
                }
            });

            // The box mirrors selectedApps, so the listener just installed puts or removes the
            // same entry the map already has, leaving the map unchanged.
            holder.checkBox.setChecked(selectedApps.containsKey(item.packageName));
            // Row taps open the detail dialog; ClickGuard drops a tap that comes too soon after
            // the previous one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickGuard.isFastDoubleClick(v)) {
                        showAppDetail(item);
                    }
                }
            });

            return view;
        }

        /**
         * Reports the last position as disabled; with 10 items, position 9 returns false and
         * positions 0 to 8 defer to the base adapter.
         */
        @Override
        public boolean isEnabled(int position) {
            if (position == getCount() - 1) {
                return false;
            }
            return super.isEnabled(position);
        }

    }


    /**
     * Handles package events matching the filter registered in onCreate. It runs on the main
     * thread, so it can touch the views and lists directly.
     */
    public class AppRemovedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dataString = intent.getDataString();
            if (DebugConfig.DEBUG) Log.d(TAG, StringDecoder.decode("") + intent.getAction() + StringDecoder.decode("") + dataString);

            // Any matching package event reveals the ad panel again, even if the user closed it
            // with close_btn.
            adContainer.setVisibility(View.VISIBLE);


            removedCount++;
            // The data string is split on a decoded separator and the second piece is taken as the
            // package name; the selection and lists are then updated by that name.
            String[] split = dataString.split(StringDecoder.decode(""));
            String packageTmp = split[1];
            selectedApps.remove(packageTmp);
            updateUninstallButton();

            // Only the first match is removed. The break right after removal stops the loop from
            // advancing an iterator over a list it has just modified, which would throw
            // ConcurrentModificationException.
            for (AppItem appItem : allApps) {
                if (appItem.packageName.equals(packageTmp)) {
                    boolean removed = allApps.remove(appItem);
                    appsByName.remove(appItem);
                    appsBySize.remove(appItem);
                    if (DebugConfig.DEBUG)
                        Log.d(TAG, StringDecoder.decode("") + appItem.packageName + StringDecoder.decode("") + dataString + StringDecoder.decode("") + removed);
                    break;
                }
            }
            // In any mode other than MODE_ALL the adapter is refreshed from the label-sorted list.
            if (sortMode == MODE_ALL) {
                adapter.setData(allApps);
            } else {
                adapter.setData(appsByName);
            }
        }
    }

    /**
     * Shows the total size of the checked apps on the button only when the usage permission is
     * granted, because sizes are not meaningful without it. With two apps of 30 MB and 20 MB
     * checked, the size template gets the formatted 50 MB; a total of 0 keeps the plain uninstall
     * label. The button is enabled exactly when at least one app is checked.
     */
    public void updateUninstallButton() {
        if (AppTaskUtils.getInstance(this).hasOpsPermission(this)) {
            String text = getResources().getString(R.string.uninstall);
            Set<Map.Entry<String, AppItem>> entries = selectedApps.entrySet();
            if (selectedApps.size() != 0) {
                String sizeFormat = getResources().getString(R.string.uninstall_apps_size);
                long total = 0;
                Iterator<Map.Entry<String, AppItem>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    AppItem app = iterator.next().getValue();
                    total += app.size;
                }
                if (total != 0) {
                    text = String.format(sizeFormat, FileSizeUtils.formatSize(total));
                }
            }
            uninstallButton.setText(text);
        }
        if (selectedApps.size() > 0) {
            uninstallButton.setEnabled(true);
        } else {
            uninstallButton.setEnabled(false);
        }
    }

    /**
     * Starts one uninstall activity per checked package, in the map's key order. The early return
     * checks the field, not the parameter. removedCount is reset first so the snackbar counts only
     * package events after this batch.
     */
    public void uninstallSelected(HashMap<String, AppItem> selectedApps) {
        if (this.selectedApps.size() == 0) {
            return;
        }
        removedCount = 0;
        Iterator<String> iterator = selectedApps.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Uri packageURI = Uri.parse(StringDecoder.decode("") + key);
            Intent intent = new Intent(StringDecoder.decode(""), packageURI);
            if (DebugConfig.DEBUG) Log.d(TAG, StringDecoder.decode("") + key);
            startActivity(intent);
        }
    }

    /**
     * Formats an install time in epoch milliseconds with a decoded date pattern; used for each
     * list row.
     */
    public String formatInstallDate(long package_time) {
        String string = new SimpleDateFormat(StringDecoder.decode("")).format(
                new Date(package_time)).toString();
        return string;
    }

    /**
     * Shows a toast when nothing is checked. Otherwise, when adType is 0, it loads an ad into
     * adView first, then starts the uninstalls directly without the confirmation dialog.
     */
    public void onUninstallClick() {
        if (selectedApps.size() <= 0) {
            ToastUtils.show(getString(R.string.uninstall_app_btn_non_tip));
            return;
        }
        if (adType == 0) {
            AdManager2.getInstance().loadAdSimple(this, StringDecoder.decode(""), adView,
                    StringDecoder.decode(""), true);
        }
        uninstallSelected(selectedApps);
    }

    /**
     * Only the settings request is handled. If the permission is now granted the list is reloaded
     * behind the progress layout so sizes are filled in; otherwise sortMode falls back to
     * MODE_ALL, which the adapter picks up at the next updateAdapter or receiver refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SETTINGS) {
            if (AppTaskUtils.getInstance(AppManagerActivity.this).hasOpsPermission(AppManagerActivity.this)) {
                progressLayout.setVisibility(View.VISIBLE);
                loadApps();
            } else {
                sortMode = MODE_ALL;
            }
        }
    }

    /**
     * After the default back handling, broadcasts an action made of this app's package name plus a
     * decoded suffix.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent stopIntent = new Intent();
        stopIntent.setAction(getPackageName() + StringDecoder.decode(""));
        sendBroadcast(stopIntent);

    }

    /**
     * Dispatches every view click wired to this activity by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uninstall_apps:
                AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
                if (!ClickGuard.isFastDoubleClick(v)) {
                    onUninstallClick();
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.orderby_yname:
                // The name control switches to MODE_ALL, the fetch-order list, relabels itself and
                // scrolls to the top.
                sortMode = MODE_ALL;
                sortNameText.setText(R.string.orderby_app);
                appListView.smoothScrollToPosition(0);
                updateAdapter(sortMode);
                break;
            case R.id.orderby_ysize:
                // Ignore repeated taps within the interval
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < CLICK_INTERVAL_MS) {
                    return;
                }
                lastClickTime = currentTime;
                boolean ops = AppTaskUtils.getInstance(this).hasOpsPermission(this);
                if (DebugConfig.DEBUG) Log.d(TAG, StringDecoder.decode("") + ops);
                // The size order is applied even without the permission; the dialog just prompts
                // for it on top of the re-sorted list.
                sortMode = MODE_BY_SIZE;
                if (!ops) {
                    showPermissionDialog();
                }
                appListView.smoothScrollToPosition(0);
                updateAdapter(sortMode);
                break;

            case R.id.close_btn:
                // Hides the ad panel until the receiver shows it again on the next package event.
                adContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Registers the receiver, reads the ad type, then builds the views before loadApps, because
     * loadApps uses appListView and progressLayout, which initViews looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        packageManager = this.getPackageManager();
        receiver = new AppRemovedReceiver();
        getWindow().setStatusBarColor(getResources().getColor(R.color.similar_pic_title_bar_color));

        removedCount = 0;
        // The action and data scheme come from decoded strings; the receiver expects its data
        // string to split into at least two pieces.
        IntentFilter packageFilter = new IntentFilter(StringDecoder.decode(""));
        packageFilter.addDataScheme(StringDecoder.decode(""));
        this.registerReceiver(receiver, packageFilter);

        RiskConfig.RiskRule riskRule = RiskConfig.getRule(AdConfig4.RiskLevel.NO_RISK);
        // With no rule, adType keeps its default of 1, which selects loadAd in onResume.
        if (riskRule != null) {
            adType = riskRule.selectedIndex;
        }


        initViews();
        initAdViews();
        loadApps();

        // The instance is obtained with the application context before the static report call
        // below.
        UsageReporter.getInstance(getApplicationContext());
        UsageReporter.reportLaunchSource(KEY);
    }

    @Override
    public void onDestroy() {
        // The receiver was registered in onCreate, so it is unregistered here to avoid leaking
        // this activity through it.
        AdManager2.getInstance().destroyAd2(StringDecoder.decode(""));
        super.onDestroy();
        if (null != receiver) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * The snackbar waits 500 ms so it appears after the screen has resumed, and resetting
     * removedCount means each count is reported once. Ads reload only while the panel is visible
     * and boosting is enabled, using the path chosen by adType.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (DebugConfig.DEBUG) Log.d(TAG, StringDecoder.decode("") + removedCount);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (removedCount != 0) {
                    String text = String.format(getResources().getString(R.string.apps_have_been_uninstalled),
                            "" + removedCount);
                    Snackbar.make(uninstallButton, text, Snackbar.LENGTH_SHORT).show();
                    removedCount = 0;
                }
            }
        };
        DelayedTasks.postDelayed(runnable, 500);

        if (adContainer.getVisibility() == View.VISIBLE && BoostApplication.isBoostEnabled()) {
            if (adType == 0) {
                AdManager2.getInstance().loadAd3(this, adView, StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                loadAd();
            }
        }
    }

}
