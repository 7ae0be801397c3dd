/*
 * Maps FeedbackDBBean to the FEEDBACK_DBBEAN table for greenDAO: it creates and drops the table,
 * binds an entity's fields into insert and update statements, and rebuilds entities from cursor
 * rows. Column positions 0 to 6 (id, fid, question, answer, complete, weight, ctime) must match
 * across the CREATE statement, both bindValues methods, both readEntity methods and the Properties
 * ordinals. The id is the SQLite row id and is written back to the entity after each insert.
 */
package com.zy.app.idphoto.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zy.app.idphoto.db.entity.FeedbackDBBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FeedbackDBBeanDao extends AbstractDao<FeedbackDBBean, Long> {
    public static final String TABLENAME = "FEEDBACK_DBBEAN";

    public FeedbackDBBeanDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public FeedbackDBBeanDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * With ifNotExists false, running this on a database that already has the table or its indexes
     * makes the SQL fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint;
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        } else {
            constraint = "";
        }
        // FID is UNIQUE, which lets FeedbackDB look an entry up by fid with unique() and makes
        // INSERT OR REPLACE swap out a row with the same fid. COMPLETE is NOT NULL because the
        // entity holds it as a primitive boolean.
        db.execSQL("CREATE TABLE " + constraint + "\"FEEDBACK_DBBEAN\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FID\" TEXT UNIQUE ," +
                "\"QUESTION\" TEXT," +
                "\"ANSWER\" TEXT," +
                "\"COMPLETE\" INTEGER NOT NULL ," +
                "\"WEIGHT\" INTEGER," +
                "\"CTIME\" INTEGER);");
        // The COMPLETE and WEIGHT indexes serve the pending-entry query in
        // FeedbackDB.popOnFeedback, which filters on complete and orders by weight.
        db.execSQL("CREATE INDEX " + constraint + "IDX_FEEDBACK_DBBEAN_COMPLETE ON \"FEEDBACK_DBBEAN\" (\"COMPLETE\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_FEEDBACK_DBBEAN_WEIGHT ON \"FEEDBACK_DBBEAN\" (\"WEIGHT\" ASC);");
    }

    /**
     * SQLite removes the table's indexes together with the table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sql = new StringBuilder("DROP TABLE ");
        String constraint;
        if (ifExists)
            constraint = "IF EXISTS ";
        else
            constraint = "";
        sql.append(constraint).append("\"FEEDBACK_DBBEAN\"");
        db.execSQL(sql.toString());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FeedbackDBBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null)
            stmt.bindLong(1, id.longValue());
        String fid = entity.getFid();
        if (fid != null)
            stmt.bindString(2, fid);
        String question = entity.getQuestion();
        if (question != null)
            stmt.bindString(3, question);
        String answer = entity.getAnswer();
        if (answer != null)
            stmt.bindString(4, answer);
        stmt.bindLong(5, entity.getComplete() ? 1L : 0L);
        Long weight = entity.getWeight();
        if (weight != null)
            stmt.bindLong(6, weight.longValue());

        Long ctime = entity.getCtime();
        if (ctime != null)
            stmt.bindLong(7, ctime.longValue());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FeedbackDBBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null)
            stmt.bindLong(1, id.longValue());

        String fid = entity.getFid();
        if (fid != null)
            stmt.bindString(2, fid);

        String question = entity.getQuestion();
        if (question != null)
            stmt.bindString(3, question);

        String answer = entity.getAnswer();
        if (answer != null)
            stmt.bindString(4, answer);
        stmt.bindLong(5, entity.getComplete() ? 1L : 0L);
        Long weight = entity.getWeight();
        if (weight != null)
            stmt.bindLong(6, weight.longValue());

        Long ctime = entity.getCtime();
        if (ctime != null)
            stmt.bindLong(7, ctime.longValue());
    }

    @Override
    public Long getKey(FeedbackDBBean entity) {
        if (entity != null)
            return entity.getId();

        return null;
    }

    @Override
    public boolean hasKey(FeedbackDBBean entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public FeedbackDBBean readEntity(Cursor cursor, int offset) {
        Long id = cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
        String fid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        String question = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        String answer = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        boolean complete = cursor.getShort(offset + 4) != 0;
        Long weight = cursor.isNull(offset + 5) ? null : Long.valueOf(cursor.getLong(offset + 5));
        Long ctime = cursor.isNull(offset + 6) ? null : Long.valueOf(cursor.getLong(offset + 6));
        return new FeedbackDBBean(id, fid, question, answer, complete, weight, ctime);
    }

    @Override
    public void readEntity(Cursor cursor, FeedbackDBBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAnswer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setComplete(cursor.getShort(offset + 4) != 0);
        entity.setWeight(cursor.isNull(offset + 5) ? null : Long.valueOf(cursor.getLong(offset + 5)));
        entity.setCtime(cursor.isNull(offset + 6) ? null : Long.valueOf(cursor.getLong(offset + 6)));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        if (cursor.isNull(offset + 0))
            return null;
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public final Long updateKeyAfterInsert(FeedbackDBBean entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }


    /**
     * Describes each column for query builders: the first argument is the column position, which
     * must agree with bindValues and readEntity; true marks the primary key; the last argument is
     * the SQL column name.
     */
    public static class Properties {
        public static final Property Answer = new Property(3, String.class, "answer",
                false, "ANSWER");
        public static final Property Complete = new Property(4, Boolean.TYPE, "complete",
                false, "COMPLETE");
        public static final Property Ctime = new Property(6, Long.class, "ctime",
                false, "CTIME");
        public static final Property Fid = new Property(1, String.class, "fid", false,
                "FID");
        public static final Property Id = new Property(0, Long.class, "id", true,
                "_id");
        public static final Property Question = new Property(2, String.class, "question",
                false, "QUESTION");
        public static final Property Weight = new Property(5, Long.class, "weight",
                false, "WEIGHT");
    }
}
