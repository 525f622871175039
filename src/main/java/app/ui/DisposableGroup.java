package app.ui;

/** The subscriptions of a screen, disposed together when it closes. */
public class DisposableGroup extends SubscriptionBag {
}
