package app.ui;

import java.lang.reflect.AccessibleObject;

public final class ReflectionAccessor extends ReflectionHelper {

    @Override
    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
