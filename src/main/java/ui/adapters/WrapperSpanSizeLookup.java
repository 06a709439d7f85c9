package ui.adapters;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Makes headers, footers, status rows and ImageAdapter rows of non-zero type take the layout
 * manager's span count; plain items take 1.
 */
public final class WrapperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager layoutManager;
    public final LoadMoreAdapterWrapper wrapper;

    public WrapperSpanSizeLookup(LoadMoreAdapterWrapper wrapper, GridLayoutManager gridLayoutManager) {
        this.wrapper = wrapper;
        this.layoutManager = gridLayoutManager;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int position) {
        // The header test runs before isCustomItem, so isCustomItem never sees a negative inner
        // index.
        if (wrapper.isEmptyPosition(position) || wrapper.isTrailingItem(position) || position < wrapper.headers.size() || wrapper.isCustomItem(position) || wrapper.isLoadMorePosition(position) || wrapper.isEndPosition(position)) {
            return this.layoutManager.getSpanCount();
        }
        return 1;
    }
}
