/*
 * Scans for short-video files, shows grouped results for selection, deletes the selected files and
 * ends on a result fragment, with ads at each stage. The flow runs permission check, then
 * startScan, then onScanResult from the shared CleanManager, then a delayed onScanFinished that
 * fills the list. From there the clean button leads to startClean, where a count-up animation
 * runs, and its end calls showResult. A scan that finds nothing goes straight to an empty result.
 * CleanManager reports progress through the callbacks implemented here. The finished flag set by
 * markFinished decides whether cleaning is cancelled when the animation ends. The manager callback
 * is cleared in onDestroy.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.shoveller.wxclean.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ShortVideoCleanActivity extends BaseActivity implements ScanCallback, View.OnClickListener, AdapterView.OnItemClickListener, CleanCallback, ShortVideoAdapter.Callback {
    private static final String TAG;
    public static final String EXTRA_KEY;
    /**
     * Used when opening the detail screen, so onActivityResult knows to reload groups on return.
     */
    public static final int REQUEST_CODE_DETAIL = 10001;
    /**
     * Used for the app-settings screen, so onActivityResult rechecks the storage permission on
     * return.
     */
    private static final int REQUEST_CODE_SETTINGS = 105;
    private static final int REQUEST_CODE_PERMISSION = 20005;
    private ShortVideoAdapter adapter;
    private ConfigHub.AdController cleanHelper;
    private RelativeLayout cleanLayout;
    private Button cleanButton;
    private LottieAnimationView cleanAnimation;
    private ValueAnimator countAnimator;
    private RelativeLayout scanContainer;
    private LottieAnimationView scanAnimation;
    private ListView listView;
    private FrameLayout resultContainer;
    private TextView memoryText;
    private TextView trashSizeText;
    private ImageView backButton;
    private RelativeLayout titleBar;
    private TextView titleText;
    private RelativeLayout mainContent;
    public Fragment resultFragment;
    private String source;
    /**
     * The ad slot index read in onCreate. Zero selects a list ad using the banner slot in
     * updateView; any other value uses the list slot.
     */
    private int state;
    /**
     * The count-up animation runs this plus 800 ms, 3800 ms by default.
     */
    private int duration = 3000;
    /**
     * Set by markFinished when CleanManager reports completion. It is read when the count
     * animation ends, to choose between showing the result and cancelling first.
     */
    private boolean finished = false;
    /**
     * Set by showResult, whether the result is cleaned or empty. It makes onBackPressed send a
     * tracking event.
     */
    private boolean cleaning = false;
    /**
     * The unit suffix cut off the formatted size in startClean and appended to each animated value
     * in onCleanProgress.
     */
    private String unit;

    static {
        TAG = StringDecoder.decode("");
        EXTRA_KEY = StringDecoder.decode("");
    }

    /**
     * Static accessors let the anonymous animator listener in startClean reach the finished flag
     * and showResult.
     */
    public static boolean isFinished(ShortVideoCleanActivity a) {
        return a.finished;
    }

    public static void callShowResult(ShortVideoCleanActivity a, boolean b) {
        a.showResult(b);
    }

    /**
     * Enables the clean button only for a positive selected size. At zero it disables the button,
     * and if the adapter reports everything cleaned, it shows the cleaned result.
     */
    private void refreshMemoryInfo() {
        long selectedSize = this.adapter.getSelectedSize(false);
        LogUtil.log(TAG, StringDecoder.decode("") + selectedSize);
        if (selectedSize > 0L) {
            this.cleanButton.setEnabled(true);
            this.memoryText.setText(FileSizeUtils.formatSize(selectedSize));
            return;
        }
        this.cleanButton.setEnabled(false);
        this.memoryText.setText(FileSizeUtils.formatSize(selectedSize));
        if (this.adapter.isCleaned()) {
            showResult(true);
        }
    }

    /**
     * Registers this activity with CleanManager before starting the task, so callbacks made once
     * cleaning starts can reach it. It then swaps the list for the clean animation and counts the
     * displayed size up from zero.
     */
    private void startClean() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_28C67A));
        }
        List<PairItem> selectedItems = collectSelectedItems();
        LogUtil.log(TAG, StringDecoder.decode("") + selectedItems.toString());
        CleanTask cleanTask = new CleanTask();
        cleanTask.setItems(selectedItems);
        CleanManager.getInstance().addCallback(this);
        CleanManager.getInstance().setCleanTask(cleanTask);
        CleanManager.getInstance().startClean();
        this.mainContent.setVisibility(View.GONE);
        this.cleanLayout.setVisibility(View.VISIBLE);
        this.cleanAnimation.playAnimation();
        this.cleanAnimation.setSpeed(0.7F);
        this.cleanAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
        // Splits the formatted size into a number and a unit. If it ends in none of the three
        // decoded suffixes, the unit is one character; otherwise it is two. For example, a string
        // of six characters ending in a two-character suffix keeps the first four as the number.
        // The remaining prefix must parse as a float, or parseFloat throws.
        String formattedSize = FileSizeUtils.formatSize(adapter.getSelectedSize(true));
        // Split the formatted size into its numeric part and unit suffix.
        int valueEndIndex;
        if (!formattedSize.endsWith(StringDecoder.decode(""))
                && !formattedSize.endsWith(StringDecoder.decode(""))
                && !formattedSize.endsWith(StringDecoder.decode(""))) {
            unit = StringDecoder.decode("");
            valueEndIndex = formattedSize.length() - 1;
        } else {
            unit = StringDecoder.decode("");
            valueEndIndex = formattedSize.length() - 2;
        }
        float targetValue = Float.parseFloat(formattedSize.substring(0, valueEndIndex));
        LogUtil.log(TAG, StringDecoder.decode("") + targetValue);
        countAnimator = ValueAnimator.ofFloat(0.0F, targetValue);
        countAnimator.addUpdateListener(animation -> onCleanProgress(animation));
        countAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
            }

            // The result always appears. If cleaning already finished, it shows after 1000 ms.
            // Otherwise, after 1500 ms, cleaning is cancelled if it has still not finished, and
            // the result shows anyway.
            public void onAnimationEnd(Animator animator) {
                Runnable delayedTask = () -> showResultNow();
                long delay = 1000L;
                if (!ShortVideoCleanActivity.isFinished(ShortVideoCleanActivity.this)) {
                    delayedTask = () -> cancelAndShowResult();
                    delay = 1500L;
                }
                UiUtils.postDelayed(delayedTask, delay);
            }

            private void showResultNow() {
                ShortVideoCleanActivity.callShowResult(ShortVideoCleanActivity.this, true);
            }

            private void cancelAndShowResult() {
                if (!ShortVideoCleanActivity.isFinished(ShortVideoCleanActivity.this)) {
                    CleanManager.getInstance().cancelClean();
                }
                ShortVideoCleanActivity.callShowResult(ShortVideoCleanActivity.this, true);
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
        countAnimator.setDuration(duration + 800);
        countAnimator.start();
    }

    /**
     * Flattens CleanManager's groups into the items whose selected flag is set, preserving group
     * order.
     */
    private List<PairItem> collectSelectedItems() {
        List<PairItem> selectedItems = new ArrayList();
        Iterator groupIterator = CleanManager.getInstance().getGroups().iterator();
        while (groupIterator.hasNext()) {
            ItemGroup currentGroup = (ItemGroup) groupIterator.next();
            for (PairItem item : currentGroup.getItems()) {
                if (item.isSelected()) {
                    selectedItems.add(item);
                }
            }
        }
        return selectedItems;
    }

    /**
     * The list item id goes into the intent under EXTRA_KEY. The detail request code lets the list
     * refresh on return.
     */
    private void openDetail(long itemId) {
        Intent detailIntent = new Intent(this, ShortVideoDetailActivity.class);
        detailIntent.putExtra(EXTRA_KEY, itemId);
        startActivityForResult(detailIntent, REQUEST_CODE_DETAIL);
    }

    /**
     * Runs the looping scan animation and a percent counter from 0 to 100 over 1500 ms,
     * independent of real scan progress. It then installs the scanner and this callback on
     * CleanManager and starts the scan. setCallback replaces any earlier callback rather than
     * adding one.
     */
    private void startScan() {
        scanAnimation.playAnimation();
        scanAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
        TextView percentText = (TextView) this.findViewById(R.id.usage_percent);
        TextView unitText = (TextView) this.findViewById(R.id.unit);
        percentText.setTypeface(Typeface.createFromAsset(this.getAssets(), StringDecoder.decode("")));
        unitText.setTypeface(Typeface.createFromAsset(this.getAssets(), StringDecoder.decode("")));
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1500L);
        animator.addUpdateListener(animation -> {
            int progress = (Integer) animation.getAnimatedValue();
            // Negative animated values are clamped to 0 before display.
            percentText.setText("" + (progress < 0 ? 0 : progress));
        });
        animator.start();
        loadBannerAd(ConfigHub.getInstance().getAdController().getConfig().bannerSlot, false);
        CleanManager.getInstance().setScanner(new EncodedPairTable());
        CleanManager.getInstance().setCallback(this);
        CleanManager.getInstance().startScan();
    }

    private void onCleanProgress(ValueAnimator animation) {
        // The value is read from countAnimator rather than from the animation argument. These are
        // the same animator, so both give the same value. Values up to 1.0 get a decoded prefix.
        String progressValue = String.format(Locale.ENGLISH, StringDecoder.decode(""), countAnimator.getAnimatedValue());
        if ((Float) countAnimator.getAnimatedValue() <= 1.0F) {
            progressValue = StringDecoder.decode("") + progressValue;
        }
        LogUtil.log(TAG, StringDecoder.decode("") + progressValue);
        trashSizeText.setText(progressValue + " " + unit);
    }

    /**
     * Opens the settings screen for this package with request code 105, so the permission is
     * rechecked when the user returns.
     */
    private void onSettingsClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(StringDecoder.decode(""));
        Uri uri = Uri.fromParts(StringDecoder.decode(""), this.getPackageName(), null);
        intent.setData(uri);
        this.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        this.finish();
    }

    /**
     * Runs only while the scan animation is still playing, so a second delayed call, or one after
     * the animation stopped, changes nothing.
     */
    private void onScanFinished(long totalSize, List groupList) {
        LogUtil.log(TAG, StringDecoder.decode(""));
        if (scanAnimation.isAnimating()) {
            scanAnimation.pauseAnimation();
            scanAnimation.cancelAnimation();
            scanContainer.setVisibility(View.GONE);
            mainContent.setVisibility(View.VISIBLE);
            ReportLogger.reportSingle(StringDecoder.decode(""));
            updateView();
            memoryText.setText(FileSizeUtils.formatSize(totalSize));
            adapter.setGroups(groupList);
            refreshMemoryInfo();
        }
    }

    private void showEmptyResult() {
        showResult(false);
    }

    private void updateView() {
        if (state == 0) {
            this.loadListAd(this.listView, ConfigHub.getInstance().getAdController().getConfig().bannerSlot, false);
        } else {
            this.listView.setTag(StringDecoder.decode(""));
            this.loadListAdWithTag(this.listView, ConfigHub.getInstance().getAdController().getConfig().listSlot, TAG);
        }
    }

    /**
     * Shows either the cleaned fragment, which takes its size text from memoryText, or the plain
     * result fragment. It first clears any earlier child views from the container. If the ad
     * controller returns no fragment, the method stops before recording resultShowTime.
     */
    private void showResult(boolean isCleanComplete) {
        ReportLogger.reportNamed(StringDecoder.decode(""), this.source);
        this.titleBar.setBackgroundColor(this.getResources().getColor(R.color.similar_pic_title_bar_color));
        this.cleaning = true;
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.similar_pic_title_bar_color));
        }

        if (this.resultContainer.getVisibility() == View.GONE) {
            this.cleanLayout.setVisibility(View.VISIBLE);
            this.resultContainer.setVisibility(View.VISIBLE);
        }
        this.loadResultAd(ConfigHub.getInstance().getAdController().getConfig().resultSlot, false);
        FrameLayout container = this.findViewById(R.id.showVideoResultContainer);
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        Fragment fragment;
        if (isCleanComplete) {
            String sizeText = memoryText.getText().toString();
            String result = getResources().getString(R.string.cleaned_str, sizeText);
            fragment = ConfigHub.getInstance().getAdController().createCleanedResultFragment(false, result, sizeText,
                    getResources().getString(R.string.WXClean_defalut_title_short_video), getResources().getColor(R.color.similar_pic_title_bar_color));
        } else {
            fragment = ConfigHub.getInstance().getAdController().createResultFragment(false,
                    this.getResources().getString(R.string.WXClean_defalut_title_short_video), this.getResources().getColor(R.color.similar_pic_title_bar_color));
        }

        resultFragment = fragment;
        if (resultFragment == null) {
            return;
        }
        transaction.add(R.id.showVideoResultContainer, resultFragment);
        // commitAllowingStateLoss lets this run from delayed callbacks even after the activity's
        // state has been saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
        this.resultShowTime = System.currentTimeMillis();
        ReportLogger.reportSingle(StringDecoder.decode(""));
    }

    private void showPermissionDialog(@StringRes int titleRes, String message, @StringRes int confirmRes, DialogInterface.OnClickListener confirmListener, @StringRes int cancelRes, DialogInterface.OnClickListener cancelListener) {
        new AlertDialogBuilder(this).setCancelable(false).setTitle(titleRes).setMessage(message)
                .setPositiveButton(confirmRes, confirmListener).setNegativeButton(cancelRes, cancelListener).show();
    }

    /**
     * Scans immediately when both permissions are already granted (0 is PERMISSION_GRANTED), or
     * when the SDK is below 23, where permissions are not requested at runtime. After an earlier
     * permanent denial, the user is sent to settings instead of being asked again.
     */
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) != 0
                || ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) != 0) {
            if (Build.VERSION.SDK_INT < 23) {
                startScan();
                return;
            }
            if (cleanHelper.isPermissionDenied()) {
                DialogInterface.OnClickListener settingsListener = (dialog, which) -> onSettingsClick(dialog, which);
                DialogInterface.OnClickListener cancelListener = (dialog, which) -> onCancelClick(dialog, which);
                showPermissionDialog(R.string.scan_video_clean_permission, this.getString(R.string.access_storage_go_setting_message), R.string.to_setting, settingsListener, R.string.no_and_cancel, cancelListener);
            } else {
                PermissionRequester.with(this).requestCode(REQUEST_CODE_PERMISSION).permissions(StringDecoder.decode(""), StringDecoder.decode("")).request();
            }
        } else {
            startScan();
        }
    }

    /**
     * A positive total schedules onScanFinished 1800 ms later, but only while the main content is
     * still hidden. A zero or negative total shows the empty result after the same delay.
     */
    @Override
    public void onScanResult(List<ItemGroup> groups, long totalSize) {
        LogUtil.log(TAG, StringDecoder.decode("") + groups.size() + StringDecoder.decode("") + groups.toString());
        LogUtil.log(TAG, StringDecoder.decode("") + totalSize);
        if (totalSize > 0L) {
            if (this.mainContent.getVisibility() == View.GONE) {
                Runnable resultTask = () -> onScanFinished(totalSize, groups);
                UiUtils.postDelayed(resultTask, 1800L);
            }
        } else {
            Runnable showEmpty = () -> showEmptyResult();
            UiUtils.postDelayed(showEmpty, 1800L);
        }
    }

    @Override
    public void onCleanableSizeChanged(long cleanableSize) {
        // The clean button is enabled only for a positive cleanable size, matching
        // refreshMemoryInfo.
        this.cleanButton.setEnabled(cleanableSize > 0L);
        LogUtil.log(TAG, StringDecoder.decode("") + cleanableSize);
        this.memoryText.setText(FileSizeUtils.formatSize(cleanableSize));
    }

    @Override
    public void markFinished() {
        this.finished = true;
    }

    /**
     * On return from settings, only the first permission is checked; -1 is PERMISSION_DENIED,
     * which closes the screen. Otherwise the scan restarts. On return from the detail screen, the
     * groups are reloaded because selections may have changed there. A null group list leaves the
     * screen as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SETTINGS) {
            if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) == -1) {
                this.finish();
            } else {
                if (!this.scanAnimation.isAnimating()) {
                    this.scanAnimation.playAnimation();
                }
                this.startScan();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE_DETAIL) {
                List groupList = CleanManager.getInstance().getGroups();
                if (groupList == null) {
                    return;
                }

                this.adapter.setGroups(groupList);
                this.updateView();
                this.refreshMemoryInfo();
            }
        }

    }

    /**
     * The ad controller may consume the back press for its result fragment. Otherwise a running
     * scan is stopped, a broadcast named after the package is sent, and the event is tracked if a
     * result was shown.
     */
    @Override
    public void onBackPressed() {
        if (ConfigHub.getInstance().getAdController().handleBack(resultFragment)) {
            return;
        }
        if (scanAnimation != null && scanAnimation.isAnimating()) {
            CleanManager.getInstance().stopScan();
        }
        Intent intent = new Intent();
        intent.setAction(getPackageName() + StringDecoder.decode(""));
        sendBroadcast(intent);
        if (cleaning) {
            AnalyticsTracker.getInstance().trackEventWithParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), TAG);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.main_title_left_button) {
            onBackPressed();
        } else if (view.getId() == R.id.shortvideo_clean_button) {
            startClean();
            ReportLogger.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.WXClean_color_FFFF4747));
        }
        // source is only used when showResult reports the result view.
        source = getIntent().getStringExtra(StringDecoder.decode(""));
        state = ConfigHub.getInstance().getAdController().getSlotIndex(ConfigHub.getInstance().getAdController().getConfig().listSlot);
        cleanHelper = ConfigHub.getInstance().getAdController();
        loadBannerAd(ConfigHub.getInstance().getAdController().getConfig().resultSlot, false);
    }

    // public: ScanCallback (shared with MirrorProber) declares onStart() too
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the callback stops CleanManager, a singleton that outlives this screen, from
        // calling into the destroyed activity.
        CleanManager.getInstance().setCallback(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.log(TAG, StringDecoder.decode("") + id);
        openDetail(id);
        ReportLogger.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void requestPermissionDelayed() {
        // The permission request is delayed by 200 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ShortVideoCleanActivity.this.requestStoragePermission();
            }
        }, 200L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_short_video;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // An empty result array, such as from a cancelled request, counts as a denial. If the
            // system would no longer show a rationale, the denial is remembered, so the next visit
            // goes to settings instead. Either way the screen closes.
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, StringDecoder.decode(""))) {
                    this.cleanHelper.setPermissionDenied(true);
                }
                this.finish();
            } else {
                this.startScan();
            }
        }

    }

    @Override
    public void initViews() {
        titleBar = findViewById(R.id.titleBar);
        backButton = findViewById(R.id.main_title_left_button);
        this.backButton.setOnClickListener(this);

        titleText = (TextView) this.findViewById(R.id.main_title_text);
        this.titleText.setText(this.getResources().getString(R.string.WXClean_defalut_title_short_video));
        scanContainer = findViewById(R.id.scanningAnimtionContainer);
        scanAnimation = findViewById(R.id.scanningLottie);
        mainContent = findViewById(R.id.shortVideoMainContent);
        listView = mainContent.findViewById(R.id.shortVideoLv);
        adapter = new ShortVideoAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.memoryText = mainContent.findViewById(R.id.tv_memory_used);
        this.cleanButton = (Button) mainContent.findViewById(R.id.shortvideo_clean_button);
        this.cleanButton.setOnClickListener(this);
        cleanLayout = (RelativeLayout) this.findViewById(R.id.clean_layout);
        cleanAnimation = cleanLayout.findViewById(R.id.clean_animation);
        trashSizeText = (TextView) cleanLayout.findViewById(R.id.cleanPageTrashSizeTv);
        resultContainer = findViewById(R.id.showVideoResultContainer);
        // Repeat mode 1 with count -1 loops the scan animation indefinitely. It stops only when
        // onScanFinished cancels it.
        scanAnimation.setRepeatMode(1);
        scanAnimation.setRepeatCount(-1);
        ScreenUtils.applyStatusBar(this, ScreenUtils.getStatusBarHeight(this));
        scanAnimation.setScale(4.0F);
        scanAnimation.setSpeed(1.0F);
    }
}
