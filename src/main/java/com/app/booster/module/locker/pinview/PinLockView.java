package com.app.booster.module.locker.pinview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.NumberPadAdapter;
import app.ui.NumberStyle;

/**
 * The PIN pad: a 3x4 grid of number keys (NumberPadAdapter) with a delete key. Typed digits show on
 * the attached IndicatorDots; when the PIN has its full length the listener gets it.
 */
public class PinLockView extends RecyclerView {

    public interface PinLockListener {
        void onComplete(String pin);

        void onPinChange(int pinLength, String intermediatePin);
    }

    private final NumberPadAdapter adapter;
    private String pin = "";
    private PinLockListener listener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setLayoutManager(new GridLayoutManager(context, 3));
        setOverScrollMode(OVER_SCROLL_NEVER);
        adapter = new NumberPadAdapter(context);
        adapter.setStyle(new NumberStyle(Color.WHITE, 0, 28 * density, (int) (64 * density), null,
                (int) (28 * density), true));
        adapter.setNumberListener(this::onNumber);
        adapter.setActionListener(new NumberPadAdapter.DeleteListener() {
            @Override
            public void onDeleteClick() {
                if (pin.length() > 0) {
                    pin = pin.substring(0, pin.length() - 1);
                    onPinChanged();
                }
            }

            @Override
            public void onDeleteLongClick() {
                resetPinLockView();
            }
        });
        setAdapter(adapter);
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        indicatorDots.updateDot(pin.length());
    }

    public void resetPinLockView() {
        pin = "";
        onPinChanged();
    }

    private int pinLength() {
        return indicatorDots != null ? indicatorDots.getPinLength() : 4;
    }

    private void onNumber(int number) {
        if (pin.length() >= pinLength()) {
            return;
        }
        pin = pin + number;
        onPinChanged();
        if (pin.length() == pinLength() && listener != null) {
            listener.onComplete(pin);
        }
    }

    private void onPinChanged() {
        if (indicatorDots != null) {
            indicatorDots.updateDot(pin.length());
        }
        // The delete key shows only while there is something to delete.
        adapter.setMode(pin.length());
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
        if (listener != null) {
            listener.onPinChange(pin.length(), pin);
        }
    }
}
