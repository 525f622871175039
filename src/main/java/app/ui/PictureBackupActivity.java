/*
 * Scans external storage for image files and lists them for selection and backup. Once storage
 * access is confirmed, startScan counts entries two folders below the storage root on an IO thread
 * to size the progress bar. It then walks the whole tree recursively on another IO thread, adding
 * decodable files to the static backupImages list and emitting progress counts or -1 markers,
 * which onProgressUpdate handles on the main thread. The static scanning flag is shared by the
 * walk, the tip text and the back handling, and clearing it in finish stops the walk. Selection
 * changes arrive through the adapter's LiveData, and broadcasts refresh single rows.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.activity.YDCImageRecoveryActivity;
import com.app.booster.view.FLProgressBar;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class PictureBackupActivity extends BaseActivity4 implements View.OnClickListener, ScanResultAdapter.SelectionListener {

    private static final int REQUEST_STORAGE_PERMISSION = 20002;
    private static final int REQUEST_SETTINGS = 102;

    public static final String scanFilterAction = StringDecoder.decode("");
    public static final String progressFilterAction = StringDecoder.decode("");
    public static final String statusFilterAction = StringDecoder.decode("");
    public static final String deleteFilterAction = StringDecoder.decode("");

    /**
     * Shared across instances. scanDirectoryRecursive fills it from the IO thread while the main
     * thread copies it into the adapter on each -1 marker, hence the synchronized wrapper.
     */
    public static final List<ImageItem2> backupImages = Collections.synchronizedList(new ArrayList<>());
    /**
     * True while a scan runs. The recursive walk polls it between entries, so setting it false in
     * releaseResources or updateScanResultUi ends the walk early.
     */
    public static final AtomicBoolean scanning = new AtomicBoolean(false);

    /**
     * Set in onCreate to the folder under the storage root named after the app name string. Both
     * the pre-count and the recursive walk skip this directory.
     */
    public static String excludedPath;

    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleText;
    private TextView rescanText;
    private MaterialButton backUpButton;
    private RecyclerView recyclerView;
    private FLProgressBar progressBar;
    private ConstraintLayout contentLayout;
    private TextView topTipText;
    private ConstraintLayout emptyLayout;
    private TextView topEmptyText;

    private ScanResultAdapter adapter;
    /**
     * Running number of depth-three entries seen by the walk. Each increment is emitted as the
     * progress bar value, and the bar's maximum comes from the pre-count in startScan.
     */
    public AtomicInteger scannedCount = new AtomicInteger(0);
    private String sourceTag;
    private Disposable scanDisposable;
    private final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    private final List<String> imageSuffixes = Arrays.asList(
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""));

    /**
     * Collects whichever of the two storage permissions are missing. With none missing, the scan
     * starts at once. If an earlier denial set the prefs flag, a dialog offers the app settings
     * screen or closing. Otherwise the system request runs, and its answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermissions() {
        final String firstPermission = StringDecoder.decode("");
        final String secondPermission = StringDecoder.decode("");
        final PermissionChecker checker = PermissionChecker.getInstance(this);
        List<String> missingPermissions = new ArrayList<>();
        if (!checker.hasPermission(this, firstPermission)) {
            missingPermissions.add(firstPermission);
        }
        if (!checker.hasPermission(this, secondPermission)) {
            missingPermissions.add(secondPermission);
        }
        if (missingPermissions.isEmpty()) {
            scanRootDirectory();
        } else if (PrefsStore.getInstance().isPermissionDeniedForever()) {
            showConfirmDialog(R.string.access_storage_title, getString(R.string.access_storage_go_setting_message), R.string.to_setting, (dialog, which) -> {
                openAppSettings(dialog, which);
            }, R.string.no_and_cancel, (dialog, which) -> {
                exitOnDeny(dialog, which);
            });
        } else {
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[0]), REQUEST_STORAGE_PERMISSION);
        }
    }

    /**
     * Stops the previous subscription from delivering progress or completion to this activity. It
     * is called before each new scan and on release.
     */
    private void cancelScanTask() {
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
    }

    private void initViews() {
        titleBar = findViewById(R.id.boost_result_title);
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_text);
        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setColors(new int[]{96, 130, 230});
        progressBar.setProgress(0);
        contentLayout = findViewById(R.id.content_layout);
        topTipText = findViewById(R.id.top_tip_text);
        topEmptyText = findViewById(R.id.top_empty_text);
        emptyLayout = findViewById(R.id.empty_layout);
        rescanText = findViewById(R.id.re_scan_pic);
        // The adapter receives the source tag and reports selection both through the listener and
        // through the LiveData observed at the end of this method.
        adapter = new ScanResultAdapter(sourceTag);
        adapter.setSelectionListener(this);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.setAdapter(adapter);
        backUpButton = findViewById(R.id.back_up_pic);
        backUpButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rescanText.setOnClickListener(this);
        titleText.setText(R.string.home_main_function_image_recovery);
        titleBar.setBackgroundColor(getResources().getColor(R.color.similar_pic_title_bar_color));
        // The scan and progress actions both go to updateReceiver, which releaseResources
        // unregisters.
        ImageDetailActivity.registerSelectReceiver(this, updateReceiver, scanFilterAction);
        BroadcastRegistrar.register(this, updateReceiver, progressFilterAction);
        adapter.getSelection().observe(this, selection -> onSelectionChanged(selection));
    }

    /**
     * Returns true when the path has no dot, or when the text from the last dot onward is not an
     * imageSuffixes entry. A path ending in a listed suffix returns false, and the walk skips that
     * file.
     */
    private boolean isSupportedImage(String path) {
        int dotIndex = path.lastIndexOf(StringDecoder.decode(""));
        if (dotIndex == -1) {
            return true;
        }
        return !imageSuffixes.contains(path.substring(dotIndex));
    }

    /**
     * Resets the shared state and switches the UI to the scanning view. It then chains two IO
     * stages: a quick count that sizes the progress bar, followed by the full walk that emits
     * progress.
     */
    private void startScan(File dir) {
        scanning.set(true);
        // Clearing first means a rescan starts from an empty list instead of adding duplicates of
        // earlier results.
        backupImages.clear();
        contentLayout.setVisibility(View.VISIBLE);
        topTipText.setText(this.getString(R.string.image_scanning));
        emptyLayout.setVisibility(View.GONE);
        cancelScanTask();
        scanDisposable = Flowable.fromCallable(() -> {
            // Counts entries exactly two levels below dir (dir/lib/folder/entry), skipping the
            // excluded app folder. This matches the depth-three entries that later advance the
            // progress bar, so the total becomes the bar's maximum. For example, two libs whose
            // folders hold 4 and 6 entries give 10.
            File[] libs = dir.listFiles();
            int total = 0;
            if (libs != null) {
                for (File lib : libs) {
                    if (lib != null) {
                        if (!TextUtils.equals(lib.getAbsolutePath(), excludedPath) && lib.isDirectory()) {
                            File[] folders = lib.listFiles();
                            if (folders != null) {
                                for (File folder : folders) {
                                    if (folder.isDirectory()) {
                                        File[] files = folder.listFiles();
                                        total += (files == null ? 0 : files.length);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The flatMap runs on the main thread so onPreScanCount can touch the progress bar
            // before the walk starts. Completion of the inner walk triggers onScanComplete, and
            // errors go to ErrorConsumer.
            return Pair.create(dir, total);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(pair -> (Publisher<Integer>) onPreScanCount(dir, pair)).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> onScanComplete())
                .subscribe(this::onProgressUpdate, ErrorConsumer.get());
    }

    private void scanRootDirectory() {
        File rootDir = new File(storageRoot);
        // listFiles returns null when the root can't be listed, so both null and an empty listing
        // show the empty layout instead of scanning.
        if (rootDir.listFiles() == null || rootDir.listFiles().length == 0) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            startScan(rootDir);
        }
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        startActivityForResult(AppNameResolver.createSettingsIntent(this.getPackageName()), REQUEST_SETTINGS);
    }

    private void exitOnDeny(DialogInterface dialog, int which) {
        this.finish();
    }

    /**
     * Clears the adapter selection, disables the backup button, hides the clear text and resets
     * the tip. updateEmptyHint wires it to topEmptyText.
     */
    private void onRescanRequested(View view) {
        adapter.clearSelection();
        backUpButton.setEnabled(false);
        topEmptyText.setVisibility(View.GONE);
        topTipText.setText(this.getString(scanning.get() ? R.string.image_scanning : R.string.top_tip_text));
    }

    /**
     * The dialog is not cancelable, so it ends only through one of its two buttons.
     */
    private void showConfirmDialog(@StringRes int titleRes, String message, @StringRes int positiveText, DialogInterface.OnClickListener positiveClick, @StringRes int negativeText, DialogInterface.OnClickListener negativeClick) {
        new AlertDialogBuilder(this).setCancelable(false).setTitle(titleRes).setMessage(message).setPositiveButton(positiveText, positiveClick).setNegativeButton(negativeText, negativeClick).show();
    }

    /**
     * Shows the clickable clear-selection text only while at least one item is selected.
     */
    public void updateEmptyHint(int selectedCount) {
        if (selectedCount > 0) {
            topEmptyText.setVisibility(View.VISIBLE);
            topEmptyText.setOnClickListener(view -> onRescanRequested(view));
        } else {
            topEmptyText.setVisibility(View.GONE);
        }
    }

    private void closeOnCancel() throws Exception {
        this.finish();
    }

    /**
     * Receives the count pair on the main thread, sets the count as the progress maximum, and
     * returns the walk as a Flowable on an IO thread. With the LATEST strategy only the newest
     * value waits when the main thread falls behind, so some progress numbers or -1 markers can be
     * skipped.
     */
    private Publisher onPreScanCount(File dir, Pair pair) throws Exception {
        progressBar.setMax((Integer) pair.second);
        progressBar.setVisibility(View.VISIBLE);
        return Flowable.create(ug -> scanInBackground(dir, ug), BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }

    /**
     * Skipped while finishing, because finish has already released the list and the receiver.
     */
    private void onScanComplete() throws Exception {
        if (this.isFinishing()) {
            return;
        }
        updateScanResultUi();
    }

    /**
     * A value of -1 marks a finished directory: the title shows the current image count, and the
     * adapter gets a copy of the list so later additions from the IO thread don't touch its data.
     * Any other value is the running depth-three count for the progress bar.
     */
    private void onProgressUpdate(Integer progress) throws Exception {
        if (this.isFinishing()) {
            return;
        }
        if (-1 == progress) {
            titleText.setText(this.getString(R.string.title_image_backup, backupImages.size()));
            adapter.setData(new ArrayList<>(backupImages));
        } else {
            progressBar.setProgress(progress);
        }
    }

    /**
     * LiveData observer set in initViews. With no selection, the tip depends on whether a scan is
     * running. Otherwise 3 selected items, for example, give the count text with "3" and an
     * enabled backup button.
     */
    private void onSelectionChanged(HashSet selection) {
        int selectedCount = selection.size();
        if (selectedCount == 0) {
            topTipText.setText(this.getString(scanning.get() ? R.string.image_scanning : R.string.top_tip_text));
            backUpButton.setEnabled(false);
        } else {
            topTipText.setText(this.getString(R.string.top_tip_count_text, Integer.toString(selectedCount)));
            backUpButton.setEnabled(true);
        }
        updateEmptyHint(selectedCount);
    }

    @Override
    public void onSelectionToggled(boolean hasSelection) {
    }

    /**
     * Callbacks from scanDirectoryRecursive. scanInBackground maps onDirectoryScanned to -1 and
     * onProgress to the count.
     */
    public interface ScanListener {
        void onDirectoryScanned();

        void onProgress(int directoryCount);
    }

    /**
     * Depth-first walk on the IO thread. It returns as soon as scanning is false, checked before
     * and between entries, and reports a finished directory only when that directory had entries.
     */
    private void scanDirectoryRecursive(File dir, ScanListener listener) {
        if (!scanning.get()) {
            return;
        }
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File file : files) {
                if (!scanning.get()) {
                    return;
                }
                if (file != null) {
                    String path = file.getAbsolutePath();
                    // Depth is the number of non-empty segments after the storage root. For
                    // root/A/B/c, the relative part /A/B/c splits into an empty segment plus three
                    // names, giving depth 3 and one progress step.
                    String relativePath = path.replaceAll(storageRoot, "");
                    String[] parts = relativePath.split(File.separator);
                    int depth = 0;
                    for (String part : parts) {
                        if (!TextUtils.isEmpty(part)) {
                            depth++;
                        }
                    }
                    // Entries three levels below the storage root count as progress steps
                    if (depth == 3 && listener != null) {
                        listener.onProgress(scannedCount.incrementAndGet());
                    }
                    // Directories recurse unless they are the excluded app folder. Files must pass
                    // the suffix check and an existence check before their header is read.
                    if (file.isDirectory()) {
                        if (!TextUtils.equals(file.getPath(), excludedPath)) {
                            scanDirectoryRecursive(file, listener);
                        }
                    } else if (isSupportedImage(file.getPath()) && new File(file.getAbsolutePath()).exists()) {
                        // Only the bounds are decoded, so no pixel memory is allocated.
                        // BitmapFactory leaves outWidth and outHeight at -1 when the file can't be
                        // decoded, and such files are not added.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getPath(), options);
                        if (options.outWidth != -1 && options.outHeight != -1) {
                            // New items start unselected and carry the name, path, size, modified
                            // time and pixel dimensions.
                            backupImages.add(new ImageItem2(file.getName(), file.getAbsolutePath(), file.length(), file.lastModified(), false, options.outWidth, options.outHeight));
                        }
                    }
                }
            }
            if (listener != null) {
                listener.onDirectoryScanned();
            }
        }
    }

    private void scanInBackground(File rootDir, FlowableEmitter emitter) throws Exception {
        // Runs the walk with a listener that forwards events to the emitter. onComplete is sent
        // only after the whole walk returns, which fires doOnComplete in startScan. If the emitter
        // is already cancelled, nothing is emitted.
        if (!emitter.isCancelled() && rootDir != null) {
            scanDirectoryRecursive(rootDir, new PictureBackupActivity.ScanListener() {
                @Override
                public void onDirectoryScanned() {
                    emitter.onNext(-1);
                }

                @Override
                public void onProgress(int directoryCount) {
                    emitter.onNext(directoryCount);
                }
            });
            emitter.onComplete();
        }
    }

    /**
     * Ends the scanning state, refreshes all rows with payload 0 and hides the progress bar. An
     * empty result swaps in the empty layout; otherwise the tip reflects how many items are
     * selected.
     */
    private void updateScanResultUi() {
        scanning.set(false);
        adapter.notifyItemRangeChanged(0, backupImages.size(), 0);
        progressBar.setVisibility(View.GONE);
        if (backupImages.isEmpty()) {
            titleText.setText(this.getString(R.string.title_image_backup_empty));
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            int selectedCount = 0;
            for (ImageItem2 item : backupImages) {
                if (item.isSelected()) {
                    selectedCount++;
                }
            }
            topTipText.setText(selectedCount > 0 ? this.getString(R.string.top_tip_count_text, Integer.toString(selectedCount)) : this.getString(R.string.top_tip_text));
        }
    }

    /**
     * Called from finish. It stops the subscription and the walk, empties the shared list,
     * unregisters updateReceiver and detaches the selection observer.
     */
    private void releaseResources() {
        cancelScanTask();
        scanning.set(false);
        backupImages.clear();
        this.unregisterReceiver(updateReceiver);
        adapter.getSelection().removeObservers(this);
    }

    @Override
    public void finish() {
        // releaseResources runs after super.finish. onScanComplete and onProgressUpdate check
        // isFinishing, so late events from the stream do nothing.
        super.finish();
        this.releaseResources();
    }

    public void showBackupTipDialog() {
        // One-button informational dialog about backing up pictures.
        DialogBuilder builder = new DialogBuilder();
        builder.setContext(this);
        builder.setMessage(this.getResources().getString(R.string.pic_backup_tips));
        builder.setConfirmText(this.getResources().getString(R.string.know));
        DialogFactory.create(builder).show();
    }

    /*
        Activity生命周期&广播区域
     */
    private AlertDialog createCancelScanDialog() {
        // Confirming ends the activity through closeOnCancel, which calls finish and so stops the
        // scan. The cancel action is null.
        DialogBuilder builder = new DialogBuilder();
        builder.setContext(this);
        builder.setTitle(this.getResources().getString(R.string.cancel_scanning));
        builder.setMessage(this.getResources().getString(R.string.cancel_image_recovery_tip));
        builder.setConfirmText(this.getResources().getString(R.string.app_clean_dialog_cancel));
        builder.setCancelText(this.getResources().getString(R.string.common_cancel));
        builder.setCancelAction(null);
        builder.setConfirmAction(() -> this.closeOnCancel());
        return DialogFactory.create(builder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the app settings screen, a permission still denied (checkSelfPermission
        // returning -1, PERMISSION_DENIED) closes the activity; otherwise the scan starts.
        if (requestCode == REQUEST_SETTINGS) {
            if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) == -1) {
                this.finish();
            } else {
                scanRootDirectory();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles two broadcast actions. The first carries an ImageItem whose state is copied into
     * backupImages at its position and passed as the row payload. The second carries only a
     * position; a missing extra defaults to -1 and is ignored.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, StringDecoder.decode(""))) {
                ImageItem serializable = (ImageItem) intent.getSerializableExtra(StringDecoder.decode(""));
                // Ignored when the list is empty, such as after finish or at the start of a
                // rescan.
                if (backupImages.isEmpty()) {
                    return;
                }
                backupImages.get(serializable.position).setState(serializable.getState());
                adapter.notifyItemChanged(serializable.position, serializable);
            } else if (TextUtils.equals(action, StringDecoder.decode(""))) {
                if (isFinishing()) {
                    return;
                }
                int position = intent.getIntExtra(StringDecoder.decode(""), -1);
                if (position == -1) {
                    return;
                }
                adapter.notifyItemChanged(position);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // During a scan, back asks for confirmation instead of leaving. The title bar's back
        // button also routes here.
        if (scanning.get()) {
            this.createCancelScanDialog().show();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // back_up_pic opens the recovery screen with the source tag and the value 100 as extras.
        // re_scan_pic restarts the scan from the root.
        switch (v.getId()) {
            case R.id.back_btn:
                this.onBackPressed();
                break;
            case R.id.back_up_pic:
                Intent intent = new Intent(this, YDCImageRecoveryActivity.class);
                intent.putExtra(StringDecoder.decode(""), sourceTag);
                intent.putExtra(StringDecoder.decode(""), 100);
                this.startActivity(intent);
                break;
            case R.id.re_scan_pic:
                scanRootDirectory();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_backup);
        // excludedPath must be set before any scan reads it, so it is assigned ahead of the
        // permission check below.
        excludedPath = storageRoot + File.separator + this.getString(com.qq.e.R.string.app_name);
        this.getWindow().setStatusBarColor(getResources().getColor(R.color.color_28C67A));
        Intent intent = getIntent();
        // sourceTag is read before initViews, which passes it to the adapter.
        sourceTag = intent.getStringExtra(StringDecoder.decode(""));
        this.initViews();
        // With both permissions already granted, the scan starts immediately. Otherwise the
        // request is posted 200 ms later on a Handler bound to the main looper.
        final PermissionChecker checker = PermissionChecker.getInstance(this);
        if (checker.hasPermission(this, StringDecoder.decode("")) && checker.hasPermission(this, StringDecoder.decode(""))) {
            scanRootDirectory();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestStoragePermissions();
                }
            }, 200);
        }
        if (BoostApplication.refreshBoostState() && TextUtils.equals(StringDecoder.decode(""), StringDecoder.decode(""))) {
            showBackupTipDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. On denial, if the system would no longer show a
        // rationale, the prefs flag is set so requestStoragePermissions offers the settings screen
        // next time. The activity closes either way.
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanRootDirectory();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, StringDecoder.decode(""))) {
                    PrefsStore.getInstance().setPermissionDeniedForever(true);
                }
                finish();
            }
        }
    }
}
