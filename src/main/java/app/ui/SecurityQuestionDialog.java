package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.booster.R;

// Asked when leaving the app list with no security question set: set one, skip (leave), or later (stay).
// The box sets relock on every launch.
public class SecurityQuestionDialog extends Dialog {

    private final CheckBox checkBox;
    private final Button positiveButton;
    private final Button negativeButton;
    private final Button neutralButton;

    public SecurityQuestionDialog(Context context) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(R.string.lock_question_title);
        root.addView(title);
        TextView message = new TextView(context);
        message.setText(R.string.lock_question_message);
        root.addView(message);
        checkBox = new CheckBox(context);
        checkBox.setText(R.string.lock_question_check);
        root.addView(checkBox);
        positiveButton = addButton(root, R.string.lock_question_set);
        negativeButton = addButton(root, R.string.lock_question_skip);
        neutralButton = addButton(root, R.string.lock_question_later);
        setContentView(root);
    }

    private Button addButton(LinearLayout root, int text) {
        Button button = new Button(getContext());
        button.setText(text);
        root.addView(button);
        return button;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public void setNeutralListener(View.OnClickListener listener) {
        neutralButton.setOnClickListener(listener);
    }
}
