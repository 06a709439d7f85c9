/*
 * Inflates dialog_remove_ads and binds its buy button, close image, a radio group and three radio
 * buttons. The radio buttons are found under the ids rb_vip_product_forever, rb_vip_product_month
 * and rb_vip_product_year but kept as foreverOption, monthOption and yearOption. bind checks each
 * view in turn and throws at the first one missing, naming its resource. Otherwise it returns a
 * binding whose root is the layout's LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valderio.downloaderinstag.R;

/**
 * View binding of layout/dialog_remove_ads (RemoveAdsDialog).
 */
public final class DialogRemoveAdsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final AppCompatButton buyButton;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final RadioButton foreverOption;

    @NonNull
    public final RadioButton monthOption;

    @NonNull
    public final RadioGroup productGroup;

    @NonNull
    public final RadioButton yearOption;

    public DialogRemoveAdsBinding(@NonNull LinearLayout root, @NonNull AppCompatButton buyButton,
            @NonNull ImageView closeButton, @NonNull RadioButton foreverOption, @NonNull RadioButton monthOption,
            @NonNull RadioGroup productGroup, @NonNull RadioButton yearOption) {
        this.root = root;
        this.buyButton = buyButton;
        this.closeButton = closeButton;
        this.foreverOption = foreverOption;
        this.monthOption = monthOption;
        this.productGroup = productGroup;
        this.yearOption = yearOption;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, which suits a dialog that sets this root as its content itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRemoveAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so bind can run first. attachToParent true then needs a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.dialog_remove_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRemoveAdsBinding bind(@NonNull View rootView) {
        // Each id is stored before its lookup, so the throw at the end names exactly the view that
        // broke the chain.
        int id = R.id.buy_button;
        AppCompatButton buyButton = ViewBindings.findChildViewById(rootView, id);
        if (buyButton != null) {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                // The field and id names differ: foreverOption is looked up under
                // rb_vip_product_forever, and likewise for month and year.
                id = R.id.rb_vip_product_forever;
                RadioButton foreverOption = ViewBindings.findChildViewById(rootView, id);
                if (foreverOption != null) {
                    id = R.id.rb_vip_product_month;
                    RadioButton monthOption = ViewBindings.findChildViewById(rootView, id);
                    if (monthOption != null) {
                        id = R.id.product_group;
                        // The group is found among the root's descendants, like the buttons.
                        RadioGroup productGroup = ViewBindings.findChildViewById(rootView, id);
                        if (productGroup != null) {
                            id = R.id.rb_vip_product_year;
                            RadioButton yearOption = ViewBindings.findChildViewById(rootView, id);
                            if (yearOption != null) {
                                // Throws ClassCastException if the layout's root is not a
                                // LinearLayout. No other view in the binding is cast.
                                return new DialogRemoveAdsBinding((LinearLayout) rootView, buyButton, closeButton,
                                        foreverOption, monthOption, productGroup, yearOption);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields package:type/name, so the message names the missing view in
        // readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
