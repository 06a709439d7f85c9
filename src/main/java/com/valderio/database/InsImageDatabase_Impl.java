/*
 * Room implementation of the InsItem database. createOpenHelper wraps InsItemOpenHelperDelegate in
 * a RoomOpenHelper and builds the SQLite helper through the configured factory. The invalidation
 * tracker observes only the InsItem table. The DAO is built lazily once and shared by all callers,
 * and clearAllTables empties the one table inside a transaction. No auto-migrations and no extra
 * converter instances are declared.
 */
package com.valderio.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.storage.db.DatabaseHolder;
import app.storage.db.InsItemConverters;
import app.storage.db.InsItemDeleteStatement;
import app.storage.db.InsItemInsertionAdapter;
import app.storage.db.InsItemOpenHelperDelegate;
import app.storage.db.InsItemUpdateAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InsImageDatabase_Impl extends InsImageDatabase {
    public volatile DatabaseHolder insItemDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so there are no shadow tables and no views, and only changes to
        // InsItem notify observers.
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "InsItem");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // RoomOpenHelper becomes the open callback, so schema creation and validation run through
        // the delegate when the database is first opened.
        RoomOpenHelper openHelper = new RoomOpenHelper(databaseConfiguration, new InsItemOpenHelperDelegate(this), "161679bc27138722ec215e9963d12c0a", "7ca6ccbc6569d38cad58a93f00b8796d");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name);
                builder.callback(openHelper);
        SupportSQLiteOpenHelper.Configuration configuration = builder.build();
        // The factory taken from the configuration builds the concrete helper, and the configured
        // name picks the database file.
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap typeConverters = new HashMap();
        // DatabaseHolder maps to an empty list because it needs no converter instances supplied at
        // build time; its converters come from InsItemConverters.INSTANCE instead.
        typeConverters.put(DatabaseHolder.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, unless Room was configured to allow main-thread
        // queries.
        assertNotMainThread();
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            // endTransaction in finally commits only if setTransactionSuccessful ran. If execSQL
            // fails, the flag stays unset and the whole delete is rolled back.
            beginTransaction();
            database.execSQL("DELETE FROM `InsItem`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Room keeps these protected; InsItemOpenHelperDelegate reaches them through the three below.
     */
    public final List<? extends RoomDatabase.Callback> callbacks() {
        return mCallbacks;
    }

    public final void setDatabase(SupportSQLiteDatabase database) {
        mDatabase = database;
    }

    public final void initInvalidationTracker(SupportSQLiteDatabase database) {
        internalInitInvalidationTracker(database);
    }

    @Override
    public final DatabaseHolder insItemDao() {
        // Double-checked locking: once the DAO exists, the volatile read skips the lock, and the
        // second null check inside the lock stops two threads from each building one.
        if (this.insItemDao != null) {
            return this.insItemDao;
        } else {
            synchronized (this) {
                if (this.insItemDao == null) {
                    DatabaseHolder dao = new DatabaseHolder();
                    dao.converters = InsItemConverters.INSTANCE;
                    dao.database = this;
                    dao.insertionAdapter = new InsItemInsertionAdapter(dao, this);
                    dao.updateAdapter = new InsItemUpdateAdapter(dao, this);
                    dao.deleteStatement = new InsItemDeleteStatement(this);
                    // The field is assigned only after every member is wired, so a thread that
                    // sees it non-null never sees a partly built DAO.
                    this.insItemDao = dao;
                }

                return this.insItemDao;
            }
        }
    }
}
