/*
 * Reacts to one of two observed values chosen by kind: for kind 0 a list of items is put at the
 * top of the fragment's adapter and the fragment is marked loaded; any other kind takes a VIP
 * flag.
 */
package app.feed;

import androidx.lifecycle.Observer;

import com.valderio.admob.AdsManager;

import java.util.List;

public final class FragmentObserver implements Observer{
  public FragmentObserver(FeedFragment feedFragment, int kind) {
    this.kind = kind;
    this.fragment = feedFragment;
  }
  public final int kind;
  public final FeedFragment fragment;
  @Override
  public final void onChanged(Object data) {
    switch(kind) {
      case 0:
        List<?> list = (List) data;
        this.fragment.getAdapter().insertItems(0, list);
        this.fragment.itemsLoaded = true;
        break;
      default:
        Boolean isVip = (Boolean) data;
        // VIP turns ads off, and the ad dialog is then dismissed.
        AdsManager.adsEnabled = !isVip;
        if (!AdsManager.adsEnabled) {
          this.fragment.getAdDialog().dismiss();
        }
        break;
    }
  }
}
