/*
 * Maps AppInfoBean objects to rows of the APP_INFO_BEAN SQLite table for greenDAO. The schema
 * methods create or drop the table, bindValues writes an entity into an insert or update
 * statement, and readEntity copies a cursor row back. All of them share one column order: _id,
 * package name, app name, version code, version name, icon. A new column must take the same
 * position in each. The SQLite row id is the key and is written back into the entity after insert.
 */
package com.rendara.tvservice.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_INFO_BEAN": one row per app, the package name unique.
 */
public class AppInfoBeanDao extends AbstractDao<AppInfoBean, Long> {

    public static final String TABLENAME = "APP_INFO_BEAN";

    /**
     * Properties of entity AppInfoBean, for use in queries.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, which ties the columns together: readEntity
         * reads column offset plus ordinal, and bindValues binds parameter ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property VersionCode = new Property(3, String.class, "versionCode", false, "VERSION_CODE");
        public final static Property VersionName = new Property(4, String.class, "versionName", false, "VERSION_NAME");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
    }

    public AppInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public AppInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PACKAGE_NAME is UNIQUE, so a plain insert of a second row for a stored package fails
        // with a constraint error unless it is done as insert-or-replace; SQLite still allows
        // several NULL package names.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INFO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"PACKAGE_NAME\" TEXT UNIQUE ," +
                "\"APP_NAME\" TEXT," +
                "\"VERSION_CODE\" TEXT," +
                "\"VERSION_NAME\" TEXT," +
                "\"ICON\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_INFO_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInfoBean entity) {
        // The statement is reused between entities and null fields are skipped below, so without
        // clearing, a null field would keep the previous entity's bound value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String[] values = {entity.getPackageName(), entity.getAppName(), entity.getVersionCode(),
                entity.getVersionName(), entity.getIcon()};
        // The binding index is i + 2 because parameter 1 holds _id; for example the version code
        // at i = 2 goes to parameter 4, VERSION_CODE.
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInfoBean entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields a null Long rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AppInfoBean readEntity(Cursor cursor, int offset) {
        AppInfoBean entity = new AppInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppInfoBean entity, int offset) {
        // Each field is read at offset plus its ordinal, so the entity's columns may start
        // anywhere in the cursor row.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVersionCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersionName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppInfoBean entity, long rowId) {
        // Storing the SQLite row id as the entity's id lets later updates and deletes by key find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppInfoBean entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AppInfoBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
