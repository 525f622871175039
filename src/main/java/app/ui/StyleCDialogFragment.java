/*
 * Shows an ad dialog that holds a native ad container, a random percentage text and a close
 * button. newInstance saves the Context in a static field and the arguments in a Bundle, and
 * getAdUnitId later reads the ad unit id through that static Context, so newInstance must run
 * first. onCreate sets the AB style and enables the back-press callback. onViewCreated looks up
 * the views, fills in the percentage and wires the close button, which closes the dialog and
 * reports an event.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.xyz.dom.R;

/**
 * {@link StyleCDialogFragment} C 样式的 AB Dialog 视图
 */
public class StyleCDialogFragment extends BaseAdDialogFragment {

    // 活动 Context
    private static Context sContext;

    /**
     * These view fields stay null until onViewCreated assigns them, so before then hideDialog
     * would throw and getNativeAdContainer would return null.
     */
    private ConstraintLayout dialogLayout;
    private ImageView closeView;
    private FrameLayout nativeAdContainer;
    private TextView percentView;
    /**
     * Cached on first use, so the percentage stays the same across calls and view recreation
     * within one instance.
     */
    private String percentText;

    /**
     * 关闭按钮
     */
    private void onCloseClicked(View view) {
        // Closes first, then queues a reportPair event, which reaches the listener's onTrack
        // asynchronously.
        closeDialog();
        EventTracker.reportPair(StringDecoder.decode(""), StringDecoder.decode(""));

    }

    /**
     * 创建 C 样式 Dialog 视图
     */
    public static StyleCDialogFragment newInstance(boolean flagArg, Context context, String firstArg, String secondArg, String thirdArg) {
        // The static field is shared by all instances, so getAdUnitId uses the Context from the
        // latest newInstance call.
        sContext = context;
        StyleCDialogFragment fragment = new StyleCDialogFragment();
        final Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(""), flagArg);
        args.putString(StringDecoder.decode(""), firstArg);
        args.putString(StringDecoder.decode(""), secondArg);
        args.putString(StringDecoder.decode(""), thirdArg);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 拿到广告单元 Id
     *
     * @return 对应广告单元 Id
     */
    @Override
    public String getAdUnitId() {
        return AdSdk.getInstance(sContext).getAdConfig().styleCAdUnitId;
    }

    /**
     * 拿到标题文案
     *
     * @return 目前不需要标题文案
     */
    @Override
    public String getTitle() {
        return "";
    }

    /**
     * 拿到副标题文案
     *
     * @return 目前不需要副标题文案
     */
    @Override
    public String getSubtitle() {
        return "";
    }

    /**
     * 拿到按钮文案
     *
     * @return 目前不需要按钮文案
     */
    @Override
    public String getButtonText() {
        return "";
    }

    /**
     * 拿到百分比文案(不允许重复刷新)
     *
     * @return 百分比文案
     */
    @Override
    public String getPercentText() {
        if (percentText == null) {
            // Math.random is in [0, 1), so 5 + r * 45 lies in [5, 50) and the int cast yields 5 to
            // 49; for r = 0.5 it gives 27.5, truncated to 27, and then a decoded suffix is
            // appended.
            percentText = (int) (5 + Math.random() * 45) + StringDecoder.decode("");
        }
        return percentText;
    }

    @Override
    public void hideDialog() {
        dialogLayout.setVisibility(View.GONE);
    }

    /**
     * 拿到广告位 Key
     *
     * @return 广告位 Key
     */
    @Override
    public String getAdSlotKey() {
        return adSlotKey;
    }

    /**
     * 刷新广告
     */
    @Override
    public void refreshAds() {
        if (resetOnRefresh) currentValue = defaultValue;
        loadAd(getAdSlotKey());
    }


    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        abStyle = AppConfig.AbStyle.AB_STYLE_03;
        backPressCallback.setEnabled(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ab_dialog_style_c, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nativeAdContainer = view.findViewById(R.id.fl_native_ad);
        dialogLayout = view.findViewById(R.id.cl_dialog);
        percentView = view.findViewById(R.id.tv_percent);
        closeView = view.findViewById(R.id.iv_close);

        // Called for its side effect of filling percentText, because the next line reads the field
        // directly and would otherwise pass null on first creation.
        getPercentText();
        percentView.setText(percentText);
        closeView.setOnClickListener(v -> onCloseClicked(v));
    }

    /**
     * 拿到广告容器(FrameLayout 类型容器,用于承载广告 View)
     *
     * @return FrameLayout 类型容器
     */
    @Override
    public FrameLayout getNativeAdContainer() {
        return nativeAdContainer;
    }
}
