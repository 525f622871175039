package app.ui;

import android.view.View;
import android.view.ViewGroup;

// The rows of the network check list (layout checking_list: one item_privacy_scan row per check,
// the security checks first, then download and upload). A row shows a spinner while it runs and
// a passed / risk mark when done.
public class CheckingList {
    private final ViewGroup root;

    public CheckingList(View root) {
        this.root = (ViewGroup) root;
        String[] names = root.getResources().getStringArray(com.app.booster.R.array.network_check_items);
        for (int i = 0; i < this.root.getChildCount() && i < names.length; i++) {
            PrivacyScanItemBinding row = PrivacyScanItemBinding.bind(this.root.getChildAt(i));
            row.tvName.setText(names[i]);
            row.progressBar.setVisibility(View.GONE);
            row.ivState.setVisibility(View.GONE);
        }
    }

    private PrivacyScanItemBinding row(int index) {
        return index < root.getChildCount() ? PrivacyScanItemBinding.bind(root.getChildAt(index)) : null;
    }

    public void updateItem(int index) {
        PrivacyScanItemBinding row = row(index);
        if (row != null) {
            row.ivState.setVisibility(View.GONE);
            row.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setItemResult(int index, boolean passed) {
        PrivacyScanItemBinding row = row(index);
        if (row != null) {
            row.progressBar.setVisibility(View.GONE);
            row.ivState.setImageResource(passed ? com.app.booster.R.drawable.check_passed : com.app.booster.R.drawable.check_risk);
            row.ivState.setSelected(passed);
            row.ivState.setVisibility(View.VISIBLE);
        }
    }
}
