/*
 * View binding for the welcome layout, which has a FrameLayout root, approve and not-approve
 * MaterialButtons, three TextViews and a background View. The inflate overloads build the tree
 * from the welcome activity layout and pass its root to bind. bind finds all six children and
 * returns a binding whose public fields give direct access to them.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.google.android.material.button.MaterialButton;

public final class WelcomeBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton welcomeBtnApprove;

  @NonNull
  public final MaterialButton welcomeBtnNotApprove;

  @NonNull
  public final TextView welcomeConcealText;

  @NonNull
  public final TextView welcomePrivacyText;

  @NonNull
  public final TextView welcomeTextPage;

  @NonNull
  public final View welcomeVBg;

  /**
   * The constructor stores each view as given. bind is the only caller, and it passes only views
   * it has already checked.
   */
  private WelcomeBinding2(@NonNull FrameLayout rootView,
      @NonNull MaterialButton welcomeBtnApprove, @NonNull MaterialButton welcomeBtnNotApprove,
      @NonNull TextView welcomeConcealText, @NonNull TextView welcomePrivacyText,
      @NonNull TextView welcomeTextPage, @NonNull View welcomeVBg) {
    this.rootView = rootView;
    this.welcomeBtnApprove = welcomeBtnApprove;
    this.welcomeBtnNotApprove = welcomeBtnNotApprove;
    this.welcomeConcealText = welcomeConcealText;
    this.welcomePrivacyText = welcomePrivacyText;
    this.welcomeTextPage = welcomeTextPage;
    this.welcomeVBg = welcomeVBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false and attaches later by addView, so the parent must be
   * non-null whenever attachToParent is true.
   */
  @NonNull
  public static WelcomeBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding2 bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The six lookups run in a fixed order, from welcome_btn_approve to welcome_v_bg. The first
    // missing view exits the block, and later ones are not checked.
    missingId: {
      id = R.id.welcome_btn_approve;
      // Assigning to a MaterialButton or TextView variable casts the result. A view of a different
      // class under one of these ids fails with ClassCastException, not the not-found exception.
      MaterialButton welcomeBtnApprove = rootView.findViewById(id);
      if (welcomeBtnApprove == null) {
        break missingId;
      }

      id = R.id.welcome_btn_not_approve;
      MaterialButton welcomeBtnNotApprove = rootView.findViewById(id);
      if (welcomeBtnNotApprove == null) {
        break missingId;
      }

      id = R.id.welcome_conceal_text;
      TextView welcomeConcealText = rootView.findViewById(id);
      if (welcomeConcealText == null) {
        break missingId;
      }

      id = R.id.welcome_privacy_text;
      TextView welcomePrivacyText = rootView.findViewById(id);
      if (welcomePrivacyText == null) {
        break missingId;
      }

      id = R.id.welcome_text_page;
      TextView welcomeTextPage = rootView.findViewById(id);
      if (welcomeTextPage == null) {
        break missingId;
      }

      id = R.id.welcome_v_bg;
      // The background is kept as a plain View, so any view class is accepted under this id.
      View welcomeVBg = rootView.findViewById(id);
      if (welcomeVBg == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new WelcomeBinding2((FrameLayout) rootView, welcomeBtnApprove, welcomeBtnNotApprove,
          welcomeConcealText, welcomePrivacyText, welcomeTextPage, welcomeVBg);
    }
    // id holds the first lookup that returned null. For example, if welcome_conceal_text is
    // absent, the message ends with its resource name, even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
