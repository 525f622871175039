package app.ui;

/**
 * Base of the similar-image screens; they need nothing beyond BaseActivity4.
 */
public class BaseActivity2 extends BaseActivity4 {
}
