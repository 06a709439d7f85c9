/*
 * Inflates activity_display unattached, then bind looks up the counter, header, toolbar and pager
 * by id and wraps them with the root. The header is bound through LayoutDisplayHeaderBinding.bind,
 * so that layout must also hold its own ids. Any missing view stops the chain, and bind throws
 * naming that view's resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.valderio.downloaderinstag.R;

/**
 * View binding of layout/activity_display (DisplayActivity), with the included header.
 */
public final class ActivityDisplayBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView counter;

    @NonNull
    public final LayoutDisplayHeaderBinding header;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    public ActivityDisplayBinding(@NonNull LinearLayout root, @NonNull TextView counter,
            @NonNull LayoutDisplayHeaderBinding header, @NonNull MaterialToolbar toolbar,
            @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.counter = counter;
        this.header = header;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityDisplayBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's own layout_* attributes have no parent to resolve
        // against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the views can be bound first, and adds the root by hand
        // afterwards. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDisplayBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so on failure it holds the id of the first view not found.
        int id = R.id.counter;
        TextView counter = ViewBindings.findChildViewById(rootView, id);
        if (counter != null) {
            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                // The header binds from its own root, so a missing avatar, caption or user name
                // throws from that binding.
                LayoutDisplayHeaderBinding headerBinding = LayoutDisplayHeaderBinding.bind(header);
                id = R.id.toolbar;
                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = R.id.view_pager;
                    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                    if (viewPager != null) {
                        // Throws ClassCastException if the layout's root is not a LinearLayout.
                        return new ActivityDisplayBinding((LinearLayout) rootView, counter, headerBinding, toolbar,
                                viewPager);
                    }
                }
            }
        }
        // getResourceName gives the id's package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
