package ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.ImageAdapter;

/**
 * Forwards change events from the inner adapter to the wrapper, shifting positions by the
 * wrapper's header count. Example: 2 headers and an insert at 3 are reported at 5.
 */
public final class WrapperDataObserver extends RecyclerView.AdapterDataObserver {
    public final RecyclerView.Adapter adapter;
    public final ConcatAdapter wrapper;

    public WrapperDataObserver(ConcatAdapter concatAdapter, ImageAdapter adapter) {
        this.wrapper = concatAdapter;
        this.adapter = adapter;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onChanged() {
        this.wrapper.notifyDataSetChanged();
        // A full refresh or insert switches the wrapper to footer state 258, which shows the
        // load-more row if one is set.
        this.wrapper.setFooterState(258);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeChanged(int i, int i2) {
        ConcatAdapter concatAdapter = this.wrapper;
        concatAdapter.notifyItemRangeChanged(i + concatAdapter.headers.size(), i2);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeChanged(int i, int i2, Object obj) {
        super.onItemRangeChanged(i, i2, obj);
        ConcatAdapter concatAdapter = this.wrapper;
        concatAdapter.notifyItemRangeChanged(i + concatAdapter.headers.size(), i2, obj);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeInserted(int i, int i2) {
        ConcatAdapter concatAdapter = this.wrapper;
        concatAdapter.notifyItemRangeInserted(i + concatAdapter.headers.size(), i2);
        this.wrapper.setFooterState(258);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeMoved(int i, int i2, int i3) {
        ConcatAdapter concatAdapter = this.wrapper;
        // Both the old and the new position are shifted by the header count.
        concatAdapter.notifyItemMoved(i + concatAdapter.headers.size(), i2 + this.wrapper.headers.size());
        // Once the inner adapter is empty, state 259 shows the empty row instead.
        if (this.adapter.getItemCount() == 0) {
            this.wrapper.setFooterState(259);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeRemoved(int i, int i2) {
        ConcatAdapter concatAdapter = this.wrapper;
        concatAdapter.notifyItemRangeRemoved(i + concatAdapter.headers.size(), i2);
        if (this.adapter.getItemCount() == 0) {
            this.wrapper.setFooterState(259);
        }
    }
}
