/*
 * Removes a set of saved feed items in two stages: first one DELETE over the InsItem table, with
 * one bound argument per URL, run inside a Room transaction; then the matching files. The two-list
 * constructor wraps the lists in Ref holders, and create passes those same holders on, so the task
 * built for a continuation sees the same lists. Nothing is deleted when the fragment has no
 * context.
 */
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
 * Deletes the InsItem rows whose instagram_url is among urls, then deletes the files at filePaths.
 * A coroutine block (scope, continuation) that never suspends: invoke runs the deletion at once on
 * the caller's thread and returns Unit.
 */
public final class DeleteItemsTask implements Function2 {

  /**
   * Both lists are held in Ref boxes so that this task and each copy made by create read the same
   * lists.
   */
  public final Ref.ObjectRef filePaths;
  public final Ref.ObjectRef urls;

  public final FeedFragment fragment;

  public DeleteItemsTask(FeedFragment feedFragment, Ref.ObjectRef urls, Ref.ObjectRef filePaths, Continuation continuation) {
    super();
    this.fragment = feedFragment;
    this.urls = urls;
    this.filePaths = filePaths;
  }

  /**
   * The lists as SelectionClickListener has them.
   */
  public DeleteItemsTask(FeedFragment feedFragment, List urls, List filePaths) {
    // No continuation is needed, because invoke never suspends.
    this(feedFragment, new Ref.ObjectRef(), new Ref.ObjectRef(), null);
    this.urls.element = urls;
    this.filePaths.element = filePaths;
  }

  // A new task for the continuation
  public final DeleteItemsTask create(Object obj, Continuation continuation) {
    return new DeleteItemsTask(this.fragment, this.urls, this.filePaths, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    DeleteItemsTask task = create((CoroutineScope) scope, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    task.invokeSuspend(unit);
    return unit;
  }

  // Runs the deletion
  public final Object invokeSuspend(Object obj) {
    DownloadHelper.throwOnFailure(obj);

      Context context = this.fragment.getContext();

    // Without a context (the fragment is not attached), neither rows nor files are deleted.
    if (context != null) {
        DatabaseHolder holder = ImageDaoProvider.getImageDao(context);
        List<String> urlList = (List) this.urls.element;

      RoomDatabase roomDatabase = (RoomDatabase) holder.database;
      roomDatabase.assertNotSuspendingTransaction();
      StringBuilder sb = new StringBuilder();
      sb.append("DELETE FROM InsItem where instagram_url in (");
      // Example: three URLs give "DELETE FROM InsItem where instagram_url in (?,?,?)", and the
      // loop below binds them in list order from index 1.
      StringUtil.appendPlaceholders(sb, urlList.size());
      sb.append(")");
      String sql = sb.toString();
      // Room throws here when called on the main thread unless main-thread queries are allowed, so
      // invoke must run on a background thread.
      roomDatabase.assertNotMainThread();
      roomDatabase.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = roomDatabase.getOpenHelper().getWritableDatabase().compileStatement(sql);
      // one bound argument per url
      int index = 1;
      for (String url : urlList) {
        // A null URL is bound as NULL, and IN never matches NULL, so that entry deletes no row.
        if (url == null) {
          statement.bindNull(index);
        } else {
          statement.bindString(index, url);
        }
        index++;
      }
      roomDatabase.beginTransaction();
      // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // transaction back.
      try {
        statement.executeUpdateDelete();
        roomDatabase.setTransactionSuccessful();
      } finally {
        roomDatabase.endTransaction();
      }

      // Files are removed only after the rows are committed; an exception above skips this step
      // and keeps the files whose rows remain.
      ShareUtilsKt.deleteFiles((List) this.filePaths.element);
    }
    return Unit.INSTANCE;
  }
}
