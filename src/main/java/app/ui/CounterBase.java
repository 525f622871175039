package app.ui;

/**
 * Base of CountingSubscriber: the cache-line padding layer in front of its counter
 * (the role RxJava's package-private QueueDrainSubscriberPad0 plays).
 */
public class CounterBase {
}
