/*
 * Stores feedback questions and answers in the FEEDBACK_DBBEAN table through the session's
 * FeedbackDBBeanDao, reached via a lazily built singleton. addFeedback creates pending entries.
 * popOnFeedback hands out the pending entry with the lowest weight and raises that weight, so
 * later calls move on to others. pushFeedback stores an answer and marks the entry complete, and
 * the listing methods return entries newest first by creation time.
 */
package com.zy.app.idphoto.db;

import app.dao.BaseDao;

import com.zy.app.idphoto.App;
import com.zy.app.idphoto.db.entity.FeedbackDBBean;
import com.zy.app.idphoto.db.greendao.FeedbackDBBeanDao;

import java.util.List;

public class FeedbackDB extends BaseDao<FeedbackDBBean, FeedbackDBBeanDao> {
    private FeedbackDB() {
    }

    /**
     * Holder class: INSTANCE is initialised when the holder is first used, which getInstance
     * triggers, under the JVM's class-initialisation locking.
     */
    public static class FeedbackDBInstance {
        public static FeedbackDB INSTANCE = new FeedbackDB();
    }

    public static FeedbackDB getInstance() {
        return FeedbackDB.FeedbackDBInstance.INSTANCE;
    }

    @Override
    public FeedbackDBBeanDao getDao() {
        return App.getDaoSession().getFeedbackDBBeanDao();
    }

    /**
     * The bean has no id, but FID is UNIQUE, so adding an fid that already exists replaces that
     * row with a fresh pending one (weight 0, new ctime, no answer); returns the row id.
     */
    public long addFeedback(String fid, String question) {
        return mDao.insertOrReplace(new FeedbackDBBean(fid, question));
    }

    public List<FeedbackDBBean> findAllDesc() {
        return mDao.queryBuilder()
                .orderDesc(FeedbackDBBeanDao.Properties.Ctime)
                .list();
    }

    /**
     * page counts from zero: page 2 with pageSize 10 gives offset 20, so rows 21 to 30 of the
     * newest-first order.
     */
    public List<FeedbackDBBean> findAllDescByPage(int page, int pageSize) {
        return mDao.queryBuilder()
                .orderDesc(FeedbackDBBeanDao.Properties.Ctime)
                .offset(page * pageSize).limit(pageSize)
                .list();
    }

    public boolean hasFeedback() {
        return mDao.queryBuilder().count() > 0;
    }

    /**
     * Only incomplete entries qualify; the lowest weight wins, and its weight is raised by one and
     * saved before it is returned. With pending weights 0, 0 and 1, the first call returns one
     * weight-0 entry (now 1) and the next call the other weight-0 entry. Returns null when nothing
     * is pending.
     */
    public FeedbackDBBean popOnFeedback() {
        List<FeedbackDBBean> waitAnswerList = mDao.queryBuilder()
                .where(FeedbackDBBeanDao.Properties.Complete.eq(false))
                .orderAsc(FeedbackDBBeanDao.Properties.Weight)
                .list();
        if (waitAnswerList != null && waitAnswerList.size() > 0) {
            FeedbackDBBean bean = waitAnswerList.get(0);
            bean.setWeight(bean.getWeight() + 1);
            mDao.update(bean);
            return bean;
        }
        return null;
    }

    public FeedbackDBBean pushFeedback(String fid, String question, String answer) {
        // At most one row can match because the FID column is UNIQUE.
        FeedbackDBBean bean = mDao.queryBuilder().where(FeedbackDBBeanDao.Properties.Fid.eq(fid)).unique();
        if (bean == null) {
            bean = new FeedbackDBBean(fid, question, answer);
        } else {
            bean.setQuestion(question);
            bean.setAnswer(answer);
            bean.setComplete(true);
        }
        mDao.insertOrReplace(bean);
        return bean;
    }
}
