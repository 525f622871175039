/*
 * Runs a one-time hook before normal entry: the first onEnter call clears needsInit and calls the
 * inherited handleFirstEnter with the context's source and depth, and every call then delegates to
 * performEnter.
 */
package app.ui;

import android.app.Activity;

public abstract class ActivityInterceptor extends BaseInterceptor {

    private boolean needsInit = true;

    @Override
    public void onEnter(Activity activity, InterceptorChain chain, InterceptorContext interceptorContext, int depth) {
        if (needsInit) {
            needsInit = false;
            handleFirstEnter(interceptorContext.getSource(), StringDecoder.decode(""), depth);
        }
        performEnter(activity, chain, interceptorContext, depth);
    }

    public abstract void performEnter(Activity activity, InterceptorChain chain, InterceptorContext interceptorContext, int depth);
}
