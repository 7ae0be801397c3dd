/*
 * Maps Photo objects to rows of the PHOTO table through greenDAO's AbstractDao. createTable and
 * dropTable build and remove the table and its timestamp index. bindValues writes an entity into
 * an insert or update statement, and readEntity builds or refills an entity from a cursor row. The
 * column order is kept in three places that must agree: the CREATE TABLE statement, the values
 * array and the Properties ordinals. Ids come from the AUTOINCREMENT key, and updateKeyAfterInsert
 * copies them back into the entity after an insert.
 */
package com.zy.app.idphoto.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zy.app.idphoto.db.entity.Photo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PHOTO". The checked flag of {@link Photo} is not stored.
 */
public class PhotoDao extends AbstractDao<Photo, Long> {
    public static final String TABLENAME = "PHOTO";

    public PhotoDao(DaoConfig daoConfig) {
        super(daoConfig);
    }

    public PhotoDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /**
     * ifNotExists adds IF NOT EXISTS to both the table and the index statement, so a second call
     * with true changes nothing, while a second call with false fails because the table already
     * exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TIMESTAMP\" INTEGER," +
                "\"YMD\" TEXT," +
                "\"MODE\" INTEGER," +
                "\"FILE_NAME\" TEXT," +
                "\"SPEC\" INTEGER," +
                "\"MOPI_LEVEL\" INTEGER," +
                "\"MEIBAI_LEVEL\" INTEGER," +
                "\"SHOULIAN_LEVEL\" INTEGER," +
                "\"CLOTHES\" INTEGER," +
                "\"BACKGROUND\" INTEGER);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PHOTO_TIMESTAMP ON \"PHOTO\" (\"TIMESTAMP\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so IDX_PHOTO_TIMESTAMP needs no
        // statement of its own here.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO\"");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Photo entity) {
        // Clearing comes first because a null value leaves its slot unbound; on a reused statement
        // that slot would otherwise keep the previous entity's value.
        stmt.clearBindings();
        Object[] values = values(entity);
        // Statement slots are 1-based, so array index i goes to slot i + 1: the id at index 0
        // binds to slot 1, and fileName at index 4 binds to slot 5.
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof String) {
                stmt.bindString(i + 1, (String) values[i]);
            } else if (values[i] != null) {
                // Every non-String value in the array is a Long or an Integer, so each is bound as
                // a long; an Integer level of 3 binds as 3L.
                stmt.bindLong(i + 1, ((Number) values[i]).longValue());
            }
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Photo entity) {
        // Wrapping the platform statement lets both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Column values in Properties order; a null leaves its slot unbound, which writes NULL.
     */
    private static Object[] values(Photo entity) {
        // A null id leaves slot 1 unbound, so the insert stores NULL into the INTEGER PRIMARY KEY
        // and SQLite assigns a new rowid.
        return new Object[]{entity.getId(), entity.getTimestamp(), entity.getYmd(), entity.getMode(),
                entity.getFileName(), entity.getSpec(), entity.getMopiLevel(), entity.getMeibaiLevel(),
                entity.getShoulianLevel(), entity.getClothes(), entity.getBackground()};
    }

    @Override
    public Long getKey(Photo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Photo entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Photo readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, and column offset + k
        // holds Properties ordinal k. For example, with offset 0 the file name comes from column
        // 4. Each text column is checked for NULL so that a missing value comes back as null.
        return new Photo(readLong(cursor, offset), readLong(cursor, offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), readInt(cursor, offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), readInt(cursor, offset + 5),
                readInt(cursor, offset + 6), readInt(cursor, offset + 7), readInt(cursor, offset + 8),
                readInt(cursor, offset + 9), readInt(cursor, offset + 10));
    }

    @Override
    public void readEntity(Cursor cursor, Photo entity, int offset) {
        // The stored fields are copied onto the caller's object, and no other setter is called, so
        // any field the table does not hold keeps its current value.
        Photo read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setTimestamp(read.getTimestamp());
        entity.setYmd(read.getYmd());
        entity.setMode(read.getMode());
        entity.setFileName(read.getFileName());
        entity.setSpec(read.getSpec());
        entity.setMopiLevel(read.getMopiLevel());
        entity.setMeibaiLevel(read.getMeibaiLevel());
        entity.setShoulianLevel(read.getShoulianLevel());
        entity.setClothes(read.getClothes());
        entity.setBackground(read.getBackground());
    }

    private static Long readLong(Cursor cursor, int index) {
        // Cursor.getLong gives 0 for a NULL column, so without the isNull check a missing value
        // could not be told apart from a stored 0.
        return cursor.isNull(index) ? null : Long.valueOf(cursor.getLong(index));
    }

    private static Integer readInt(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : Integer.valueOf(cursor.getInt(index));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at the offset, because _id has ordinal 0.
        return readLong(cursor, offset);
    }

    @Override
    public final Long updateKeyAfterInsert(Photo entity, long rowId) {
        // The row id returned by the insert becomes the entity's id, so later updates and deletes
        // of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Ordinals match the CREATE TABLE column order and the bind slots minus one.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name; Id is the only entry with the flag set.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Timestamp = new Property(1, Long.class, "timestamp", false, "TIMESTAMP");
        public static final Property Ymd = new Property(2, String.class, "ymd", false, "YMD");
        public static final Property Mode = new Property(3, Integer.class, "mode", false, "MODE");
        public static final Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public static final Property Spec = new Property(5, Integer.class, "spec", false, "SPEC");
        public static final Property MopiLevel = new Property(6, Integer.class, "mopiLevel", false, "MOPI_LEVEL");
        public static final Property MeibaiLevel = new Property(7, Integer.class, "meibaiLevel", false, "MEIBAI_LEVEL");
        public static final Property ShoulianLevel = new Property(8, Integer.class, "shoulianLevel", false, "SHOULIAN_LEVEL");
        public static final Property Clothes = new Property(9, Integer.class, "clothes", false, "CLOTHES");
        public static final Property Background = new Property(10, Integer.class, "background", false, "BACKGROUND");
    }
}
