package app.ui;

import java.text.DecimalFormat;

// Base of the size units (SizeFormatter): a size in the unit shown with up to two decimals.
public abstract class BaseSizeFormatter {

    protected String formatSize(double size) {
        return new DecimalFormat("0.##").format(size);
    }
}
