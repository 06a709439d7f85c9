package app.feed;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * kind 0 builds a dialog that cannot be cancelled and wraps the fragment's content view. Any other
 * kind inflates a layout.
 */
public final class LazyViewProvider extends Z3.i_2 implements Y3.a_2 {

  public final int kind;

  public final FeedFragment fragment;

  public LazyViewProvider(FeedFragment feedFragment, int kind) {
    super(0);
    this.kind = kind;
    this.fragment = feedFragment;
  }

  @Override
  public final Object g() {
    switch (this.kind) {
      case 0: {
        return new AlertDialog.Builder(this.fragment.j(), 2132017473)
            .setView((View) this.fragment.contentView.a())
            .setCancelable(false)
            .create();
      }

      default: {
        Fragment fragment = this.fragment;
        // the fragment's layout inflater, created on first use
        LayoutInflater inflater = fragment.P;
        // Stored on the fragment so later calls reuse the same inflater.
        if (inflater == null) {
          inflater = fragment.z(null);
          fragment.P = inflater;
        }
        // With a null root, the layout params on the layout's root element are not applied.
        return inflater.inflate(2131558468, null);
      }
    }
  }
}
