package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the scene module's AB-style ad dialogs: reads the dialog's arguments (a flag and three strings, see the
 * subclasses' newInstance), loads the style's native ad into the subclass's container when first shown, and closes
 * on back or on the close button.
 */
public abstract class BaseAdDialogFragment extends Fragment {
    public AppConfig.AbStyle abStyle = AppConfig.AbStyle.AB_STYLE_01;
    /** Whether a refresh starts the load count over. */
    public boolean resetOnRefresh;
    public String adSlotKey;
    public String source;
    public String placement;
    /** Ad loads made since the dialog showed, and the value a refresh resets it to. */
    public int currentValue;
    public int defaultValue;
    private boolean firstResume = true;

    public OnBackPressedCallback backPressCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            closeDialog();
        }
    };

    public abstract String getAdUnitId();

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract String getButtonText();

    public abstract String getPercentText();

    public abstract void hideDialog();

    public abstract String getAdSlotKey();

    public abstract void refreshAds();

    public abstract FrameLayout getNativeAdContainer();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            resetOnRefresh = args.getBoolean(StringDecoder.decode(""));
            adSlotKey = args.getString(StringDecoder.decode(""));
            source = args.getString(StringDecoder.decode(""));
            placement = args.getString(StringDecoder.decode(""));
        }
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            refreshAds();
        }
    }

    /** Shows the style's native ad for the slot in {@link #getNativeAdContainer()}. */
    public void loadAd(String slotKey) {
        FrameLayout container = getNativeAdContainer();
        AdSdk.AdProvider provider = AdSdk.getInstance(requireContext()).getAdProvider();
        if (provider == null || container == null) {
            return;
        }
        currentValue++;
        container.setVisibility(View.VISIBLE);
        provider.showBanner(requireActivity(), container, getAdUnitId(), slotKey, abStyle, null);
    }

    /** Hides the dialog and closes its screen. */
    public void closeDialog() {
        backPressCallback.setEnabled(false);
        hideDialog();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
