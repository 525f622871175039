package app.ui;

/** Told by com.app.booster.view.BottomBar when a tab becomes the selected one. */
public interface OnTabSelectedListener {
    void onTabSelected(int position);
}
