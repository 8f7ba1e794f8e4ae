/*
 * Room database definition; Room generates the concrete class, which supplies the MessageDao and,
 * through getSessionDao, the UserDao.
 */
package com.ralrelio.imlib.db;

import androidx.room.RoomDatabase;

import unnamed.MessageDao;
import unnamed.UserDao;

public abstract class DpImDataBase extends RoomDatabase {
    public abstract MessageDao getMessageDao();

    public abstract UserDao getSessionDao();
}
