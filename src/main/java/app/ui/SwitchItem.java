package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// A settings row (layout "preference"): title, value text and a switch; the listener hears (new, old) on each change.
public class SwitchItem {
    private final PreferenceItemBinding binding;
    private final SwitchChangeListener changeListener;
    private boolean checked;

    public interface SwitchChangeListener {
        void onCheckedChanged(boolean isChecked, boolean oldChecked);
    }

    private SwitchItem(PreferenceItemBinding binding, boolean checked, SwitchChangeListener changeListener) {
        this.binding = binding;
        this.checked = checked;
        this.changeListener = changeListener;
    }

    public static SwitchItem create(ViewGroup parent, boolean checked, int titleRes, SwitchChangeListener changeListener, View.OnClickListener clickListener) {
        PreferenceItemBinding binding = PreferenceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, true);
        SwitchItem item = new SwitchItem(binding, checked, changeListener);
        binding.nameText.setText(titleRes);
        binding.toggleSwitch.setChecked(checked);
        binding.toggleSwitch.setClickable(false);
        binding.getRoot().setOnClickListener(clickListener);
        return item;
    }

    public void setValueText(int textRes) {
        binding.summaryText.setText(textRes);
    }

    public void setChecked(boolean newChecked) {
        boolean oldChecked = checked;
        checked = newChecked;
        binding.toggleSwitch.setChecked(newChecked);
        if (oldChecked != newChecked && changeListener != null) {
            changeListener.onCheckedChanged(newChecked, oldChecked);
        }
    }

    public boolean isChecked() {
        return checked;
    }
}
