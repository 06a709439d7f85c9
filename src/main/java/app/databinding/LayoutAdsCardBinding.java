package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/layout_ads_card, included in fragment_download as ads_card. The fields
 * keep the names DownloadFragment reads: c is the card (the root), d the native ad view
 * (ad_content, a TemplateView).
 */
public final class LayoutAdsCardBinding implements ViewBinding {
    @NonNull
    public final CardView c;

    @NonNull
    public final View d;

    public LayoutAdsCardBinding(@NonNull CardView c, @NonNull View d) {
        this.c = c;
        this.d = d;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return c;
    }
}
