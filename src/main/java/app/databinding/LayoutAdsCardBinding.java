package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/layout_ads_card, included in fragment_download as ads_card: card is the
 * root, adView the native ad view (ad_content, a TemplateView).
 */
public final class LayoutAdsCardBinding implements ViewBinding {
    @NonNull
    public final CardView card;

    @NonNull
    public final View adView;

    public LayoutAdsCardBinding(@NonNull CardView card, @NonNull View adView) {
        this.card = card;
        this.adView = adView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return card;
    }
}
