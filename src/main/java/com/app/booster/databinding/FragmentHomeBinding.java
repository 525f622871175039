package com.app.booster.databinding;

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

import com.app.booster.view.CleanAnimView;

import app.ui.HomeBinding;

// The views of fragment_home as the readable HomeFragment twin names them; HomeBinding finds them.
public final class FragmentHomeBinding implements ViewBinding {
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
    public final View guideAnchor;

    @NonNull
    public final View headerBg;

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
    public final TextView permissionHint;

    @NonNull
    public final ImageView permissionHintBg;

    @NonNull
    public final ImageView permissionTips;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final View statusBar;

    private FragmentHomeBinding(@NonNull HomeBinding binding) {
        this.rootView = binding.getRoot();
        this.btnClean = binding.btnClean;
        this.cavAnim = binding.cavAnim;
        this.clAppLock = binding.clAppLock;
        this.clBatterySaver = binding.clBatterySaver;
        this.clNetworkDetect = binding.clNetworkDetect;
        this.clNotificationClean = binding.clNotificationClean;
        this.clPhoneBoost = binding.clPhoneBoost;
        this.clPhoneCool = binding.clPhoneCool;
        this.clVirusKill = binding.clVirusKill;
        this.drawerMenu = binding.drawerMenu;
        this.guideAnchor = binding.scrollAnchor;
        this.headerBg = binding.headerBackground;
        this.llAppsManager = binding.llAppsManager;
        this.llImageRecovery = binding.llImageRecovery;
        this.llImageSimilar = binding.llImageSimilar;
        this.llShortVideoClean = binding.llShortVideoClean;
        this.llWechatClean = binding.llWechatClean;
        this.permissionHint = binding.tipsText;
        this.permissionHintBg = binding.tipsArrow;
        this.permissionTips = binding.permissionTips;
        this.scrollView = binding.scrollView;
        this.statusBar = binding.statusBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return new FragmentHomeBinding(HomeBinding.inflate(inflater, parent, attachToParent));
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        return new FragmentHomeBinding(HomeBinding.bind(rootView));
    }
}
