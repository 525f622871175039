/*
 * Answers whether a package name is in a whitelist read from the whitelist_globl string-array
 * resource, using one shared instance per process. The set is filled on the first query that finds
 * it empty and is kept for later queries.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.xyz.dom.R;

import java.util.LinkedHashSet;
import java.util.Set;

public class WhitelistManager {

    private Context appContext;

    // 单例模式
    private static WhitelistManager instance;

    // 白名单列表
    private Set<String> whitelist = new LinkedHashSet<String>();

    /**
     * A null context is rejected on every call. Only the first non-null context creates the
     * instance, and later contexts are ignored.
     */
    public static WhitelistManager getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (instance == null) {
            synchronized (WhitelistManager.class) {
                if (instance == null) {
                    instance = new WhitelistManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private WhitelistManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 加载本地白名单
     */
    private void loadWhitelist() {
        String[] pkgs = appContext.getResources().getStringArray(R.array.whitelist_globl);

        if (pkgs == null || pkgs.length == 0) {
            return;
        }

        for (int i = 0; i < pkgs.length; i++) {
            if (!TextUtils.isEmpty(pkgs[i])) {
                whitelist.add(pkgs[i]);
            }
        }
    }

    /**
     * 判断需要清除的包名是否在白名单里
     * 
     * @return true-在白名单里
     */
    public boolean isWhitelisted(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }

        // Holding the set's lock makes the load and the lookup a single step for concurrent
        // callers.
        synchronized (whitelist) {
            // If the resource yields no non-empty names, the set stays empty and every query
            // reloads the resource.
            if (whitelist.isEmpty()) {
                // 加载本地
                loadWhitelist();
            }
            if (whitelist.contains(pkg)) {
                return true;
            }
        }
        return false;
    }
}
