package app.ui;

import android.content.Context;

// Reads a string-array resource by name; an array the app does not hold reads as empty
public class ResourceArrayLoader {

    public static String[] load(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "array", context.getPackageName());
        return id == 0 ? new String[0] : context.getResources().getStringArray(id);
    }
}
