package app.feed;

import android.content.Context;

import app.download.DownloadHelper;
import app.main.ImageDaoProvider;
import app.storage.db.InsItem;

import clipboard.NotificationHelper;

import g4.l0_2;

/**
 * Looks up the item's URL through the image DAO, then launches the notification block.
 */
public final class ShowNotificationTask extends S3.i_2 implements Y3.p_2 {

  public final InsItem item;

  public final FeedFragment fragment;

  public ShowNotificationTask(FeedFragment feedFragment, InsItem insItem, Q3.d_2 continuation) {
    super(continuation);
    this.fragment = feedFragment;
    this.item = insItem;
  }

  @Override
  public final Q3.d_2 a(Object obj, Q3.d_2 continuation) {
    // Each continuation gets a new task instance, so runs do not share state.
    return new ShowNotificationTask(this.fragment, this.item, continuation);
  }

  @Override
  public final Object h(Object scope, Object continuation) {
    ShowNotificationTask task = (ShowNotificationTask) a((g4.x_2) scope, (Q3.d_2) continuation);
    O3.g_2 unit = O3.g_2.c;
    task.i(unit);
    return unit;
  }

  @Override
  public final Object i(Object obj) {
    DownloadHelper.throwOnFailure(obj);
    Context context = this.fragment.j();
    // If the fragment has no context or the item has no URL, nothing happens and unit is still
    // returned.
    if (context != null) {
      String instagramUrl = this.item.instagramUrl;
      if (instagramUrl != null) {
        ((ImageDaoProvider) ImageDaoProvider.daoLazy.a()).getClass();
        // The URL is handled before the notification is launched, so the notification follows it.
        ImageDaoProvider.getImageDao(context).processUrl(instagramUrl);
        String string = context.getString(2131951834);
        Q3.i_2 mainDispatcher = k4.o_2.a;
        // The notification text comes from the string resource read just above.
        NotificationHelper block = new NotificationHelper(context, string, null);
        Q3.j_2 emptyContext = Q3.j_2.b;
        Q3.i_2 combined = g4.y_2.g(emptyContext, mainDispatcher, true);
        m4.d_2 defaultDispatcher = g4.G_2.a;
        // a context without an interceptor of its own runs on the default dispatcher
        Q3.i_2 launchContext = combined != defaultDispatcher && combined.r(Q3.e.b) == null
            ? combined.d(defaultDispatcher) : combined;
        g4.a_2 coroutine = new l0_2(launchContext, true);
        coroutine.O(1, coroutine, block);
      }
    }
    return O3.g_2.c;
  }
}
