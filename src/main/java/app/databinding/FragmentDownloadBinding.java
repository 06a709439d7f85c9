/*
 * Gathers the download page's views for DownloadFragment. Ten arrive through the constructor,
 * including the nested bindings of the included ad card and empty layout, and the storage tip is
 * found inside root while the binding is built. getRoot returns the CustomScrollView root, which
 * BaseBindingFragment passes to initViews.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.widget.ViewPair;

import com.valderio.downloaderinstag.R;
import com.valderio.downloaderinstag.ui.CustomScrollView;

/**
 * View binding of layout/fragment_download (DownloadFragment builds it from the looked-up views).
 * clTip is the storage tip (R.id.cl_tip).
 */
public final class FragmentDownloadBinding implements ViewBinding {
    @NonNull
    public final CustomScrollView root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LayoutAdsCardBinding adsCard;

    @NonNull
    public final LayoutEmptyBinding emptyLayout;

    @NonNull
    public final ViewPair previewHolder;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final AppCompatButton downloadButton;

    @NonNull
    public final AppCompatTextView clearButton;

    @NonNull
    public final AppCompatButton pasteButton;

    @NonNull
    public final AppCompatTextView helpButton;

    /**
     * Set from root rather than from a constructor argument, so it is only as current as the view
     * tree at construction time.
     */
    @NonNull
    public final ConstraintLayout clTip;

    public FragmentDownloadBinding(@NonNull CustomScrollView root, @NonNull ConstraintLayout contentLayout,
            @NonNull LayoutAdsCardBinding adsCard, @NonNull LayoutEmptyBinding emptyLayout,
            @NonNull ViewPair previewHolder, @NonNull SearchView searchView, @NonNull AppCompatButton downloadButton,
            @NonNull AppCompatTextView clearButton, @NonNull AppCompatButton pasteButton,
            @NonNull AppCompatTextView helpButton) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.adsCard = adsCard;
        this.emptyLayout = emptyLayout;
        this.previewHolder = previewHolder;
        this.searchView = searchView;
        this.downloadButton = downloadButton;
        this.clearButton = clearButton;
        this.pasteButton = pasteButton;
        this.helpButton = helpButton;
        // findViewById searches root and all its descendants, so the tip must already be in the
        // inflated tree when this runs; the other fields do not depend on this lookup, and
        // assignment order among them does not matter.
        this.clTip = root.findViewById(R.id.cl_tip);
    }

    /**
     * Narrowed to CustomScrollView so the page can use the scroll view's own methods without a
     * cast.
     */
    @Override
    @NonNull
    public CustomScrollView getRoot() {
        return root;
    }
}
