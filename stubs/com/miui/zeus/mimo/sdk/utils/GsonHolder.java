// Stand-in for the Mimo ad SDK (com.miui.zeus.mimo.sdk), which no registry serves: its shared Gson.
package com.miui.zeus.mimo.sdk.utils;

import com.google.gson.Gson;

public final class GsonHolder {
    private static final Gson GSON = new Gson();

    private GsonHolder() {
    }

    public static Gson b() {
        return GSON;
    }
}
