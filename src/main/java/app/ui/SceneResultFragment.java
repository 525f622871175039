/*
 * Shows a result screen after a scene, optionally preceded by an interstitial ad. newInstance
 * packs seven strings into arguments that onCreate unpacks; onViewCreated fills the texts and
 * either shows an interstitial into openAdLayout with an AdCallback or goes straight to the
 * result. Ad close or error callbacks route through notifyAdDone into onAdDismissed, which by
 * adCloseAction and source either finishes the activity or posts MSG_SHOW_RESULT. The handler then
 * calls showResult, which removes the ad container, reveals the result layout and asks the ad
 * provider for a splash in adLayout.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.xyz.dom.R;

import java.lang.ref.WeakReference;

public class SceneResultFragment extends Fragment {

    /**
     * The only message what value ResultHandler reacts to.
     */
    private static final int MSG_SHOW_RESULT = 1;

    private static final String ARG_AD_ID = StringDecoder.decode("");

    private static final String ARG_SCENE = StringDecoder.decode("");

    private static final String ARG_SUBTITLE = StringDecoder.decode("");

    private static final String ARG_TITLE = StringDecoder.decode("");

    private static final String ARG_OPEN_TITLE = StringDecoder.decode("");

    private static final String ARG_AD_POSITION = StringDecoder.decode("");

    private static final String ARG_SOURCE = StringDecoder.decode("");

    private static final String TAG = SceneResultFragment.class.getSimpleName();

    /**
     * openAdLayout hosts the interstitial and is removed from its parent in showResult; adLayout
     * receives the splash shown afterwards.
     */
    private ViewGroup openAdLayout, adLayout;

    private ViewGroup resultLayout;

    private TextView openTitleView, openSubtitleView;

    private TextView titleView;

    /**
     * Filled from the arguments in onCreate; they stay null when the fragment has no arguments.
     */
    private String title, subtitle, openTitle;
    private String adId;
    private String scene;
    private String source;
    private String adPosition;

    /**
     * Created with the fragment, so it is bound to the Looper of the thread that constructs it,
     * and it holds the fragment only weakly.
     */
    private final ResultHandler handler = new ResultHandler(this);

    // 广告回调处理方法
    public static void notifyAdShown(SceneResultFragment fragment, String adId) {
        fragment.onAdShown(adId);
    }

    /**
     * Both the close and the error callbacks arrive here, so a failed ad takes the same path as a
     * closed one.
     */
    public static void notifyAdDone(SceneResultFragment fragment, String adId) {
        fragment.onAdDismissed(adId);
    }

    /**
     * Arguments survive fragment recreation, which is why the values go into the Bundle instead of
     * straight into fields.
     */
    public static SceneResultFragment newInstance(String adId, String scene, String subtitle, String title, String openTitle, String adPosition, String source) {
        SceneResultFragment fragment = new SceneResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_AD_ID, adId);
        args.putString(ARG_SCENE, scene);
        args.putString(ARG_SUBTITLE, subtitle);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_OPEN_TITLE, openTitle);
        args.putString(ARG_AD_POSITION, adPosition);
        args.putString(ARG_SOURCE, source);
        fragment.setArguments(args);
        return fragment;
    }
    private void onAdShown(String adId) {

    }

    private void onAdDismissed(String adId) {
        // adCloseAction 1 moves toward the result, 0 finishes the activity, and any other value
        // finishes only when AdSdk reports isFeatureOneEnabled, otherwise moving toward the
        // result.
        switch (AppConfig.sceneConfigs.get(source).adCloseAction) {
            case 1:
                handleAdResult(adId);
                break;
            case 0:
                if (getActivity() == null) return;
                getActivity().finish();
                break;
            default:
                if (getContext() != null && AdSdk.getInstance(getContext().getApplicationContext()).isFeatureOneEnabled()) {
                    if (getActivity() == null) return;
                    getActivity().finish();
                } else {
                    handleAdResult(adId);
                }
                break;
        }
    }

    private void handleAdResult(String adId) {
        // For the two sources matched here the activity finishes instead of showing the result,
        // whatever adId is.
        if (StringDecoder.decode("").equals(source)
                || StringDecoder.decode("").equals(source)) {
            if (getActivity() != null) getActivity().finish();
        } else {
            // Callbacks for another ad id are ignored, so only the ad this fragment requested can
            // trigger the result; TextUtils.equals also treats two nulls as equal.
            if(TextUtils.equals(adId, this.adId)) {
                handler.sendEmptyMessage(MSG_SHOW_RESULT);
            }
        }
    }

    // 防止内存泄漏静态Handler
    public static class ResultHandler extends Handler {
        private final WeakReference<SceneResultFragment> fragmentRef;

        public ResultHandler(SceneResultFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SceneResultFragment fragment = fragmentRef.get();
            // The weak reference is cleared once the fragment is collected, so a late message is
            // dropped.
            if (fragment == null) return;

            // isAdded guards showResult, which calls requireActivity and would throw if the
            // fragment were detached.
            if (msg.what == MSG_SHOW_RESULT && fragment.isAdded()) {
                fragment.showResult();
            }
        }
    }

    // 静态广告回调类
    public static class AdCallback implements AdSdk.AdListener2 {
        /**
         * Held weakly so the ad SDK keeping this listener does not keep a finished fragment alive.
         */
        private final WeakReference<SceneResultFragment> fragmentRef;
        private final String adId;
        private final String source;

        public AdCallback(SceneResultFragment fragment, String adId, String source) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.adId = adId;
            this.source = source;
        }

        @Override
        public void onAdLoaded() {
            AdSdk.AdListener2.super.onAdLoaded();
        }

        @Override
        public void onAdClicked() {
            AdSdk.AdListener2.super.onAdClicked();
        }

        @Override
        public void onAdClose() {
            SceneResultFragment fragment = fragmentRef.get();
            if (fragment != null) {
                SceneResultFragment.notifyAdDone(fragment, adId);
            }
        }


        @Override
        public void onError(String msg) {
            SceneResultFragment fragment = fragmentRef.get();
            if (fragment != null) {
                SceneResultFragment.notifyAdDone(fragment, adId);
            }
        }

        @Override
        public void onShow() {
            SceneResultFragment fragment = fragmentRef.get();
            if (fragment != null) SceneResultFragment.notifyAdShown(fragment, adId);
            // Each source group increments its own AppConfig counter; a source outside these
            // groups is not counted, though notifyAdShown still runs.
            if (StringDecoder.decode("").equals(source) || StringDecoder.decode("").equals(source)) {
                AppConfig.getInstance().countShowForLeadingSources();
            } else if (StringDecoder.decode("").equals(source)) {
                AppConfig.getInstance().countShowForThirdSource();
            } else if (StringDecoder.decode("").equals(source)) {
                AppConfig.getInstance().countShowForFourthSource();
            } else if (StringDecoder.decode("").equals(source)
                    || StringDecoder.decode("").equals(source)) {
                AppConfig.getInstance().countShowForTrailingSources();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            adId = args.getString(ARG_AD_ID);
            scene = args.getString(ARG_SCENE);
            subtitle = args.getString(ARG_SUBTITLE);
            title = args.getString(ARG_TITLE);
            openTitle = args.getString(ARG_OPEN_TITLE);
            adPosition = args.getString(ARG_AD_POSITION);
            source = args.getString(ARG_SOURCE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_scene_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View backView = view.findViewById(R.id.back_view);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on this view finishes the whole activity, not just the fragment.
                requireActivity().finish();
            }
        });

        titleView = view.findViewById(R.id.tv_title);
        adLayout = view.findViewById(R.id.ad_layout);
        resultLayout = view.findViewById(R.id.result_view);
        openAdLayout = view.findViewById(R.id.open_ad_layout);
        openTitleView = view.findViewById(R.id.open_result_title_view);
        openSubtitleView = view.findViewById(R.id.open_result_subtitle_view);
        openTitleView.setText(openTitle);
        titleView.setText(title);
        openSubtitleView.setText(subtitle);

        final AdSdk.AdProvider adProvider = AdSdk.getInstance(view.getContext().getApplicationContext()).getAdProvider();
        // With no ad ready for adId the result is posted through the handler instead of shown
        // synchronously, so it runs after onViewCreated returns.
        if (adProvider.isAdReady(adId)) {
            adProvider.showInterstitial(requireActivity(), adId, openAdLayout, false, source + StringDecoder.decode("") + StringDecoder.decode("") , new AdCallback(this, adId, source), source);
        } else {
            handler.sendEmptyMessage(MSG_SHOW_RESULT);
        }
    }

    public void showResult() {
        // root_view is looked up in the activity, not in this fragment's view.
        View rootView = requireActivity().findViewById(R.id.root_view);
        rootView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.open_result_background));
        // Removing the interstitial container frees its space before the result layout is made
        // visible.
        ViewGroup parent = (ViewGroup) (openAdLayout.getParent());
        if (parent != null) parent.removeView(openAdLayout);
        if (getActivity() != null) {
            final View decorView = getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_VISIBLE);
            resultLayout.setVisibility(View.VISIBLE);
            // The splash goes into adLayout using scene and adPosition from the arguments.
            if (getContext() != null)
                AdSdk.getInstance(getContext().getApplicationContext()).getAdProvider().showSplash(getActivity(), adLayout, scene, adPosition);
        }
    }
}
