/*
 * Mutable holder for one value plus an int index and a String label; get and getValue read the
 * same field, as do set and setValue. Index starts at 0 and label at null until set.
 */
package app.ui;

public class ValueHolder<T> {
    private T value;
    private int index;
    private String label;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public T getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
