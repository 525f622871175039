package app.ui;

import java.lang.reflect.AccessibleObject;

public final class ReflectionAccessor extends com.google.gson.internal.reflect.ReflectionAccessor {

    @Override
    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
