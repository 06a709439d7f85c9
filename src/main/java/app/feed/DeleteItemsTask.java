package app.feed;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.download.DownloadHelper;
import app.main.ImageDaoProvider;
import app.share.ShareUtilsKt;
import app.storage.db.DatabaseHolder;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

/**
 * Deletes the InsItem rows whose instagram_url is among urls, then deletes the cached files.
 * A coroutine block (scope, continuation) that never suspends: invoke runs the deletion at once on
 * the caller's thread and returns Unit.
 */
public final class DeleteItemsTask implements Function2 {

  public final Ref.ObjectRef cachedUrls;
  public final Ref.ObjectRef urls;

  public final FeedFragment fragment;

  public DeleteItemsTask(FeedFragment feedFragment, Ref.ObjectRef urls, Ref.ObjectRef cachedUrls, Continuation continuation) {
    super();
    this.fragment = feedFragment;
    this.urls = urls;
    this.cachedUrls = cachedUrls;
  }

  /**
   * The lists as SelectionClickListener has them.
   */
  public DeleteItemsTask(FeedFragment feedFragment, List urls, List cachedUrls) {
    this(feedFragment, new Ref.ObjectRef(), new Ref.ObjectRef(), null);
    this.urls.element = urls;
    this.cachedUrls.element = cachedUrls;
  }

  // A new task for the continuation
  public final DeleteItemsTask a(Object obj, Continuation continuation) {
    return new DeleteItemsTask(this.fragment, this.urls, this.cachedUrls, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    DeleteItemsTask task = (DeleteItemsTask) a((CoroutineScope) scope, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    task.i(unit);
    return unit;
  }

  // Runs the deletion
  public final Object i(Object obj) {
    DownloadHelper.throwOnFailure(obj);

      Context context = this.fragment.getContext();

    if (context != null) {
      ((ImageDaoProvider) ImageDaoProvider.daoLazy.getValue()).getClass();
        DatabaseHolder holder = ImageDaoProvider.getImageDao(context);
        List<String> list = (List) this.urls.element;

      RoomDatabase roomDatabase = (RoomDatabase) holder.database;
      roomDatabase.assertNotSuspendingTransaction();
      StringBuilder sb = new StringBuilder();
      sb.append("DELETE FROM InsItem where instagram_url in (");
      // The list size sets the number of arguments in the IN list, and the bind loop below must
      // bind exactly that many.
      StringUtil.appendPlaceholders(sb, list.size());
      sb.append(")");
      String sql = sb.toString();
      roomDatabase.assertNotMainThread();
      roomDatabase.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = roomDatabase.getOpenHelper().getWritableDatabase().compileStatement(sql);
      // one bound argument per url
      int index = 1;
      // SQLite argument indices start at 1.
      for (String str : list) {
        // A null URL is bound as NULL. IN never matches NULL, so such entries delete no rows.
        if (str == null) {
          statement.bindNull(index);
        } else {
          statement.bindString(index, str);
        }
        index++;
      }
      roomDatabase.beginTransaction();
      try {
        statement.executeUpdateDelete();
        roomDatabase.setTransactionSuccessful();
      } finally {
        roomDatabase.endTransaction();
      }

      // Reached only if the delete block did not throw, so files are never removed while their
      // rows remain.
      ShareUtilsKt.deleteFiles((List) this.cachedUrls.element);
    }
    return Unit.INSTANCE;
  }
}
