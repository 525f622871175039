/*
 * Dialog fragment showing an app's icon, name and size with a three-second countdown, plus a
 * banner or native ad. newInstance packs the AppInfo and source into arguments and onCreate reads
 * them back. onCreateView builds the views and starts the timer when appInfo is present, and
 * onActivityCreated picks the ad type from AppConfig. Closing, tapping the countdown and the timer
 * finishing all end in onAdFinished, which cancels the timer before the base class handles
 * completion.
 */
package app.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xyz.dom.R;
import com.xyz.dom.bean.AppInfo;

import java.io.File;
import java.util.Random;

public class PackageAddDialogFragment extends AdFragment {

    public static final String KEY_APP_INFO = StringDecoder.decode("");
    public static final String KEY_SOURCE = StringDecoder.decode("");
    private static final long COUNTDOWN_MILLIS = 3000;
    private static final long COUNTDOWN_INTERVAL = 1000;
    /**
     * Ticks once per second over three seconds; it is created with the fragment, so start and
     * cancel act on one instance.
     */
    private final CountDownTimer timer = new CountDownTimer(COUNTDOWN_MILLIS, COUNTDOWN_INTERVAL) {
        public String text;

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds rounded up: 2 990 ms left shows 2 + 1 = 3, and 990 ms shows 1.
            text = getString(R.string.right_now_deep_clean, millisUntilFinished / COUNTDOWN_INTERVAL + 1);
            countdownText.setText(text);
        }

        @Override
        public void onFinish() {
            Logger.logInfo(logTag, StringDecoder.decode("") + source);
            onAdFinished();
        }
    };
    private String source;
    private AppInfo appInfo;
    private RelativeLayout scanningLayout;
    private LinearLayout addReplaceLayout;
    private ImageView appIcon;
    private TextView packTitle;
    private TextView packMemory;
    private TextView countdownText;
    private TextView trashAnimDesc;
    private LinearLayout contentLayout;
    private FrameLayout adContainer;

    public static PackageAddDialogFragment newInstance(AppInfo appInfo, String source) {
        PackageAddDialogFragment fragment = new PackageAddDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_APP_INFO, appInfo);
        args.putString(KEY_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_add_dialog, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        countdownText = view.findViewById(R.id.tx_right_now_deep_clean);
        contentLayout = view.findViewById(R.id.ll_content);
        adContainer = view.findViewById(R.id.ad_container);
        scanningLayout = view.findViewById(R.id.scanning_trash_layout);
        addReplaceLayout = view.findViewById(R.id.ll_pack_add_replace);
        appIcon = view.findViewById(R.id.iv_app_icon);
        packTitle = view.findViewById(R.id.tx_pack_title);
        packMemory = view.findViewById(R.id.tx_pack_memory);
        countdownText = view.findViewById(R.id.tx_right_now_deep_clean);
        trashAnimDesc = view.findViewById(R.id.trash_anim_desc);

        view.findViewById(R.id.close_btn).setOnClickListener(this::onCloseClick);
        countdownText.setOnClickListener(this::onActionClick);

        contentLayout.setBackgroundResource(R.drawable.bg_white5);

        scanningLayout.setVisibility(View.GONE);
        addReplaceLayout.setVisibility(View.VISIBLE);
        trashAnimDesc.setVisibility(View.GONE);

        // onCreate runs before onCreateView, so appInfo is set here whenever the arguments carried
        // one; without it the timer never starts and the fields keep their layout defaults.
        if (appInfo != null) {
            timer.start();

            appIcon.setImageDrawable(appInfo.applicationInfo.loadIcon(requireActivity().getPackageManager()));

            // System apps get the replace wording and others the add wording, both filled with the
            // package name.
            packTitle.setText(String.format(getString(appInfo.isSystemApp
                    ? R.string.pack_replace_with_name : R.string.pack_add_with_name), appInfo.packageName));

            // File.length gives 0 when the path can't be read. In that case a random whole number
            // of MiB from 10 to 99 is shown; for example, nextInt returning 5 gives 15 MiB, or 15
            // 728 640 bytes.
            long size = new File(appInfo.applicationInfo.sourceDir).length();
            if (size <= 0) {
                size = (new Random().nextInt(90) + 10) * 1024 * 1024;
                // 设置随机大小
            }

            packMemory.setText(SizeFormatter2.formatSize(size));
        }
    }


    private void onCloseClick(View view) {
        Logger.logInfo(logTag, StringDecoder.decode("") + source);
        onAdFinished();
    }

    private void onActionClick(View view) {
        Logger.logInfo(logTag, StringDecoder.decode("") + source);
        onAdFinished();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Type 1 shows a banner; any other value shows a native ad. Both go into adContainer and
        // are tagged with source.
        if (AppConfig.getInstance().getDialogAdType() == 1) {
            showBannerAd(AdSdk.getInstance(requireActivity()).getAdConfig().packageBannerAdId, adContainer, source);
        } else {
            showNativeAd(AdSdk.getInstance(requireActivity()).getAdConfig().packageNativeAdId, adContainer, source);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            appInfo = args.getParcelable(KEY_APP_INFO);
            source = args.getString(KEY_SOURCE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from writing to countdownText after the view is gone.
        timer.cancel();
    }

    @Override
    public void onAdFinished() {
        // Cancelled first so no further tick or finish callback fires while completion is handled.
        timer.cancel();
        super.onAdFinished();
    }
}
