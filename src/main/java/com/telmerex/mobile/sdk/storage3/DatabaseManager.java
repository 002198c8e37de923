/*
 * Sets up and guards the SDK's encrypted SQLite storage. open() creates two RecordCiphers, a local
 * folder store and four RecordDatabase handles, then checks readiness with one retry.
 * isDatabaseReady either seeds fresh key material through initializeKeys or reloads it through
 * loadKeys. It then proves both ciphers by decrypting known check values from the ROURI table,
 * ensures the XUVNB files table exists and runs the version 1 to 2 migration. Record payloads are
 * encrypted with cipherB in importRecords and decrypted with it in readRecord, and the table and
 * cipher methods need open() to have run first.
 */
package com.telmerex.mobile.sdk.storage3;

import com.telmerex.mobile.sdk.database.DatabaseException;
import com.telmerex.mobile.sdk.storage.StorageException;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.common.FileException;
import com.telmerex.mobile.sdk.crypto.RecordCipher;
import com.telmerex.mobile.sdk.file2.AuthResult;
import com.telmerex.mobile.sdk.file2.CardFileException;
import com.telmerex.mobile.sdk.file2.StoredRecord;
import com.telmerex.mobile.sdk.util.ByteConverter;
import com.telmerex.mobile.sdk.util.IdParser;
import com.telmerex.mobile.sdk.util.ParsedId;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {

    /**
     * Folder-based store created in open(); importRecords reads legacy records from it and deletes
     * each one after it is copied into lcTable.
     */
    public FileStorage keyStore;
    public Context context;
    /**
     * Shared by readerTable, lcTable and readOnlyTable, which all open the same FIZF database,
     * while mainTable uses mainLock alone.
     */
    public Object fileLock;
    public Object mainLock;
    public RecordDatabase mainTable;
    public RecordDatabase readerTable;
    public RecordDatabase lcTable;
    /**
     * Alias of lcTable set in open(); isDatabaseReady uses it to create the XUVNB table and its
     * index.
     */
    public RecordDatabase lcFileTable;
    public RecordDatabase readOnlyTable;

    /**
     * Turns each raw string given to importRecords into a ParsedId whose hexValue becomes the
     * record key.
     */
    public IdParser decoder;

    /**
     * cipherA guards the YTVCU check value and the XPOVP version; cipherB guards YFYVS, LACQJ and
     * the record payloads read by readRecord and written by importRecords.
     */
    public RecordCipher cipherA;
    public RecordCipher cipherB;

    /**
     * Only stores the context; open() must run before the table, cipher and store fields are
     * usable.
     */
    public DatabaseManager(Context context) {
        this.mainTable = null;
        this.readOnlyTable = null;
        this.readerTable = null;
        this.lcTable = null;
        this.context = context;
        this.decoder = null;
    }

    /**
     * Order matters: the ciphers exist before isDatabaseReady loads keys into them, and the busy
     * timeout is set only after the tables are opened. Throws if either busy-timeout target has no
     * SQLiteDatabase or if readiness fails twice.
     */
    public void open() throws StorageException {
        this.fileLock = new Object();
        this.mainLock = new Object();
        this.cipherA = new RecordCipher();
        this.cipherA.initialize();
        this.cipherB = new RecordCipher();
        this.cipherB.initialize();
        final LocalFileStorage localStorage = new LocalFileStorage();
        this.keyStore = localStorage;
        localStorage.createFolder("sdkstore", this.context);
        this.mainTable = new RecordDatabase(this.context, this.mainLock);
        this.readerTable = new RecordDatabase(this.context, this.fileLock);
        this.lcTable = new RecordDatabase(this.context, this.fileLock);
        this.readOnlyTable = new RecordDatabase(this.context, this.fileLock);
        this.mainTable.open("FHEH", 1, "ROURI", CryptoConstants.FileAccess.CONFIGURATION_READ_WRITE);
        this.readerTable.open("FIZF", 1, "XUVNB", CryptoConstants.FileAccess.READER_WRITE_FILES);
        this.lcTable.open("FIZF", 1, "XUVNB", CryptoConstants.FileAccess.LC_WRITE_FILES);
        // Both fields point at the same handle, so the XUVNB table created through lcFileTable is
        // the one lcTable writes to.
        this.lcFileTable = this.lcTable;
        this.readOnlyTable.open("FIZF", 1, "XUVNB", CryptoConstants.FileAccess.READ_ONLY_FILES);

        SQLiteDatabase readerDb = this.readerTable.database;
        if (readerDb == null) {
            throw new DatabaseException("Unable to disable busy timeout");
        }
        Cursor readerCursor = readerDb.rawQuery("PRAGMA busy_timeout = 0;", null);
        readerCursor.moveToFirst();
        readerCursor.close();
        SQLiteDatabase rodDb = this.readOnlyTable.database;
        if (rodDb == null) {
            throw new DatabaseException("Unable to disable busy timeout");
        }
        Cursor rodCursor = rodDb.rawQuery("PRAGMA busy_timeout = 0;", null);
        rodCursor.moveToFirst();
        rodCursor.close();
        // One retry before giving up
        if (!this.isDatabaseReady()
                && !this.isDatabaseReady()) {
            throw new StorageException("Database not readable..abort");
        }
    }

    /**
     * Marks the lcTable entry for fileId as deleted, passing its id as both arguments;
     * FileException is first wrapped in DatabaseException, and the outer catch then wraps every
     * failure, including the not-open case, in StorageException.
     */
    public void writeRecord(final AppKey fileId) throws StorageException {
        try {
            final RecordDatabase table = this.lcTable;
            try {
                if (!table.isOpen) {
                    throw new DatabaseException("Database not open");
                }
                table.markDeleted(fileId.id, fileId.id);
            } catch (FileException e) {
                throw new DatabaseException(e);
            }
        } catch (Exception e) {
            throw new StorageException(e);
        }
    }

    /**
     * Builds one AppKey per main id in readOnlyTable, in listed order; an exception while parsing
     * any id aborts the whole list with StorageException rather than skipping that id.
     */
    public ArrayList<AppKey> listRecords() throws StorageException {
        ArrayList<AppKey> applications;
        try {
            final List<String> fileIds = this.readOnlyTable.listMainIds();
            applications = new ArrayList<AppKey>(fileIds.size());
            for (final String fileId : fileIds) {
                final byte[] interpretedId = ByteConverter.parse(fileId);
                applications.add(new AppKey(interpretedId));
            }
            return applications;
        }
        catch (Exception e) {
            throw new StorageException(e);
        }
    }

    /**
     * Returns ByteConverter.toBytes of amount itself, so randomBytes(2) yields the encoded version
     * 2 that migrateLegacyFiles reads back through ByteConverter.toInt.
     */
    public final byte[] randomBytes(final int amount) throws StorageException {
        try {
            return ByteConverter.toBytes(amount);
        }
        catch (Exception e) {
            throw new StorageException(e);
        }
    }

    /**
     * Any exception gives false, so callers see failure only as a boolean.
     */
    public final boolean isDatabaseReady() {
        try {
            // A missing ROURI table means a fresh store: it is created and filled with new keys;
            // otherwise the stored keys are loaded into both ciphers.
            if (!this.mainTable.tableExists("ROURI")) {
                this.mainTable.createSimpleTable("ROURI");
                this.initializeKeys();
            }
            else {
                this.loadKeys();
            }
            // Decrypting known check values proves the loaded keys are right; a wrong key gives a
            // different string or makes decrypt throw, and either way the method returns false.
            byte[] rawData = this.mainTable.readRecord("ROURI", "YTVCU");
            final byte[] decrypted = this.cipherA.decrypt(rawData);
            final String tablename = new String(decrypted, "UTF-8");
            if (!tablename.equals("SIPFU")) {
                return false;
            }
            rawData = this.mainTable.readRecord("ROURI", "YFYVS");
            final byte[] decrypted2 = this.cipherB.decrypt(rawData);
            final String dbname = new String(decrypted2, "UTF-8");
            if (!dbname.equals("LTOZB")) {
                return false;
            }
            if (!this.lcFileTable.tableExists("XUVNB")) {
                // Auto-vacuum is enabled before the table and its mainfile index are created, and
                // only on the pass that finds XUVNB missing.
                this.lcFileTable.enableAutoVacuum();
                this.lcFileTable.createTable("XUVNB");
                this.lcFileTable.createIndex("XUVNB", "mainfile", "mainfile");
            }
            // Runs on every successful check; it changes nothing unless the stored version is 1.
            this.migrateLegacyFiles();
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    // Moves version 1 file records into the files database and bumps the stored version to 2
    public final boolean migrateLegacyFiles() throws StorageException {
        // The version sits under XPOVP encrypted with cipherA, so loadKeys must have run; a value
        // that decodes to anything but 1 skips the migration and still returns true.
        byte[] rawdata = this.mainTable.readRecord("ROURI", "XPOVP");
        rawdata = this.cipherA.decrypt(rawdata);
        int dbVersion;
        try {
            dbVersion = ByteConverter.toInt(rawdata);
        }
        catch (Exception e2) {
            throw new StorageException(e2);
        }
        if (dbVersion == 1) {
            try {
                final SQLiteDatabase indb = this.lcTable.database;
                String dbPath = "";
                if (indb != null) {
                    dbPath = indb.getPath();
                }
                // Attaching the lcTable file as filesDb lets one statement on the main connection
                // copy rows across both databases inside a single transaction.
                this.mainTable.attachDatabase(dbPath, "filesDb");
                this.mainTable.beginTransaction();
                // Legacy ids are rewritten to base64 before the copy, so the copied id and
                // mainfile columns carry the new form.
                for (final String entry : this.mainTable.listIds("XUVNB")) {
                    final String encoded = this.hexToBase64(entry);
                    if (encoded == null) {
                        throw new StorageException("Error during base64 conversion from old file names");
                    }
                    this.mainTable.updateId("XUVNB", entry, encoded);
                }
                // Copies id, val0 to val3 and record, fills val4 with 0 and sets mainfile to the
                // row's own id.
                final String command = String.format("INSERT INTO filesDb.%s SELECT id, val0, val1, val2, val3, 0 AS val4, record, id AS mainfile FROM %s", "XUVNB", "XUVNB");
                this.mainTable.migrate(command);
                this.mainTable.dropTable("XUVNB");
                // The version is written inside the same transaction, so a failed copy leaves
                // version 1 and the next readiness check retries the migration.
                final byte[] expandedVersion = this.randomBytes(2);
                final byte[] encryptedVersion = this.cipherA.encrypt(expandedVersion);
                this.mainTable.upsertRecord("ROURI", "XPOVP", encryptedVersion);
                this.mainTable.commitTransaction();
            }
            catch (Exception e3) {
                // Rollback undoes the id rewrites, the copy, the drop and the version write
                // together.
                this.mainTable.rollbackTransaction();
                throw new StorageException("Error during conversion", e3);
            }
            finally {
                // Detach runs whether or not the migration succeeded, so filesDb never stays
                // attached to the main connection.
                this.mainTable.detachDatabase("filesDb");
            }
        }
        return true;
    }

    /**
     * Fresh key material must be stored and loaded before any check value is encrypted, which is
     * why loadKeys runs midway.
     */
    public final void initializeKeys() throws StorageException {
        // PGDEI and DBVTH become cipherA's vector and raw key, UADKL and ONANV cipherB's; loadKeys
        // XORs each raw key with its mask before use.
        byte[] randombytes = this.cipherA.generateRandom(16);
        this.mainTable.upsertRecord("ROURI", "PGDEI", randombytes);
        randombytes = this.randomBytes(1);
        this.mainTable.upsertRecord("ROURI", "LHBLY", randombytes);
        randombytes = this.cipherA.generateRandom(16);
        this.mainTable.upsertRecord("ROURI", "DBVTH", randombytes);
        randombytes = this.cipherB.generateRandom(16);
        this.mainTable.upsertRecord("ROURI", "UADKL", randombytes);
        randombytes = this.randomBytes(1);
        this.mainTable.upsertRecord("ROURI", "FIJPS", randombytes);
        randombytes = this.cipherB.generateRandom(16);
        this.mainTable.upsertRecord("ROURI", "ONANV", randombytes);
        this.loadKeys();
        final String plainTextDatabaseName = "SIPFU";
        byte[] rawdata;
        try {
            rawdata = plainTextDatabaseName.getBytes("UTF-8");
        }
        catch (Exception e2) {
            throw new StorageException(e2);
        }
        final byte[] encryptedTableName = this.cipherA.encrypt(rawdata);
        this.mainTable.upsertRecord("ROURI", "YTVCU", encryptedTableName);
        // A new store starts at version 2, so migrateLegacyFiles leaves it untouched.
        final byte[] expandedVersion = this.randomBytes(2);
        final byte[] encryptedVersion = this.cipherA.encrypt(expandedVersion);
        this.mainTable.upsertRecord("ROURI", "XPOVP", encryptedVersion);
        final String plainTextDbName = "LTOZB";
        try {
            rawdata = plainTextDbName.getBytes("UTF-8");
        }
        catch (Exception e3) {
            throw new StorageException(e3);
        }
        final byte[] encryptedDbName = this.cipherB.encrypt(rawdata);
        this.mainTable.upsertRecord("ROURI", "YFYVS", encryptedDbName);
        final byte[] mirrorBytes = this.randomBytes(1);
        final byte[] encryptedMirrorBytes = this.cipherB.encrypt(mirrorBytes);
        this.mainTable.upsertRecord("ROURI", "LACQJ", encryptedMirrorBytes);
    }

    /**
     * Errors are swallowed, leaving a cipher without the stored key; isDatabaseReady then catches
     * this when its check values fail to decrypt to the expected strings.
     */
    public final void loadKeys() {
        try {
            final byte[] authMaskA = CryptoConstants.maskA;
            byte[] keyA = this.mainTable.readRecord("ROURI", "DBVTH");
            // xorBlock changes the array from readRecord in place and returns an empty array when
            // the stored key is not 16 bytes.
            keyA = this.xorBlock(keyA, authMaskA);
            final byte[] someVector = this.mainTable.readRecord("ROURI", "PGDEI");
            this.cipherA.setKey(someVector, keyA);
            final byte[] authMaskB = CryptoConstants.maskB;
            byte[] keyB = this.mainTable.readRecord("ROURI", "ONANV");
            keyB = this.xorBlock(keyB, authMaskB);
            final byte[] anotherVector = this.mainTable.readRecord("ROURI", "UADKL");
            this.cipherB.setKey(anotherVector, keyB);
        }
        catch (Exception ex) {}
    }

    /**
     * Returns null when readOnlyTable has no record for key; otherwise the data is decrypted with
     * cipherB and a copy is put into rawData before returning.
     */
    public StoredRecord readRecord(final AppKey key) throws StorageException {
        try {
            final StoredRecord record = this.readOnlyTable.loadRecord(key);
            if (record != null) {
                final byte[] data = record.getData();
                final byte[] decrypted = this.cipherB.decrypt(data);
                record.rawData = decrypted.clone();
            }
            return record;
        }
        catch (Exception e) {
            throw new StorageException(e);
        }
    }

    /**
     * Reads two hex digits per byte, high nibble first, so 0aff gives the bytes 0x0A, 0xFF before
     * base64 encoding. An odd length makes charAt read past the end; the exception is caught and
     * null is returned, which migrateLegacyFiles turns into a StorageException.
     */
    public final String hexToBase64(final String hexString) {
        String base64String = null;
        try {
            final int len = hexString.length();
            final byte[] data = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                data[i / 2] = (byte)((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16));
            }
            base64String = ByteConverter.toBase64(data);
            return base64String;
        }
        catch (Exception ex) {
            return base64String;
        }
    }

    // Unmasks a 16-byte block in place; returns an empty array on a length mismatch
    public final byte[] xorBlock(final byte[] block, final byte[] mask) {
        // Both checks must pass: block and mask of equal length, and exactly 16 bytes.
        if (block.length != mask.length) {
            return new byte[0];
        }
        if (block.length != 16) {
            return new byte[0];
        }
        // XOR is its own inverse and the mask is not changed here, so calling this twice with the
        // same mask restores the block; bytes 0, 1, 3, 5, 8 and 12 are never touched.
        block[13] ^= mask[6];
        block[7] ^= mask[11];
        block[10] ^= mask[9];
        block[6] ^= mask[7];
        block[4] ^= mask[9];
        block[14] ^= mask[5];
        block[14] ^= mask[5];
        block[14] ^= mask[11];
        block[11] ^= mask[14];
        block[15] ^= mask[10];
        block[2] ^= mask[15];
        block[9] ^= mask[0];
        block[9] ^= mask[4];
        block[4] ^= mask[2];
        block[14] ^= mask[1];
        block[10] ^= mask[5];
        return block;
    }

    /**
     * Records that fail any step are skipped and stay in keyStore; a legacy record is deleted only
     * after its encrypted copy is written to lcTable.
     */
    public final void importRecords(final List<String> records) {
        for (final String rawId : records) {
            AppKey mainKey;
            byte[] ruid;
            try {
                final ParsedId bleIds = this.decoder.parse(rawId);
                // A string the decoder cannot parse yields null and is skipped.
                if (bleIds == null) {
                    continue;
                }
                final String hexId = bleIds.hexValue;
                final int length = hexId.length();
                final byte[] rawBleId = new byte[length / 2];
                for (int i = 0; i < length; i += 2) {
                    rawBleId[i / 2] = (byte)((Character.digit(hexId.charAt(i), 16) << 4) + Character.digit(hexId.charAt(i + 1), 16));
                }
                mainKey = new AppKey(rawBleId);
                // Any failure from parsing through the keyStore read skips this entry.
                ruid = this.keyStore.getRecord(mainKey);
            }
            catch (Exception ex) {
                continue;
            }
            try {
                // Only records whose decoded status is 0 are moved; both key fields are set to the
                // record's own key and the updated flag is raised before re-encoding.
                AuthResult authKeys = AuthResult.fromBytes(ruid);
                if (authKeys.status != 0) {
                    continue;
                }
                if (authKeys.status == 0) {
                    authKeys.updated = true;
                    authKeys.keyA = mainKey;
                    authKeys.keyB = mainKey;
                }
                final byte[] encodedKeys = AuthResult.toBytes(authKeys);
                final AppKey keyA = authKeys.keyA;
                final AppKey keyB = authKeys.keyB;
                try {
                    final byte[] security = this.cipherB.encrypt(encodedKeys);
                    // The encrypted entry is stored under keyA with keyB as the last argument; an
                    // encryption or write failure becomes a StorageException and skips this
                    // record.
                    this.lcTable.replaceRecord(keyA, security, keyB);
                }
                catch (Exception ex2) {
                    throw new StorageException(ex2);
                }
                this.keyStore.deleteRecord(mainKey);
            }
            catch (CardFileException | StorageException ex3) {
                continue;
            }
        }
    }
}
