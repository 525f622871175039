/*
 * Holds typed references to eleven child views of the image detail layout, plus its RelativeLayout
 * root. The children are LinearLayout and RelativeLayout containers, text views, image views, a
 * SmoothCheckBox, a RecyclerView and an ImageRecoverViewPager. The inflate overloads create the
 * tree and delegate to bind, which finds each child by id in a fixed order and throws, naming the
 * first missing one. Only bind calls the private constructor, so every field is non-null on any
 * instance.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.view.ImageRecoverViewPager;
import com.shoveller.wxclean.view.SmoothCheckBox;

public final class DetailImageBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Typed as the custom SmoothCheckBox, so bind throws ClassCastException if the view with id
     * check is declared as another class.
     */
    @NonNull
    public final SmoothCheckBox checkBox;

    @NonNull
    public final ImageView imageInfo;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView actionButton;

    @NonNull
    public final TextView positionText;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final TextView selectText;

    @NonNull
    public final RecyclerView selectRecycler;

    @NonNull
    public final TextView sizeText;

    /**
     * bind casts to this pager type, so a layout that declares a different view class under
     * viewpager fails with ClassCastException.
     */
    @NonNull
    public final ImageRecoverViewPager viewPager;

    private DetailImageBinding(@NonNull RelativeLayout rootLayout,
        @NonNull LinearLayout bottomLayout, @NonNull SmoothCheckBox checkBox,
        @NonNull ImageView imageInfo, @NonNull ImageView backButton,
        @NonNull TextView actionButton, @NonNull TextView positionText,
        @NonNull RelativeLayout titleLayout, @NonNull TextView selectText,
        @NonNull RecyclerView selectRecycler, @NonNull TextView sizeText,
        @NonNull ImageRecoverViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.bottomLayout = bottomLayout;
        this.checkBox = checkBox;
        this.imageInfo = imageInfo;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.positionText = positionText;
        this.titleLayout = titleLayout;
        this.selectText = selectText;
        this.selectRecycler = selectRecycler;
        this.sizeText = sizeText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DetailImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so a given parent only supplies layout params. If
        // attachToParent is true, parent must be non-null, and addView runs before binding.
        View root = inflater.inflate(R.layout.activity_detail_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailImageBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in field order from bottom_layout to viewpager, and id is overwritten
        // just before each findViewById. If select_recycler is missing, for example, id stays
        // R.id.select_recycler and the size and viewpager lookups never run.
        missingId: {
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
            if (bottomLayout != null) {
                id = R.id.check;
                SmoothCheckBox checkBox = (SmoothCheckBox) rootView.findViewById(id);
                if (checkBox != null) {
                    id = R.id.image_info;
                    ImageView imageInfo = (ImageView) rootView.findViewById(id);
                    if (imageInfo != null) {
                        id = R.id.iv_back;
                        ImageView backButton = (ImageView) rootView.findViewById(id);
                        if (backButton != null) {
                            id = R.id.picture_action_btn;
                            TextView actionButton = (TextView) rootView.findViewById(id);
                            if (actionButton != null) {
                                id = R.id.picture_position;
                                TextView positionText = (TextView) rootView.findViewById(id);
                                if (positionText != null) {
                                    id = R.id.rl_detail_title;
                                    RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(id);
                                    if (titleLayout != null) {
                                        id = R.id.select;
                                        TextView selectText = (TextView) rootView.findViewById(id);
                                        if (selectText != null) {
                                            id = R.id.select_recycler;
                                            RecyclerView selectRecycler = (RecyclerView) rootView.findViewById(id);
                                            if (selectRecycler != null) {
                                                id = R.id.size;
                                                TextView sizeText = (TextView) rootView.findViewById(id);
                                                if (sizeText != null) {
                                                    id = R.id.viewpager;
                                                    ImageRecoverViewPager viewPager = (ImageRecoverViewPager) rootView.findViewById(id);
                                                    if (viewPager != null) {
                                                        // The root is cast to RelativeLayout, so any other
                                                        // root type throws ClassCastException instead of the
                                                        // missing-view exception.
                                                        return new DetailImageBinding((RelativeLayout) rootView, bottomLayout,
                                                            checkBox, imageInfo, backButton, actionButton, positionText, titleLayout,
                                                            selectText, selectRecycler, sizeText, viewPager);
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            // Only the innermost levels break explicitly. At the
                                            // outer levels a null result drops out of each if and
                                            // off the end of the labeled block, reaching the same
                                            // throw.
                                            break missingId;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only after a lookup has failed; the resource name of the remembered id is appended
        // to the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
