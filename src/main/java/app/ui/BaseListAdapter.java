/*
 * A generic RecyclerView adapter base in which every row is inflated from one layout resource and
 * filled in by the subclass's bindItem. Row clicks go to an optional listener together with the
 * row's current position. getItemCount follows the held item list, and context is only set once
 * the adapter is attached to a RecyclerView.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.ItemViewHolder> {
    private final int layoutResId;
    public List<T> items;
    public Context context;
    private OnItemClickListener<T> itemClickListener;

    public BaseListAdapter(List<T> items, int layoutResId) {
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot leaves adding the view to RecyclerView, while the parent
        // still supplies the layout params.
        View view = inflater.inflate(layoutResId, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        T item = items.get(position);
        // The position is read at click time through getAdapterPosition rather than taken from
        // binding, so a row that has moved since binding reports where it is now.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(holder.getAdapterPosition(), v));
        bindItem(holder, item, position);
    }

    public abstract void bindItem(ItemViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // context stays null until this callback has run, so subclasses can rely on it only after
        // attachment.
        this.context = recyclerView.getContext();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    private void dispatchItemClick(int itemPosition, View view) {
        OnItemClickListener<T> listener = this.itemClickListener;
        if (listener != null) {
            listener.onItemClick(this, view, itemPosition);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(BaseListAdapter<T> adapter, View view, int position);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
