package app.feed;

import android.content.Context;
import com.valderio.downloaderinstag.R;

import app.download.DownloadHelper;
import app.main.ImageDaoProvider;
import app.storage.db.InsItem;

import clipboard.ToastTask;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

/**
 * Deletes the item's row by its URL through the image DAO, then launches the "item deleted" toast.
 * A coroutine block (scope, continuation) that never suspends: invoke does it at once on the
 * caller's thread and returns Unit.
 */
public final class RemoveItemTask implements Function2 {

  public final InsItem item;

  public final FeedFragment fragment;

  public RemoveItemTask(FeedFragment feedFragment, InsItem insItem, Continuation continuation) {
    super();
    this.fragment = feedFragment;
    this.item = insItem;
  }

  // A new task for the continuation
  public final RemoveItemTask create(Object obj, Continuation continuation) {
    // Each continuation gets a new task instance, so runs do not share state.
    return new RemoveItemTask(this.fragment, this.item, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    RemoveItemTask task = create((CoroutineScope) scope, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    task.invokeSuspend(unit);
    return unit;
  }

  // Does the work
  public final Object invokeSuspend(Object obj) {
    DownloadHelper.throwOnFailure(obj);
    Context context = this.fragment.getContext();
    // If the fragment has no context or the item has no URL, nothing happens and unit is still
    // returned.
    if (context != null) {
      String instagramUrl = this.item.instagramUrl;
      if (instagramUrl != null) {
        // The row is deleted before the toast is launched, so the toast follows it.
        ImageDaoProvider.getImageDao(context).deleteByUrl(instagramUrl);
        String message = context.getString(R.string.item_deleted);
        CoroutineContext mainDispatcher = Dispatchers.getMain();
        // The toast text comes from the string resource read just above.
        ToastTask block = new ToastTask(context, message, null);
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        CoroutineContext combined = emptyContext.plus(mainDispatcher);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // a context without an interceptor of its own runs on the default dispatcher
        CoroutineContext launchContext = combined != defaultDispatcher && combined.get(ContinuationInterceptor.Key) == null
            ? combined.plus(defaultDispatcher) : combined;
        Job coroutine = BuildersKt.launch(GlobalScope.INSTANCE, launchContext, CoroutineStart.LAZY, block);
        coroutine.start();
      }
    }
    return Unit.INSTANCE;
  }
}
