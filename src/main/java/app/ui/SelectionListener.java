package app.ui;

/**
 * A WeChat category was checked or unchecked as a whole (PhotoUtils.setAllChecked), with its size.
 */
public interface SelectionListener {
    void onSelectionChanged(int type, boolean checked, long size);
}
