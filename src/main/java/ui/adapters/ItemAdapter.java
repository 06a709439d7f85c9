/*
 * Base RecyclerView adapter for a list of items preceded by fixed header rows. Header holders live
 * in headers, keyed by view type, and are handed back as they are. The subclass creates item rows,
 * which are bound from items at position minus the header count, tagged with their item and given
 * this adapter as click listener. A click reads that tag and opens the media; if opening fails, it
 * removes the item from the feed fragment's ImageAdapter and launches a RemoveItemTask in the
 * background.
 */
package ui.adapters;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.valderio.downloaderinstag.ui.display.DisplayActivity;

import app.storage.db.InsItem;

import app.callback.FragmentRef;

import crash.CrashReporter;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.feed.FeedFragment;
import app.feed.ImageAdapter;
import app.feed.RemoveItemTask;

import media.MediaUtils;

public abstract class ItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final LayoutInflater inflater;
    public List items;
    /**
     * Its target must be a FeedFragment, since onClick casts it; a null listener turns clicks into
     * no-ops.
     */
    public FragmentRef listener;
    /**
     * Keys are view types and values are prebuilt ItemViewHolders; SparseArrayCompat keeps keys
     * ascending, so headers appear in key order.
     */
    public final SparseArrayCompat headers = new SparseArrayCompat();
    /**
     * Weak, so the adapter does not keep a detached RecyclerView alive; null until
     * onAttachedToRecyclerView.
     */
    public WeakReference recyclerRef = null;

    public ItemAdapter(Context context, ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so later add and get calls always have a list.
        if (items == null) {
            items = new ArrayList();
        }
        this.items = items;
    }

    public abstract ItemViewHolder createItemHolder(ViewGroup viewGroup);

    /**
     * Inserts, in order from position, each element not already in items, as judged by contains.
     * Duplicates are skipped without leaving gaps. Example: items [a,b], insertItems(1,[b,c,d])
     * gives [a,c,d,b] with 2 inserted.
     */
    public final void insertItems(int position, List list) {
        // Nothing is inserted for a null or empty list, or while isSafeToUpdate refuses, and the
        // caller gets no signal of it.
        if (list == null || list.isEmpty() || !isSafeToUpdate()) {
            return;
        }
        int inserted = 0;
        for (Object obj : list) {
            if (!this.items.contains(obj)) {
                this.items.add(position + inserted, obj);
                inserted++;
            }
        }
        notifyItemRangeInserted(position + 1, inserted);
        notifyItemChanged(position);
    }

    /**
     * Returns true when no RecyclerView has been attached yet. Also true when it is idle (scroll
     * state 0) and not computing a layout. Otherwise it reports to CrashReporter and returns false,
     * including when the view has been collected.
     */
    public final boolean isSafeToUpdate() {
        WeakReference weakReference = this.recyclerRef;
        if (weakReference == null) {
            return true;
        }
        RecyclerView recyclerView = (RecyclerView) weakReference.get();
        if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()) {
            return true;
        }
        CrashReporter crashReporter = CrashReporter.getInstance();
        crashReporter.recordException(new Exception("rv scroll state error. or computing layout"));
        return false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        List list = this.items;
        // Example: 1 header and 3 items give 4; a null list counts as 0 items.
        int isize = list == null ? 0 : list.size();
        return this.headers.size() + isize;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // Item rows fall back to the default type 0, so a header keyed 0 would make
        // onCreateViewHolder return that header holder for items.
        return i < this.headers.size() ? this.headers.keyAt(i) : super.getItemViewType(i);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerRef = new WeakReference(recyclerView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        // Header holders are prebuilt and get no bind. Example: with 2 headers, position 5 binds
        // items[3]; the tag set here is what onClick reads back.
        if (i >= this.headers.size()) {
            itemViewHolder.bind(this.items.get(i - this.headers.size()));
            itemViewHolder.itemView.setTag(this.items.get(i - this.headers.size()));
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.listener == null) {
            return;
        }
        Object tag = view.getTag();
        FragmentRef fragmentRef = this.listener;
        InsItem item = (InsItem) tag;
        FeedFragment feedFragment = (FeedFragment) fragmentRef.target;
        // Reading the field makes sure DisplayActivity is initialized.
        int flag = DisplayActivity.initFlag;
        Context context = feedFragment.getContext();
        Intrinsics.checkNotNull(item);
        // The item is dropped from the visible list at once on this thread, while RemoveItemTask
        // runs on the IO dispatcher in the fragment's lifecycle scope.
        if (!MediaUtils.tryOpen(context, item)) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(feedFragment), Dispatchers.getIO(), CoroutineStart.DEFAULT, new RemoveItemTask(feedFragment, item, null));
            ImageAdapter imageAdapter = feedFragment.getImageAdapter();
            int index = imageAdapter.items.indexOf(item);
            // An item not found in the list (index -1) is skipped.
            if (index != -1) {
                imageAdapter.items.remove(index);
                imageAdapter.notifyItemRemoved(index);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A header view type gets its single stored holder back, not a new one.
        if (this.headers.get(i, null) != null) {
            return (ItemViewHolder) this.headers.get(i, null);
        }
        ItemViewHolder viewHolder = createItemHolder(viewGroup);
        // Each new item row's view gets this adapter as listener, which is how onClick receives
        // the bound item's tag.
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        ((ItemViewHolder) viewHolder).onDetached();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ((ItemViewHolder) viewHolder).onRecycled();
    }
}
