/*
 * View binding for the preference row layout: inflate builds the view tree, and bind gives callers
 * typed references to its children. bind looks up each id in a fixed order and stops at the first
 * view it cannot find, throwing NullPointerException with that id's resource name. The root must
 * be a LinearLayout, or the cast in bind throws ClassCastException.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.view.FontTextView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class PreferenceItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView detailIcon;

    @NonNull
    public final ImageView newTipImage;

    @NonNull
    public final FontTextView header;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final FontTextView nameText;

    @NonNull
    public final FontTextView newTipText;

    @NonNull
    public final RelativeLayout normalPanel;

    @NonNull
    public final FontTextView summaryText;

    @NonNull
    public final SwitchMaterial toggleSwitch;

    @NonNull
    public final FontTextView triangleNameText;

    @NonNull
    public final LinearLayout trianglePanel;

    @NonNull
    public final FontTextView triangleSummaryText;

    private PreferenceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView detailIcon,
            @NonNull ImageView newTipImage, @NonNull FontTextView header, @NonNull ImageView icon,
            @NonNull ImageView moreIcon, @NonNull FontTextView nameText,
            @NonNull FontTextView newTipText, @NonNull RelativeLayout normalPanel,
            @NonNull FontTextView summaryText, @NonNull SwitchMaterial toggleSwitch,
            @NonNull FontTextView triangleNameText, @NonNull LinearLayout trianglePanel,
            @NonNull FontTextView triangleSummaryText) {
        this.rootView = rootView;
        this.detailIcon = detailIcon;
        this.newTipImage = newTipImage;
        this.header = header;
        this.icon = icon;
        this.moreIcon = moreIcon;
        this.nameText = nameText;
        this.newTipText = newTipText;
        this.normalPanel = normalPanel;
        this.summaryText = summaryText;
        this.toggleSwitch = toggleSwitch;
        this.triangleNameText = triangleNameText;
        this.trianglePanel = trianglePanel;
        this.triangleSummaryText = triangleSummaryText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the layout_ attributes on the root element are not applied.
     */
    @NonNull
    public static PreferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferenceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view afterwards, so parent still supplies
        // layout params. With attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.preference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreferenceItemBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names exactly the view that was
        // missing.
        int id;
        // Each failed lookup breaks out of this labeled block to the error path below. Reaching
        // the return means every view was found.
        missingId: {
            id = R.id.detail_icon;
            ImageView detailIcon = (ImageView) rootView.findViewById(id);
            if (detailIcon == null) {
                break missingId;
            }

            id = R.id.dx_preference_new_tip_imageView;
            ImageView newTipImage = (ImageView) rootView.findViewById(id);
            if (newTipImage == null) {
                break missingId;
            }

            id = R.id.header;
            FontTextView header = (FontTextView) rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }

            // This id comes from a different R class than the others, so it must exist in that
            // package's resources.
            id = com.xyz.dom.R.id.icon;
            ImageView icon = (ImageView) rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.more;
            ImageView moreIcon = (ImageView) rootView.findViewById(id);
            if (moreIcon == null) {
                break missingId;
            }

            id = R.id.name;
            FontTextView nameText = (FontTextView) rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.new_tip;
            FontTextView newTipText = (FontTextView) rootView.findViewById(id);
            if (newTipText == null) {
                break missingId;
            }

            id = R.id.normal_panel;
            RelativeLayout normalPanel = (RelativeLayout) rootView.findViewById(id);
            if (normalPanel == null) {
                break missingId;
            }

            id = R.id.summary;
            FontTextView summaryText = (FontTextView) rootView.findViewById(id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.toggle;
            SwitchMaterial toggleSwitch = (SwitchMaterial) rootView.findViewById(id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = R.id.triangle_name;
            FontTextView triangleNameText = (FontTextView) rootView.findViewById(id);
            if (triangleNameText == null) {
                break missingId;
            }

            id = R.id.triangle_panel;
            LinearLayout trianglePanel = (LinearLayout) rootView.findViewById(id);
            if (trianglePanel == null) {
                break missingId;
            }

            id = R.id.triangle_summary;
            FontTextView triangleSummaryText = (FontTextView) rootView.findViewById(id);
            if (triangleSummaryText == null) {
                break missingId;
            }

            // Every reference passed here has been checked for null above, which keeps the
            // @NonNull fields true.
            return new PreferenceItemBinding((LinearLayout) rootView, detailIcon, newTipImage,
                    header, icon, moreIcon, nameText, newTipText, normalPanel, summaryText,
                    toggleSwitch, triangleNameText, trianglePanel, triangleSummaryText);
        }
        // Reached only through a break. getResourceName turns the numeric id into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
