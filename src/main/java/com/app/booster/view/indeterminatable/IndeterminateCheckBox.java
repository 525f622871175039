package com.app.booster.view.indeterminatable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box with a third, "some but not all" state for group rows: while indeterminate it shows
 * faded; a toggle or setChecked leaves that state.
 */
public class IndeterminateCheckBox extends AppCompatCheckBox {

    private boolean indeterminate;

    public IndeterminateCheckBox(Context context) {
        super(context);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        setAlpha(indeterminate ? 0.5f : 1f);
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    @Override
    public void setChecked(boolean checked) {
        if (indeterminate) {
            indeterminate = false;
            setAlpha(1f);
        }
        super.setChecked(checked);
    }
}
