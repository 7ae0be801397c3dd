/*
 * Gives one greenDAO session its own FeedbackDBBeanDao and PhotoDao, built from per-session copies
 * of the configs prepared by DaoMaster. Each copy carries an identity scope of the requested type,
 * so within a session the same row loads as the same Java object.
 */
package com.zy.app.idphoto.db.greendao;

import com.zy.app.idphoto.db.entity.FeedbackDBBean;
import com.zy.app.idphoto.db.entity.Photo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    public final FeedbackDBBeanDao feedbackDBBeanDao;
    public final DaoConfig feedbackDBBeanDaoConfig;
    public final PhotoDao photoDao;
    public final DaoConfig photoDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            configMap) {
        super(db);
        // Cloning keeps this session's identity scope separate from other sessions created from
        // the same DaoMaster.
        feedbackDBBeanDaoConfig = configMap.get(FeedbackDBBeanDao.class).clone();
        feedbackDBBeanDaoConfig.initIdentityScope(type);
        photoDaoConfig = configMap.get(PhotoDao.class).clone();
        photoDaoConfig.initIdentityScope(type);
        feedbackDBBeanDao = new FeedbackDBBeanDao(feedbackDBBeanDaoConfig, this);
        photoDao = new PhotoDao(photoDaoConfig, this);
        registerDao(FeedbackDBBean.class, feedbackDBBeanDao);
        registerDao(Photo.class, photoDao);
    }

    /**
     * Empties both identity scopes; rows loaded afterwards become new objects instead of the
     * cached instances.
     */
    public void clear() {
        feedbackDBBeanDaoConfig.clearIdentityScope();
        photoDaoConfig.clearIdentityScope();
    }

    public FeedbackDBBeanDao getFeedbackDBBeanDao() {
        return feedbackDBBeanDao;
    }

    public PhotoDao getPhotoDao() {
        return photoDao;
    }

}
