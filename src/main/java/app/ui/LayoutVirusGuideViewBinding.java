/*
 * View binding for the layout_virus_guide_view layout: it holds the root ConstraintLayout plus a
 * button, an arrow image and a text view. inflate builds the view tree and passes it to bind. bind
 * finds each child by id in a fixed order and fails with a NullPointerException that names the
 * first id it cannot find.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.google.android.material.button.MaterialButton;

public final class LayoutVirusGuideViewBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnExperience;

  @NonNull
  public final AppCompatImageView ivGuideArrow;

  @NonNull
  public final AppCompatTextView tvContent;

  private LayoutVirusGuideViewBinding( @NonNull ConstraintLayout rootView,
       @NonNull MaterialButton btnExperience,  @NonNull AppCompatImageView ivGuideArrow,
       @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.btnExperience = btnExperience;
    this.ivGuideArrow = ivGuideArrow;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVirusGuideViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVirusGuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent by hand, so the returned binding
    // always wraps the inflated view itself.
    View root = inflater.inflate(R.layout.layout_virus_guide_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVirusGuideViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored in id before its lookup, so when a break leaves the block, id names the
    // view that is missing. For example, if btn_experience is found but iv_guide_arrow is not, id
    // holds R.id.iv_guide_arrow.
    missingId: {
      id = R.id.btn_experience;
      MaterialButton btnExperience = rootView.findViewById(id);
      if (btnExperience == null) {
        break missingId;
      }

      id = R.id.iv_guide_arrow;
      AppCompatImageView ivGuideArrow = rootView.findViewById(id);
      if (ivGuideArrow == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root is cast to ConstraintLayout.
      return new LayoutVirusGuideViewBinding((ConstraintLayout) rootView, btnExperience,
          ivGuideArrow, tvContent);
    }
    // getResourceName turns the failing id into its resource name, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
