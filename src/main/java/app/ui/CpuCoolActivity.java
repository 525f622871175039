/*
 * Runs a CPU cooling screen. On creation it either shows a result at once, when the last cool was
 * under five minutes ago, or plays a scan animation while a background task lists installed apps
 * and keeps those not in the ignored set. Once the list is ready, the scan animation's repeat
 * callback or a delayed handler tick either shows the result or starts the cooling animation. The
 * cooling animation cycles through up to ten app icons, then records end times, count and score
 * before showing the result fragment and an ad. The cooled flag, set by showResult, decides
 * whether back opens an exit dialog or leaves the screen.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.app.booster.R;
import com.app.booster.utils.AppTaskUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class CpuCoolActivity extends CleanResultActivity2 {

    /**
     * Code carried by the single delayed tick message; CoolHandler ignores every other code.
     */
    private static final int MSG_ANIMATION_TICK = 30002;

    private final String tag = CpuCoolActivity.class.getSimpleName();
    /**
     * Created with the activity, so the one tick that prepareCooling posts is handled on the
     * thread that built the activity.
     */
    private CoolHandler handler = new CoolHandler(this);
    private ActivityCpuCoolBinding binding;
    /**
     * Every installed app found by scanApps; it is filled on a background thread and read on the
     * UI thread once appsLoaded is true.
     */
    private final List<AppItem> apps = new ArrayList<AppItem>();
    /**
     * Holds the temperature read in prepareCooling; startCooling derives the stored cooled degrees
     * from it.
     */
    private double cpuLoad;
    /**
     * Set only after both lists are filled, so a reader that sees true also sees the complete
     * lists.
     */
    private final AtomicBoolean appsLoaded = new AtomicBoolean(false);
    /**
     * Apps whose package is not in the ignored set; startCooling takes at most the first ten of
     * these.
     */
    private final List<AppItem> consumers = new ArrayList<AppItem>();
    /**
     * Index of the next icon to show; startCooling and the scale animator's repeat callback
     * advance it, and nothing resets it.
     */
    private int consumerIndex = 0;
    private ValueAnimator scaleAnimator;
    private ValueAnimator statusBarAnimator;
    /**
     * Becomes true in showResult; until then back opens the exit dialog instead of leaving.
     */
    private boolean cooled = false;
    private ReadTracker resultFragment;
    private String source;
    /**
     * Kept so showResult can dismiss the dialog if the result arrives while the dialog is open.
     */
    private AlertDialog exitDialog;

    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(StringDecoder.decode(""));
        // Removes the notification posted under id 10086.
        manager.cancel(10086);
    }

    /**
     * Theme 0 sets the first colour, 1 animates from it to the second colour over two seconds, and
     * 2 paints both status bar and title bar in the result colour; any other value does nothing.
     */
    private void setStatusBarTheme(int i){
        switch (i) {
            case 0:
                getWindow().setStatusBarColor(getResources().getColor(R.color.color_FF6542));
                break;
            case 1:
                animateStatusBar( getResources().getColor(R.color.color_FF6542), getResources().getColor(R.color.color_3CA6FE));
                break;
            case 2:
                getWindow().setStatusBarColor(getResources().getColor(R.color.similar_pic_title_bar_color));
                binding.titleBar.getRoot().setBackgroundColor(getResources().getColor(R.color.similar_pic_title_bar_color));
                break;
        }
    }

    private void loadAppsInBackground() {
        // The scan runs off the UI thread, and its completion is signalled only through
        // appsLoaded.
        DelayedTasks.execute(() -> scanApps());
    }

    private void prepareCooling() {
        // The ad is preloaded before either branch, so it is ready whether the result shows now or
        // after cooling.
        AdConfig.getInstance().preload(this, AdPlacements.getInstance().getPlacementId(), null, StringDecoder.decode(""),true);
        // Cooled within the last five minutes: show the result straight away
        if (System.currentTimeMillis() - PrefsStore.getInstance().getLastCoolTime() < 300 * 1000) {
            showResult("");
            AdConfig.getInstance().show(this, AdPlacements.getInstance().getPlacementId(), null, false,StringDecoder.decode(""),null);
        } else {
            cpuLoad = CpuMonitor.getInstance().getTemperature();
            binding.scanAnimation.playAnimation();
            // A tick after half a second covers the case where the scan animation is not
            // animating.
            handler.sendEmptyMessageDelayed(MSG_ANIMATION_TICK, 500);
            binding.scanAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    if (isFinishing()) {
                        return;
                    }
                    // The scan animation keeps looping until the background scan has finished, and
                    // each repeat checks again.
                    if (appsLoaded.get()) {
                        binding.scanAnimation.cancelAnimation();
                        if (isFinishing()) {
                            return;
                        }
                        // The branch tests apps, not consumers, so if every app is ignored,
                        // cooling still starts with an empty icon list.
                        if (null == apps || apps.size() == 0) {
                            showResult(getResources().getString(R.string.optimized));
                        } else {
                            PrefsStore.getInstance().setCoolStartTime(System.currentTimeMillis());
                            AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
                            binding.coolingAnimation.setVisibility(View.VISIBLE);
                            binding.scanAnimation.setVisibility(View.INVISIBLE);
                            startCooling();
                        }
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (isFinishing()) {
                        return;
                    }
                    // The background scan begins when the scan animation starts.
                    loadAppsInBackground();
                }
            });
        }
    }


    private void onNavigateBack(View view) {
        onBackPressed();
    }

    private void scanApps(){
        // Both lists are cleared first, so a repeated call rebuilds them instead of appending
        // duplicates.
        apps.clear();
        consumers.clear();
        apps.addAll(AppTaskUtils.getInstance(getApplicationContext()).getInstalledAppsExcludingFlagged(getApplicationContext(),false));
        Set<String> ignoredPackages = PrefsStore.getInstance().getIgnoredPackages();
        for (AppItem item : apps) {
            if (!ignoredPackages.contains(item.packageName)) {
                consumers.add(item);
            }
        }
        // Set last; AtomicBoolean's set and get let the UI thread see the filled lists once it
        // reads true.
        appsLoaded.set(true);
    }

    /**
     * Handles the delayed tick while holding the activity only weakly, and drops the message once
     * the activity has been collected.
     */
    public static class CoolHandler extends Handler {
        private final WeakReference<CpuCoolActivity> activity;

        public CoolHandler(CpuCoolActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            CpuCoolActivity host = this.activity.get();
            if (null == host) {
                return;
            }

            switch (msg.what) {
                case MSG_ANIMATION_TICK:
                    // Runs only when the scan animation is not playing
                    if (!host.binding.scanAnimation.isAnimating()) {
                        if (host.isFinishing()) {
                            return;
                        }
                        // Starts another background scan; appsLoaded stays true and the lists are
                        // rebuilt when that scan ends.
                        host.loadAppsInBackground();
                        // If an earlier scan has already finished, this takes the same route as
                        // the scan animation's repeat callback.
                        if (host.appsLoaded.get()) {
                            host.binding.scanAnimation.cancelAnimation();
                            if (host.isFinishing()) {
                                return;
                            }
                            if (null == host.apps || host.apps.size() == 0) {
                                host.showResult(host.getResources().getString(R.string.optimized));
                            } else {
                                PrefsStore.getInstance().setCoolStartTime(System.currentTimeMillis());
                                AnalyticsTracker.getInstance().trackEvent(StringDecoder.decode(""));
                                host.binding.coolingAnimation.setVisibility(View.VISIBLE);
                                host.binding.scanAnimation.setVisibility(View.INVISIBLE);
                                host.startCooling();
                            }
                            // the result comes from showResult above or from the cooling's end
                            break;
                        }
                        // Reached when no scan has finished yet: the cool is recorded and the
                        // result is shown straight away, without the cooling animation.
                        FrameLayout adContainer = host.findViewById(R.id.ad_container);
                        PrefsStore.getInstance().setCoolEndTime(System.currentTimeMillis());
                        PrefsStore.getInstance().setLastOptimizeTime(System.currentTimeMillis());
                        ScoreKeeper.getInstance().add(10);
                        // Read, add one, write, so the stored cool count grows by one for each
                        // recorded cool.
                        int count = PrefsStore.getInstance().getCoolCount() + 1;
                        PrefsStore.getInstance().setCoolCount(count);

                        // animator1 slides the ad container up by 200 dp while animator2 fades it
                        // from 1 to 0, both over 500 ms together.
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(adContainer, StringDecoder.decode(""), -DisplayUtils.dp2px(host, 200));
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(adContainer, StringDecoder.decode(""), 1, 0);
                        animator1.setDuration(500);
                        animator2.setDuration(500);

                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(animator1).with(animator2);
                        animatorSet.start();
                        host.showResult(host.getResources().getString(R.string.optimized));
                        AdConfig.getInstance().showResultAd(host, null, AdPlacements.getInstance().getPlacementId(), StringDecoder.decode(""));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called on every frame of scaleAnimator, with x as the icon's starting position captured
     * before the animation began.
     */
    private void updateScanAnimation(float x, ValueAnimator animation) {
        if (isFinishing()) {
            return;
        }
        float value = (float) animation.getAnimatedValue();
        // The value runs 0..2; fold it back so the icon grows and then shrinks
        float scale = value;
        if (scale > 1f) {
            scale = 2f - scale;
        }
        // Example: value 1.5 folds to 0.5, giving scale 0.4 + 0.3 = 0.7 and alpha 0.7; at value 1
        // the scale is full at 1.0.
        binding.appIcon.setScaleX(0.4f + scale * 0.6f);
        binding.appIcon.setScaleY(0.4f + scale * 0.6f);
        binding.appIcon.setAlpha(0.2f + scale);

        // Moves the icon left as value grows: with a 1000 px root and a 100 px icon, delta runs
        // from -100 to 1900, so x goes from x + 20 to x - 380.
        float delta = value * binding.getRoot().getMeasuredWidth() - binding.appIcon.getWidth();
        binding.appIcon.setX(x - delta * 0.2f);
    }

    /**
     * Paints the status bar and the whole root in the argb animator's current colour.
     */
    private void onStatusBarColorChange(ValueAnimator animation) {
        int color = (int) animation.getAnimatedValue();
        getWindow().setStatusBarColor(color);
        binding.getRoot().setBackgroundColor(color);
    }

    /**
     * Run by the exit dialog's stop button: it records the abort, shows the result ad and closes
     * the screen without a result.
     */
    private void exitActivity() throws Exception {
        UsageReporter.getInstance(this).saveString(StringDecoder.decode(""), StringDecoder.decode(""));
        AdConfig.getInstance().showResultAd(this, null, AdPlacements.getInstance().getPlacementId(), StringDecoder.decode(""));
        PrefsStore.getInstance().setCoolAborted(true);
        this.finish();
    }

    /**
     * Runs one scale cycle per consumer icon for at most ten icons, and its end listener records
     * the cool and shows the result.
     */
    private void startCooling() {
        List<AppItem> items = new ArrayList<AppItem>();
        for (int i = 0; i < Math.min(consumers.size(), 10); i++) {
            items.add(consumers.get(i));
        }
        final long duration = 450;
        // Slows the cooling animation when the icons would take over two seconds: 5 icons give
        // 2000 / 2250 ≈ 0.89, while fewer icons, or none (dividing by zero gives infinity), clamp
        // to 1.
        float repeatTime = Math.min(2000f / (items.size() * duration), 1f);
        long scanTime = duration;
        // Math.round(2000 / 450) is 4, so with one to three icons each cycle lasts 2000 / n ms (1
        // → 2000, 2 → 1000, 3 → 666) and the pass still takes about two seconds; otherwise a cycle
        // lasts 450 ms.
        if (items.size() > 0 && items.size() < Math.round(2000f / duration)) {
            scanTime = 2000 / items.size();
        }

        binding.coolingAnimation.setSpeed(repeatTime);
        binding.coolingAnimation.playAnimation();
        binding.statusText.setText(getString(R.string.close_cpu_consumers));
        scaleAnimator = ValueAnimator.ofFloat(0f, 2f);
        // The icon's x before any update is the fixed point that every update offsets from.
        final float centerX = binding.appIcon.getX();
        scaleAnimator.addUpdateListener(animation -> updateScanAnimation(centerX, animation));
        scaleAnimator.setDuration(scanTime);
        scaleAnimator.setRepeatMode(ValueAnimator.RESTART);
        // Repeats until the repeat callback lowers the count or cancels, so the number of cycles
        // follows the icon count.
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        if (items.size() > 0) {
            // The first icon is shown before the first cycle, so the repeats start at index 1.
            binding.appIcon.setImageDrawable(items.get(consumerIndex++).icon);
        }

        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isFinishing()) {
                    return;
                }
                FrameLayout adContainer = findViewById(R.id.ad_container);
                PrefsStore.getInstance().setCoolEndTime(System.currentTimeMillis());
                PrefsStore.getInstance().setLastOptimizeTime(System.currentTimeMillis());
                ScoreKeeper.getInstance().add(10);
                int count = PrefsStore.getInstance().getCoolCount() + 1;
                PrefsStore.getInstance().setCoolCount(count);

                ObjectAnimator animator1 = ObjectAnimator.ofFloat(adContainer, StringDecoder.decode(""), -DisplayUtils.dp2px(CpuCoolActivity.this, 200));
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(adContainer, StringDecoder.decode(""), 1, 0);
                animator1.setDuration(500);
                animator2.setDuration(500);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(animator1).with(animator2);
                animatorSet.start();
                showResult(getResources().getString(R.string.optimized));
                AdConfig.getInstance().showResultAd(CpuCoolActivity.this, null, AdPlacements.getInstance().getPlacementId(), StringDecoder.decode(""));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // With no icons left, cancel ends the animation and fires onAnimationEnd; with
                // zero items this happens at the first repeat.
                if (consumerIndex < items.size()) {
                    binding.appIcon.setImageDrawable(items.get(consumerIndex++).icon);
                    // Near the last icon the infinite repeat is limited, so the animation can end
                    // on its own.
                    if (consumerIndex >= items.size() - 1) {
                        scaleAnimator.setRepeatCount(1);
                    }
                } else {
                    scaleAnimator.cancel();
                }
            }
        });

        scaleAnimator.start();
        // The stored cooled degrees fall in [t/2, 3t/4) of the temperature t that was read; for
        // example, 40 gives 20 plus up to 10.
        final float otherDur = (float) cpuLoad / 2f;
        PrefsStore.getInstance().setCooledDegrees((float) (otherDur + Math.random() * otherDur / 2));
    }

    private void animateStatusBar(int... values) {
        // Two colours animate linearly over 2000 ms, and each extra colour adds one second.
        statusBarAnimator = ValueAnimator.ofArgb(values);
        statusBarAnimator.addUpdateListener(animation -> onStatusBarColorChange(animation));
        statusBarAnimator.setDuration(values.length * 1000);
        statusBarAnimator.setInterpolator(new LinearInterpolator());
        statusBarAnimator.start();
    }

    /**
     * Called both for a recent cool, with an empty title, and after a real cool; the title is only
     * tested for emptiness.
     */
    private void showResult(String title) {
        // Set first, so any back press after this point leaves normally.
        cooled = true;
        reportDuration();
        UsageReporter.reportPair(StringDecoder.decode(""), source);
        if (null != exitDialog && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }

        final String duration = TemperatureFormatter.format(this, PrefsStore.getInstance().getCooledDegrees());
        String desc;
        String country = Locale.getDefault().getLanguage().toLowerCase();
        String unit = TemperatureFormatter.getUnit(this);
        desc = duration + unit;
        // For two language codes the unit goes before the number instead of after it.
        if (country.equals(StringDecoder.decode(""))
                || country.equals(StringDecoder.decode(""))) {
            desc = unit + duration;
        }
        setStatusBarTheme(2);
        binding.resultLayout.setVisibility(View.VISIBLE);
        String cooledText = getString(R.string.cooled_str, desc);

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        if (title.isEmpty()) {
            resultFragment = ReadTracker.newInstance(false, false, true, true, getResources()
                            .getString(R.string.cpu_cool_already), ""
                            , getResources().getString(R.string.try_other_special_function),
                    StringDecoder.decode(""), R.drawable.ic_cpu_cool_result,
                    getResources().getString(R.string.cpu_cooler),
                    getResources().getColor(R.color.similar_pic_title_bar_color));
        } else {
            resultFragment = ReadTracker.newInstance(false, false,
                    true, true, cooledText, desc, getResources().getString
                            (R.string.cpu_cool_result_tip), StringDecoder.decode(""), R.drawable.ic_cpu_cool_result,
                    getResources().getString(R.string.cpu_cooler), getResources().getColor(R.color.similar_pic_title_bar_color));
        }
        trans.add(R.id.result_container, resultFragment);
        // Allows the commit even after state was saved, since the result can arrive from animation
        // or handler callbacks at any time.
        trans.commitAllowingStateLoss();

    }

    /**
     * Stores the last temperature, then starts cooling while the status bar fades to the second
     * colour.
     */
    private void finishCoolPhase() {
        PrefsStore.getInstance().setCpuTemperature(CpuMonitor.getInstance().getLastTemperature());
        startCooling();
        setStatusBarTheme(1);
    }

    /**
     * Needs the binding in place; prepareCooling here starts either the immediate result or the
     * scan.
     */
    private void init() {
        binding.titleBar.title.setText(getResources().getString(R.string.cpu_cooler));
        binding.titleBar.back.setOnClickListener(v -> onNavigateBack(v));

        Intent intent = getIntent();
        source = intent.getStringExtra(StringDecoder.decode(""));
        prepareCooling();
        String from = intent.getStringExtra(StringDecoder.decode(""));
        // A launch from the matching source also clears the notification.
        if (null != from && from.equals(StringDecoder.decode(""))) {
            cancelNotification();
        }
    }

    /**
     * Continue closes the dialog with no action, while stop calls exitActivity.
     */
    public void showExitDialog() {
        DialogBuilder args = new DialogBuilder();
        args.setActivity(this);
        args.setTitle(getResources().getString(R.string.cpu_exit_hint_title));
        args.setMessage(getResources().getString(R.string.cpu_exit_hint_desc));
        args.setPositiveText(getResources().getString(R.string.cpu_exit_hint_goon));
        args.setNegativeText(getResources().getString(R.string.cpu_exit_hint_stop));
        args.setPositiveAction(null);
        args.setNegativeAction(()->exitActivity());
        exitDialog = DialogFactory.create(args);
        exitDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_left_enter, R.anim.activity_right_exit);
    }

    @Override
    public void onBackPressed() {
        // Before the result, back asks for confirmation instead of leaving.
        if (!cooled) {
            showExitDialog();
            return;
        }
        // The result fragment gets the first chance to consume back.
        if (null != resultFragment && resultFragment.handleBack()) {
            return;
        }

        if (binding.coolingAnimation.isAnimating()) {
            binding.coolingAnimation.pauseAnimation();
            binding.coolingAnimation.cancelAnimation();
        }
        super.onBackPressed();
        if (cooled) {
            AnalyticsTracker.getInstance().trackEventWithParams(StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""), tag);
        }

        // After leaving, broadcasts an action built from the package name.
        Intent intent = new Intent();
        intent.setAction(getPackageName() + StringDecoder.decode(""));
        sendBroadcast(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTaskUtils.dismissActivity(this);

        binding = ActivityCpuCoolBinding.inflate(getLayoutInflater());
        setStatusBarTheme(0);
        setContentView(binding.getRoot());

        // Runs after setContentView because init uses the bound views.
        init();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops animation callbacks from touching a destroyed screen; the nulled
        // fields keep the animators from being reused.
        binding.scanAnimation.cancelAnimation();
        binding.coolingAnimation.cancelAnimation();
        binding.appIcon.clearAnimation();
        if (null != scaleAnimator) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
        if (null != statusBarAnimator) {
            statusBarAnimator.cancel();
            statusBarAnimator = null;
        }
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.activity_right_enter, R.anim.activity_left_exit);
    }
}
