/*
 * Wraps one SQLite database, reached through a shared helper, and stores byte records keyed by a
 * text id, with helpers for schema changes, attached databases and transactions. A caller
 * constructs it with a context and a lock, then calls open, which picks the helper for an access
 * mode, opens the database and sets the current table. Every other method except queryRecords
 * first checks isOpen and fails with DatabaseException when it is false. Every method except open
 * and queryRecords holds the supplied lock, so instances given the same lock object serialize
 * their work. Records can be soft-deleted by setting val4 with markDeleted and later removed by
 * deleteMarked.
 */
package com.telmerex.mobile.sdk.storage3;

import com.telmerex.mobile.sdk.database.DatabaseException;
import com.telmerex.mobile.sdk.storage.StorageException;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.common.FileException;
import com.telmerex.mobile.sdk.file2.StoredRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Construction does not open anything; open must succeed before any other call works.
 */
public class RecordDatabase {
    /**
     * Shared helper chosen by open from the static instances on DatabaseHelper; an access mode
     * that matches no case leaves it unchanged.
     */
    public DatabaseHelper helper;
    public Context context;
    /**
     * Table used by the methods that take no table argument (listMainIds, clearTable, markDeleted,
     * deleteMarked, updateRecord); set by open.
     */
    public String tableName;
    /**
     * Set true only at the end of a successful open; nothing in this class sets it back to false.
     */
    public boolean isOpen;
    public SQLiteDatabase database;
    /**
     * Monitor supplied by the caller; sharing one object across instances makes their calls
     * mutually exclusive, and because Java monitors are reentrant, upsertRecord can call
     * insertRecord while already holding it.
     */
    public final Object lock;


    public RecordDatabase(Context context, Object lock) {
        this.context = context;
        this.lock = lock;
    }

    /**
     * Inserts or overwrites the row for appKey in the XUVNB table, ignoring tableName. Ids are
     * resolved before the lock is taken, so a FileException from getId surfaces as a
     * DatabaseException without the lock held. Any failure inside the try, including the not-open
     * check and an executeInsert result of -1, is rewrapped by the catch as "Error while inserting
     * data" with the original as its cause.
     */
    public void replaceRecord(AppKey appKey, byte[] record, AppKey mainFileKey) throws DatabaseException {
        SQLiteStatement statement = null;
        String appKeyId;
        String mainFileKeyId;
        try {
            appKeyId = appKey != null ? appKey.getId() : null;
            mainFileKeyId = mainFileKey != null ? mainFileKey.getId() : null;
        } catch (final FileException e) {
            throw new DatabaseException(e);
        }
        synchronized (lock) {
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }

                statement = database.compileStatement("INSERT OR REPLACE INTO XUVNB (id, record, mainfile) VALUES(?, ?, ?)");
                statement.bindString(1, appKeyId);
                statement.bindBlob(2, record);
                // With no main file the third parameter stays unbound, which SQLite treats as
                // NULL, so the row is stored with a NULL mainfile.
                if (mainFileKey != null) {
                    statement.bindString(3, mainFileKeyId);
                }
                if (statement.executeInsert() == -1) {
                    throw new StorageException("Error while inserting data");
                }
            } catch (final Exception e) {
                throw new DatabaseException("Error while inserting data", e);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }
        }
    }

    /**
     * Renames a row's primary key in the given table. Zero matched rows, as when oldId is absent,
     * is not treated as an error here, unlike in updateRecord; only a result of -1 raises.
     */
    public void updateId(String table, String oldId, String newId) throws DatabaseException {
        synchronized (lock) {
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }

                String SQL = "UPDATE " + table + " SET id=? where id=?";
                final SQLiteStatement statement = database.compileStatement(SQL);
                statement.bindString(1, newId);
                statement.bindString(2, oldId);
                if (statement.executeUpdateDelete() == -1) {
                    throw new StorageException("Error while updating data");
                }
            } catch (final Exception e) {
                throw new DatabaseException("Error while inserting data", e);
            }
        }
    }

    /**
     * Returns the ids of rows in tableName whose id equals their own mainfile column; rows with a
     * NULL mainfile never match, since a comparison with NULL is not true. An empty result gives
     * an empty list, never null.
     */
    public List<String> listMainIds() throws DatabaseException {
        synchronized (lock) {
            final List<String> ids = new ArrayList<>();

            Cursor cursor = null;
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }
                final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                queryBuilder.setTables(tableName);
                queryBuilder.appendWhere("id=mainfile");
                cursor = queryBuilder.query(database, new String[]{
                        "id"
                }, null, null, null, null, null);

                // Early return for an empty result; the finally block still closes the cursor.
                if (cursor.getCount() <= 0) {
                    return ids;
                }

                final int idColumn = cursor.getColumnIndex("id");
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    ids.add(cursor.getString(idColumn));
                    cursor.moveToNext();
                }
            } catch (final Exception e) {
                throw new DatabaseException("Error while loading records", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return ids;
        }
    }

    /**
     * Executes one caller-supplied SQL statement with no bound arguments, wrapping any failure as
     * "unable to migrate data".
     */
    public void migrate(final String SQL) throws DatabaseException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }
                statement = database.compileStatement(SQL);
                statement.execute();
            } catch (final Exception e) {
                throw new DatabaseException("unable to migrate data", e);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }
        }
    }

    /**
     * Removes every row of tableName but keeps the table and its schema.
     */
    public void clearTable() throws DatabaseException {
        synchronized (lock) {
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }

                final String SQL = "DELETE FROM '" + tableName + "'";
                final SQLiteStatement statement = database.compileStatement(SQL);
                statement.execute();
            } catch (final Exception e) {
                throw new DatabaseException("Error while deleting data", e);
            }
        }
    }

    /**
     * Sets SQLite auto_vacuum to 1 (FULL) so freed pages are returned to the file system on
     * commit; SQLite applies a changed mode only to a database that has no tables yet, or after a
     * VACUUM, so calling this before createTable matters.
     */
    public void enableAutoVacuum() throws DatabaseException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }
                statement = database.compileStatement("PRAGMA auto_vacuum = '1';");
                statement.execute();
            } catch (final Exception e) {
                throw new DatabaseException("unable to set auto_vacuum", e);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }
        }
    }

    /**
     * Starts a non-exclusive (IMMEDIATE) transaction; each begin must be paired with one
     * commitTransaction or rollbackTransaction on the same thread. Unlike most methods here, the
     * not-open check is outside any try, so its exception reaches the caller without being
     * rewrapped.
     */
    public void beginTransaction() throws DatabaseException {
        synchronized (lock) {
            if (!isOpen) {
                throw new DatabaseException("Database not open");
            }

            database.beginTransactionNonExclusive();
        }
    }

    public void commitTransaction() throws DatabaseException {
        synchronized (lock) {
            if (!isOpen) {
                throw new DatabaseException("Database not open");
            }

            // Marking success before endTransaction is what makes the work persist.
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Ends the transaction without marking it successful, so its changes are rolled back.
     */
    public void rollbackTransaction() throws DatabaseException {
        synchronized (lock) {
            if (!isOpen) {
                throw new DatabaseException("Database not open");
            }

            database.endTransaction();
        }
    }

    /**
     * Creates a table with the full record schema: id as primary key, val0 to val3, val4 as the
     * deletion flag used by markDeleted and deleteMarked, the record blob, and mainfile used by
     * listMainIds and markDeleted. There is no IF NOT EXISTS, so an existing table makes it fail;
     * tableExists can be checked first.
     */
    public void createTable(final String table) throws DatabaseException {
        synchronized (lock) {

            SQLiteStatement statement = null;
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }

                final String SQL = "CREATE TABLE '" + table + "' (id TEXT PRIMARY KEY, val0 INTEGER DEFAULT 0, val1 INTEGER DEFAULT 0, val2 BLOB, val3 BLOB , val4 INTEGER DEFAULT 0, record BLOB, mainfile TEXT DEFAULT NULL)";
                statement = database.compileStatement(SQL);
                statement.execute();
            } catch (final Exception e) {
                throw new DatabaseException("error while create database table", e);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }

        }
    }

    /**
     * Drops the table; a missing table makes it fail with a DatabaseException.
     */
    public void dropTable(final String table) throws DatabaseException {
        synchronized (lock) {

            SQLiteStatement statement = null;
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }

                final String SQL = "DROP TABLE '" + table + "'";
                statement = database.compileStatement(SQL);
                statement.execute();
            } catch (final Exception e) {
                throw new DatabaseException("error while create database table", e);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }

        }
    }

    /**
     * Returns true when sqlite_master has any entry whose tbl_name matches. Indexes carry their
     * table's tbl_name, so DISTINCT collapses a table and its indexes to one row, though only the
     * count is used. The name is bound, so it needs no quoting.
     */
    public boolean tableExists(final String table) throws DatabaseException {
        synchronized (lock) {

            Cursor cursor = null;
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }

                final String SQL = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
                cursor = database.rawQuery(SQL, new String[]{table});
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        return true;
                    }
                    return false;
                }

            } catch (final Exception e) {
                throw new DatabaseException("error while check database", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Reached only if rawQuery returned null.
            return false;
        }
    }

    /**
     * Soft-deletes by setting val4=1 on the row with the given id and on every row whose mainfile
     * equals mainFile; for example, id "a" with mainFile "a" marks the main row and every row
     * pointing to it. Zero matched rows raise. Marking the same rows twice still succeeds because
     * they still match, but an unknown id fails. Needs a table made by createTable.
     */
    public final void markDeleted(final String id, final String mainFile) throws DatabaseException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }

                final String SQL = "UPDATE '" + tableName + "' SET val4=1 WHERE id=? OR mainfile=?";
                statement = database.compileStatement(SQL);
                statement.bindString(1, id);
                statement.bindString(2, mainFile);
                if (statement.executeUpdateDelete() <= 0) {
                    throw new DatabaseException("Error while mark records as deleted, no records found");
                }
            } catch (final Exception e) {
                throw new DatabaseException("Error while mark records as deleted " + e.getLocalizedMessage(), e);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }
        }
    }

    /**
     * Same as createTable but without val4 and mainfile, so markDeleted, deleteMarked and
     * listMainIds cannot be used on such a table.
     */
    public void createSimpleTable(final String table) throws DatabaseException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }

                final String SQL = "CREATE TABLE '" + table + "' (id TEXT PRIMARY KEY, val0 INTEGER DEFAULT 0, val1 INTEGER DEFAULT 0, val2 BLOB, val3 BLOB , record BLOB)";
                statement = database.compileStatement(SQL);
                statement.execute();
            } catch (final Exception e) {
                throw new DatabaseException("error while create database table", e);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }

        }
    }

    /**
     * Not guarded by lock. Resets database, tableName and isOpen first, so a failed open leaves
     * the instance closed.
     */
    public void open(String databaseName, int version, String table, CryptoConstants.FileAccess access) throws DatabaseException {
        database = null;
        tableName = table;
        isOpen = false;

        // one shared helper per access mode, created on first use
        boolean openReadonly = false;
        // Helpers are static and created under the DatabaseHelper class lock, so the databaseName
        // and version given on the first open for a mode are kept for every later open in that
        // mode, whatever later calls pass. Each of the four modes has its own instance.
        switch (access) {
            case CONFIGURATION_READ_WRITE:
                synchronized (DatabaseHelper.class) {
                    if (DatabaseHelper.instanceOne == null) {
                        DatabaseHelper.instanceOne = new DatabaseHelper(context, databaseName, version);
                    }
                    helper = DatabaseHelper.instanceOne;
                }
                break;
            case LC_WRITE_FILES:
                synchronized (DatabaseHelper.class) {
                    if (DatabaseHelper.instanceTwo == null) {
                        DatabaseHelper.instanceTwo = new DatabaseHelper(context, databaseName, version);
                    }
                    helper = DatabaseHelper.instanceTwo;
                }
                break;
            case READER_WRITE_FILES:
                synchronized (DatabaseHelper.class) {
                    if (DatabaseHelper.instanceThree == null) {
                        DatabaseHelper.instanceThree = new DatabaseHelper(context, databaseName, version);
                    }
                    helper = DatabaseHelper.instanceThree;
                }
                break;
            case READ_ONLY_FILES:
                synchronized (DatabaseHelper.class) {
                    if (DatabaseHelper.readOnlyInstance == null) {
                        DatabaseHelper.readOnlyInstance = new DatabaseHelper(context, databaseName, version);
                    }
                    helper = DatabaseHelper.readOnlyInstance;
                }
                openReadonly = true;
                break;
            // Any other mode leaves helper as an earlier open set it, or null, and the check below
            // turns null into an exception.
            default:
                break;
        }
        if (helper == null) {
            throw new DatabaseException("Unable to open Database");
        }

        // Only READ_ONLY_FILES opens a readable database; every other mode asks for a writable
        // one.
        if (openReadonly) {
            database = helper.getReadableDatabase();
        } else {
            database = helper.getWritableDatabase();
        }

        if (database == null) {
            throw new DatabaseException("Unable to open database");
        }

        isOpen = true;
    }

    /**
     * Detaches a database that attachDatabase attached under name. The name is concatenated
     * unquoted, so it must be a valid SQL identifier.
     */
    public void detachDatabase(String name) throws DatabaseException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }

                final String SQL = "DETACH DATABASE " + name;
                statement = database.compileStatement(SQL);
                statement.execute();
            } catch (final Exception e) {
                throw new DatabaseException("unable to detach database", e);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }

        }
    }

    /**
     * Physically removes the rows of tableName that markDeleted flagged with val4=1; with nothing
     * marked it deletes nothing and does not fail.
     */
    public void deleteMarked() throws DatabaseException {
        synchronized (lock) {
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }

                final String SQL = "DELETE FROM '" + tableName + "' WHERE val4=1";
                final SQLiteStatement statement = database.compileStatement(SQL);
                statement.execute();
            } catch (final Exception e) {
                throw new DatabaseException("Error while delete marked records"+ e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * Returns the record blob of the single matching row and null when no row matches; more than
     * one match raises. Every failure is reported as "Error while loading record".
     */
    public byte[] readRecord(final String id, final String mainFile) throws DatabaseException {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }

                cursor = queryRecords(id,mainFile, new String[]{
                        "record"
                });

                final int count = cursor.getCount();
                if (count > 1) {
                    throw new DatabaseException("Error while loading record, more found as expected, count:" + count);
                }

                if (count == 1) {
                    cursor.moveToFirst();
                    return cursor.getBlob(cursor.getColumnIndex("record"));
                }
            } catch (final Exception e) {
                throw new DatabaseException("Error while loading record");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return null;
        }
    }

    /**
     * Plain INSERT of id and record; the other columns take their defaults (val4 0 and mainfile
     * NULL in createTable tables). An id that already exists violates the primary key and fails,
     * unlike replaceRecord.
     */
    public final void insertRecord(final String table, final String id, final byte[] record) throws DatabaseException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }

                final String SQL = "INSERT INTO '" + table + "' (id, record) VALUES(?, ?)";
                statement = database.compileStatement(SQL);
                statement.bindString(1, id);
                statement.bindBlob(2, record);
                if (statement.executeInsert() == -1) {
                    throw new StorageException("Error while inserting data");
                }
            } catch (final Exception e) {
                throw new DatabaseException("Error while inserting data", e);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }
        }
    }

    /**
     * Returns every id in the given table, including rows marked deleted; an empty table gives an
     * empty list.
     */
    public List<String> listIds(final String table) throws DatabaseException {
        synchronized (lock) {
            final List<String> ids = new ArrayList<>();

            Cursor cursor = null;
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }
                final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                queryBuilder.setTables(table);
                cursor = queryBuilder.query(database, new String[]{
                        "id"
                }, null, null, null, null, null);

                if (cursor.getCount() <= 0) {
                    return ids;
                }

                final int idColumn = cursor.getColumnIndex("id");
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    ids.add(cursor.getString(idColumn));
                    cursor.moveToNext();
                }
            } catch (final Exception e) {
                throw new DatabaseException("Error while loading records", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return ids;
        }
    }

    /**
     * Reads record and mainfile for key from the XUVNB table, the one replaceRecord writes,
     * ignoring tableName. Returns null when no row matches and raises when several do. For one row
     * it returns a StoredRecord holding a copy of the blob and the main-file key parsed back with
     * AppKey.fromString, or a null mainFile when the column is NULL.
     */
    public StoredRecord loadRecord(AppKey key) throws DatabaseException {
        synchronized (lock) {
            Cursor cursor = null;
            final StoredRecord storedRecord = new StoredRecord();
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }
                final String SQL = "SELECT record, mainfile FROM XUVNB WHERE id=?";
                cursor = database.rawQuery(SQL, new String[]{key.getId()});

                final int count = cursor.getCount();
                if (count > 1) {
                    throw new DatabaseException("Error while loading record, more found as expected, count:" + count);
                }

                AppKey mainFileKey = null;
                if (count == 1) {
                    cursor.moveToFirst();

                    // Columns are read by position: 0 is record and 1 is mainfile, matching the
                    // SELECT list.
                    storedRecord.record = cursor.getBlob(0).clone();
                    final String mainFile = cursor.getString(1);
                    if (mainFile != null) {
                        mainFileKey = AppKey.fromString(mainFile);
                    }
                    storedRecord.mainFile = mainFileKey;
                    return storedRecord;
                }
            } catch (final Exception e) {
                throw new DatabaseException("Error while loading record");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return null;
        }
    }

    /**
     * Overwrites the record blob of the row for key in tableName. Unlike updateId, zero matched
     * rows is an error; that DatabaseException is caught and rewrapped with its message appended.
     */
    public void updateRecord(AppKey key, byte[] record) throws DatabaseException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }

                final String SQL = "UPDATE '" + tableName + "' SET record=? WHERE id=?";
                statement = database.compileStatement(SQL);
                statement.bindBlob(1, record);
                statement.bindString(2, key.getId());
                if (statement.executeUpdateDelete() <= 0) {
                    throw new DatabaseException("No rows modified");
                }
            } catch (final Exception e) {
                throw new DatabaseException("Error while updating data "+ e.getLocalizedMessage(), e);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }
        }
    }


    /**
     * Attaches the file at path under the alias name, so later SQL can address its tables as
     * name.table; path is quoted but name is not. Undo it with detachDatabase using the same name.
     */
    public void attachDatabase(String path, String name) throws DatabaseException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }

                final String SQL = "ATTACH DATABASE '" + path + "' AS " + name;
                statement = database.compileStatement(SQL);
                statement.execute();
            } catch (final Exception e) {
                throw new DatabaseException("unable to attach database", e);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }

        }
    }

    /**
     * Updates the record when the id exists and otherwise inserts it. The parameter tableName
     * shadows the field, so the given table is used for both steps.
     */
    public void upsertRecord(String tableName, String id, byte[] record) throws DatabaseException {
        synchronized (lock) {
            SQLiteStatement statement = null;
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }
                String SQL = "UPDATE '" + tableName + "' SET record=? WHERE id=?";
                statement = database.compileStatement(SQL);
                statement.bindBlob(1,record);
                statement.bindString(2, id);
                if (statement.executeUpdateDelete() <= 0) {
                    // The nested call takes the same reentrant monitor again; its own errors pass
                    // through this method's catch and are wrapped a second time.
                    insertRecord(tableName, id, record);
                }
            } catch (final Exception e) {
                throw new DatabaseException("Error while updating data "+ e.getLocalizedMessage(), e);
            } finally {
                if (statement != null) {
                    statement.close();
                }
            }
        }
    }

    /**
     * Builds the index name from tableName and indexcolumn and indexes the listed columns; for
     * example, tableName "files", indexcolumn "main" and columns "mainfile" give CREATE INDEX
     * files_main ON files(mainfile). An existing index with that name makes it fail.
     */
    public void createIndex(String tableName, String indexcolumn, String columns) throws DatabaseException {
        synchronized (lock) {
            try {
                if (!isOpen) {
                    throw new DatabaseException("Database not open");
                }

                final String SQL = "CREATE INDEX " + tableName + "_" + indexcolumn + " ON " + tableName + "(" + columns + ")";
                final SQLiteStatement statement = database.compileStatement(SQL);
                statement.execute();
            } catch (final Exception e) {
                throw new DatabaseException("Error while create index", e);
            }
        }
    }

    /**
     * Returns an open cursor over the table, limited to rows whose id equals primaryKey when it is
     * not null and covering all rows otherwise. It takes no lock and does not check isOpen, only
     * that database is set; the caller must close the cursor. appendWhereEscapeString quotes the
     * key, so the key a'b becomes id='a''b'.
     */
    public final Cursor queryRecords(String table, String primaryKey, String[] columns) throws DatabaseException {
        Cursor cursor;

        if(database == null){
            throw new DatabaseException("Unable to open database");
        }

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(table);

        if (primaryKey != null) {
            queryBuilder.appendWhere("id=");
            queryBuilder.appendWhereEscapeString(primaryKey);
        }

        cursor = queryBuilder.query(database, columns, null, null, null, null, null);

        return cursor;
    }


}
