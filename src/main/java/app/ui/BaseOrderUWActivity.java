package app.ui;

/**
 * Base of the scene module's unlock-wake popup host (YDCOrderUWActivity): an {@link OrderBaseActivity} whose banner ad
 * follows the HIGH_RISK rule (see {@link AdDelegate#showBanner}).
 */
public abstract class BaseOrderUWActivity extends OrderBaseActivity {
}
