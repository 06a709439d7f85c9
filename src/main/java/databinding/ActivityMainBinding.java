/*
 * Inflates activity_main, then bind finds the bottom navigation, the navigation view, the toolbar
 * and the pager by id. The root view must itself be a DrawerLayout, and that one object fills both
 * root and drawerLayout. The lookups run in a fixed order, and the first view that is missing
 * makes bind throw with that view's resource name instead of returning a partial binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.valderio.downloaderinstag.R;

/**
 * View binding of layout/activity_main (MainActivity).
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout root;

    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    public ActivityMainBinding(@NonNull DrawerLayout root, @NonNull BottomNavigationView bottomNav,
            @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView,
            @NonNull MaterialToolbar toolbar, @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.bottomNav = bottomNav;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; the caller adds the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated unattached so bind runs before any add. With attachToParent true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the message after the chain names the first absent
        // view.
        int id = R.id.bottom_nav;
        BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
        if (bottomNav != null) {
            // The root is the drawer itself. This cast throws before the remaining lookups if the
            // layout's root is any other type.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            id = R.id.nav_view;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = R.id.view_pager;
                    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                    if (viewPager != null) {
                        // Root and drawerLayout are the same instance, so getRoot() returns the
                        // drawer.
                        return new ActivityMainBinding(drawerLayout, bottomNav, drawerLayout, navView, toolbar,
                                viewPager);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Without nav_view, for example, the message
        // ends in id/nav_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
