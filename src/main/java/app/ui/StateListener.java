package app.ui;

public interface StateListener {

    void onShow();

    void onHide();

    void onCancel();
}
