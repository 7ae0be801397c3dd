/*
 * Sets up the greenDAO schema at version 1 for the FeedbackDBBean and Photo tables. It registers
 * both DAO classes, creates or drops both tables together, and hands out DaoSessions that share
 * one Database. Its open helpers create the tables when the database file is new, and
 * DevOpenHelper rebuilds them from scratch on a version change.
 */
package com.zy.app.idphoto.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase sqLiteDatabase) {
        this(new StandardDatabase(sqLiteDatabase));
    }

    /**
     * Registration fills daoConfigMap, which each DaoSession copies from; a DAO class not
     * registered here cannot be obtained from a session.
     */
    public DaoMaster(Database database) {
        super(database, SCHEMA_VERSION);
        registerDaoClass(FeedbackDBBeanDao.class);
        registerDaoClass(PhotoDao.class);
    }

    public static void createAllTables(Database database, boolean ifNotExists) {
        FeedbackDBBeanDao.createTable(database, ifNotExists);
        PhotoDao.createTable(database, ifNotExists);
    }

    public static void dropAllTables(Database database, boolean ifExists) {
        FeedbackDBBeanDao.dropTable(database, ifExists);
        PhotoDao.dropTable(database, ifExists);
    }

    /**
     * Opens or creates the named database file for writing through DevOpenHelper and returns a
     * session with the Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database database = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(database).newSession();
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Drops both tables if present and recreates them, so all stored feedback and photos are
         * lost whenever the stored version differs from SCHEMA_VERSION.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only for a new database, so the tables are created without IF NOT EXISTS.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            DaoMaster.createAllTables(db, false);
        }
    }
}
