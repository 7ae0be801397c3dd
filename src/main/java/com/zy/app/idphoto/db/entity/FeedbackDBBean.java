/*
 * Holds one feedback entry as mapped by FeedbackDBBeanDao: a unique fid, a question, an optional
 * answer, a completion flag, a weight that popOnFeedback raises each time it hands the entry out,
 * and a creation time used for newest-first ordering. The short constructors build new entries;
 * the full one rebuilds rows read from the database.
 */
package com.zy.app.idphoto.db.entity;

public class FeedbackDBBean {
    public Long    id;
    public String  fid;
    public String  question;
    public String  answer;
    public boolean complete;
    public Long    weight;
    public Long    ctime;

    /**
     * Pending entry: complete stays false and answer null, weight starts at 0, and ctime is the
     * current wall-clock milliseconds.
     */
    public FeedbackDBBean(String fid, String question) {
        this.fid = fid;
        this.question = question;
        this.weight = (long) 0;
        this.ctime = System.currentTimeMillis();
    }

    /**
     * Already-answered entry, so complete is true from the start.
     */
    public FeedbackDBBean(String fid, String question, String answer) {
        this.fid = fid;
        this.question = question;
        this.answer = answer;
        this.complete = true;
        this.weight = (long) 0;
        this.ctime = System.currentTimeMillis();
    }

    /**
     * Used by FeedbackDBBeanDao.readEntity to rebuild a row; values are taken as given, nulls
     * included.
     */
    public FeedbackDBBean(Long id, String fid, String question, String answer,
                          boolean complete, Long weight, Long ctime) {
        this.id = id;
        this.fid = fid;
        this.question = question;
        this.answer = answer;
        this.complete = complete;
        this.weight = weight;
        this.ctime = ctime;
    }

    public FeedbackDBBean() {
    }

    public String getAnswer() {
        return answer;
    }

    public boolean getComplete() {
        return this.complete;
    }

    public Long getCtime() {
        return ctime;
    }

    public String getFid() {
        return fid;
    }

    public Long getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public Long getWeight() {
        return weight;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setCtime(Long ctime) {
        this.ctime = ctime;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setWeight(Long weight) {
        this.weight = weight;
    }
}
