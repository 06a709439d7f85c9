/*
 * Holds the five views of the empty-state layout, each taken as given by the constructor. getRoot
 * returns the ConstraintLayout, and the binding is reached through
 * FragmentDownloadBinding.emptyLayout.
 */
package app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding of layout/layout_empty, included in fragment_download as empty_layout
 * (FragmentDownloadBinding.emptyLayout).
 */
public final class LayoutEmptyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView emptyIcon;

    @NonNull
    public final ShapeableImageView thumbnail;

    @NonNull
    public final TextView emptyTitle;

    @NonNull
    public final TextView nameText;

    /**
     * Only stores references; nothing is inflated or looked up here, so the views must come from
     * the same inflated layout.
     */
    public LayoutEmptyBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView emptyIcon,
            @NonNull ShapeableImageView thumbnail, @NonNull TextView emptyTitle, @NonNull TextView nameText) {
        this.root = root;
        this.emptyIcon = emptyIcon;
        this.thumbnail = thumbnail;
        this.emptyTitle = emptyTitle;
        this.nameText = nameText;
    }

    /**
     * Narrowed to ConstraintLayout so callers get the layout type without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
