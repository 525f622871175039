/*
 * Linked list of Node that reports whether any rule is active, with an empty list counting as
 * active.
 */
package app.ui;

import java.util.LinkedList;

public class RuleList extends LinkedList<Node> {
    // 列表为空或任一元素有效时返回 true
    public boolean hasActiveRule() {
        if (isEmpty()) return true;
        final int size = size();
        for (int i = 0; i < size; i++)
            if (get(i).isActive()) return true;
        return false;
    }
}
