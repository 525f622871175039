/*
 * Cache item whose clean marks it cleaned and, when it has a package name, passes that name and
 * the stored context to AppNameResolver.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

public class ContextItem extends CacheItem {

    private Context context;

    public ContextItem(Context context) {
        this.context = context;
    }

    @Override
    public void clean() {
        cleaned = true;
        if (!TextUtils.isEmpty(packageName)) {
            AppNameResolver.resolve(context, packageName);
        }
    }
}
