package app.ui;

import java.util.concurrent.Callable;

/**
 * A fixed on/off answer that a remote-config rule holds for one of its switches.
 */
public class Conditions implements Callable<Boolean> {

    private final boolean value;

    public Conditions(boolean value) {
        this.value = value;
    }

    @Override
    public Boolean call() {
        return value;
    }
}
