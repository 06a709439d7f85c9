/*
 * Room database whose one entity is InsItem, at schema version 1. It exposes a DatabaseHolder DAO
 * that the generated implementation supplies.
 */
package com.valderio.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.storage.db.DatabaseHolder;
import app.storage.db.InsItem;

@Database(
        entities = {InsItem.class},
        version = 1
)
public abstract class InsImageDatabase extends RoomDatabase {
    public static volatile InsImageDatabase instance = null;

    public abstract DatabaseHolder insItemDao();
}
