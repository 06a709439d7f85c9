/*
 * Builds one of two objects on each call to invoke, chosen by kind. Kind 0 gives an ad dialog in
 * the AdDialogTheme style whose view is the fragment's content view. Any other kind gives the view
 * inflated from ad_native_content.
 */
package app.feed;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.valderio.downloaderinstag.R;

public final class LazyViewProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

  public final int kind;

  public final FeedFragment fragment;

  public LazyViewProvider(FeedFragment feedFragment, int kind) {
    super(0);
    this.kind = kind;
    this.fragment = feedFragment;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0: {
        return new AlertDialog.Builder(this.fragment.getContext(), R.style.AdDialogTheme)
            .setView((View) this.fragment.getContentView())
            .setCancelable(false)
            .create();
      }

      default: {
        Fragment fragment = this.fragment;
        // the fragment's layout inflater, created on first use
        LayoutInflater inflater = fragment.getLayoutInflater();
        if (inflater == null) {
          inflater = fragment.onGetLayoutInflater(null);
          // getLayoutInflater keeps the inflater it creates on the fragment.
        }
        // With a null root, the inflated view is attached to nothing and gets no layout params
        // from a parent.
        return inflater.inflate(R.layout.ad_native_content, null);
      }
    }
  }
}
