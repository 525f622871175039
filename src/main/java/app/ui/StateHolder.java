/*
 * Keeps a flag in an AtomicBoolean, whose reads and writes are atomic and visible across threads,
 * beside a plain int count without that guarantee.
 */
package app.ui;

import java.util.concurrent.atomic.AtomicBoolean;

public class StateHolder {
    private AtomicBoolean flag = new AtomicBoolean();

    private int count;

    public boolean isFlag() {
        return flag.get();
    }

    public int getCount() { return count; }

    public void setFlag(boolean bool) {
        flag.set(bool);
    }

    public void setCount(int value) { count = value; }

}
