/*
 * Binds InsItem rows to item_image views and gives every holder one shared click handler and one
 * coroutine scope that runs on the main dispatcher. The scope's job is a root job made in the
 * constructor. When the adapter is detached from its RecyclerView, that job is cancelled, which
 * cancels the coroutines started in the scope.
 */
package app.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import com.valderio.downloaderinstag.R;

import app.share.ShareUtilsKt;
import app.storage.db.InsItem;

import callbacks.ResultHandler;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobCancellationException;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.JobSupport;

import ui.adapters.ItemAdapter;
import ui.adapters.ItemViewHolder;

import java.util.ArrayList;

public final class ImageAdapter extends ItemAdapter {

  public final CoroutineScope scope;

  public ImageAdapter(Context context, ArrayList<InsItem> list) {

    super(context, list);
    // With a null parent the job belongs to no other job, so cancelling it here touches no outer
    // job.
    Job job = JobKt.Job(null);
    kotlin.coroutines.CoroutineContext scopeContext = ShareUtilsKt.plusContext(job, Dispatchers.getMain());
    this.scope = CoroutineScopeKt.CoroutineScope(scopeContext);
    this.clickHandler = new ResultHandler(this, 18);
  }

  public final ResultHandler clickHandler;

  @Override
  public final ItemViewHolder createItemHolder(ViewGroup parent) {
    View inflate = this.inflater.inflate(R.layout.item_image, parent, false);
    return new ImageViewHolder(inflate, this.clickHandler, this.scope);
  }

  @Override
  public final int getItemViewType(int position) {
    // The view type is the item's own type field, so RecyclerView pools rows by that value and
    // reuses a row only for items of the same type.
    return  ((InsItem) this.items.get(position)).type;
  }

  @Override
  public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    CoroutineScope scope = this.scope;
    // cancel the job held by the scope's context
    Job job = (Job) scope.getCoroutineContext().get(Job.Key);
    if (job == null) {
      throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + scope);
    }
    JobSupport jobSupport = (JobSupport) job;
    // Cancelling with a JobCancellationException counts as a normal cancellation, so child
    // coroutines are cancelled without the cancellation being reported as a failure.
    jobSupport.cancelInternal(new JobCancellationException("Job was cancelled", null, jobSupport));
  }
}
