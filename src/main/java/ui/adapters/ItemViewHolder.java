/*
 * Base holder for ItemAdapter rows: subclasses fill the view in bind, and the detach and recycle
 * hooks do nothing by default.
 */
package ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    public abstract void bind(Object obj);

    public void onDetached() {
    }

    public void onRecycled() {
    }

    public ItemViewHolder(View view) {
        super(view);
    }
}
