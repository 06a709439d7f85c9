/*
 * Holds the saved list page's six views as final references that the constructor fills from its
 * arguments, looking nothing up itself. getRoot hands back the ConstraintLayout root, which
 * BaseBindingFragment.onCreateView passes to initViews as the page's view.
 */
package app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valderio.downloaderinstag.ui.main.CustomRecyclerView;

/**
 * View binding of layout/feed_fragment (FeedFragment builds it from the looked-up views).
 */
public final class FeedFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatButton deleteButton;

    @NonNull
    public final ConstraintLayout deleteBar;

    @NonNull
    public final AppCompatCheckedTextView selectAllView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final CustomRecyclerView recyclerView;

    public FeedFragmentBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton deleteButton,
            @NonNull ConstraintLayout deleteBar, @NonNull AppCompatCheckedTextView selectAllView,
            @NonNull FrameLayout frameLayout, @NonNull CustomRecyclerView recyclerView) {
        this.root = root;
        this.deleteButton = deleteButton;
        this.deleteBar = deleteBar;
        this.selectAllView = selectAllView;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns ConstraintLayout rather than View, so callers reach the root's layout type without a
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
