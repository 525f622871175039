package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.xyz.dom.R;

import java.lang.ref.WeakReference;

public class OpenResultFragment extends Fragment {
    private String adExtra;
    private String adKey;
    private String adPosition;

    private ViewGroup adLayout;
    private ViewGroup openAdLayout;
    private ViewGroup resultView;
    private String spaceText;
    private TextView subtitleView;
    private String placement;
    private final ResultHandler handler = new ResultHandler(this);

    private TextView titleView;

    private static final String ARG_PLACEMENT = StringDecoder.decode("");
    private static final String ARG_AD_KEY = StringDecoder.decode("");
    private static final String ARG_SPACE_TEXT = StringDecoder.decode("");
    private static final String ARG_POSITION = StringDecoder.decode("");
    private static final String ARG_EXTRA = StringDecoder.decode("");
    private static final int MSG_SHOW_RESULT = 1;

    public static OpenResultFragment newInstance(String placement, String adKey, String spaceText, String adExtra, String adPosition) {
        OpenResultFragment fragment = new OpenResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLACEMENT, placement);
        args.putString(ARG_AD_KEY, adKey);
        args.putString(ARG_SPACE_TEXT, spaceText);
        args.putString(ARG_POSITION, adPosition);
        args.putString(ARG_EXTRA, adExtra);
        fragment.setArguments(args);
        return fragment;
    }

    private void handleAdResult(String key) {
        // 1: show the result page, 0: close right away, otherwise depends on the SDK
        int withResultPage = AppConfig.positionConfigs.get(adPosition).withResultPage;
        if (withResultPage == 1) {
            if (!TextUtils.equals(key, placement)) {
                return;
            }
        } else if (withResultPage == 0) {
            if(getActivity() == null){
                return;
            }
            getActivity().finish();
            return;
        } else{
            if (getContext() == null || AdSdk.getInstance(getContext().getApplicationContext()).shouldSkipResult()) {
                if(getActivity() == null){
                    return;
                }
                getActivity().finish();
                return;
            }
            if (!TextUtils.equals(key, placement)) {
                return;
            }
        }
        this.handler.sendEmptyMessage(1);
    }

    private void showText(String text) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = requireActivity().findViewById(R.id.root_view);
        root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.open_result_background));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.placement = bundle.getString(ARG_PLACEMENT);
            this.adKey = bundle.getString(ARG_AD_KEY);
            this.spaceText = bundle.getString(ARG_SPACE_TEXT);
            this.adPosition = bundle.getString(ARG_POSITION);
            this.adExtra = bundle.getString(ARG_EXTRA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_result, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });
        adLayout = view.findViewById(R.id.ad_layout);
        resultView = view.findViewById(R.id.result_view);
        openAdLayout = view.findViewById(R.id.open_ad_layout);
        titleView = view.findViewById(R.id.open_result_title_view);
        subtitleView = view.findViewById(R.id.open_result_subtitle_view);
        subtitleView.setText(getString(R.string.release_some_space, spaceText));
        Context context = view.getContext();
        AdSdk sdk = AdSdk.getInstance(context.getApplicationContext());
        sdk.getAdProvider().showOpenAd(requireActivity(), placement, openAdLayout,
                false, adPosition + StringDecoder.decode("") + StringDecoder.decode(""),
                new ResultAdListener(this, this.placement), adPosition);
    }

    public void showAdResult() {
        ViewGroup parent = (ViewGroup) openAdLayout.getParent();
        if (parent != null) {
            parent.removeView(openAdLayout);
        }
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            View decorView = window.getDecorView();
            int flags = 0;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
            resultView.setVisibility(View.VISIBLE);
            if (getContext() != null) {
                AdSdk mAdSdk = AdSdk.getInstance(getContext().getApplicationContext());
                mAdSdk.getAdProvider().showResultAd(getActivity(), adLayout, adKey, adExtra);
            }
        }
    }

    public static class ResultAdListener implements AdSdk.AdListener2 {

        private final WeakReference<OpenResultFragment> fragmentRef;
        private final String placement;

        public ResultAdListener(OpenResultFragment fragment, String placement) {
            fragmentRef = new WeakReference<>(fragment);
            this.placement = placement;
        }

        @Override
        public void onAdClicked() {
            AdCallbacks.onAdClicked(this);
        }

        @Override
        public void onAdClose() {
            Logger6.log(StringDecoder.decode(""), StringDecoder.decode("")+placement);
            OpenResultFragment fragment = fragmentRef.get();
            if(fragment == null){
                return;
            }
            onAdFinished(fragment, placement);
        }

        @Override
        public void onAdLoaded() {
            AdCallbacks.onAdLoaded(this);
        }

        @Override
        public void onShow() {
            OpenResultFragment fragment = fragmentRef.get();
            if(fragment == null){
                return;
            }
            showInfo(fragment, placement);
            String adPosition = getAdPosition(fragment);
            if(adPosition != null){
                if (adPosition.equals(StringDecoder.decode(""))) {
                    AppConfig.getInstance().addShowCount();
                } else if (adPosition.equals(StringDecoder.decode(""))) {
                    AppConfig.getInstance().addResultShowCount();
                } else if (adPosition.equals(StringDecoder.decode(""))) {
                    AppConfig.getInstance().addInterstitialShowCount();
                } else if (adPosition.equals(StringDecoder.decode(""))) {
                    AppConfig.getInstance().addNativeShowCount();
                    EventTracker.reportTripleB(StringDecoder.decode(""), placement, StringDecoder.decode(""));
                }
            }
        }

        @Override
        public void onError(String error) {
            Logger6.log(StringDecoder.decode(""), StringDecoder.decode("")+error+StringDecoder.decode("")+placement);
            OpenResultFragment fragment = fragmentRef.get();
            if(fragment == null){
                return;
            }
            onAdFinished(fragment, this.placement);
            String adPosition = getAdPosition(fragment);
            if(StringDecoder.decode("").equals(adPosition)){
                EventTracker.reportPairX(StringDecoder.decode(""), placement, StringDecoder.decode(""), 1);
            }
        }
    }

    private static void showInfo(OpenResultFragment fragment, String placement){
        fragment.showText(placement);
    }

    private static String getAdPosition(OpenResultFragment fragment){
        return fragment.adPosition;
    }
    private static void onAdFinished(OpenResultFragment fragment, String placement){
        fragment.handleAdResult(placement);
    }

    public static class ResultHandler extends Handler {

        private final WeakReference<OpenResultFragment> fragmentRef;

        public ResultHandler(OpenResultFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            OpenResultFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_RESULT:
                    if(!fragment.isAdded()){
                        return;
                    }
                    fragment.showAdResult();
                    break;
            }
        }
    }


}
