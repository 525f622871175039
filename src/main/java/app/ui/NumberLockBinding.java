/*
 * View binding for the view_lock_number layout, whose root view is a NumberInputView. inflate
 * creates the layout and passes it to bind, which looks up twelve buttons by id. The root itself
 * also serves as inputView. A missing button makes bind throw NullPointerException with that
 * button's resource name. All ids come from com.app.booster.R.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.module.locker.view.NumberInputView;
import com.google.android.material.button.MaterialButton;

public final class NumberLockBinding implements ViewBinding {
  @NonNull
  private final NumberInputView rootView;

  /**
   * button0 through button9 are bound in order to ids numlock_b0 through numlock_b9.
   */
  @NonNull
  public final MaterialButton button0;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialButton button3;

  @NonNull
  public final MaterialButton button4;

  @NonNull
  public final MaterialButton button5;

  @NonNull
  public final MaterialButton button6;

  @NonNull
  public final MaterialButton button7;

  @NonNull
  public final MaterialButton button8;

  @NonNull
  public final MaterialButton button9;

  /**
   * buttonLeft and buttonRight are ImageButtons bound to numlock_bLeft and numlock_bRight, unlike
   * the MaterialButton digits.
   */
  @NonNull
  public final ImageButton buttonLeft;

  @NonNull
  public final ImageButton buttonRight;

  /**
   * The same object as getRoot, not a child view.
   */
  @NonNull
  public final NumberInputView inputView;

  private NumberLockBinding(@NonNull NumberInputView rootView, @NonNull MaterialButton button0,
      @NonNull MaterialButton button1, @NonNull MaterialButton button2,
      @NonNull MaterialButton button3, @NonNull MaterialButton button4,
      @NonNull MaterialButton button5, @NonNull MaterialButton button6,
      @NonNull MaterialButton button7, @NonNull MaterialButton button8,
      @NonNull MaterialButton button9, @NonNull ImageButton buttonLeft,
      @NonNull ImageButton buttonRight, @NonNull NumberInputView inputView) {
    this.rootView = rootView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.inputView = inputView;
  }

  @Override
  @NonNull
  public NumberInputView getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout's own NumberInputView;
    // attaching to parent happens below.
    View root = inflater.inflate(R.layout.view_lock_number, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberLockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup assigns id first, so after any break the id of the missing button is still in
    // id.
    missingId: {
      id = R.id.numlock_b0;
      MaterialButton button0 = (MaterialButton) rootView.findViewById(id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.numlock_b1;
      MaterialButton button1 = (MaterialButton) rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.numlock_b2;
      MaterialButton button2 = (MaterialButton) rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.numlock_b3;
      MaterialButton button3 = (MaterialButton) rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.numlock_b4;
      MaterialButton button4 = (MaterialButton) rootView.findViewById(id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.numlock_b5;
      MaterialButton button5 = (MaterialButton) rootView.findViewById(id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.numlock_b6;
      MaterialButton button6 = (MaterialButton) rootView.findViewById(id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.numlock_b7;
      MaterialButton button7 = (MaterialButton) rootView.findViewById(id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.numlock_b8;
      MaterialButton button8 = (MaterialButton) rootView.findViewById(id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.numlock_b9;
      MaterialButton button9 = (MaterialButton) rootView.findViewById(id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.numlock_bLeft;
      ImageButton buttonLeft = (ImageButton) rootView.findViewById(id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.numlock_bRight;
      ImageButton buttonRight = (ImageButton) rootView.findViewById(id);
      if (buttonRight == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so this field cannot be missing. A root of
      // another type throws ClassCastException.
      NumberInputView inputView = (NumberInputView) rootView;

      return new NumberLockBinding((NumberInputView) rootView, button0, button1, button2, button3,
          button4, button5, button6, button7, button8, button9, buttonLeft, buttonRight,
          inputView);
    }
    // Resolves the missing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
