package app.widget;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * A card and the container inside it: the binding of layout/layout_preview, included in
 * fragment_download as preview_holder (card is the root, container the frame_container that holds
 * the thumbnail and the progress). kind is the role the caller gives it (21: the preview card).
 */
public final class ViewPair implements ViewBinding {
    public final int kind;

    @NonNull
    public final CardView card;

    @NonNull
    public final FrameLayout container;

    public ViewPair(int kind, @NonNull CardView card, @NonNull FrameLayout container) {
        this.kind = kind;
        this.card = card;
        this.container = container;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return card;
    }
}
