/*
 * RecyclerView adapter for a fixed 12-cell number pad in which position 11 is the delete key and
 * the rest are digit buttons. numbers holds the digits with a -1 spacer inserted at index 9 by
 * insertSpacer, so position 9 is a hidden cell and position 10 shows the last digit. NumberStyle
 * supplies colours, sizes, backgrounds, the delete icon and delete visibility, and the delete icon
 * appears only when mode is above zero. Digit taps reach NumberListener through the button's tag,
 * and delete taps and long presses reach DeleteListener.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;

public class NumberPadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Always one element longer than the array given. The default {1..9, 0} becomes {1..9, -1, 0}.
     */
    private int[] numbers;
    private final Context context;
    private static final int VIEW_TYPE_NUMBER = 0;
    private static final int VIEW_TYPE_DELETE = 1;
    private NumberListener numberListener;
    private DeleteListener actionListener;
    private NumberStyle style;
    /**
     * Read only in bindDeleteButton, where a value above zero lets the delete icon show.
     */
    private int mode;


    public NumberPadAdapter( Context context) {
        this.context = context;
        this.numbers = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
        this.numbers = insertSpacer(numbers);


    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_NUMBER) {
            View view = inflater.inflate(R.layout.layout_number_item, parent, false);
            return new NumberViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.layout_delete_item, parent, false);
            // The DeleteViewHolder constructor calls style.isVisible(), so setStyle must be called
            // before the pad is first laid out, or this throws a NullPointerException.
            DeleteViewHolder holder = new DeleteViewHolder(view);

            return holder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == VIEW_TYPE_NUMBER) {
            bindNumberButton((NumberViewHolder) holder, position);
        } else if (viewType == VIEW_TYPE_DELETE) {
            bindDeleteButton((DeleteViewHolder) holder);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 12, whatever the length of numbers. Positions up to 10 index into
        // numbers, so setNumbers needs at least ten digits.
        return 12;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, 11, is the delete cell.
        return position == getItemCount() - 1 ? VIEW_TYPE_DELETE : VIEW_TYPE_NUMBER;
    }

    public NumberStyle getStyle() {
        return style;
    }

    public int[] getNumbers() {
        // Returns the internal array, spacer included, and not a copy.
        return numbers;
    }

    public DeleteListener getActionListener() {
        return actionListener;
    }

    public NumberListener getNumberListener() {
        return numberListener;
    }

    public int getMode() {
        return mode;
    }

    public class NumberViewHolder extends RecyclerView.ViewHolder {
        public Button button;

        public NumberViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.button);
            button.setOnClickListener(this::onNumberClick);
        }

        private void onNumberClick(View view) {
            // The tag is the Integer set in bindNumberButton, unboxed here into the selected
            // digit.
            if (numberListener != null)
                numberListener.onNumberSelected((int) view.getTag());
        }

    }

    public class DeleteViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout button;
        public ImageView buttonImage;

        public DeleteViewHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.button);
            buttonImage = itemView.findViewById(R.id.buttonImage);
            // Listeners set whatever the mode at creation: the delete key shows once there is something to delete
            if (style.isVisible()) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (actionListener != null)
                            actionListener.onDeleteClick();
                    }
                });
                button.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (actionListener != null)
                            actionListener.onDeleteLongClick();
                        // Returning true consumes the long press, so a normal click is not also
                        // delivered.
                        return true;
                    }
                });
            }
        }


    }


    public void setStyle(NumberStyle style) {
        this.style = style;
    }

    public void setNumbers(int[] numbers) {
        this.numbers = insertSpacer(numbers);
        // Only this setter refreshes the list; setStyle and setMode take effect at the next bind.
        notifyDataSetChanged();
    }

    public void setActionListener(DeleteListener listener) {
        this.actionListener = listener;
    }

    public void setNumberListener(NumberListener numberListener) {
        this.numberListener = numberListener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Example with 10 digits: indices 0 to 8 are copied, then at i = 9 result[9] becomes -1 and
     * result[10] takes numbers[9], giving 11 entries. Inputs shorter than ten get no spacer.
     */
    private int[] insertSpacer(final int[] numbers) {
        int[] result = new int[numbers.length+1];
        for (int i = 0; i < numbers.length; i++) {
            if (i < 9) {
                result[i] = numbers[i];
            } else {
                result[i] = -1; // замещаем элемент в позиции 9 на -1
                result[i + 1] = numbers[i]; // добавляем исходный элемент после -1
            }
        }
        return result;
    }

    private void bindNumberButton(NumberViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // Position 9 is the spacer cell: it gets no text or tag and is hidden with GONE, though
        // the style below is still applied to it.
        if (position == 9) {
            holder.button.setVisibility(View.GONE);
        } else {
            holder.button.setText(String.valueOf(this.numbers[position]));
            holder.button.setVisibility(View.VISIBLE);
            // The digit is stored as the tag so onNumberClick can report it without looking up the
            // position.
            holder.button.setTag(this.numbers[position]);
        }


        // With no style set, the button keeps the look defined in its layout.
        if (style != null) {
            holder.button.setTextColor(style.getColor());
            int res = style.getBackgroundRes();
            if (res != 0) {
                holder.button.setBackgroundResource(res);
            }
            // getTextSize is applied in raw pixels, not sp.
            holder.button.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());

            // Each button becomes a square of getButtonSize pixels on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(style.getButtonSize(), style.getButtonSize());
            holder.button.setLayoutParams(params);


        }

    }

    private void bindDeleteButton(DeleteViewHolder holder) {
        if (holder == null) {
            return;
        }
        // style must be non-null here. Example: with mode 0 the icon is hidden and the method
        // returns before setting the background, tint and size.
        if (style.isVisible() && mode > 0) {
            holder.buttonImage.setVisibility(View.VISIBLE);
        } else {
            holder.buttonImage.setVisibility(View.GONE);
            return;
        }
        Drawable drawable = style.getDrawable();
        if (drawable != null) {
            holder.buttonImage.setImageDrawable(drawable);
        }
        int res = style.getBackgroundRes();
        if (res != 0) {
            holder.button.setBackgroundResource(res);
        }

        // The icon is tinted with the same style colour that the digits use for their text.
        ImageViewCompat.setImageTintList(holder.buttonImage, ColorStateList.valueOf(style.getColor()));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(style.getIconSize(), style.getIconSize());
        holder.buttonImage.setLayoutParams(params);
    }


    public interface NumberListener {
        void onNumberSelected(int number);
    }

    public interface DeleteListener {
        void onDeleteClick();

        void onDeleteLongClick();
    }
}
