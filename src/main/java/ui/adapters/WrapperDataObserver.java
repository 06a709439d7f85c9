/*
 * Registered on the inner adapter by LoadMoreAdapterWrapper, it replays each inner change on the
 * wrapper with positions shifted by the header count. It also moves footerState. A full change or
 * an insert sets 258, which shows the load-more row. A remove or move that leaves the inner
 * adapter empty sets 259.
 */
package ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.ImageAdapter;

public final class WrapperDataObserver extends RecyclerView.AdapterDataObserver {
    public final RecyclerView.Adapter adapter;
    public final LoadMoreAdapterWrapper wrapper;

    public WrapperDataObserver(LoadMoreAdapterWrapper wrapper, ImageAdapter adapter) {
        this.wrapper = wrapper;
        this.adapter = adapter;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onChanged() {
        this.wrapper.notifyDataSetChanged();
        this.wrapper.setFooterState(258);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        // Example: with 2 headers, an inner change at 0 covering 3 rows becomes wrapper positions
        // 2 to 4.
        wrapper.notifyItemRangeChanged(positionStart + wrapper.headers.size(), itemCount);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        super.onItemRangeChanged(positionStart, itemCount, payload);
        wrapper.notifyItemRangeChanged(positionStart + wrapper.headers.size(), itemCount, payload);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        wrapper.notifyItemRangeInserted(positionStart + wrapper.headers.size(), itemCount);
        // Every insert sets state 258, even from 260 or 259, so the load-more row returns.
        this.wrapper.setFooterState(258);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        wrapper.notifyItemMoved(fromPosition + wrapper.headers.size(), toPosition + this.wrapper.headers.size());
        if (this.adapter.getItemCount() == 0) {
            this.wrapper.setFooterState(259);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        wrapper.notifyItemRangeRemoved(positionStart + wrapper.headers.size(), itemCount);
        // Only an empty inner adapter switches to the empty state; otherwise footerState is left
        // as it was.
        if (this.adapter.getItemCount() == 0) {
            this.wrapper.setFooterState(259);
        }
    }
}
