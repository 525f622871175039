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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.view.CleanAnimView;

public final class HomeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnClean;

    @NonNull
    public final CleanAnimView cavAnim;

    @NonNull
    public final ConstraintLayout clAppLock;

    @NonNull
    public final ConstraintLayout clBatterySaver;

    @NonNull
    public final ConstraintLayout clNetworkDetect;

    @NonNull
    public final ConstraintLayout clNotificationClean;

    @NonNull
    public final ConstraintLayout clPhoneBoost;

    @NonNull
    public final ConstraintLayout clPhoneCool;

    @NonNull
    public final ConstraintLayout clVirusKill;

    @NonNull
    public final ImageView drawerMenu;

    @NonNull
    public final View headerBackground;

    @NonNull
    public final LinearLayout llAppsManager;

    @NonNull
    public final LinearLayout llImageRecovery;

    @NonNull
    public final LinearLayout llImageSimilar;

    @NonNull
    public final LinearLayout llShortVideoClean;

    @NonNull
    public final LinearLayout llWechatClean;

    @NonNull
    public final ImageView permissionTips;

    @NonNull
    public final View scrollAnchor;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final View statusBar;

    @NonNull
    public final ImageView tipsArrow;

    @NonNull
    public final TextView tipsText;

    private HomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnClean, @NonNull CleanAnimView cavAnim, @NonNull ConstraintLayout clAppLock, @NonNull ConstraintLayout clBatterySaver, @NonNull ConstraintLayout clNetworkDetect, @NonNull ConstraintLayout clNotificationClean, @NonNull ConstraintLayout clPhoneBoost, @NonNull ConstraintLayout clPhoneCool, @NonNull ConstraintLayout clVirusKill, @NonNull ImageView drawerMenu, @NonNull View headerBackground, @NonNull LinearLayout llAppsManager, @NonNull LinearLayout llImageRecovery, @NonNull LinearLayout llImageSimilar, @NonNull LinearLayout llShortVideoClean, @NonNull LinearLayout llWechatClean, @NonNull ImageView permissionTips, @NonNull View scrollAnchor, @NonNull ScrollView scrollView, @NonNull View statusBar, @NonNull ImageView tipsArrow, @NonNull TextView tipsText) {
        this.rootView = rootView;
        this.btnClean = btnClean;
        this.cavAnim = cavAnim;
        this.clAppLock = clAppLock;
        this.clBatterySaver = clBatterySaver;
        this.clNetworkDetect = clNetworkDetect;
        this.clNotificationClean = clNotificationClean;
        this.clPhoneBoost = clPhoneBoost;
        this.clPhoneCool = clPhoneCool;
        this.clVirusKill = clVirusKill;
        this.drawerMenu = drawerMenu;
        this.headerBackground = headerBackground;
        this.llAppsManager = llAppsManager;
        this.llImageRecovery = llImageRecovery;
        this.llImageSimilar = llImageSimilar;
        this.llShortVideoClean = llShortVideoClean;
        this.llWechatClean = llWechatClean;
        this.permissionTips = permissionTips;
        this.scrollAnchor = scrollAnchor;
        this.scrollView = scrollView;
        this.statusBar = statusBar;
        this.tipsArrow = tipsArrow;
        this.tipsText = tipsText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_clean;
            TextView btnClean = (TextView) rootView.findViewById(id);
            if (btnClean == null) {
                break missingId;
            }

            id = R.id.cav_anim;
            CleanAnimView cavAnim = (CleanAnimView) rootView.findViewById(id);
            if (cavAnim == null) {
                break missingId;
            }

            id = R.id.cl_app_lock;
            ConstraintLayout clAppLock = (ConstraintLayout) rootView.findViewById(id);
            if (clAppLock == null) {
                break missingId;
            }

            id = R.id.cl_battery_saver;
            ConstraintLayout clBatterySaver = (ConstraintLayout) rootView.findViewById(id);
            if (clBatterySaver == null) {
                break missingId;
            }

            id = R.id.cl_network_detect;
            ConstraintLayout clNetworkDetect = (ConstraintLayout) rootView.findViewById(id);
            if (clNetworkDetect == null) {
                break missingId;
            }

            id = R.id.cl_notification_clean;
            ConstraintLayout clNotificationClean = (ConstraintLayout) rootView.findViewById(id);
            if (clNotificationClean == null) {
                break missingId;
            }

            id = R.id.cl_phone_boost;
            ConstraintLayout clPhoneBoost = (ConstraintLayout) rootView.findViewById(id);
            if (clPhoneBoost == null) {
                break missingId;
            }

            id = R.id.cl_phone_cool;
            ConstraintLayout clPhoneCool = (ConstraintLayout) rootView.findViewById(id);
            if (clPhoneCool == null) {
                break missingId;
            }

            id = R.id.cl_virus_kill;
            ConstraintLayout clVirusKill = (ConstraintLayout) rootView.findViewById(id);
            if (clVirusKill == null) {
                break missingId;
            }

            id = R.id.drawer_menu;
            ImageView drawerMenu = (ImageView) rootView.findViewById(id);
            if (drawerMenu == null) {
                break missingId;
            }

            id = R.id.header_bg;
            View headerBackground = (View) rootView.findViewById(id);
            if (headerBackground == null) {
                break missingId;
            }

            id = R.id.ll_apps_manager;
            LinearLayout llAppsManager = (LinearLayout) rootView.findViewById(id);
            if (llAppsManager == null) {
                break missingId;
            }

            id = R.id.ll_image_recovery;
            LinearLayout llImageRecovery = (LinearLayout) rootView.findViewById(id);
            if (llImageRecovery == null) {
                break missingId;
            }

            id = R.id.ll_image_similar;
            LinearLayout llImageSimilar = (LinearLayout) rootView.findViewById(id);
            if (llImageSimilar == null) {
                break missingId;
            }

            id = R.id.ll_short_video_clean;
            LinearLayout llShortVideoClean = (LinearLayout) rootView.findViewById(id);
            if (llShortVideoClean == null) {
                break missingId;
            }

            id = R.id.ll_wechat_clean;
            LinearLayout llWechatClean = (LinearLayout) rootView.findViewById(id);
            if (llWechatClean == null) {
                break missingId;
            }

            id = R.id.permission_tips;
            ImageView permissionTips = (ImageView) rootView.findViewById(id);
            if (permissionTips == null) {
                break missingId;
            }

            id = R.id.guide_anchor;
            View scrollAnchor = (View) rootView.findViewById(id);
            if (scrollAnchor == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = (ScrollView) rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.status_bar;
            View statusBar = (View) rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.permission_hint_bg;
            ImageView tipsArrow = (ImageView) rootView.findViewById(id);
            if (tipsArrow == null) {
                break missingId;
            }

            id = R.id.permission_hint;
            TextView tipsText = (TextView) rootView.findViewById(id);
            if (tipsText == null) {
                break missingId;
            }

            return new HomeBinding((RelativeLayout) rootView, btnClean, cavAnim, clAppLock, clBatterySaver, clNetworkDetect, clNotificationClean, clPhoneBoost, clPhoneCool, clVirusKill, drawerMenu, headerBackground, llAppsManager, llImageRecovery, llImageSimilar, llShortVideoClean, llWechatClean, permissionTips, scrollAnchor, scrollView, statusBar, tipsArrow, tipsText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
