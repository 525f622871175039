package app.ui;

/**
 * State of the unlock scene (YDCOrderUWActivity): when its host last closed ({@link HostActivity#finish()}).
 */
public final class OrderReceiver {
    public static long lastReceiveTime;

    private OrderReceiver() {
    }
}
