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
 * inputView is the search view, includedLayout the empty layout and clTip the storage tip
 * (R.id.cl_tip), under the names FeedClickListener reads.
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
    public final LayoutEmptyBinding includedLayout;

    @NonNull
    public final ViewPair previewHolder;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final SearchView inputView;

    @NonNull
    public final AppCompatButton downloadButton;

    @NonNull
    public final AppCompatTextView clearButton;

    @NonNull
    public final AppCompatButton pasteButton;

    @NonNull
    public final AppCompatTextView helpButton;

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
        this.includedLayout = emptyLayout;
        this.previewHolder = previewHolder;
        this.searchView = searchView;
        this.inputView = searchView;
        this.downloadButton = downloadButton;
        this.clearButton = clearButton;
        this.pasteButton = pasteButton;
        this.helpButton = helpButton;
        this.clTip = root.findViewById(R.id.cl_tip);
    }

    @Override
    @NonNull
    public CustomScrollView getRoot() {
        return root;
    }
}
