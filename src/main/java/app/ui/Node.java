package app.ui;

// A rule of RuleList, switched on or off
public class Node {
    private boolean active;

    public Node(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
