package com.obvotor.room.database;

import androidx.room.RoomDatabase;

import com.obvotor.model.contacts.cache.ContactDao;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Room provides the implementation, and AppDatabase_Impl caches a single ContactDao.
     */
    public abstract ContactDao contactDao();
}
