/*
 * Opens the database with DevOpenHelper's behaviour, which drops and recreates all tables on a
 * schema version change.
 */
package com.zy.app.idphoto.db.greendao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * @Desc: 数据库升级自定义辅助类
 */
public class MySqliteOpenHelper extends DaoMaster.DevOpenHelper {
    public MySqliteOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Delegates directly, so upgrades still discard all stored data.
        super.onUpgrade(db, oldVersion, newVersion);
    }
}
