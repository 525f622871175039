package com.app.booster.rules;

import java.lang.reflect.Field;

import app.ui.PrefsStore;

import org.robolectric.RuntimeEnvironment;

// PrefsStore is a static singleton that outlives a test in Robolectric's sandbox: point it at this test's application
final class Prefs {
    private Prefs() {
    }

    static PrefsStore fresh() throws Exception {
        Field instance = PrefsStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        PrefsStore.init(RuntimeEnvironment.getApplication());
        return PrefsStore.getInstance();
    }
}
