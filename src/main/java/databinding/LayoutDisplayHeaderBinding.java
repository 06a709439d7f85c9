/*
 * Binds a header view that is already inflated. There is no inflate method here, so
 * ActivityDisplayBinding.bind passes in the header view it found by id. bind looks up the avatar,
 * caption and user name in that order and throws with the resource name of the first that is
 * absent.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valderio.base.ui.view.CollapsibleTextView;
import com.valderio.downloaderinstag.R;

/**
 * View binding of layout/layout_display_header, included in activity_display as header.
 */
public final class LayoutDisplayHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final CollapsibleTextView caption;

    @NonNull
    public final AppCompatTextView userName;

    public LayoutDisplayHeaderBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView avatar,
            @NonNull CollapsibleTextView caption, @NonNull AppCompatTextView userName) {
        this.root = root;
        this.avatar = avatar;
        this.caption = caption;
        this.userName = userName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * rootView must be the header's own root, not the activity root, because it is cast to
     * ConstraintLayout below.
     */
    @NonNull
    public static LayoutDisplayHeaderBinding bind(@NonNull View rootView) {
        int id = R.id.avatar;
        ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = R.id.caption;
            CollapsibleTextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption != null) {
                id = R.id.user_name;
                AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
                if (userName != null) {
                    // Throws ClassCastException if the header's root is not a ConstraintLayout.
                    return new LayoutDisplayHeaderBinding((ConstraintLayout) rootView, avatar, caption, userName);
                }
            }
        }
        // A header without user_name, for example, fails here with that id's name, and
        // ActivityDisplayBinding.bind passes the exception on.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
