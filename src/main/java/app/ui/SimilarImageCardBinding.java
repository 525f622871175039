/*
 * Binds a card layout's views to typed fields: four image slots, three FontTextViews, and the root
 * LinearLayout, which is exposed both through getRoot and as the ll field. The inflate overloads
 * inflate the layout without attaching it, add it to the parent only on request, and pass it to
 * bind. bind looks up the seven children in a fixed order and throws NullPointerException naming
 * the first one that is missing. The root must be a LinearLayout, because bind casts it to that
 * type.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.view.FontTextView;

public final class SimilarImageCardBinding implements ViewBinding {
    /**
     * Private, and reachable only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView cardIconsItem0;

    @NonNull
    public final ImageView cardIconsItem1;

    @NonNull
    public final ImageView cardIconsItem2;

    @NonNull
    public final ImageView cardIconsItem3;

    @NonNull
    public final FontTextView cardTitleSub;

    @NonNull
    public final FontTextView gameCardBottomButton;

    @NonNull
    public final FontTextView gameCardTitle;

    /**
     * Holds the same object as rootView, since bind assigns it from the cast root, so changes made
     * through ll change the card's root view.
     */
    @NonNull
    public final LinearLayout ll;

    private SimilarImageCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardIconsItem0,
            @NonNull ImageView cardIconsItem1, @NonNull ImageView cardIconsItem2, @NonNull ImageView cardIconsItem3,
            @NonNull FontTextView cardTitleSub, @NonNull FontTextView gameCardBottomButton,
            @NonNull FontTextView gameCardTitle, @NonNull LinearLayout ll) {
        this.rootView = rootView;
        this.cardIconsItem0 = cardIconsItem0;
        this.cardIconsItem1 = cardIconsItem1;
        this.cardIconsItem2 = cardIconsItem2;
        this.cardIconsItem3 = cardIconsItem3;
        this.cardTitleSub = cardTitleSub;
        this.gameCardBottomButton = gameCardBottomButton;
        this.gameCardTitle = gameCardTitle;
        this.ll = ll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimilarImageCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params are not resolved against a
        // container and the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimilarImageCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view afterwards, so root is the
        // card itself and not the parent; parent must be non-null when attachToParent is true, or
        // addView throws.
        View root = inflater.inflate(R.layout.similar_image_card_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimilarImageCardBinding bind(@NonNull View rootView) {
        // i is advanced to each id before its lookup, so after a break it still names the view
        // that could not be found; for example, a missing card_title_sub leaves i at
        // R.id.card_title_sub.
        int i = R.id.card_icons_item_0;
        missingId: {
            ImageView cardIconsItem0 = rootView.findViewById(R.id.card_icons_item_0);
            if (cardIconsItem0 == null) {
                break missingId;
            }
            i = R.id.card_icons_item_1;

            ImageView cardIconsItem1 = rootView.findViewById(R.id.card_icons_item_1);
            if (cardIconsItem1 == null) {
                break missingId;
            }
            i = R.id.card_icons_item_2;

            ImageView cardIconsItem2 = rootView.findViewById(R.id.card_icons_item_2);
            if (cardIconsItem2 == null) {
                break missingId;
            }
            i = R.id.card_icons_item_3;

            ImageView cardIconsItem3 = rootView.findViewById(R.id.card_icons_item_3);
            if (cardIconsItem3 == null) {
                break missingId;
            }
            i = R.id.card_title_sub;

            FontTextView cardTitleSub = rootView.findViewById(R.id.card_title_sub);
            if (cardTitleSub == null) {
                break missingId;
            }
            i = R.id.game_card_bottom_button;

            FontTextView gameCardBottomButton = rootView.findViewById(R.id.game_card_bottom_button);
            if (gameCardBottomButton == null) {
                break missingId;
            }
            i = R.id.game_card_title;

            FontTextView gameCardTitle = rootView.findViewById(R.id.game_card_title);
            if (gameCardTitle == null) {
                break missingId;
            }

            // The root is not looked up by id; it is reused as ll, so the cast fails with
            // ClassCastException if the layout's root element is not a LinearLayout.
            LinearLayout ll = (LinearLayout) rootView;

            return new SimilarImageCardBinding((LinearLayout) rootView, cardIconsItem0, cardIconsItem1,
                    cardIconsItem2, cardIconsItem3, cardTitleSub, gameCardBottomButton, gameCardTitle,
                    ll);
        }
        // Reached only through a break; the resource name of the missing id is appended to the
        // message, which makes the failing view readable.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException(StringDecoder.decode("").concat(resourceName));
    }
}
