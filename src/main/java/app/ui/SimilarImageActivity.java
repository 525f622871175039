/*
 * Finds groups of similar photos and lets the user delete the redundant ones. Once both storage
 * permissions are held, startScan attaches scanCallback to a SimilarPhotoFinder, which puts each
 * found group at the front of the shared groups list that the adapter renders, reports progress,
 * and finally calls refreshUi. Checkbox changes, the auto-filter switch and the detail-screen
 * broadcast all change item checked flags, then redraw the adapter and recompute the delete
 * button. Deleting needs confirmation; it prunes groups first, removes files on a DeleteThread,
 * and posts back to ImageHandler to redraw.
 */
package app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.booster.R;
import com.app.booster.ad.AutoRefreshAdView;
import com.app.booster.app.BoostApplication;
import com.app.booster.module.similar.SimilarImgRenderAdView;
import com.app.booster.ui.similar_image.DXEmptyView;
import com.app.booster.ui.similar_image.DXLoadingInside;
import com.app.booster.view.FLProgressBar;
import com.fl.ad.FLAdLoader;
import com.google.android.material.button.MaterialButton;
import com.shoveller.wxclean.view.SmoothCheckBox;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SimilarImageActivity extends BaseActivity2 {
    /**
     * Intent extra key whose value readIntentExtras stores as the launching source's name.
     */
    public static final String EXTRA_SOURCE = StringDecoder.decode("");
    public static final String SOURCE_DEFAULT = StringDecoder.decode("");
    public static final String EXTRA_ENTRY = StringDecoder.decode("");
    public static final int REQUEST_CODE_DEFAULT = 100;
    /**
     * Request code for the app settings screen; onActivityResult rechecks the permission when it
     * comes back with this code.
     */
    private static final int REQUEST_CODE_SETTINGS = 103;
    /**
     * Request code matched in onRequestPermissionsResult for the runtime storage permission
     * prompt.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 20003;
    /**
     * Message id DeleteThread sends to ImageHandler when its file loop ends.
     */
    private static final int MSG_DELETE_FINISHED = 963;
    public static boolean sActive = false;
    /**
     * True from the scanner's onStart to its onFinish; static, so every instance shares it, and
     * onBackPressed reads it to choose between the cancel dialog and a normal back.
     */
    private static boolean scanning = false;
    private DXLoadingInside loadingView;
    private FLProgressBar progressBar;
    /**
     * Reported, together with freedBytes, in the delete event built by deleteAndRecord.
     */
    private int selectedCount = 0;
    private long freedBytes = 0L;
    /**
     * Taken from elapsedRealtime, a monotonic clock unaffected by wall-clock changes.
     */
    private long scanStartTime;
    private TextView countText;
    private CompoundButton autoFilterSwitch;
    private SimilarImageAdapter adapter;
    /**
     * The adapter renders this same list, so each change to it must be followed by
     * notifyDataSetChanged; after a delete, groups left with fewer than two items are dropped.
     */
    private final ArrayList<PhotoGroup> groups = new ArrayList<>();
    private MaterialButton deleteButton;
    private DXEmptyView emptyView;
    /**
     * Defaults to -1 when the launching intent lacks the extra.
     */
    private int position = 0;
    private String sourceName;
    private SimilarPhotoFinder scanner;
    private AlertDialog confirmDialog;
    /**
     * ImageHandler holds the activity only through a WeakReference, so a pending message keeps no
     * strong reference to it.
     */
    private final Handler handler = new ImageHandler(this);
    /**
     * Applies checked-state changes made on the detail screen: the broadcast carries an image and
     * a group id, and every item in the matching group whose path equals the image's path takes
     * its selected flag.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ImageItem imageItem = (ImageItem) intent.getSerializableExtra(StringDecoder.decode(""));
            if (groups.isEmpty()) {
                return;
            }
            for (PhotoGroup group : groups) {
                if (group.getGroupId().equals(intent.getStringExtra(StringDecoder.decode("")))) {
                    for (PhotoItem image : group.getItems()) {
                        if (imageItem.getFilePath().equals(image.getPath())) {
                            image.setChecked(imageItem.isSelected());
                        }
                    }
                }
            }
            // Checked flags may have changed, so the list is redrawn and the delete button
            // recomputed.
            adapter.notifyDataSetChanged();
            updateDeleteButton();
        }
    };
    /**
     * Bridges scanner events to the UI: found groups enter the list, progress moves the bar, and
     * onFinish swaps the progress views for the result views.
     */
    private final SimilarPhotoFinder.ScanListener scanCallback = new SimilarPhotoFinder.ScanListener() {
        @Override
        public void onGroupFound(PhotoGroup group) {
            // Inserted at index 0, so the most recently found group is listed first.
            groups.add(0, group);

            if (groups.size() <= 0) {
                deleteButton.setVisibility(View.GONE);
            } else {
                // The header shows the total item count over all groups, e.g. groups of 3 and 2
                // photos show 5.
                countText.setText(Html.fromHtml(String.format(getString(R.string.similar_pic_all_num), countImages())));
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onProgress(int percent, int processed, String path) {
            // Progress reports hide the loading view that onStart showed, leaving the progress bar
            // in view.
            loadingView.setVisibility(View.GONE);
            progressBar.setProgressValue(percent);
        }

        @Override
        public void onStepProgress(int percent) {
            loadingView.setVisibility(View.GONE);
            progressBar.setStepProgress(percent);
        }

        /**
         * 开始
         */
        @Override
        public void onStart() {
            scanning = true;
            scanStartTime = SystemClock.elapsedRealtime();
            loadingView.setVisibility(View.VISIBLE);
        }

        /**
         * 完成
         */
        @Override
        public void onFinish() {
            scanning = false;
            progressBar.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            refreshUi();
            // A cancel dialog still open when the scan ends is closed, since there is nothing left
            // to cancel.
            if (confirmDialog != null && confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            loadingView.setVisibility(View.GONE);
            // The auto-filter switch appears only once the scan has finished.
            autoFilterSwitch.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Snapshot taken when delete is tapped; the confirm dialog's count and the later delete both
     * use this list, not the live checked flags.
     */
    private List<PhotoItem> selectedItems;

    /**
     * These static forwarders let the nested handler and the listeners reach private members
     * through an explicit instance.
     */
    private static SimilarImageAdapter getAdapter(SimilarImageActivity host) {
        return host.adapter;
    }

    private static Handler getHandler(SimilarImageActivity host) {
        return host.handler;
    }

    private static void refreshSummary(SimilarImageActivity host) {
        host.updateDeleteButton();
    }

    private static void requestPermissions(SimilarImageActivity host) {
        host.requestStoragePermissions();
    }

    private static void selectAllItems(SimilarImageActivity host) {
        host.selectAll();
    }

    private static void deselectAllItems(SimilarImageActivity host) {
        host.deselectAll();
    }

    /**
     * Views are bound before any scan can start, because scan callbacks write to them; without
     * both permissions, the request is posted 200 ms later instead of scanning.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_imagefilter);

        readIntentExtras();
        scanner = new SimilarPhotoFinder();
        initViews();

        PermissionChecker checker = PermissionChecker.getInstance(this);
        if (!checker.hasPermission(this, StringDecoder.decode("")) || !checker.hasPermission(this, StringDecoder.decode(""))) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestPermissions(SimilarImageActivity.this);
                }
            }, 200);
        } else {
            startScan();
        }

        // Registered for the activity's whole lifetime; onDestroy unregisters the same receiver.
        ImageDetailActivity.registerSelectReceiver(this, receiver, StringDecoder.decode(""));
    }

    @Override
    public void onResume() {
        super.onResume();

        UsageReporter.getInstance(BoostApplication.getInstance()).saveString(StringDecoder.decode(""), StringDecoder.decode(""));


    }

    /**
     * Only the first grant result is checked: granted starts the scan, while an empty array counts
     * as a denial, which closes the page.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                // A false rationale answer after a denial is taken to mean the system will not
                // prompt again, so the refusal is stored and the next visit goes to the settings
                // dialog.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, StringDecoder.decode(""))) {
                    PrefsStore.getInstance().setStoragePermissionRejected(true);
                }
                finish();
            }
        }
    }

    /**
     * Collects only the missing permissions: none missing starts the scan, a stored refusal shows
     * a dialog leading to app settings, and otherwise the system prompt asks for just the missing
     * ones, answered in onRequestPermissionsResult.
     */
    private void requestStoragePermissions() {
        PermissionChecker checker = PermissionChecker.getInstance(this);
        String firstPermission = StringDecoder.decode("");
        String secondPermission = StringDecoder.decode("");
        List<String> missing = new ArrayList<>();
        if (!checker.hasPermission(this, firstPermission)) {
            missing.add(firstPermission);
        }
        if (!checker.hasPermission(this, secondPermission)) {
            missing.add(secondPermission);
        }
        if (missing.isEmpty()) {
            startScan();
        } else if (PrefsStore.getInstance().isStoragePermissionRejected()) {
            // the user declined for good, so only the settings page can grant it
            DialogInterface.OnClickListener settingsListener = (dialog, which) -> openAppSettings(dialog, which);
            DialogInterface.OnClickListener closeListener = (dialog, which) -> closePage(dialog, which);
            showPermissionDialog(R.string.access_storage_title, getString(R.string.access_storage_go_setting_message),
                    R.string.to_setting, settingsListener, R.string.no_and_cancel, closeListener);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }

    private void readIntentExtras() {
        sourceName = getIntent().getStringExtra(EXTRA_SOURCE);
        position = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        if (!TextUtils.isEmpty(sourceName) && !sourceName.equals(SOURCE_DEFAULT)) {

        }
    }

    /**
     * Built once and cached in confirmDialog, so onFinish can dismiss the instance that is
     * showing. The positive button has no action; the negative one detaches the scan listener and
     * finishes.
     */
    private AlertDialog buildCancelDialog() {
        if (confirmDialog == null) {
            DialogBuilder builder = new DialogBuilder();
            builder.setContext(this);
            builder.setTitle(getResources().getString(R.string.cancel_scanning));
            builder.setMessage(getResources().getString(R.string.confirm_dialog_msg));
            builder.setPositiveText(getResources().getString(R.string.app_clean_dialog_cancel));
            builder.setNegativeText(getResources().getString(R.string.common_cancel));
            builder.setPositiveAction(null);
            builder.setNegativeAction(() -> stopScanAndFinish());
            confirmDialog = DialogFactory.create(builder);
            // Not cancelable, so only one of its buttons closes it.
            confirmDialog.setCancelable(false);
        }
        return confirmDialog;
    }

    /**
     * Removes the items from every group before deleting the files on a new DeleteThread; a group
     * left with fewer than two items is dropped, e.g. a group of 3 with 2 deleted keeps 1 item and
     * is removed.
     */
    private void deleteImages(List<PhotoItem> items) {
        if (items != null && groups != null) {
            // An explicit Iterator lets it.remove drop groups mid-loop; removing through the list
            // inside a for-each would throw ConcurrentModificationException.
            Iterator<PhotoGroup> it = groups.iterator();
            while (it.hasNext()) {
                PhotoGroup group = it.next();
                for (PhotoItem item : items) {
                    group.getItems().remove(item);
                }
                if (group.getItems().size() < 2) {
                    it.remove();
                }
            }
        }
        // The list is pruned before the files go, so it already omits them while deletion runs.
        deleteThread = new DeleteThread(items);
        deleteThread.start();
    }

    private DeleteThread deleteThread;

    /**
     * Deletes the snapshot captured by onDeleteClick, and does nothing if no snapshot was taken.
     */
    private void deleteSelectedItems() {
        List<PhotoItem> items = selectedItems;
        if (items != null) {
            deleteImages(items);
        }
    }

    /**
     * Sums item counts over all groups and skips groups whose item list is null; returns zero when
     * there are no groups.
     */
    private int countImages() {
        if (groups == null || groups.size() == 0) {
            return 0;
        }

        int count = 0;
        for (PhotoGroup group : groups) {
            if (group.getItems() != null) {
                count += group.getItems().size();
            }
        }

        return count;
    }

    /**
     * Binds the views and wires the adapter and switch to the shared groups list; every later use
     * of these fields depends on this having run.
     */
    private void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.similar_pic_title_bar_color));
        }
        RelativeLayout titleBar = findViewById(R.id.boost_result_title);
        titleBar.setBackgroundColor(this.getResources().getColor(R.color.similar_pic_title_bar_color));
        View backBtn = titleBar.findViewById(R.id.back_btn);
        backBtn.setOnClickListener((View v) -> onBackClick(v));
        TextView title = titleBar.findViewById(R.id.title_text);
        title.setText(R.string.similar_pictures);

        loadingView = findViewById(R.id.loading);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setRgbColor(new int[]{96, 130, 230});
        progressBar.setProgressValue(0);
        loadingView.setLoadingText(R.string.common_loading);

        ListView listView = findViewById(R.id.similar_list);
        // The adapter's checkbox listener only recomputes the delete button.
        adapter = new SimilarImageAdapter(this, groups, new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                refreshSummary(SimilarImageActivity.this);
            }
        });

        deleteButton = findViewById(R.id.bottom_button);
        emptyView = findViewById(R.id.emptyView);
        emptyView.setEmptyText(R.string.not_found_similar_image);
        countText = findViewById(R.id.image_count);
        autoFilterSwitch = findViewById(R.id.auto_filt_switch);
        // The switch is turned on before its listener is attached, so this initial check selects
        // nothing.
        autoFilterSwitch.setChecked(true);
        autoFilterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On checks every item except each group's best one; off clears all checks.
                if (isChecked) {
                    selectAllItems(SimilarImageActivity.this);
                } else {
                    deselectAllItems(SimilarImageActivity.this);
                }
                refreshSummary(SimilarImageActivity.this);
            }
        });
        listView.setAdapter(adapter);

        // Stays disabled until updateDeleteButton finds checked items with a nonzero total size.
        deleteButton.setEnabled(false);
        deleteButton.setOnClickListener((View v) -> onDeleteClick(v));
    }

    /**
     * 未获取到权限，去设置页直接设置
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent appSettingsIntent = AppNameResolver.createSettingsIntent(getPackageName());
        startActivityForResult(appSettingsIntent, REQUEST_CODE_SETTINGS);
    }

    /**
     * 设置用户授权的对话框点击处理
     */
    private void closePage(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * On return from settings a single permission is rechecked: denied closes the page, otherwise
     * the scan starts.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_CODE_SETTINGS) {
            if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) == PackageManager.PERMISSION_DENIED) {
                finish();
            } else {
                startScan();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Detaches scanCallback before finishing, so scan events are no longer routed to this
     * activity.
     */
    private void stopScanAndFinish() throws Exception {
        scanner.removeListener(scanCallback);
        finish();
    }

    @Override
    public void onBackPressed() {
        // While a scan runs, back asks for confirmation instead of leaving.
        if (scanning) {
            buildCancelDialog().show();
        } else {
            super.onBackPressed();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onDeleteClick(View v) {
        // Captures the checked items now, so the count in the confirm dialog matches what will be
        // deleted.
        selectedItems = getSelectedItems();
        showDeleteConfirm();

        AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
        UsageReporter.getInstance(BoostApplication.getInstance()).saveString(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * Runs on confirm: reports the event, deletes the snapshot, then turns the auto-filter switch
     * off, which through its listener clears every remaining check and recomputes the button.
     */
    private void deleteAndRecord() throws Exception {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), autoFilterSwitch.isChecked());
            data.put(StringDecoder.decode(""), selectedCount);
            // Bytes are reported as whole kilobytes by integer division, e.g. 5000 bytes gives 4.
            data.put(StringDecoder.decode(""), freedBytes / 1024);
            UsageReporter.getInstance(BoostApplication.getInstance()).sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            // A JSON failure is only logged, so the deletion still runs.
            Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        deleteSelectedItems();
        if (autoFilterSwitch.isChecked()) {
            autoFilterSwitch.setChecked(false);
        }
    }

    /**
     * Creates a new finder on each call, so a scan started after a permission grant or a return
     * from settings uses a fresh instance with this listener attached.
     */
    private void startScan() {
        scanner = new SimilarPhotoFinder();
        scanner.addListener(scanCallback);
        scanner.startScan();
    }

    private void selectAll() {
        if (groups != null && groups.size() > 0) {
            for (PhotoGroup group : groups) {
                for (PhotoItem item : group.getItems()) {
                    // Each group's best photo stays unchecked, e.g. a group of four ends with
                    // three checks.
                    item.setChecked(!item.isBest());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void deselectAll() {
        if (groups != null && groups.size() > 0) {
            for (PhotoGroup group : groups) {
                for (PhotoItem item : group.getItems()) {
                    item.setChecked(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button follows the same path as back, including the scan-cancel dialog.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unregisters the receiver added in onCreate and detaches the scan listener; scanner is set in
     * onCreate, so it is non-null here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageDetailActivity.unregisterSelectReceiver(this, receiver);
        scanner.removeListener(scanCallback);
        sActive = false;
    }

    /**
     * 通知用户没有存储权限是否去设置
     *
     * @param title         弹框标题
     * @param message       弹框消息
     * @param okButton      弹框确定按钮
     * @param okListener    弹框确定按钮点击事件
     * @param noButton      弹框取消按钮
     * @param cancelListener 弹框取消按钮点击事件
     */
    private void showPermissionDialog(
            @StringRes int title,
            String message,
            @StringRes int okButton,
            DialogInterface.OnClickListener okListener,
            @StringRes int noButton,
            DialogInterface.OnClickListener cancelListener
    ) {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        new AlertDialogBuilder(this)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButton, okListener)
                .setNegativeButton(noButton, cancelListener)
                .show();
    }

    /**
     * Loads an ad only when the app flag is on and a rule for the no-risk level exists and is
     * enabled; the rule's selectedIndex picks the loader, with 0 choosing AdManager2.
     */
    private void loadNativeAd() {
        if (!BoostApplication.isBoostEnabled()) {
            return;
        }

        RiskConfig.RiskRule rule = RiskConfig.getRule(AdConfig4.RiskLevel.NO_RISK);
        if (rule == null || !rule.isEnabled()) {
            return;
        }

        AutoRefreshAdView adView = findViewById(R.id.ad_view_similar);

        if (rule.selectedIndex == 0) {
            AdManager2.getInstance().loadAdSimple(this, StringDecoder.decode(""), adView, StringDecoder.decode(""), false);
        } else {
            loadFlAd(this, adView, StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    /**
     * Returns at once for a null container; otherwise the loader renders through a
     * SimilarImgRenderAdView wrapped in an AdViewFactory and receives the same no-risk rule.
     */
    private void loadFlAd(Activity activity, ViewGroup nativeViewContainer, String vivoPosId, String oppoPosId) {
        if (nativeViewContainer == null) {
            return;
        }
        FLAdLoader flAdLoader = new FLAdLoader.Builder(activity)
                .setExpressHeight(AdConfig.getAdHeight())
                .setSlotId(vivoPosId)
                .setPlacement(oppoPosId)
                .build();
        flAdLoader.setCallback(new AdLoadListener2() {
            @Override
            public void onError(AdError error) {
                super.onError(error);
            }

            @Override
            public void onShowError(AdError error) {
                super.onShowError(error);
            }
        });
        flAdLoader.loadAutoRefreshAd(activity, nativeViewContainer, () -> {
            return new AdViewFactory(new SimilarImgRenderAdView(activity));
        }, RiskConfig.getRule(AdConfig4.RiskLevel.NO_RISK));
    }

    /**
     * Needs selectedItems set, which onDeleteClick does just before; the message shows the
     * snapshot's size, and only the positive button acts, calling deleteAndRecord.
     */
    private void showDeleteConfirm() {
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setContext(this);
        dialogBuilder.setTitle(getResources().getString(R.string.app_clean_dialog_title_confirm));
        dialogBuilder.setMessage(Html.fromHtml(getString(R.string.duplicate_image_delete_confirm, selectedItems.size())));
        dialogBuilder.setPositiveText(getResources().getString(R.string.app_clean_dialog_delete));
        dialogBuilder.setNegativeText(getResources().getString(R.string.cancel));
        dialogBuilder.setPositiveAction(() -> deleteAndRecord());
        dialogBuilder.setNegativeAction(null);
        AlertDialog dialog = DialogFactory.create(dialogBuilder);
        dialog.show();
    }

    /**
     * Redraws the list and summary when the delete thread reports it has finished; other message
     * ids are ignored, and nothing happens once the activity has been collected.
     */
    public static class ImageHandler extends Handler {
        private WeakReference<SimilarImageActivity> activityRef;

        public ImageHandler(SimilarImageActivity activity) {
            activityRef = new WeakReference<SimilarImageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SimilarImageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            if (msg.what == MSG_DELETE_FINISHED) {
                getAdapter(activity).notifyDataSetChanged();
                activity.refreshUi();
            }
        }
    }

    /**
     * Being an inner class, it reaches the activity's content resolver and handler. For each item
     * it deletes the MediaStore row selected by the item's media id, removes the file if present,
     * and adds the item's size to the total sent back.
     */
    public class DeleteThread extends Thread {
        public List<PhotoItem> items;

        public DeleteThread(List<PhotoItem> items) {
            this.items = items;
        }

        @Override
        public void run() {
            long freedBytes = 0L;
            for (int i = 0; i < items.size(); i++) {
                PhotoItem image = items.get(i);
                File file = new File(image.getPath());
                if (file.exists()) {
                    // The MediaStore row is deleted whether or not the file is still on disk.
                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode("") + image.getMediaId(), null);
                    file.delete();
                } else {
                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode("") + image.getMediaId(), null);
                }
                // Sizes are summed even for items whose file was already gone.
                freedBytes += image.getSize();
            }

            // The total travels as the message object to the handler, which was created with the
            // activity, so the redraw runs on that thread rather than this one.
            getHandler(SimilarImageActivity.this).obtainMessage(MSG_DELETE_FINISHED, freedBytes).sendToTarget();
        }
    }

    /**
     * Enables the button only when checked items total more than zero bytes, e.g. checking only
     * zero-size items leaves it disabled.
     */
    private void updateDeleteButton() {
        long selectedBytes = 0L;
        if (groups != null && groups.size() > 0) {
            for (PhotoGroup group : groups) {
                for (PhotoItem item : group.getItems()) {
                    if (item.isChecked()) {
                        selectedBytes += item.getSize();
                    }
                }
            }
        }
        deleteButton.setEnabled(selectedBytes > 0);
    }

    /**
     * Returns a new list of the checked items in group order; empty when nothing is checked.
     */
    public List<PhotoItem> getSelectedItems() {
        List<PhotoItem> selected = new ArrayList<>();
        for (PhotoGroup group : groups) {
            for (PhotoItem item : group.getItems()) {
                if (item.isChecked()) {
                    selected.add(item);
                }
            }
        }
        return selected;
    }

    /**
     * Switches between the result and empty states. With no groups, the switch is turned off and
     * disabled, an ad is requested, and the button and count give way to the empty view; otherwise
     * those views are shown again. Both paths record a usage string and end by recomputing the
     * delete button.
     */
    public void refreshUi() {
        boolean noGroups = groups.isEmpty();
        if (noGroups) {
            autoFilterSwitch.setChecked(false);
            autoFilterSwitch.setEnabled(false);

            loadNativeAd();

            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(StringDecoder.decode(""), StringDecoder.decode(""));

        } else {
            UsageReporter.getInstance(BoostApplication.getInstance()).saveString(StringDecoder.decode(""), StringDecoder.decode(""));

        }

        countText.setText(Html.fromHtml(String.format(getString(R.string.similar_pic_all_num), countImages())));

        if (noGroups) {
            deleteButton.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        updateDeleteButton();
    }
}
