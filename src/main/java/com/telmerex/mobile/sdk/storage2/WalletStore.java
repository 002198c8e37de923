/*
 * Keeps wallet settings and card records in a record database, passing each value read through an
 * AES cipher before decoding it. The constructor only stores the context, file name and version.
 * open must run next: it builds the database helper and the cipher and loads the stored IV into
 * the cipher. Reads then fetch a record by table and key, decrypt it, and either return the bytes,
 * test the first byte, or deserialise it into a string or a wallet application. Errors from the
 * database, cipher or codec come back wrapped in DatabaseException.
 */
package com.telmerex.mobile.sdk.storage2;

import com.telmerex.mobile.sdk.database.DatabaseException;
import android.content.Context;

import com.idconnect.params.WalletApplication;
import com.telmerex.mobile.sdk.crypto2.AesCipher;
import com.telmerex.mobile.sdk.crypto2.CryptoException;
import com.telmerex.mobile.sdk.database.RecordDatabaseException;
import com.telmerex.mobile.sdk.database.RecordDatabaseHelper;
import com.telmerex.mobile.sdk.serialization.ObjectCodecException;
import com.telmerex.mobile.sdk.serialization.SerializationUtil;

import java.util.ArrayList;
import java.util.List;

public class WalletStore {
    // Key material (placeholder)
    public final byte[] mAesKeyMaterial = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    public String mFileName;
    public int mVersion;
    public RecordDatabaseHelper mDb;
    public AesCipher mAes;
    /**
     * Starts true and is cleared only when open finds a stored IV and the cipher accepts it; any
     * cipher failure in open sets it back to true.
     */
    public boolean mNeedsSetup;
    public Context mContext;

    /**
     * Does no I/O, so mDb and mAes stay null until open runs; a read method called before then
     * fails, and its catch-all rethrows that as DatabaseException.
     */
    public WalletStore(Context context, String fileName, int version) {
        mContext = context;
        mFileName = fileName;
        mVersion = version;
        mDb = null;
        mNeedsSetup = true;
    }

    public void open() throws DatabaseException {
        try {
            mDb = new RecordDatabaseHelper(mContext, mFileName, mVersion);
            mAes = new AesCipher();
            mAes.init();
        } catch (CryptoException e) {
            mNeedsSetup = true;
            return;
        }

        // Without a stored IV the store still has to be set up
        try {
            byte[] iv;
            try {
                iv = mDb.loadRecord("TABLE_CONFIG", "IV");
            } catch (RecordDatabaseException e) {
                throw new DatabaseException(e);
            }
            // Any IV record that loads, even an empty array, clears the flag; only a null result
            // keeps setup pending.
            mNeedsSetup = iv == null;
        } catch (Exception e) {
            throw new DatabaseException(e);
        }

        try {
            if (!mNeedsSetup) {
                byte[] iv;
                try {
                    iv = mDb.loadRecord("TABLE_CONFIG", "IV");
                } catch (RecordDatabaseException e) {
                    throw new DatabaseException(e);
                }
                // The IV is fetched a second time and handed to the cipher together with the fixed
                // key material; a CryptoException here is absorbed into the setup flag instead of
                // being thrown.
                mAes.setKeyAndIv(iv, mAesKeyMaterial);
            }
        } catch (CryptoException e) {
            mNeedsSetup = true;
        }
    }

    /**
     * Reads from TABLE_BLE, not TABLE_CONFIG. A null decryption result returns null, and a value
     * that is not a String fails the cast and surfaces as DatabaseException.
     */
    public String readString(String recordName) throws DatabaseException {
        byte[] protected_bytes;

        try {
            protected_bytes = mDb.loadRecord("TABLE_BLE", recordName);
            byte[] unprotected = mAes.decrypt(protected_bytes);
            if (unprotected != null) {
                return (String) SerializationUtil.deserialize(unprotected);
            }
            return null;
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Each TABLE_CARDS row is decrypted and decoded first with the wallet application's own
     * format, then with generic deserialisation if that gave null. Errors from deserialise and
     * ObjectCodecException are caught, so a row that neither decoder accepts is added as null, and
     * a returned list has one entry per row.
     */
    public List<WalletApplication> loadCards() throws DatabaseException {
        try {
            List<WalletApplication> cards = new ArrayList<WalletApplication>();
            for (byte[] entry : mDb.loadRecords("TABLE_CARDS")) {
                byte[] protected_bytes = entry;
                byte[] unprotected = mAes.decrypt(protected_bytes);
                WalletApplication app = null;
                try {
                    app = WalletApplication.deserialise(unprotected);
                } catch (Exception e) {
                    if(e.getMessage() != null) {
                        e.getMessage();
                    }
                }

                // Fall back to the generic object serialization
                if(app == null) {
                    try {
                        app = (WalletApplication) SerializationUtil.deserialize(unprotected);
                    }
                    catch (ObjectCodecException e) {

                    }
                }

                cards.add(app);
            }
            return cards;
        } catch (RecordDatabaseException e) {
            throw new DatabaseException(e);
        } catch (CryptoException e) {
            throw new DatabaseException(e);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }


    public boolean isKeyRegistered() throws DatabaseException {
        try {
            byte[] unprotected;

            byte[] protected_bytes = mDb.loadRecord("TABLE_CONFIG", "KEY_REGISTERED");
            unprotected = mAes.decrypt(protected_bytes);
            // Any first byte other than zero means registered. A null result gives false, and an
            // empty array fails on index 0, which is rethrown as DatabaseException.
            return unprotected != null && unprotected[0] != (byte) 0;
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }


    public byte[] getDeviceId() throws DatabaseException {
        try {
            byte[] protected_bytes = mDb.loadRecord("TABLE_CONFIG", "KEY_DEVICEID");
            // The decrypted bytes are returned without any decoding.
            byte[] unprotected = mAes.decrypt(protected_bytes);
            return unprotected;
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public String getGcmToken() throws DatabaseException {
        try {
            byte[] protected_bytes = mDb.loadRecord("TABLE_CONFIG", "GCM_TOKEN");
            byte[] unprotected = mAes.decrypt(protected_bytes);
            byte[] gcmtoken = unprotected;
            // The decrypted bytes go straight to deserialisation with no null check before it,
            // unlike getWalletInstanceId.
            return (String) SerializationUtil.deserialize(gcmtoken);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public String getWalletInstanceId() throws DatabaseException {
        try {
            byte[] protected_bytes = mDb.loadRecord("TABLE_CONFIG", "KEY_WALLET_INSTANCE_ID");
            byte[] unprotected = mAes.decrypt(protected_bytes);

            if (unprotected != null) {
                return (String) SerializationUtil.deserialize(unprotected);
            } else {
                return null;
            }

        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Only RecordDatabaseException is wrapped here; any other exception from dropTable propagates
     * as is.
     */
    public void deleteTable(String table) throws DatabaseException {
        try {
            mDb.dropTable(table);
        } catch (RecordDatabaseException e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * The table is created on each call before the write. This flag is saved without passing
     * through the cipher, with true stored as 1 and false as 2, so a zero byte matches neither
     * value.
     */
    public void setStorageConverted(boolean value) throws DatabaseException {
        try {
            mDb.createTable("TABLE_CONVERTED", false);
            byte[] saveValue = new byte[1];
            if (value) {
                saveValue[0] = (byte) 1;
            } else {
                saveValue[0] = (byte) 2;
            }
            mDb.saveRecord("TABLE_CONVERTED", "KEY_STORAGE_CONVERTED", saveValue);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }
}
