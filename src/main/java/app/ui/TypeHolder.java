package app.ui;

import com.google.gson.reflect.TypeToken;

/**
 * Carries a generic type for Gson: new TypeHolder&lt;HashMap&lt;String, String&gt;&gt;() {}.getType().
 */
public abstract class TypeHolder<T> extends TypeToken<T> {
}
