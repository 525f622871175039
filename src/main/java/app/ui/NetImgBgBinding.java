/*
 * Binds the views of one inflated layout to typed fields, so callers reach three LinearLayout rows
 * and three TextViews without repeated lookups. Callers either use one of the two inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each child in a fixed order and stops at the first one that is missing. It then turns that
 * view's id into a resource name for the thrown exception. The root must be a ConstraintLayout,
 * since bind casts it to that type.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class NetImgBgBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, whose return type stays ConstraintLayout
     * rather than plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llFirstInfo;

    @NonNull
    public final LinearLayout llSecondInfo;

    @NonNull
    public final LinearLayout llThirdInfo;

    @NonNull
    public final TextView tvLatencyNum;

    @NonNull
    public final TextView tvPacketsLossNum;

    @NonNull
    public final TextView tvStdDevNum;

    private NetImgBgBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llFirstInfo,
            @NonNull LinearLayout llSecondInfo, @NonNull LinearLayout llThirdInfo,
            @NonNull TextView tvLatencyNum, @NonNull TextView tvPacketsLossNum,
            @NonNull TextView tvStdDevNum) {
        this.rootView = rootView;
        this.llFirstInfo = llFirstInfo;
        this.llSecondInfo = llSecondInfo;
        this.llThirdInfo = llThirdInfo;
        this.tvLatencyNum = tvLatencyNum;
        this.tvPacketsLossNum = tvPacketsLossNum;
        this.tvStdDevNum = tvStdDevNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NetImgBgBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetImgBgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and attaches afterwards, so root is the
        // inflated layout itself and not the parent that inflate returns when it attaches; parent
        // must be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.layout_net_img_bg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NetImgBgBinding bind(@NonNull View rootView) {
        // i holds the id of the view being looked up and is advanced before each findViewById, so
        // after a break it names the first view that was not found.
        int i = R.id.ll_first_info;
        missingId: {
            LinearLayout llFirstInfo = rootView.findViewById(R.id.ll_first_info);
            if (llFirstInfo == null) {
                break missingId;
            }
            i = R.id.ll_second_info;

            LinearLayout llSecondInfo = rootView.findViewById(R.id.ll_second_info);
            if (llSecondInfo == null) {
                break missingId;
            }
            i = R.id.ll_third_info;

            LinearLayout llThirdInfo = rootView.findViewById(R.id.ll_third_info);
            if (llThirdInfo == null) {
                break missingId;
            }
            i = R.id.tv_latency_num;

            TextView tvLatencyNum = rootView.findViewById(R.id.tv_latency_num);
            if (tvLatencyNum == null) {
                break missingId;
            }
            i = R.id.tv_packets_loss_num;

            TextView tvPacketsLossNum = rootView.findViewById(R.id.tv_packets_loss_num);
            if (tvPacketsLossNum == null) {
                break missingId;
            }
            i = R.id.tv_std_dev_num;

            TextView tvStdDevNum = rootView.findViewById(R.id.tv_std_dev_num);
            if (tvStdDevNum == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a ConstraintLayout; any other root
            // throws ClassCastException here even when all six children were found.
            return new NetImgBgBinding((ConstraintLayout) rootView, llFirstInfo, llSecondInfo,
                    llThirdInfo, tvLatencyNum, tvPacketsLossNum, tvStdDevNum);
        }
        // Reached only through a break; the message ends with the resource name of the missing id
        // rather than its raw integer.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException(StringDecoder.decode("").concat(resourceName));
    }
}
