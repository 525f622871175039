package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class HomeFragmentBinding implements ViewBinding {

    @NonNull
    private final ScrollView root;
    @NonNull
    public final LinearLayout aboutButton;
    @NonNull
    public final TextView daysText;
    @NonNull
    public final LinearLayout feedbackButton;
    @NonNull
    public final RelativeLayout deviceStatus;
    @NonNull
    public final ImageView deviceStatusIcon;
    @NonNull
    public final LinearLayout settingButton;
    @NonNull
    public final LinearLayout shareButton;
    @NonNull
    public final TextView helpedText;

    private HomeFragmentBinding(@NonNull ScrollView root, @NonNull LinearLayout aboutButton,
                                @NonNull TextView daysText,
                                @NonNull LinearLayout feedbackButton,
                                @NonNull RelativeLayout deviceStatus,
                                @NonNull ImageView deviceStatusIcon,
                                @NonNull LinearLayout settingButton,
                                @NonNull LinearLayout shareButton,
                                @NonNull TextView helpedText) {
        this.root = root;
        this.aboutButton = aboutButton;
        this.daysText = daysText;
        this.feedbackButton = feedbackButton;
        this.deviceStatus = deviceStatus;
        this.deviceStatusIcon = deviceStatusIcon;
        this.settingButton = settingButton;
        this.shareButton = shareButton;
        this.helpedText = helpedText;
    }

    @NonNull
    public static HomeFragmentBinding bind(@NonNull View root) {
        int id = R.id.about_btn;
        LinearLayout aboutButton = (LinearLayout)
                root.findViewById(id);
        if (aboutButton != null) {
            id = R.id.being_with_us_for_days;
            TextView daysText = (TextView)
                    root.findViewById(id);
            if (daysText != null) {
                id = R.id.feedback_btn;
                LinearLayout feedbackButton = (LinearLayout)
                        root.findViewById(id);
                if (feedbackButton != null) {
                    id = R.id.my_device_status;
                    RelativeLayout deviceStatus = (RelativeLayout)
                            root.findViewById(id);
                    if (deviceStatus != null) {
                        id = R.id.my_device_status_icon;
                        ImageView deviceStatusIcon = (ImageView)
                                root.findViewById(id);
                        if (deviceStatusIcon != null) {
                            id = R.id.setting_btn;
                            LinearLayout settingButton = (LinearLayout)
                                    root.findViewById(id);
                            if (settingButton != null) {
                                id = R.id.share_btn;
                                LinearLayout shareButton = (LinearLayout)
                                        root.findViewById(id);
                                if (shareButton != null) {
                                    id = R.id.we_have_helped_save_space;
                                    TextView helpedText = (TextView)
                                            root.findViewById(id);
                                    if (helpedText != null) {
                                        return new HomeFragmentBinding((ScrollView)root,
                                                aboutButton,
                                                daysText,
                                                feedbackButton,
                                                deviceStatus,
                                                deviceStatusIcon,
                                                settingButton,
                                                shareButton,
                                                helpedText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = root.getResources()
                .getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return root;
    }
}
