/*
 * Wraps the session's PhotoDao behind a lazily created singleton for looking up, listing, paging,
 * inserting and deleting Photo records. Listings are ordered newest first by timestamp, and paging
 * counts pages from zero.
 */
package com.zy.app.idphoto.db;

import com.zy.app.idphoto.App;
import com.zy.app.idphoto.db.entity.Photo;
import com.zy.app.idphoto.db.greendao.PhotoDao;

import java.util.List;

public class PhotoDB {
    public static PhotoDB sPhotoDB;
    public PhotoDao mPhotoDao;

    public PhotoDB() {
        mPhotoDao = App.getDaoSession().getPhotoDao();
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static PhotoDB getInstance() {
        if (sPhotoDB == null) {
            synchronized (PhotoDB.class) {
                if (sPhotoDB == null) {
                    sPhotoDB = new PhotoDB();
                }
            }
        }
        return sPhotoDB;
    }

    /**
     * True when at least one row has exactly this file name.
     */
    public boolean containerByName(String name) {
        List<Photo> photos = mPhotoDao.queryBuilder().where(PhotoDao.Properties.FileName.eq(name)).list();
        return photos.size() > 0;
    }

    public void delete(long id) {
        mPhotoDao.deleteByKey(id);
    }

    public void deleteAll() {
        mPhotoDao.deleteAll();
    }

    public List<Photo> findAllByDesc() {
        return mPhotoDao.queryBuilder().orderDesc(PhotoDao.Properties.Timestamp).list();
    }

    /**
     * page 1 with pageSize 20 skips 20 rows and returns rows 21 to 40.
     */
    public List<Photo> findByDescWithPages(int page, int pageSize) {
        return mPhotoDao.queryBuilder()
                .orderDesc(PhotoDao.Properties.Timestamp)
                .offset(page * pageSize)
                .limit(pageSize)
                .list();
    }

    /**
     * Builds a Photo stamped with the current time and default settings, inserts it and returns
     * the new row id.
     */
    public long insertOrReplace(int mode, String fileName) {
        return mPhotoDao.insert(new Photo(mode, fileName));
    }

    public long insertOrReplace(Photo photo) {
        return mPhotoDao.insert(photo);
    }


}
