package com.telmerex.mobile.sdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;

import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.core.ErrorFactory;
import com.telmerex.mobile.sdk.error.ErrorInfo.ErrorCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class RecordDatabaseHelper.
 */
public class RecordDatabaseHelper extends SQLiteOpenHelper
{
    /** Database. */
    public SQLiteDatabase database;

    /** Lock for thread safety. */
    public final Object lock;

    /**
     * Constructor.
     *
     * @param context
     *            the context.
     * @param name
     *            the database name.
     * @param version
     *            the database version.
     */
    public RecordDatabaseHelper(final Context context, final String name, final int version)
    {
        // A null factory selects the default cursor factory. The database stays unopened until the
        // first ensureOpen.
        super(context, name, null, version);
        database = null;
        lock = new Object();
    }

    /**
     * Tables come from createTable at runtime, so a new database file starts with no schema.
     */
    @Override
    public void onCreate(final SQLiteDatabase db)
    {
        // Intentionally empty.
    }

    /**
     * A version change leaves the schema untouched.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
    {
        // Intentionally empty.
    }

    /**
     * Gets the priorities.
     *
     * @return the priorities
     * @throws DatabaseException
     *             the database exception
     */
    public List<Integer> getPriorities() throws DatabaseException
    {
        synchronized (lock)
        {
            final List<Integer> priorities = new ArrayList<Integer>();

            Cursor cursor = null;
            try
            {
                ensureOpen();

                // Ascending id follows the insertion order of pending rows, the same order
                // markPendingRecords uses when it picks rows. Marked and unmarked rows are both
                // read.
                cursor = database.query("OWPAC", new String[] { "val4" }, null, null, null, null,
                        "id ASC");
                // An empty result skips the loop and returns an empty list, never null.
                if (cursor.getCount() > 0)
                {
                    final int columnIndex = cursor.getColumnIndex("val4");
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast())
                    {
                        priorities.add(cursor.getInt(columnIndex));
                        cursor.moveToNext();
                    }
                }
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", e));
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
            return priorities;
        }
    }

    /**
     * Checks if table exists.
     *
     * @param tableName
     *            the table name.
     * @return true, if successful.
     * @throws DatabaseException
     *             the database exception.
     */
    public boolean tableExists(final String tableName) throws DatabaseException
    {
        synchronized (lock)
        {
            Cursor cursor = null;

            try
            {
                ensureOpen();

                // Index and trigger rows in sqlite_master also carry tbl_name, which is why
                // DISTINCT is used. Any such row implies that the table exists. The = comparison
                // is case-sensitive, so a name in different letter case yields false.
                final String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
                cursor = database.rawQuery(sql, new String[] { tableName });

                if (cursor != null)
                {
                    if (cursor.getCount() > 0)
                    {
                        return true;
                    }
                }
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", e));
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
            return false;
        }
    }

    /**
     * Opens the database if it is not yet open.
     *
     * @throws DatabaseException
     *             the database exception.
     */
    public final void ensureOpen() throws DatabaseException
    {
        // The check and the assignment are not atomic, so concurrent callers must hold lock. Once
        // opened, the handle is kept and nothing here sets it back to null.
        if (database == null)
        {
            database = getWritableDatabase();

            if (database == null)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Unable to open database", null));
            }
        }
    }

    /**
     * Inserts a new pending record. Pending records can be marked with markPendingRecords,
     * the marked ones retrieved with getPendingRecords and finally deleted by
     * deleteMarkedRecords.
     *
     * @param record
     *            the record.
     * @param tag
     *            the tag.
     * @throws DatabaseException
     *             the database exception.
     */
    public void insertPendingRecord(final byte[] record, final int tag) throws DatabaseException
    {
        synchronized (lock)
        {
            try
            {
                ensureOpen();

                // The id is left out, so the INTEGER PRIMARY KEY assigns the next rowid. val1
                // defaults to 0, which leaves the new row unmarked. OWPAC must have been created
                // with intId true, because only that layout has val4.
                final SQLiteStatement statement = database
                        .compileStatement("INSERT INTO 'OWPAC' (record, val4) VALUES(?, ?)");
                statement.bindBlob(1, record);
                statement.bindLong(2, tag);

                if (statement.executeInsert() == -1)
                {
                    throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                            ErrorCode.GENERAL_ERROR.getCode(),
                            "Error while inserting data", null));
                }
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", e));
            }
        }
    }

    /**
     * Marks pending records for deleting.
     *
     * @param amount
     *            the amount.
     * @return the int
     * @throws DatabaseException
     *             the database exception.
     */
    public int markPendingRecords(final int amount) throws DatabaseException
    {
        synchronized (lock)
        {
            try
            {
                ensureOpen();

                // Picks the rows with the lowest ids. Rows already marked still count toward the
                // limit, so a second call before deleteMarkedRecords re-marks the same rows
                // instead of moving on to the next ones. Example: with ids 1 to 5 and amount 3,
                // rows 1 to 3 get val1=1 and the method returns 3. An amount of 0 marks nothing.
                // In SQLite a negative LIMIT means no limit, so a negative amount marks every row.
                final SQLiteStatement statement = database.compileStatement(
                        "UPDATE 'OWPAC' set val1=1 WHERE id IN (select id from 'OWPAC' ORDER BY id ASC LIMIT ?)");
                statement.bindLong(1, amount);
                // This is the number of rows matched. With only two rows and an amount of 3, it
                // returns 2.
                return statement.executeUpdateDelete();
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", e));
            }
        }
    }

    /**
     * Deletes the marked records.
     *
     * @return the int
     * @throws DatabaseException
     *             the database exception.
     */
    public int deleteMarkedRecords() throws DatabaseException
    {
        synchronized (lock)
        {
            try
            {
                ensureOpen();

                // Only rows with val1=1 are removed. Rows inserted after the last
                // markPendingRecords keep val1=0 and survive.
                return database.compileStatement("DELETE FROM 'OWPAC' where val1=1")
                        .executeUpdateDelete();
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", e));
            }
        }
    }

    /**
     * Gets all pending records that are marked for deleting.
     *
     * @return the pending records.
     * @throws DatabaseException
     *             the database exception.
     */
    public List<byte[]> getPendingRecords() throws DatabaseException
    {
        synchronized (lock)
        {
            final List<byte[]> records = new ArrayList<byte[]>();

            Cursor cursor = null;
            try
            {
                ensureOpen();

                // There is no ORDER BY here, so the order of these records is not guaranteed to
                // match getPriorities.
                cursor = database.query("OWPAC", new String[] { "record" }, "val1=1", null, null,
                        null, null);
                if (cursor.getCount() > 0)
                {
                    final int columnIndex = cursor.getColumnIndex("record");
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast())
                    {
                        records.add(cursor.getBlob(columnIndex));
                        cursor.moveToNext();
                    }
                }
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", e));
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }

            return records;
        }
    }

    /**
     * Creates a table.
     *
     * @param tableName
     *            the table name.
     * @param intId
     *            true, if int ID is to be used
     * @throws DatabaseException
     *             the database exception.
     */

    public void createTable(final String tableName, final boolean intId) throws DatabaseException
    {
        synchronized (lock)
        {
            try
            {
                ensureOpen();

                // With intId true, id is an alias of the rowid, is assigned automatically on
                // insert, and val4 is added. With false, the caller must supply a text id and
                // there is no val4. There is no IF NOT EXISTS, so an existing table makes this
                // throw DatabaseException.
                String sql = intId
                        ? "CREATE TABLE '" + tableName
                               + "'(id INTEGER PRIMARY KEY, val0 INTEGER DEFAULT 0, val1 INTEGER DEFAULT 0, val2 BLOB, val3 BLOB, val4 INTEGER DEFAULT 0, record BLOB)"
                        : "CREATE TABLE '"
                                + tableName
                                + "' (id TEXT PRIMARY KEY, val0 INTEGER DEFAULT 0, val1 INTEGER DEFAULT 0, val2 BLOB, val3 BLOB , record BLOB)";

                database.compileStatement(sql).execute();
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", e));
            }
        }
    }

    /**
     * Creates a index.
     *
     * @param tableName
     *            the table name.
     * @param indexName
     *            the name of the index.
     * @param indices
     *            the indices.
     * @throws DatabaseException
     *             the database exception.
     */
    public void createIndex(final String tableName, final String indexName, final String indices)
            throws DatabaseException
    {
        synchronized (lock)
        {
            try
            {
                ensureOpen();

                // The index name joins the table and index names with an underscore, so OWPAC and
                // prio give OWPAC_prio. indices is used verbatim as the column list, for example
                // "val1, id". Here the table name is not quoted, unlike in createTable.
                final String sql = "CREATE INDEX " + tableName + "_" + indexName + " on " + tableName
                        + " (" + indices + ")";

                database.compileStatement(sql).execute();
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", e));
            }
        }
    }

    /**
     * Creates a unique index.
     *
     * @param tableName
     *            the table name.
     * @param indexName
     *            the name of the index.
     * @param indices
     *            the indices.
     * @throws DatabaseException
     *             the database exception.
     */
    public void createUniqueIndex(final String tableName, final String indexName,
            final String indices) throws DatabaseException
    {
        synchronized (lock)
        {
            try
            {
                ensureOpen();

                // The name follows the same pattern as createIndex. Afterwards, an insert that
                // repeats the indexed values fails and surfaces as a DatabaseException.
                final String sql = "CREATE UNIQUE INDEX " + tableName + "_" + indexName + " on "
                        + tableName + " (" + indices + ")";

                database.compileStatement(sql).execute();
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", e));
            }
        }
    }

    /**
     * Drop table.
     *
     * @param tableName
     *            name of the table.
     * @throws DatabaseException
     *             the database exception.
     */
    public void dropTable(final String tableName) throws DatabaseException
    {
        synchronized (lock)
        {
            try
            {
                ensureOpen();

                final String sql = "DROP TABLE '" + tableName + "'";

                database.compileStatement(sql).execute();
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", null));
            }
        }
    }

    /**
     * Enable auto vacuum.
     *
     * @throws DatabaseException
     *             the database exception.
     */
    public void enableAutoVacuum() throws DatabaseException
    {
        synchronized (lock)
        {
            try
            {
                ensureOpen();
                // SQLite applies auto_vacuum only to a database that has no tables yet, or
                // otherwise only after a VACUUM, so this has to run before createTable to take
                // effect.
                database.compileStatement("PRAGMA auto_vacuum = '1';").execute();
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", e));
            }
        }
    }

    /**
     * Saves a record. If record was already stored, it will be overwritten.
     *
     * @param tableName
     *            the table name.
     * @param entryId
     *            the entry id.
     * @param record
     *            the record.
     * @throws DatabaseException
     *             the database exception.
     */
    public void saveRecord(final String tableName, final String entryId, final byte[] record)
            throws DatabaseException
    {
        synchronized (lock)
        {
            try
            {
                ensureOpen();

                // updateRecord does not open the database itself, which is why ensureOpen runs
                // first.
                updateRecord(tableName, entryId, record);
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", e));
            }
        }
    }

    /**
     * Deletes a record from a table.
     *
     * @param tableName
     *            the table name.
     * @param entryId
     *            the entry id.
     * @throws DatabaseException
     *             the database exception.
     */
    public void removeRecord(final String tableName, final String entryId)
            throws DatabaseException
    {
        synchronized (lock)
        {
            try
            {
                ensureOpen();

                // This throws when no row has this id.
                deleteRecord(tableName, entryId);
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", e));
            }
        }
    }

    /**
     * Queries all records from a table.
     *
     * @param tableName
     *            the table name.
     * @return all records.
     * @throws DatabaseException
     *             the database exception.
     */
    public ArrayList<byte[]> loadRecords(final String tableName) throws DatabaseException
    {
        synchronized (lock)
        {
            final ArrayList<byte[]> records = new ArrayList<byte[]>();

            Cursor c = null;
            try
            {
                ensureOpen();

                c = queryRecords(tableName, null);
                if (c.getCount() > 0)
                {
                    final int columnIndex = c.getColumnIndex("record");
                    c.moveToFirst();

                    while (!c.isAfterLast())
                    {
                        records.add(c.getBlob(columnIndex));
                        c.moveToNext();
                    }
                }
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", e));
            }
            finally
            {
                if (c != null)
                {
                    c.close();
                }
            }

            return records;
        }
    }

    /**
     * Counts records from a table.
     *
     * @param tableName
     *            the table name.
     * @return the number of records.
     * @throws DatabaseException
     *             the database exception.
     */
    public int countRecords(final String tableName) throws DatabaseException
    {
        synchronized (lock)
        {
            Cursor c = null;
            int count = 0;
            try
            {
                ensureOpen();

                c = queryRecords(tableName, null);
                // The count comes from selecting the record column of every row, not from
                // COUNT(*).
                count = c.getCount();
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", e));
            }
            finally
            {
                if (c != null)
                {
                    c.close();
                }
            }

            return count;
        }
    }

    /**
     * Query a record from a table.
     *
     * @param tableName
     *            the table name.
     * @param entryId
     *            the entry id.
     * @return the record.
     * @throws DatabaseException
     *             Occurs when the retrieval of the record was unsuccessful.
     */
    public byte[] loadRecord(final String tableName, final String entryId) throws DatabaseException
    {
        synchronized (lock)
        {
            Cursor cursor = null;

            try
            {
                ensureOpen();

                cursor = queryRecords(tableName, entryId);

                final int count = cursor.getCount();
                // The id is a primary key in tables made by createTable, so one row at most is
                // expected. The catch below rewraps this exception, and callers see the generic
                // error with this one as its cause.
                if (count > 1)
                {
                    throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                            ErrorCode.GENERAL_ERROR.getCode(),
                            "Error while loading record, more found as expected, count:" + count,
                            null));
                }
                else if (count == 1)
                {
                    cursor.moveToFirst();

                    return cursor.getBlob(cursor.getColumnIndex("record"));
                }
            }
            catch (Exception e)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error", e));
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }

            // When no row has this id, the result is null rather than an exception.
            return null;
        }
    }

    /**
     * Deletes a record from a table.
     *
     * @param tableName
     *            the table name.
     * @param entryId
     *            the entry id.
     * @throws DatabaseException
     *             Occurs when the removal of the record was unsuccessful.
     */
    public final void deleteRecord(final String tableName, final String entryId)
            throws DatabaseException
    {
        // This method neither opens the database nor takes the lock. Callers must run ensureOpen
        // and hold lock first, as removeRecord does.
        if (database == null)
        {
            throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                    ErrorCode.GENERAL_ERROR.getCode(),
                    "Unable to open database", null));
        }

        try
        {
            final String sql = "DELETE FROM '" + tableName + "' WHERE id=?";

            final SQLiteStatement statement = database.compileStatement(sql);
            statement.bindString(1, entryId);

            // Deleting an id that is not present counts as a failure. The catch below rewraps it,
            // so a missing row and an SQL failure reach the caller as the same generic error.
            if (statement.executeUpdateDelete() <= 0)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error while removing data", null));
            }
        }
        catch (Exception e)
        {
            throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                    ErrorCode.GENERAL_ERROR.getCode(),
                    "Error", null));
        }
    }

    /**
     * Updates a record in a table, inserting it if no row was updated.
     *
     * @param tableName
     *            the table name.
     * @param entryId
     *            the entry id.
     * @param record
     *            the record.
     * @throws DatabaseException
     *             Occurs when the updating of the record was unsuccessful.
     */
    public final void updateRecord(final String tableName, final String entryId, final byte[] record)
            throws DatabaseException
    {
        // This method neither opens the database nor takes the lock. Callers must run ensureOpen
        // and hold lock first, as saveRecord does.
        if (database == null)
        {
            throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                    ErrorCode.GENERAL_ERROR.getCode(),
                    "Unable to open database", null));
        }

        try
        {
            final String sql = "UPDATE '" + tableName + "' SET record=? WHERE id=?";

            final SQLiteStatement statement = database.compileStatement(sql);
            statement.bindBlob(1, record);
            statement.bindString(2, entryId);

            // If no row has this id, the update changes zero rows and the record is inserted
            // instead, so saveRecord both creates and overwrites.
            if (statement.executeUpdateDelete() <= 0)
            {
                insertRecord(tableName, entryId, record);
            }
        }
        catch (Exception e)
        {
            throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                    ErrorCode.GENERAL_ERROR.getCode(),
                    "Error", null));
        }
    }

    /**
     * Inserts a record into a table.
     *
     * @param tableName
     *            the table name.
     * @param entryId
     *            the entry id.
     * @param record
     *            the record.
     * @throws DatabaseException
     *             Occurs when the insertion of the record was unsuccessful.
     */
    public final void insertRecord(final String tableName, final String entryId, final byte[] record)
            throws DatabaseException
    {
        // This method neither opens the database nor takes the lock. It is reached through
        // updateRecord when no row matched.
        if (database == null)
        {
            throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                    ErrorCode.GENERAL_ERROR.getCode(),
                    "Unable to open database", null));
        }

        try
        {
            final String sql = "INSERT INTO '" + tableName + "' (id, record) VALUES(?, ?)";

            final SQLiteStatement statement = database.compileStatement(sql);
            statement.bindString(1, entryId);
            statement.bindBlob(2, record);

            if (statement.executeInsert() == -1)
            {
                throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                        ErrorCode.GENERAL_ERROR.getCode(),
                        "Error while inserting data", null));
            }
        }
        catch (Exception e)
        {
            throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                    ErrorCode.GENERAL_ERROR.getCode(),
                    "Error", null));
        }
    }

    /**
     * Query records from a table.
     *
     * @param tableName
     *            the table name.
     * @param entryId
     *            the entry id, or null for all records.
     * @return the cursor.
     * @throws DatabaseException
     *             Occurs when the query was unsuccessful.
     */
    public final Cursor queryRecords(final String tableName, final String entryId)
            throws DatabaseException
    {
        // This method neither opens the database nor takes the lock. The caller owns the returned
        // cursor and must close it.
        if (database == null)
        {
            throw new DatabaseException(ErrorFactory.create(ErrorCategory.CORE_ERROR,
                    ErrorCode.GENERAL_ERROR.getCode(),
                    "Unable to open database", null));
        }

        final SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(tableName);

        // The id is escaped as an SQL string literal. A null id leaves out the WHERE clause and
        // returns every row. The table name is passed unescaped.
        if (entryId != null)
        {
            queryBuilder.appendWhere("id=");
            queryBuilder.appendWhereEscapeString(entryId);
        }

        // Rows come back by id in descending order, so loadRecords returns the highest id first.
        return queryBuilder.query(database, new String[] { "record" }, null, null, null, null,
                "id DESC");
    }
}
