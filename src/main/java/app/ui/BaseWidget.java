/*
 * Abstract subclass of BaseScanner that adds nothing beyond passing context and options to its
 * constructor.
 */
package app.ui;

import android.content.Context;

public abstract class BaseWidget extends BaseScanner {
    public BaseWidget(Context context, BaseScanner2 options) { super(context, options); }
}
