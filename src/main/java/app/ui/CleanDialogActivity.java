package app.ui;

/**
 * The scene dialog screen under the name its fragment hosts use ({@link SceneDialogActivity}).
 */
public abstract class CleanDialogActivity extends SceneDialogActivity {
}
