package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

// The content of the home tip popup (layout_virus_guide_view): a line of text and a button that
// runs the action listener.
public class TipContent {
    private View.OnClickListener actionListener;

    public void setOnActionListener(View.OnClickListener listener) {
        actionListener = listener;
    }

    View createView(Context context) {
        LayoutVirusGuideViewBinding binding = LayoutVirusGuideViewBinding.inflate(LayoutInflater.from(context));
        binding.btnExperience.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onClick(v);
            }
        });
        return binding.getRoot();
    }
}
