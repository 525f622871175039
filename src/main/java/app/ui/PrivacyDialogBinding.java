/*
 * View binding for the privacy dialog layout. inflate builds the layout from common_dialog_privacy
 * and passes it to bind, which finds each child by id. The children are the title, the content
 * text, a checkbox row with its flag and text, a content edit container, a phone input with its
 * icon, two style containers, and the ok and cancel buttons. They are wrapped together with the
 * LinearLayout root. If any lookup fails, bind throws a NullPointerException carrying the missing
 * id's resource name, so a binding that is returned has all of its fields set.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class PrivacyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final LinearLayout checkbox;

  @NonNull
  public final ImageView checkboxFlag;

  @NonNull
  public final TextView checkboxText;

  @NonNull
  public final LinearLayout contentEdit;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final EditText phoneEdt;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final LinearLayout style1;

  @NonNull
  public final LinearLayout style2;

  @NonNull
  public final TextView title;

  private PrivacyDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull LinearLayout checkbox, @NonNull ImageView checkboxFlag,
      @NonNull TextView checkboxText, @NonNull LinearLayout contentEdit,
      @NonNull TextView contentTv, @NonNull TextView okBtn, @NonNull EditText phoneEdt,
      @NonNull ImageView phoneIcon, @NonNull LinearLayout style1, @NonNull LinearLayout style2,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.checkbox = checkbox;
    this.checkboxFlag = checkboxFlag;
    this.checkboxText = checkboxText;
    this.contentEdit = contentEdit;
    this.contentTv = contentTv;
    this.okBtn = okBtn;
    this.phoneEdt = phoneEdt;
    this.phoneIcon = phoneIcon;
    this.style1 = style1;
    this.style2 = style2;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added by hand afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.common_dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. id is updated before each lookup, so a break leaves it naming exactly the
    // view that was missing.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      // The checkbox and title ids come from the com.xyz.dom R class; the others come from the
      // app's R.
      id = com.xyz.dom.R.id.checkbox;
      LinearLayout checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkbox_flag;
      ImageView checkboxFlag = rootView.findViewById(id);
      if (checkboxFlag == null) {
        break missingId;
      }

      id = R.id.checkbox_text;
      TextView checkboxText = rootView.findViewById(id);
      if (checkboxText == null) {
        break missingId;
      }

      id = R.id.content_edit;
      LinearLayout contentEdit = rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.phone_edt;
      EditText phoneEdt = rootView.findViewById(id);
      if (phoneEdt == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = rootView.findViewById(id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.style1;
      LinearLayout style1 = rootView.findViewById(id);
      if (style1 == null) {
        break missingId;
      }

      id = R.id.style2;
      LinearLayout style2 = rootView.findViewById(id);
      if (style2 == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind must be given this layout's root view.
      return new PrivacyDialogBinding((LinearLayout) rootView, cancelBtn, checkbox, checkboxFlag,
          checkboxText, contentEdit, contentTv, okBtn, phoneEdt, phoneIcon, style1, style2, title);
    }
    // getResourceName turns the missing id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.a("").concat(missingId));
  }
}
