/*
 * Adds extra rows and a paging trigger around an inner adapter. Positions follow a fixed order:
 * headers, inner rows, footers, then the status row. The is*Position tests, getItemCount and
 * getItemViewType all rely on that order, and WrapperSpanSizeLookup and onViewAttachedToWindow
 * reuse the same tests to stretch non-item rows across the grid. WrapperDataObserver, registered
 * on attach, maps inner changes to wrapper positions and moves footerState. Binding the load-more
 * row launches LoadNextPageBlock in the feed fragment's lifecycle scope.
 */
package ui.adapters;

import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.callback.FragmentRef;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.feed.FeedFragment;
import app.feed.ImageAdapter;
import app.feed.LoadNextPageBlock;

/**
 * Wraps innerAdapter with header rows, then inner rows, then footers, then at most one status row.
 * Which status row exists depends on footerState: 257 or 258 load-more, 260 end, 259 empty.
 */
public final class LoadMoreAdapterWrapper extends RecyclerView.Adapter {
    /**
     * Every position past the headers and outside the footers and status row is passed to it with
     * the header count subtracted.
     */
    public RecyclerView.Adapter innerAdapter;
    /**
     * For headers and footers alike, keys are view types and values are prebuilt holders. Keys
     * must differ from each other, from inner view types and from -1001, -2001 and -3001, since
     * onCreateViewHolder matches by key alone.
     */
    public SparseArrayCompat headers;
    public SparseArrayCompat footers;
    /**
     * A null holder means its state shows no row; the same holds for the end and empty holders.
     */
    public RecyclerView.ViewHolder loadMoreHolder;
    /**
     * Any value other than 257 to 260 shows no status row; change it through setFooterState so
     * RecyclerView is notified.
     */
    public int footerState;
    public RecyclerView.ViewHolder endHolder;
    public RecyclerView.ViewHolder emptyHolder;
    public WrapperDataObserver dataObserver;
    /**
     * Created on the first attach to a GridLayoutManager and reused on later attaches.
     */
    public WrapperSpanSizeLookup spanSizeLookup;
    /**
     * Its target must be a FeedFragment; a null listener stops binds from starting page loads.
     */
    public FragmentRef listener;

    /**
     * A reused holder's view may still sit in an old parent, and Android lets a view have only one
     * parent, so the view is removed first. Null holders and parents that are not a ViewGroup are
     * left alone.
     */
    public static void detachFromParent(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null || viewHolder.itemView == null || viewHolder.itemView.getParent() == null || !(viewHolder.itemView.getParent() instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) viewHolder.itemView.getParent()).removeView(viewHolder.itemView);
    }

    /**
     * True for inner rows of an ImageAdapter whose view type is not 0; these rows get full width.
     * Callers test header positions first, so innerPosition is never negative here, and positions
     * past the inner rows give false.
     */
    public final boolean isCustomItem(int position) {
        RecyclerView.Adapter adapter = this.innerAdapter;
        if (!(adapter instanceof ImageAdapter)) {
            return false;
        }
        ImageAdapter imageAdapter = (ImageAdapter) adapter;
        int innerPosition = position - this.headers.size();
        return innerPosition < imageAdapter.getItemCount() && imageAdapter.getItemViewType(innerPosition) != 0;
    }

    /**
     * Footer positions, past headers and inner rows and before the status row. Example: 1 header,
     * 10 items and 2 footers give positions 11 and 12.
     */
    public final boolean isTrailingItem(int position) {
        int firstFooter = this.headers.size() + this.innerAdapter.getItemCount();
        return position >= firstFooter && position < firstFooter + this.footers.size();
    }

    /**
     * All three status tests check the same single position, headers plus inner rows plus footers,
     * and also need the matching state and a non-null holder. Example: 1 header, 10 items and 2
     * footers put the status row at 13.
     */
    public final boolean isEndPosition(int position) {
        return this.footerState == 260 && position - this.headers.size() - this.footers.size() == this.innerAdapter.getItemCount() && this.endHolder != null;
    }

    public final boolean isEmptyPosition(int position) {
        return this.footerState == 259 && position - this.headers.size() - this.footers.size() == this.innerAdapter.getItemCount() && this.emptyHolder != null;
    }

    public final boolean isLoadMorePosition(int position) {
        int state = this.footerState;
        return (state == 258 || state == 257) && position - this.headers.size() - this.footers.size() == this.innerAdapter.getItemCount() && this.loadMoreHolder != null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Adds 1 for a status row only when the state has one and its holder exists. Example: 1
        // header, 10 items and 2 footers in state 258 give 14, or 13 if loadMoreHolder is null.
        int rows;
        int footerCount;
        int state = this.footerState;
        if (state == 258 || state == 257) {
            if (this.loadMoreHolder != null) {
                rows = this.headers.size() + this.innerAdapter.getItemCount();
                footerCount = this.footers.size();
                return footerCount + rows + 1;
            }
            return this.headers.size() + this.innerAdapter.getItemCount() + this.footers.size();
        }
        if (state != 260 || this.endHolder == null) {
            if (state != 259 || this.emptyHolder == null) {
                return this.headers.size() + this.innerAdapter.getItemCount() + this.footers.size();
            }
            rows = this.headers.size() + this.innerAdapter.getItemCount();
            footerCount = this.footers.size();
        } else {
            rows = this.headers.size() + this.innerAdapter.getItemCount();
            footerCount = this.footers.size();
        }
        return footerCount + rows + 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // Checks run in position order: headers, footers, the status row's fixed negative types,
        // then the inner adapter. Example: with 1 header, 10 items and 2 footers, position 12
        // gives footers.keyAt(1).
        if (position < this.headers.size()) {
            return this.headers.keyAt(position);
        }
        if (isTrailingItem(position)) {
            return this.footers.keyAt(position - this.headers.size() - this.innerAdapter.getItemCount());
        }
        if (isLoadMorePosition(position)) {
            return -1001;
        }
        if (isEndPosition(position)) {
            return -2001;
        }
        if (isEmptyPosition(position)) {
            return -3001;
        }
        return this.innerAdapter.getItemViewType(position - this.headers.size());
    }

    /**
     * Example: no headers or footers, 10 items and state 258 with a load-more holder give 11 rows.
     * Moving to 260 with an endHolder keeps 11 and changes row 10 from load-more to end; without
     * an endHolder, it announces the removal of row 10.
     */
    public final void setFooterState(int state) {
        // Must be read before footerState changes, because it decides whether a vanished load-more
        // row is announced as removed.
        boolean hadLoadMore = (this.footerState == 258 || this.footerState == 257) && this.loadMoreHolder != null;
        this.footerState = state;
        if (getItemCount() >= 1) {
            // Any exception from the notify calls is swallowed, which leaves the new state in
            // place without an update.
            try {
                int newState = this.footerState;
                // Without a row for the new state, the load-more row is gone: its removal is
                // announced at its old position, the new item count.
                if (newState == 260 && this.endHolder == null && hadLoadMore) {
                    notifyItemRemoved(getItemCount());
                } else {
                    if (newState != 259 || this.emptyHolder != null || !hadLoadMore) {
                        notifyItemChanged(getItemCount() - 1);
                        return;
                    }
                    notifyItemRemoved(getItemCount());
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Registers dataObserver on the inner adapter so its changes reach this wrapper. Only a
     * GridLayoutManager gets the span lookup; staggered grids are handled per view in
     * onViewAttachedToWindow.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.innerAdapter.onAttachedToRecyclerView(recyclerView);
        this.innerAdapter.registerAdapterDataObserver(this.dataObserver);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            if (this.spanSizeLookup == null) {
                this.spanSizeLookup = new WrapperSpanSizeLookup(this, gridLayoutManager);
            }
            gridLayoutManager.setSpanSizeLookup(this.spanSizeLookup);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header and footer holders come prebuilt, so they are not bound.
        if (position < this.headers.size() || isTrailingItem(position)) {
            return;
        }
        if (isLoadMorePosition(position)) {
            // Each bind of the load-more row starts a LoadNextPageBlock, except in state 257,
            // where the row shows without loading.
            if (this.listener != null && this.footerState != 257) {
                FeedFragment feedFragment = (FeedFragment) this.listener.target;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(feedFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadNextPageBlock(feedFragment, null));
            }
            return;
        }
        // Empty and end rows have no data to bind.
        if (isEmptyPosition(position) || isEndPosition(position)) {
            return;
        }
        // Inner rows are offset only by the headers, since the footers and status row come after
        // them.
        this.innerAdapter.onBindViewHolder(viewHolder, position - this.headers.size());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Header, footer and status view types return their single stored holder rather than a new
        // one.
        if (this.headers.get(viewType, null) != null) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.headers.get(viewType, null);
            detachFromParent(viewHolder);
            return viewHolder;
        }
        if (this.footers.get(viewType, null) != null) {
            RecyclerView.ViewHolder footerHolder = (RecyclerView.ViewHolder) this.footers.get(viewType, null);
            detachFromParent(footerHolder);
            return footerHolder;
        }
        if (viewType == -1001) {
            detachFromParent(this.loadMoreHolder);
            return this.loadMoreHolder;
        }
        if (viewType == -2001) {
            detachFromParent(this.endHolder);
            return this.endHolder;
        }
        if (viewType == -3001) {
            detachFromParent(this.emptyHolder);
            return this.emptyHolder;
        }
        return this.innerAdapter.onCreateViewHolder(viewGroup, viewType);
    }

    /**
     * Mirrors onAttachedToRecyclerView; unregistering stops inner changes from reaching this
     * wrapper once it is detached.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.innerAdapter.onDetachedFromRecyclerView(recyclerView);
        this.innerAdapter.unregisterAdapterDataObserver(this.dataObserver);
    }

    /**
     * Classifies the row by its layout position, using the same tests as WrapperSpanSizeLookup, so
     * grid and staggered layouts agree on which rows are full-width.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        int layoutPosition = viewHolder.getLayoutPosition();
        // Full-width rows set the staggered layout's full-span flag to true. Inner rows reset it to false,
        // since holders are reused across positions. Other layout params are left alone.
        if (isEmptyPosition(layoutPosition) || isTrailingItem(layoutPosition) || layoutPosition < this.headers.size() || isCustomItem(layoutPosition) || isLoadMorePosition(layoutPosition) || isEndPosition(layoutPosition)) {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            if (layoutParams == null || !(layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)) {
                return;
            }
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            return;
        }
        ViewGroup.LayoutParams layoutParams2 = viewHolder.itemView.getLayoutParams();
        if (layoutParams2 == null || !(layoutParams2 instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        ((StaggeredGridLayoutManager.LayoutParams) layoutParams2).setFullSpan(false);
    }
}
