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

/**
 * Deletes the InsItem rows whose instagram_url is among urls, then deletes the cached files.
 */
public final class DeleteItemsTask extends S3.i_2 implements Y3.p_2 {

  public final Z3.o_2 cachedUrls;
  public final Z3.o_2 urls;

  public final FeedFragment fragment;

  public DeleteItemsTask(FeedFragment feedFragment, Z3.o_2 urls, Z3.o_2 cachedUrls, Q3.d_2 continuation) {
    super(continuation);
    this.fragment = feedFragment;
    this.urls = urls;
    this.cachedUrls = cachedUrls;
  }

  @Override
  public final Q3.d_2 a(Object obj, Q3.d_2 continuation) {
    return new DeleteItemsTask(this.fragment, this.urls, this.cachedUrls, continuation);
  }

  @Override
  public final Object h(Object scope, Object continuation) {
    DeleteItemsTask task = (DeleteItemsTask) a((g4.x_2) scope, (Q3.d_2) continuation);
    O3.g_2 unit = O3.g_2.c;
    task.i(unit);
    return unit;
  }

  @Override
  public final Object i(Object obj) {
    DownloadHelper.throwOnFailure(obj);

      Context context = this.fragment.j();

    if (context != null) {
      ((ImageDaoProvider) ImageDaoProvider.daoLazy.a()).getClass();
        DatabaseHolder holder = ImageDaoProvider.getImageDao(context);
        List<String> list = (List) this.urls.c;

      RoomDatabase roomDatabase = (RoomDatabase) holder.database;
      roomDatabase.b();
      StringBuilder sb = new StringBuilder();
      sb.append("DELETE FROM InsItem where instagram_url in (");
      // The list size sets the number of arguments in the IN list, and the bind loop below must
      // bind exactly that many.
      StringUtil.a(list.size(), sb);
      sb.append(")");
      String sql = sb.toString();
      roomDatabase.a();
      roomDatabase.b();
      SupportSQLiteStatement statement = roomDatabase.d.s().i(sql);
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
      roomDatabase.c();
      try {
        statement.h();
        roomDatabase.m();
      } finally {
        roomDatabase.f();
      }

      // Reached only if the delete block did not throw, so files are never removed while their
      // rows remain.
      ShareUtilsKt.deleteFiles((List) this.cachedUrls.c);
    }
    return O3.g_2.c;
  }
}
