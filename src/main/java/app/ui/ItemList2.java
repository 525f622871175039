/*
 * A list of OptionGroup that reports an empty entry when the list itself is empty or when any of
 * its groups reports one.
 */
package app.ui;

import java.util.LinkedList;

public class ItemList2 extends LinkedList<OptionGroup> {
    public boolean hasEmptyEntry(){
        if (this.isEmpty()) {
            return true;
        }
        final int n = this.size();
        for (int i = 0; i < n; ++i) {
            if (this.get(i).hasEmptyEntry()) {
                return true;
            }
        }
        return false;
    }
}
