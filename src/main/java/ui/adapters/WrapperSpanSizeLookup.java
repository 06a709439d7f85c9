package ui.adapters;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Makes headers, footers, status rows and ImageAdapter rows of non-zero type take the layout
 * manager's G value; plain items take 1.
 */
public final class WrapperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager layoutManager;
    public final ConcatAdapter wrapper;

    public WrapperSpanSizeLookup(ConcatAdapter concatAdapter, GridLayoutManager gridLayoutManager) {
        this.wrapper = concatAdapter;
        this.layoutManager = gridLayoutManager;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        ConcatAdapter concatAdapter = this.wrapper;
        // The header test runs before isCustomItem, so isCustomItem never sees a negative inner
        // index.
        if (concatAdapter.isEmptyPosition(i) || concatAdapter.isTrailingItem(i) || i < concatAdapter.headers.size() || concatAdapter.isCustomItem(i) || concatAdapter.isLoadMorePosition(i) || concatAdapter.isEndPosition(i)) {
            return this.layoutManager.getSpanCount();
        }
        return 1;
    }
}
