package app.ui;

import java.util.ArrayList;

// A group of option values, an element of ItemList2
public class OptionGroup extends ArrayList<String> {
    // true when the group has no entries or holds an empty one
    public boolean hasEmptyEntry() {
        if (isEmpty()) {
            return true;
        }
        for (String entry : this) {
            if (entry == null || entry.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
