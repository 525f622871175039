package app.ui;

import android.view.View;

// Builds the tip popup that points at a home tile.
public class TipPopupBuilder {
    public interface Listener {
        void onShown();

        void onDismiss();
    }

    private TipContent content;
    private View anchor;
    private int offset;
    private int gravity;
    private Listener listener;

    public TipPopupBuilder setContent(TipContent content) {
        this.content = content;
        return this;
    }

    public TipPopupBuilder setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public TipPopupBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public TipPopupBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public TipPopupBuilder setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public TipPopup build() {
        return new TipPopup(content, anchor, offset, gravity, listener);
    }
}
