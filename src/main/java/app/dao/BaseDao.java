/*
 * Wraps a greenDAO AbstractDao: the constructor caches getDao() in mDao before subclass fields are
 * set, and each method forwards to it; findAll runs an unfiltered query.
 */
package app.dao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public abstract class BaseDao<T, D extends AbstractDao> {

    public D mDao;

    public abstract D getDao();

    public BaseDao() {
        mDao = getDao();
    }

    public long insertOrReplace(T t) {
        return mDao.insertOrReplace(t);
    }

    public long insert(T t) {
        return mDao.insert(t);
    }

    public void deleteByKey(Object key) {
        mDao.deleteByKey(key);
    }

    public void deleteAll() {
        mDao.deleteAll();
    }

    public List<T> findAll() {
        return mDao.queryBuilder().list();
    }
}
