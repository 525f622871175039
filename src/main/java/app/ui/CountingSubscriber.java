/*
 * Extends CounterBase with one public AtomicInteger, pendingCount, which starts at zero.
 */
package app.ui;

import java.util.concurrent.atomic.AtomicInteger;

public class CountingSubscriber extends CounterBase {
    public final AtomicInteger pendingCount = new AtomicInteger();

}
