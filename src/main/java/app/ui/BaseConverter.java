package app.ui;

import java.text.DecimalFormat;

// Base of the size units (ByteSizeConverter): a size in the unit shown with up to two decimals.
public abstract class BaseConverter {

    protected String formatValue(double value) {
        return new DecimalFormat("0.##").format(value);
    }
}
