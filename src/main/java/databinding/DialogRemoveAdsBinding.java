package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valderio.downloaderinstag.R;

/**
 * View binding of dialog_remove_ads: the close button, the three product options in their group
 * and the buy button.
 */
public final class DialogRemoveAdsBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatButton buyButton;
    public final ImageView closeButton;
    public final RadioButton foreverOption;
    public final RadioButton monthOption;
    public final RadioGroup productGroup;
    public final RadioButton yearOption;

    private DialogRemoveAdsBinding(LinearLayout root, AppCompatButton buyButton, ImageView closeButton, RadioButton foreverOption, RadioButton monthOption, RadioGroup productGroup, RadioButton yearOption) {
        this.root = root;
        this.buyButton = buyButton;
        this.closeButton = closeButton;
        this.foreverOption = foreverOption;
        this.monthOption = monthOption;
        this.productGroup = productGroup;
        this.yearOption = yearOption;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static DialogRemoveAdsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogRemoveAdsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_remove_ads, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogRemoveAdsBinding bind(View view) {
        int id = R.id.buy_button;
        AppCompatButton buyButton = ViewBindings.findChildViewById(view, id);
        if (buyButton != null) {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(view, id);
            if (closeButton != null) {
                id = R.id.rb_vip_product_forever;
                RadioButton foreverOption = ViewBindings.findChildViewById(view, id);
                if (foreverOption != null) {
                    id = R.id.rb_vip_product_month;
                    RadioButton monthOption = ViewBindings.findChildViewById(view, id);
                    if (monthOption != null) {
                        id = R.id.product_group;
                        RadioGroup productGroup = ViewBindings.findChildViewById(view, id);
                        if (productGroup != null) {
                            id = R.id.rb_vip_product_year;
                            RadioButton yearOption = ViewBindings.findChildViewById(view, id);
                            if (yearOption != null) {
                                return new DialogRemoveAdsBinding((LinearLayout) view, buyButton, closeButton, foreverOption, monthOption, productGroup, yearOption);
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
