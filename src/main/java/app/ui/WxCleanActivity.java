/*
 * Scans several fixed folders and per-account folders, shows the reclaimable bytes for four
 * categories, lets the user select categories and deletes the selected ones. After a 200 ms delay,
 * initData checks storage permission; once it is granted, startScanAnimations plays the animations
 * and startScan runs four PhotoUtils.scanFiles jobs. Each scan callback stores its size and list,
 * and the fourth one leads finishScanAndShowResult to swap the animation layout for the main
 * layout. Checkbox changes, SizeEvent posts and delete callbacks write the per-category size
 * fields, which updateTotalSize sums into totalSize and the clean button state. startCleaning
 * counts outstanding deletions in pendingCount, and when that count returns to zero the cleaned
 * total is animated and a result fragment is added.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.shoveller.wxclean.R;
import com.shoveller.wxclean.bean.TimeListBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WxCleanActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RelativeLayout titleBar;
    private ImageView titleLeftButton;
    private TextView titleText;
    /**
     * Cached in onCreate; it is used here to read and set the permission-denied-forever flag that
     * requestStoragePermission and onRequestPermissionsResult share.
     */
    private ConfigHub.AdController adController;
    /**
     * Read from an intent extra in onCreate and passed to ReportLogger when the result screen is
     * shown; it may be null if the extra is absent.
     */
    private String sourceTag;

    /**
     * Holds only a weak reference to this activity, so a pending MSG_SCAN_TICK does not keep the
     * activity strongly reachable after it is finished.
     */
    private WeakHandler handler = new WeakHandler(this);

    /**
     * Set by the first startScan call, so the animation-start listener and the delayed tick can
     * both call startScan without launching the four scans twice.
     */
    private boolean scanStarted;

    /**
     * Raised once by each of the four scan callbacks; finishScanAndShowResult does nothing until
     * it reads exactly 4. It is never reset in this class.
     */
    private int scanDoneCount;

    private static final String TAG = WxCleanActivity.class.getSimpleName();

    /**
     * Request code for the app settings screen; onActivityResult uses it to re-check the
     * permission on return.
     */
    private static final int REQUEST_SETTINGS = 104;

    /**
     * Created in initData and passed to every scan, select and delete call; onDestroy disposes it.
     * It is null until initData runs.
     */
    private DisposableGroup disposable;

    /**
     * Visible while scanning; hidden once the scan result is ready.
     */
    private ConstraintLayout animationLayout;

    /**
     * Holds the category rows and the clean button; it is hidden again when cleaning starts.
     */
    private ConstraintLayout mainLayout;

    /**
     * The main scan animation: its start event launches the scan, and its isAnimating state is
     * checked by the handler tick and by finishScanAndShowResult.
     */
    private LottieAnimationView scanAnim;

    private LottieAnimationView trashScanAnim;

    private LottieAnimationView pyqScanAnim;

    private LottieAnimationView otherScanAnim;

    private LottieAnimationView emojiScanAnim;

    /**
     * Hosts the result fragment; showResultAd treats its GONE state as the sign that the fragment
     * has not been added yet.
     */
    private FrameLayout adContainer;

    /**
     * Counts up to the scanned total at the end of the scan animation.
     */
    private TextView scanSizeText;

    /**
     * Shows totalSize; showResultAd reuses its current text as the cleaned amount.
     */
    private TextView trashAllText;

    /**
     * Sum of the four category fields as of the last updateTotalSize call; it is not recomputed
     * when a field is set directly.
     */
    private long totalSize;

    /**
     * Selected bytes for this category. It is written by the scan callbacks, the selection
     * listener, SizeEvent handling and the delete callbacks, and it counts 0 when the category is
     * unchecked.
     */
    private long trashSize;

    private long emojiSize;

    private long otherSize;

    private long pyqSize;

    private ConstraintLayout emojiLayout;

    private TextView emojiSizeText;

    private ImageView emojiIcon;

    private CompoundButton emojiCheck;

    private ConstraintLayout pyqLayout;

    private TextView pyqSizeText;

    private ImageView pyqIcon;

    private CompoundButton pyqCheck;

    private ConstraintLayout otherLayout;

    private TextView otherSizeText;

    private ImageView otherIcon;

    private CompoundButton otherCheck;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 20004;

    /**
     * Posted 500 ms after the scan animation is started, as a fallback way to start the scan.
     */
    private static final int MSG_SCAN_TICK = 50002;

    /**
     * Target for the native ad shown after the scan; showNativeAd picks the placement.
     */
    private FrameLayout nativeAdContainer;

    /**
     * Visible while deletion runs; hidden when the cleaned-total animation ends.
     */
    private RelativeLayout cleanLayout;

    private ImageView trashIcon;

    /**
     * Intent action used by openAppSettings to open this package's settings page.
     */
    public static final String SETTINGS_ACTION = StringDecoder.decode("");

    /**
     * Fallback trigger for the scan: if MSG_SCAN_TICK arrives and the main animation is not
     * running, the scan starts from here instead of from the animation listener.
     */
    public static class WeakHandler extends Handler {
        private final WeakReference<WxCleanActivity> activityRef;

        public WeakHandler(WxCleanActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared reference means the activity was collected, so the message is dropped.
            WxCleanActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            if (msg.what == MSG_SCAN_TICK) {
                // Start scanning if the scan animation has not reported its start
                if (!activity.scanAnim.isAnimating()) {
                    activity.startScan();
                }
            }
        }
    }

    /**
     * Category codes sent to PhotoUtils.setAllChecked and echoed back to sizeListener; they are
     * distinct from the codes that startScan passes to scanFiles and from those used in SizeEvent.
     */
    public static final int TYPE_PYQ = 4;

    public static final int TYPE_OTHER = 3;

    public static final int TYPE_EMOJI = 2;

    public static final int TYPE_TRASH = 1;

    private CompoundButton trashCheck;

    private ConstraintLayout trashLayout;

    private TextView trashSizeText;

    /**
     * Result fragment added by showResultAd; null until then. onBackPressed hands it to the ad
     * controller.
     */
    public Fragment adFragment;

    /**
     * Label in the cleaning layout that counts up to the cleaned total.
     */
    private TextView trashSizeLabel;

    private LottieAnimationView cleanAnim;

    /**
     * Enabled only while totalSize is positive, so there is nothing to tap when no category is
     * selected.
     */
    private TextView cleanButton;

    /**
     * Receives per-category results from PhotoUtils.setAllChecked. An unchecked category
     * contributes 0 to its field, but its label still shows the reported size, so the user sees
     * what could be freed. For example, pyq unchecked with size 5 MB gives pyqSize 0 and a label
     * of 5 MB.
     */
    private final SelectionListener sizeListener = new SelectionListener() {

        @Override
        public void onSelectionChanged(int type, boolean checked, long size) {
            switch (type) {
                case TYPE_TRASH:
                    trashSize = checked ? size : 0L;
                    trashSizeText.setText(PhotoUtils.formatSize(size));
                    break;
                case TYPE_EMOJI:
                    emojiSize = checked ? size : 0L;
                    emojiSizeText.setText(PhotoUtils.formatSize(size));
                    break;
                case TYPE_OTHER:
                    otherSize = checked ? size : 0L;
                    otherSizeText.setText(PhotoUtils.formatSize(size));
                    break;
                case TYPE_PYQ:
                    pyqSize = checked ? size : 0L;
                    pyqSizeText.setText(PhotoUtils.formatSize(size));
                    break;
                // Unknown codes return before the total refresh, so no field or label changes.
                default:
                    return;
            }
            // Totals are rebuilt after every recognised update so the clean button tracks the
            // selection.
            refreshTotalSize(WxCleanActivity.this);
        }
    };

    /**
     * Formats the animator's current Float as the numeric part and appends the unit string held in
     * the pair's second element.
     */
    private void updateScanSizeText(ValueAnimator animator, Pair sizeParts, ValueAnimator animation) {
        String formatNumber = formatSize(((Float) animator.getAnimatedValue()).floatValue());
        scanSizeText.setText(formatNumber + sizeParts.second);
    }

    /**
     * Called from each delete callback; it proceeds only when pendingCount has dropped back to 0,
     * so the label is animated once, after the last outstanding deletion reports. It counts from 0
     * to the numeric part of totalSize over 2 s: for a pair (12.5, unit), the label ends at the
     * formatted 12.5 followed by the unit.
     */
    private void animateScanTotal() {
        if (pendingCount != 0) {
            return;
        }

        Pair<Float, String> sizeParts = PhotoUtils.toSizeParts(totalSize);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, sizeParts.first);
        valueAnimator.setDuration(2000L);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String formatSize = formatSizeValue(WxCleanActivity.this, (Float) valueAnimator.getAnimatedValue());
                WxCleanActivity.getTrashSizeLabel(WxCleanActivity.this).setText(formatSize + sizeParts.second);
            }
        });

        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Posted to the main thread with no delay: it stops the cleaning animation, hides its
            // layout and shows the result with cleaned set to true.
            public void onAnimationEnd(Animator animation) {
                UiUtils.runOnMainDelayed(new Runnable() {

                    public void run() {
                        WxCleanActivity.getCleanAnim(WxCleanActivity.this).cancelAnimation();
                        WxCleanActivity.getCleanAnim(WxCleanActivity.this).pauseAnimation();
                        WxCleanActivity.getCleanLayout(WxCleanActivity.this).setVisibility(View.GONE);

                        showResultAdFrom(WxCleanActivity.this, true);
                    }
                }, 0L);
            }
        });
        valueAnimator.start();
    }

    /**
     * Formats only the numeric part; callers append the unit themselves.
     */
    private String formatSize(float number) {
        return PhotoUtils.formatNumber(number);
    }

    /**
     * Positive button of the permission dialog. It builds a URI from a decoded scheme and this
     * package name, and the result comes back to onActivityResult under REQUEST_SETTINGS.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(SETTINGS_ACTION);
        intent.setData(Uri.fromParts(StringDecoder.decode(""), getPackageName(), null));
        startActivityForResult(intent, REQUEST_SETTINGS);
    }

    /**
     * Negative button of the permission dialog: the screen ends without scanning.
     */
    private void closeActivity(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Must run after any category field changes, or the total label and button go stale. For
     * example, trash 3 MB, emoji 0, other 2 MB and pyq 0 give 5 MB and an enabled button, while
     * all zeros disable it.
     */
    private void updateTotalSize() {
        this.totalSize = trashSize + emojiSize + otherSize + pyqSize;
        trashAllText.setText(PhotoUtils.formatSize(this.totalSize));
        cleanButton.setEnabled(this.totalSize > 0);
    }

    /**
     * Applies a SizeEvent to one row. A positive selected size makes the row enabled, checked and
     * labelled with that size. Zero selected with a positive item total leaves the row enabled and
     * unchecked, labelled with the item total. Both zero disables the row and shows the off icon.
     * The category field always becomes the selected size, and the total is refreshed even for
     * unknown types.
     */
    private void applySizeUpdate(SizeEvent showEvent) {
        boolean visible;
        ConstraintLayout constraintLayout;
        ImageView imageView;
        int iconRes;
        TextView textView;
        CompoundButton compoundButton;
        long shownSize;
        boolean checked;
        long size = showEvent.getSelectedSize();
        long itemTotalSize = showEvent.getTotalSize();

        // Event types: 1 emoji, 2 other, 3 moments
        switch (showEvent.getType()) {
            case 1:
                emojiSize = size;
                if (size > 0) {
                    visible = true;
                    constraintLayout = this.emojiLayout;
                    imageView = emojiIcon;
                    iconRes = R.mipmap.ic_emoji_on;
                    textView = emojiSizeText;
                    compoundButton = emojiCheck;
                    shownSize = size;
                    checked = true;
                } else {
                    // Nothing selected and nothing left in this category, so the checkbox is
                    // hidden and the off icon is used.
                    if(itemTotalSize == 0) {
                        visible = false;
                        iconRes = R.mipmap.ic_emoji_off;
                    }else {
                        visible = true;
                        iconRes = R.mipmap.ic_emoji_on;
                    }
                    constraintLayout = emojiLayout;
                    imageView = emojiIcon;
                    textView = emojiSizeText;
                    compoundButton = emojiCheck;
                    shownSize = itemTotalSize;
                    checked = false;
                }
                applyItemState(visible, constraintLayout, imageView, iconRes, textView, shownSize, true, compoundButton, checked);
                break;
            case 2:
                otherSize = size;
                if (size > 0) {
                    visible = true;
                    constraintLayout = this.otherLayout;
                    imageView = otherIcon;
                    iconRes = R.mipmap.ic_other_on;
                    textView = otherSizeText;
                    compoundButton = otherCheck;
                    shownSize = size;
                    checked = true;
                } else {
                    if(itemTotalSize == 0) {
                        visible = false;
                        iconRes = R.mipmap.ic_other_off;
                    }else {
                        visible = true;
                        iconRes = R.mipmap.ic_other_on;
                    }
                    constraintLayout = otherLayout;
                    imageView = otherIcon;
                    textView = otherSizeText;
                    compoundButton = otherCheck;
                    shownSize = itemTotalSize;
                    checked = false;
                }
                applyItemState(visible, constraintLayout, imageView, iconRes, textView, shownSize, true, compoundButton, checked);
                break;
            case 3:
                pyqSize = size;
                if (size > 0) {
                    visible = true;
                    constraintLayout = this.pyqLayout;
                    imageView = pyqIcon;
                    iconRes = R.mipmap.ic_pyq_on;
                    textView = pyqSizeText;
                    compoundButton = pyqCheck;
                    shownSize = size;
                    checked = true;
                } else {
                    if(itemTotalSize == 0) {
                        visible = false;
                        iconRes = R.mipmap.ic_pyq_off;
                    }else {
                        visible = true;
                        iconRes = R.mipmap.ic_pyq_on;
                    }
                    constraintLayout = pyqLayout;
                    imageView = pyqIcon;
                    textView = pyqSizeText;
                    compoundButton = pyqCheck;
                    shownSize = itemTotalSize;
                    checked = false;
                }
                applyItemState(visible, constraintLayout, imageView, iconRes, textView, shownSize, true, compoundButton, checked);
                break;
        }
        updateTotalSize();
    }

    /**
     * Applies the scan results: every category with a positive size is shown enabled and checked,
     * and a zero size hides its checkbox and shows the off icon.
     */
    private void refreshAllItems() {
        applyItemState(trashSize > 0, trashLayout, trashIcon, trashSize > 0 ? R.mipmap.ic_trash_on : R.mipmap.ic_trash_off, trashSizeText, trashSize, false, trashCheck, trashSize > 0);
        applyItemState(emojiSize > 0, emojiLayout, emojiIcon, emojiSize > 0 ? R.mipmap.ic_emoji_on : R.mipmap.ic_emoji_off, emojiSizeText, emojiSize, false, emojiCheck, emojiSize > 0);
        applyItemState(otherSize > 0, otherLayout, otherIcon, otherSize > 0 ? R.mipmap.ic_other_on : R.mipmap.ic_other_off, otherSizeText, otherSize, false, otherCheck, otherSize > 0);
        applyItemState(pyqSize > 0, pyqLayout, pyqIcon, pyqSize > 0 ? R.mipmap.ic_pyq_on : R.mipmap.ic_pyq_off, pyqSizeText, pyqSize, false, pyqCheck, pyqSize > 0);

        updateTotalSize();
    }

    private void finishScanAndShowResult() {
        // Continue only once all four category scans have reported
        if (scanDoneCount != 4) {
            return;
        }

        // Rows and totalSize must be updated before the zero check below, since the scan callbacks
        // only set the raw fields.
        refreshAllItems();
        // A non-zero total plays a 3 s count-up before showing the main layout. A zero total skips
        // the main layout and goes straight to the empty result with cleaned set to false.
        if (totalSize != 0) {
            Pair<Float, String> sizeParts = PhotoUtils.toSizeParts(totalSize);

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, sizeParts.first);
            valueAnimator.setDuration(3000L);
            valueAnimator.addUpdateListener(animator -> {
                updateScanSizeText(valueAnimator, sizeParts, animator);
            });

            valueAnimator.addListener(new ValueAnimator.AnimatorListener() {

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                public void onAnimationEnd(Animator animation) {
                    UiUtils.runOnMainDelayed(new Runnable() {

                        public void run() {
                            // The looping category animations are stopped together with the main
                            // one, but only if the main animation is still running.
                            if (scanAnim.isAnimating()) {
                                scanAnim.pauseAnimation();
                                scanAnim.cancelAnimation();
                                trashScanAnim.cancelAnimation();
                                trashScanAnim.pauseAnimation();
                                emojiScanAnim.cancelAnimation();
                                emojiScanAnim.pauseAnimation();
                                otherScanAnim.cancelAnimation();
                                otherScanAnim.pauseAnimation();
                                pyqScanAnim.cancelAnimation();
                                pyqScanAnim.pauseAnimation();
                            }
                            // The 50 ms post runs after the count-up ends; it swaps the layouts
                            // and then loads the native ad into the now-visible main layout.
                            animationLayout.setVisibility(View.GONE);
                            mainLayout.setVisibility(View.VISIBLE);
                            showNativeAdFrom(WxCleanActivity.this);
                            ReportLogger.reportSingle(StringDecoder.decode(""));
                        }
                    }, 50L);
                }

            });
            valueAnimator.start();
        } else {
            if (scanAnim.isAnimating()) {
                scanAnim.pauseAnimation();
                scanAnim.cancelAnimation();
                trashScanAnim.cancelAnimation();
                trashScanAnim.pauseAnimation();
                emojiScanAnim.cancelAnimation();
                emojiScanAnim.pauseAnimation();
                otherScanAnim.cancelAnimation();
                otherScanAnim.pauseAnimation();
                pyqScanAnim.cancelAnimation();
                pyqScanAnim.pauseAnimation();
            }
            animationLayout.setVisibility(View.GONE);
            showResultAd(false);
            if ( Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.similar_pic_title_bar_color));
            }
        }
    }

    private void showNativeAd() {
        // permissionState was read once in onCreate from the backup placement's mode. Zero shows
        // the main placement; any other value tags the container and loads the backup placement.
        if (permissionState == 0) {
            showAdInto(nativeAdContainer, ConfigHub.getInstance().getAdController().getAdConfig().mainPlacement, true);
        } else {
            nativeAdContainer.setTag( StringDecoder.decode(""));
            loadAdInto(nativeAdContainer, ConfigHub.getInstance().getAdController().getAdConfig().backupPlacement, StringDecoder.decode(""));
        }
    }

    /**
     * Set by showResultAd; onBackPressed sends an extra analytics event only when it is true.
     */
    private boolean resultShown = false;

    /**
     * Shows the result screen. The banner and the resultShown flag are applied on every call, but
     * the fragment is added at most once, because the first call makes adContainer visible and
     * later calls return at the gate.
     */
    private void showResultAd(boolean cleaned) {
        ReportLogger.reportNamed(StringDecoder.decode(""), sourceTag);
        titleBar.setBackgroundColor(getResources().getColor(R.color.similar_pic_title_bar_color));
        showAdBanner(ConfigHub.getInstance().getAdController().getAdConfig().resultPlacement, true);
        resultShown = true;

        if (adContainer.getVisibility() == View.GONE) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            return;
        }

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        if (cleaned) {
            // The cleaned amount is the text already in trashAllText, inserted into the
            // cleaned_str format.
            String text = trashAllText.getText().toString();
            String cleaned_str = getResources().getString(R.string.cleaned_str, text);

            adFragment = ConfigHub.getInstance().getAdController()
                    .createCleanResultFragment(true, cleaned_str, text, getResources().getString(R.string.WXClean_defalut_title_clean_wx),
                            getResources().getColor(R.color.similar_pic_title_bar_color));
        } else {
            adFragment = ConfigHub.getInstance().getAdController()
                    .createEmptyResultFragment(true, getResources().getString(R.string.WXClean_defalut_title_clean_wx),
                            getResources().getColor(R.color.similar_pic_title_bar_color));
        }

        // With no fragment the container stays visible but empty, and no show time or report is
        // recorded.
        if (adFragment == null) {
            return;
        }

        transaction.add(R.id.fl_ad, adFragment);
        // Allows the commit even if state was already saved, for example when the callback lands
        // after onSaveInstanceState; the addition can then be lost on restore.
        transaction.commitAllowingStateLoss();
        resultShowTime = System.currentTimeMillis();
        ReportLogger.reportSingle(StringDecoder.decode(""));
    }

    /**
     * Sets one row. The layout's enabled state follows visible, so a disabled row does not fire
     * its click listener. Because this activity listens to the checkboxes, setChecked calls
     * onCheckedChanged whenever the state actually changes, which reruns PhotoUtils.setAllChecked
     * for that category. The clearBackground flag only selects which argument goes to
     * StringDecoder.decode for a hidden row's text.
     */
    private void applyItemState(boolean visible, ConstraintLayout constraintLayout, ImageView imageView, int iconResource, TextView sizeText,
                                long size,
                                boolean clearBackground, CompoundButton compoundButton, boolean checked) {
        constraintLayout.setEnabled(visible);
        imageView.setImageResource(iconResource);
        if (visible) {
            sizeText.setText(PhotoUtils.formatSize(size));
            compoundButton.setVisibility(View.VISIBLE);
            compoundButton.setChecked(checked);
        } else {
            sizeText.setText(StringDecoder.decode(clearBackground ? "" : ""));
            // INVISIBLE keeps the row's space but makes startCleaning skip this category, since it
            // deletes only where the checkbox is VISIBLE.
            compoundButton.setVisibility(View.INVISIBLE);
            compoundButton.setChecked(false);
        }
    }

    /**
     * Post-decrement: returns the count from before the call. The callers ignore the result.
     */
    public static int decrementPendingCount(WxCleanActivity instance) {
        return instance.pendingCount--;
    }

    /**
     * Only assigns the field; callers must refresh the total themselves.
     */
    public static long setTrashSize(WxCleanActivity instance, long size) {
        return instance.trashSize = size;
    }

    public static TextView getTrashSizeText(WxCleanActivity instance) {
        return instance.trashSizeText;
    }

    /**
     * Called after every scan callback; the scanDoneCount check inside filters out all but the
     * fourth.
     */
    public static void onScanStepDone(WxCleanActivity instance) {
        instance.finishScanAndShowResult();
    }

    public static LottieAnimationView getScanAnim(WxCleanActivity instance) {
        return instance.scanAnim;
    }

    public static LottieAnimationView getTrashScanAnim(WxCleanActivity instance) {
        return instance.trashScanAnim;
    }

    public static LottieAnimationView getEmojiScanAnim(WxCleanActivity instance) {
        return instance.emojiScanAnim;
    }

    public static LottieAnimationView getOtherScanAnim(WxCleanActivity instance) {
        return instance.otherScanAnim;
    }

    public static LottieAnimationView getPyqScanAnim(WxCleanActivity instance) {
        return instance.pyqScanAnim;
    }

    public static ConstraintLayout getAnimationLayout(WxCleanActivity instance) {
        return instance.animationLayout;
    }

    public static ConstraintLayout getMainLayout(WxCleanActivity instance) {
        return instance.mainLayout;
    }

    public static void showNativeAdFrom(WxCleanActivity instance) {
        instance.showNativeAd();
    }

    public static void refreshTotalSize(WxCleanActivity instance) {
        instance.updateTotalSize();
    }

    public static long setPyqSize(WxCleanActivity instance, long size) {
        return instance.pyqSize = size;
    }

    public static TextView getPyqSizeText(WxCleanActivity instance) {
        return instance.pyqSizeText;
    }

    public static long setOtherSize(WxCleanActivity instance, long size) {
        return instance.otherSize = size;
    }

    public static TextView getOtherSizeText(WxCleanActivity instance) {
        return instance.otherSizeText;
    }

    public static long setEmojiSize(WxCleanActivity instance, long size) {
        return instance.emojiSize = size;
    }

    public static TextView getEmojiSizeText(WxCleanActivity instance) {
        return instance.emojiSizeText;
    }

    /**
     * Post-increment: returns the count from before the call.
     */
    public static int incrementScanCount(WxCleanActivity instance) {
        return instance.scanDoneCount++;
    }

    public static void animateScanTotalIfIdle(WxCleanActivity instance) {
        instance.animateScanTotal();
    }

    public static TextView getTrashSizeLabel(WxCleanActivity instance) {
        return instance.trashSizeLabel;
    }

    public static String formatSizeValue(WxCleanActivity instance, float size) {
        return instance.formatSize(size);
    }

    public static LottieAnimationView getCleanAnim(WxCleanActivity instance) {
        return instance.cleanAnim;
    }

    public static RelativeLayout getCleanLayout(WxCleanActivity instance) {
        return instance.cleanLayout;
    }

    public static void showResultAdFrom(WxCleanActivity instance, boolean cleaned) {
        instance.showResultAd(cleaned);
    }

    /**
     * Number of deletion batches started by startCleaning whose callback has not yet run. It is
     * raised before each deleteFiles call and lowered in that call's callback.
     */
    private int pendingCount;

    /**
     * Placement mode of the backup placement, read once in onCreate; showNativeAd branches on it.
     */
    private int permissionState;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStatusBarColor exists only from API 21, hence the guard here and in the other colour
        // changes.
        if ( Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.WXClean_color_FFF5A623));
        }
        sourceTag = getIntent().getStringExtra(StringDecoder.decode(""));
        permissionState = ConfigHub.getInstance().getAdController().getPlacementMode(ConfigHub.getInstance().getAdController().getAdConfig().backupPlacement);
        adController = ConfigHub.getInstance().getAdController();
        // The result placement is preloaded here so it is ready when showResultAd runs.
        preloadAd(ConfigHub.getInstance().getAdController().getAdConfig().resultPlacement, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxclean;
    }

    /**
     * Binds views and listeners. The trash row has no click listener, only its checkbox, while the
     * other three rows open the detail screen. The scan size text gets a typeface loaded from a
     * decoded asset path.
     */
    @Override
    public void findViews() {
        titleBar = findViewById(R.id.titleBar);
        titleLeftButton = findViewById(R.id.main_title_left_button);
        titleLeftButton.setOnClickListener(this);

        titleText = findViewById(R.id.main_title_text);
        titleText.setText(getResources().getString(R.string.WXClean_defalut_title_clean_wx));

        animationLayout = findViewById(R.id.cl_animation);
        scanAnim = findViewById(R.id.lav_scan);
        scanSizeText = findViewById(R.id.tv_scan_size);
        scanSizeText.setTypeface(Typeface.createFromAsset(getAssets(), StringDecoder.decode("")));

        trashScanAnim = findViewById(R.id.lav_scan_trash);
        emojiScanAnim = findViewById(R.id.lav_scan_emoji);
        otherScanAnim = findViewById(R.id.lav_scan_other);
        pyqScanAnim = findViewById(R.id.lav_scan_pyq);

        mainLayout = findViewById(R.id.layout_main);
        trashAllText = findViewById(R.id.tv_trash_all);
        nativeAdContainer = findViewById(R.id.fl_nativead);
        trashLayout = findViewById(R.id.cl_trash);
        trashSizeText = findViewById(R.id.tv_trash_size);
        trashIcon = findViewById(R.id.iv_trash);
        trashCheck = findViewById(R.id.iv_trash_check);
        trashCheck.setOnCheckedChangeListener(this);

        emojiLayout = findViewById(R.id.cl_emoji);
        emojiLayout.setOnClickListener(this);
        emojiSizeText = findViewById(R.id.tv_emoji_size);
        emojiIcon = findViewById(R.id.iv_emoji);
        emojiCheck = findViewById(R.id.iv_emoji_check);
        emojiCheck.setOnCheckedChangeListener(this);

        otherLayout = findViewById(R.id.cl_other);
        otherLayout.setOnClickListener(this);
        otherSizeText = findViewById(R.id.tv_other_size);
        otherIcon = findViewById(R.id.iv_other);
        otherCheck = findViewById(R.id.iv_other_check);
        otherCheck.setOnCheckedChangeListener(this);

        pyqLayout = findViewById(R.id.cl_pyq);
        pyqLayout.setOnClickListener(this);
        pyqSizeText = findViewById(R.id.tv_pyq_size);
        pyqIcon = findViewById(R.id.iv_pyq);
        pyqCheck = findViewById(R.id.iv_pyq_check);
        pyqCheck.setOnCheckedChangeListener(this);

        cleanButton = findViewById(R.id.bt_clean);
        cleanButton.setOnClickListener(this);

        cleanLayout = findViewById(R.id.layout_clean);
        cleanAnim = findViewById(R.id.clean_animation);
        trashSizeLabel = findViewById(R.id.trash_size);
        adContainer = findViewById(R.id.fl_ad);
    }

    @Override
    public void initData() {

        preloadAd(ConfigHub.getInstance().getAdController().getAdConfig().mainPlacement, true);

        // EventBus throws if an already registered subscriber registers again, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Must exist before any scan or delete call receives it.
        disposable = new DisposableGroup();

        // Waits 200 ms on the current thread's looper before checking permission.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestStoragePermission();
            }
        }, 200);

    }

    /**
     * Runs after permission is granted. The scan starts from the main animation's start event,
     * with MSG_SCAN_TICK as a 500 ms fallback, and the four category animations loop until the
     * scan result stops them. Each call adds another listener, but scanStarted keeps the scan to a
     * single run.
     */
    public void startScanAnimations() {
        scanAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                startScan();
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        scanAnim.playAnimation();

        handler.sendEmptyMessageDelayed(MSG_SCAN_TICK, 500);

        trashScanAnim.playAnimation();
        trashScanAnim.loop(true);
        emojiScanAnim.playAnimation();
        emojiScanAnim.loop(true);
        otherScanAnim.playAnimation();
        otherScanAnim.loop(true);
        pyqScanAnim.playAnimation();
        pyqScanAnim.loop(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from settings only one permission is re-checked: denied closes the screen,
        // granted starts scanning.
        if (requestCode == REQUEST_SETTINGS) {
            if (ContextCompat.checkSelfPermission(this,
                    StringDecoder.decode("")) == PackageManager.PERMISSION_DENIED) {
                finish();
            } else {
                startScanAnimations();
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The ad controller may consume the press; if it does, nothing else happens.
        if ( ConfigHub.getInstance().getAdController().handleBackPressed(adFragment)) {
            return;
        }

        // Broadcasts an action formed from this package name plus a decoded suffix before leaving.
        Intent intent = new Intent();
        intent.setAction(getPackageName() + StringDecoder.decode(""));
        sendBroadcast(intent);

        if (resultShown) {
            AnalyticsTracker.getInstance().trackEventWithParams(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    TAG);
        }
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Each checkbox maps to its category code and stored list; PhotoUtils.setAllChecked
        // reports the resulting size back through sizeListener. This also runs when applyItemState
        // changes a checkbox.
        if (compoundButton == trashCheck) {
            PhotoUtils.setAllChecked(disposable, TYPE_TRASH, ScanResultStore.getInstance().getTrashList(), checked, sizeListener);
        } else if (compoundButton == emojiCheck) {
            PhotoUtils.setAllChecked(disposable, TYPE_EMOJI, ScanResultStore.getInstance().getEmojiList(), checked, sizeListener);
        } else if (compoundButton == otherCheck) {
            PhotoUtils.setAllChecked(disposable, TYPE_OTHER, ScanResultStore.getInstance().getOtherList(), checked, sizeListener);
        } else if (compoundButton == pyqCheck) {
            PhotoUtils.setAllChecked(disposable, TYPE_PYQ, ScanResultStore.getInstance().getPyqList(), checked, sizeListener);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.main_title_left_button) {
            onBackPressed();
        } else if (view.getId() == R.id.cl_emoji) {
            ReportLogger.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            Intent intent = new Intent(this, CleanDetailActivity.class);
            intent.putExtra(StringDecoder.decode(""), 0);
            startActivity(intent);
        } else if (view.getId() == R.id.cl_other) {
            ReportLogger.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            Intent intent = new Intent(this, CleanDetailActivity.class);
            intent.putExtra(StringDecoder.decode(""), 1);
            startActivity(intent);
        } else if (view.getId() == R.id.cl_pyq) {
            ReportLogger.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            Intent intent = new Intent(this, CleanDetailActivity.class);
            intent.putExtra(StringDecoder.decode(""), 2);
            startActivity(intent);
        } else if (view.getId() == R.id.bt_clean) {
            ReportLogger.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            startCleaning();
        }
    }

    /**
     * Switches to the cleaning layout only if the main layout is showing. Then, for each category
     * whose checkbox is visible and checked, it raises pendingCount and deletes that category's
     * stored list. Each callback stores the size it reports and then tries the final animation,
     * which waits until pendingCount is 0.
     */
    public void startCleaning() {
        if (mainLayout.getVisibility() == View.VISIBLE) {
            mainLayout.setVisibility(View.GONE);
            cleanLayout.setVisibility(View.VISIBLE);
            if ( Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.similar_pic_title_bar_color));
            }
            cleanAnim.playAnimation();
        }

        if (trashCheck.getVisibility() == View.VISIBLE) {
            if (trashCheck.isChecked()) {
                pendingCount++;
                PhotoUtils.deleteFiles(disposable, ScanResultStore.getInstance().getTrashList(), new SizeCallback() {

                    @Override
                    public void onCleaned(long size) {
                        decrementPendingCount(WxCleanActivity.this);
                        setTrashSize(WxCleanActivity.this, size);
                        animateScanTotalIfIdle(WxCleanActivity.this);
                    }
                });
            }
        }

        if (emojiCheck.getVisibility() == View.VISIBLE) {
            if (emojiCheck.isChecked()) {
                pendingCount++;
                PhotoUtils.deleteFiles(disposable, ScanResultStore.getInstance().getEmojiList(), new SizeCallback() {

                    @Override
                    public void onCleaned(long size) {
                        decrementPendingCount(WxCleanActivity.this);
                        setEmojiSize(WxCleanActivity.this, size);
                        animateScanTotalIfIdle(WxCleanActivity.this);
                    }
                });
            }
        }

        if (otherCheck.getVisibility() == View.VISIBLE) {
            if (otherCheck.isChecked()) {
                pendingCount++;
                PhotoUtils.deleteFiles(disposable, ScanResultStore.getInstance().getOtherList(), new SizeCallback() {

                    @Override
                    public void onCleaned(long size) {

                        decrementPendingCount(WxCleanActivity.this);
                        setOtherSize(WxCleanActivity.this, size);
                        animateScanTotalIfIdle(WxCleanActivity.this);
                    }
                });
            }
        }

        if (pyqCheck.getVisibility() == View.VISIBLE) {

            if (pyqCheck.isChecked()) {
                pendingCount++;
                PhotoUtils.deleteFiles(disposable, ScanResultStore.getInstance().getPyqList(), new SizeCallback() {

                    @Override
                    public void onCleaned(long size) {
                        decrementPendingCount(WxCleanActivity.this);
                        setPyqSize(WxCleanActivity.this, size);
                        animateScanTotalIfIdle(WxCleanActivity.this);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // ScanResultStore is a shared singleton, so the stored lists are cleared for every user of
        // it, not just this screen.
        ScanResultStore.getInstance().clear();

        // Disposes the group passed to all scan, select and delete calls, unless it is null or
        // already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded first so PermissionRequester sees every result, whatever the request code.
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // An empty array means the request was interrupted; it is treated like a denial. Only
            // the first result is checked.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanAnimations();
            } else {
                // A denial without a rationale is recorded as permanent, so the next visit shows
                // the settings dialog instead of asking again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        StringDecoder.decode(""))) {
                    adController.setPermissionDeniedForever(true);
                }
                finish();
            }
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so applySizeUpdate can touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSizeEvent(SizeEvent showEvent) {
        applySizeUpdate(showEvent);
    }

    /**
     * Both permissions must be granted before scanning. Below API 23 permissions are granted at
     * install, so scanning starts at once. A recorded permanent denial shows the settings dialog;
     * otherwise the system request is made with REQUEST_STORAGE_PERMISSION.
     */
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            startScanAnimations();
        } else {
            if (Build.VERSION.SDK_INT < 23) {
                startScanAnimations();
                return;
            }
            if (adController.isPermissionDeniedForever()) {
                DialogInterface.OnClickListener onSettingsClick = (dialog, which) -> openAppSettings(dialog, which);
                DialogInterface.OnClickListener onCancelClick = (dialog, which) -> closeActivity(dialog, which);
                showPermissionDialog(R.string.scan_wx_clean_permission,
                        getString(R.string.access_storage_go_setting_message), R.string.to_setting,
                        onSettingsClick, R.string.no_and_cancel, onCancelClick);
            } else {
                PermissionRequester.with(this).requestCode(REQUEST_STORAGE_PERMISSION).permissions(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""))
                        .request();
            }
        }
    }

    private void showPermissionDialog(@StringRes int title, String message, @StringRes int right, DialogInterface.OnClickListener onOkButtonClick, @StringRes int cancel,
                                      DialogInterface.OnClickListener onCancelButtonClick) {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        new AlertDialogBuilder(this).setCancelable(false).setTitle(title).setMessage(message).setPositiveButton(right, onOkButtonClick)
                .setNegativeButton(cancel, onCancelButtonClick).show();
    }

    /**
     * Builds four path lists and starts one PhotoUtils.scanFiles job for each. The trash list
     * starts with three fixed folders, other uses a single fixed folder, and the emoji list is
     * filled only from account folders.
     */
    public void startScan() {
        if (scanStarted) {
            return;
        }
        scanStarted = true;

        ArrayList<File> trashFiles = new ArrayList<>();
        trashFiles.add(new File(PathConstants.firstTrashDir));
        trashFiles.add(new File(PathConstants.secondTrashDir));
        trashFiles.add(new File(PathConstants.thirdTrashDir));

        ArrayList<File> emojiFiles = new ArrayList<>();

        ArrayList<File> otherFiles = new ArrayList<>();
        otherFiles.add(new File(PathConstants.otherDir));

        ArrayList<File> pyqFiles = new ArrayList<>();
        // listFiles returns null when the path is not a readable directory, so the loop is skipped
        // in that case.
        File[] pyqAccountDirs = new File(PathConstants.pyqAccountsDir).listFiles();
        if (pyqAccountDirs != null) {
            for (int i = 0; i < pyqAccountDirs.length; i++) {

                // Only directories with 32-character names are taken as account folders
                if (pyqAccountDirs[i].getName().length() == 32) {

                    pyqFiles.add(new File(pyqAccountDirs[i].getAbsolutePath() + StringDecoder.decode("")));
                }
            }
        }

        // Each account folder with a 32-character name adds one decoded-suffix path to each of the
        // trash, emoji and pyq lists.
        File[] accountDirs = new File(PathConstants.accountsDir).listFiles();
        if (accountDirs != null) {
            for (int i = 0; i < accountDirs.length; i++) {
                if (accountDirs[i].getName().length() == 32) {
                    trashFiles.add(new File(accountDirs[i].getAbsolutePath() + StringDecoder.decode("")));
                    emojiFiles.add(new File(accountDirs[i].getAbsolutePath() + StringDecoder.decode("")));
                    pyqFiles.add(new File(accountDirs[i].getAbsolutePath() + StringDecoder.decode("")));
                }
            }
        }

        // Each callback counts itself, stores its total and list, then tries to finish; the codes
        // passed here are 4 for trash, 1 for emoji, 2 for other and 3 for pyq.
        PhotoUtils.scanFiles(disposable, trashFiles, 4, new ScanResultCallback() {
            @Override
            public void onScanned(long totalBytes, ArrayList<TimeListBean> list) {
                incrementScanCount(WxCleanActivity.this);
                setTrashSize(WxCleanActivity.this, totalBytes);
                ScanResultStore.getInstance().setTrashList(list);
                onScanStepDone(WxCleanActivity.this);
            }
        });

        PhotoUtils.scanFiles(disposable, emojiFiles, 1, new ScanResultCallback() {
            @Override
            public void onScanned(long totalBytes, ArrayList<TimeListBean> list) {
                incrementScanCount(WxCleanActivity.this);
                setEmojiSize(WxCleanActivity.this, totalBytes);
                ScanResultStore.getInstance().setEmojiList(list);
                onScanStepDone(WxCleanActivity.this);
            }
        });

        PhotoUtils.scanFiles(disposable, otherFiles, 2, new ScanResultCallback() {

            @Override
            public void onScanned(long totalBytes, ArrayList<TimeListBean> list) {
                incrementScanCount(WxCleanActivity.this);
                setOtherSize(WxCleanActivity.this, totalBytes);
                ScanResultStore.getInstance().setOtherList(list);
                onScanStepDone(WxCleanActivity.this);
            }
        });

        PhotoUtils.scanFiles(disposable, pyqFiles, 3, new ScanResultCallback() {

            @Override
            public void onScanned(long totalBytes, ArrayList<TimeListBean> list) {
                incrementScanCount(WxCleanActivity.this);
                setPyqSize(WxCleanActivity.this, totalBytes);
                ScanResultStore.getInstance().setPyqList(list);
                onScanStepDone(WxCleanActivity.this);
            }
        });
    }
}
