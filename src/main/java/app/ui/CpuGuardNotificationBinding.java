/*
 * Holds direct references to the five TextViews and the root LinearLayout of the CPU guard
 * notification layout. The inflate overloads build the view tree and pass it to bind, and bind can
 * also wrap a tree inflated elsewhere. The constructor is private and only bind calls it, after
 * every child has been found, so every field is non-null on any instance.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class CpuGuardNotificationBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView notificationButton;

    @NonNull
    public final TextView contentDescText;

    @NonNull
    public final TextView tempNumText;

    @NonNull
    public final TextView tempUnitText;

    @NonNull
    public final TextView titleDescText;

    /**
     * This is the root view itself: bind passes the cast root for both this field and rootLayout.
     */
    @NonNull
    public final LinearLayout container;

    private CpuGuardNotificationBinding(@NonNull LinearLayout rootLayout,
        @NonNull TextView notificationButton, @NonNull TextView contentDescText,
        @NonNull TextView tempNumText, @NonNull TextView tempUnitText,
        @NonNull TextView titleDescText, @NonNull LinearLayout container) {
        this.rootLayout = rootLayout;
        this.notificationButton = notificationButton;
        this.contentDescText = contentDescText;
        this.tempNumText = tempNumText;
        this.tempUnitText = tempUnitText;
        this.titleDescText = titleDescText;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CpuGuardNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached tree with no parent, so the parent supplies no layout params for the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CpuGuardNotificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching, while a given parent still supplies
        // layout params. The addView below attaches only when attachToParent is true, and in that
        // case parent must be non-null.
        View root = inflater.inflate(R.layout.cpu_guard_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CpuGuardNotificationBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its resource id in id before searching. When a view is missing, the
        // break leaves id naming the first absent view, so the order of these lookups decides
        // which id gets reported.
        missingId: {
            id = R.id.cpu_notification_btn;
            TextView notificationButton = (TextView) rootView.findViewById(id);
            if (notificationButton != null) {
                id = R.id.cpu_notification_content_des;
                TextView contentDescText = (TextView) rootView.findViewById(id);
                if (contentDescText != null) {
                    id = R.id.cpu_notification_temp_num;
                    TextView tempNumText = (TextView) rootView.findViewById(id);
                    if (tempNumText != null) {
                        id = R.id.cpu_notification_temp_unit;
                        TextView tempUnitText = (TextView) rootView.findViewById(id);
                        if (tempUnitText != null) {
                            id = R.id.cpu_notification_title_des;
                            TextView titleDescText = (TextView) rootView.findViewById(id);
                            if (titleDescText != null) {
                                // The root is cast to LinearLayout, so a root of another type
                                // throws ClassCastException instead of the missing-view exception.
                                return new CpuGuardNotificationBinding((LinearLayout) rootView,
                                    notificationButton, contentDescText, tempNumText, tempUnitText, titleDescText,
                                    (LinearLayout) rootView);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // Reached only after a failed lookup; the remembered id is turned into its resource name
        // and used as the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
