package app.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.share.ShareUtilsKt;
import app.storage.db.InsItem;

import callbacks.ClickHandler;

import g4.X_2;
import g4.Y_2;
import g4.g0_2;
import g4.m0_2;

import ui.adapters.ItemAdapter;
import ui.adapters.ItemViewHolder;

import java.util.ArrayList;

/**
 * Every holder gets the same click handler and scope.
 */
public final class ImageAdapter extends ItemAdapter {

  public final k4.e scope;

  public ImageAdapter(Context context, ArrayList<InsItem> list) {

    super(context, list);
    m0_2 job = new m0_2(null);
    Q3.i_2 scopeContext = ShareUtilsKt.plusContext(job, k4.o_2.a);
    this.scope = new k4.e(scopeContext);
    this.clickHandler = new ClickHandler(this, 18);
  }

  public final ClickHandler clickHandler;

  @Override
  public final ItemViewHolder createItemHolder(ViewGroup parent) {
    // All rows use one layout, whatever the view type.
    View inflate = this.inflater.inflate(2131558499, parent, false);
    return new ImageViewHolder(inflate, this.clickHandler, this.scope);
  }

  @Override
  public final int getItemViewType(int position) {
    // The view type is the item's own type field, so every entry in items must be an InsItem.
    return  ((InsItem) this.items.get(position)).type;
  }

  @Override
  public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    k4.e scope = this.scope;
    // cancel the job held by the scope's context
    X_2 job = (X_2) scope.b.r(g4.w_2.c);
    // Fails loudly instead of leaving work running once the adapter is detached.
    if (job == null) {
      throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + scope);
    }
    g0_2 jobSupport = (g0_2) job;
    // The scope field is final and set only in the constructor, so attaching again later reuses
    // this cancelled scope.
    jobSupport.i(new Y_2(jobSupport.k(), null, jobSupport));
  }
}
