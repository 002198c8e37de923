/*
 * Keeps file objects encrypted in a database and holds the last object loaded for an AppKey in one
 * of two independent slots, selectedFile and cachedFile. init opens the DatabaseManager and
 * imports any names found in the legacy index. Loads read a record and rebuild an AuthResult.
 * Writes change the object in memory, serialize it, encrypt it with cipherA and store it in
 * mainTable, then refreshFile reloads any slot holding the same key. Storage failures are wrapped
 * into FileObjectException, CardFileException or CardFileNotFoundException.
 */
package com.telmerex.mobile.sdk.file2;

import android.content.Context;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.common.FileException;
import com.telmerex.mobile.sdk.util.HexFormatException;
import com.telmerex.mobile.sdk.util.LegacyStorage;
import com.telmerex.mobile.sdk.storage3.DatabaseManager;
import com.telmerex.mobile.sdk.storage.StorageException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileObjectManager {
	public DatabaseManager storage;
	public AuthResult selectedFile;
	public AuthResult cachedFile;

	public FileObjectManager(Context context) {
		this.storage = new DatabaseManager(context);
	}

	/**
	 * The database is opened and selectedFile cleared before the legacy import runs, and
	 * cachedFile is left as it is. An import error is wrapped as a StorageException, so it leaves
	 * as a FileObjectException just like an open failure.
	 */
	public void init() throws FileObjectException {
		try {
			this.storage.open();
			this.selectedFile = null;
			try {
				// Take over the files still listed in the legacy index
				List<String> names = new LegacyStorage(this.storage.context).fileNames();
				if (names.size() != 0) {
					LegacyStorage legacyStorage = new LegacyStorage(this.storage.context);
					this.storage.importRecords(names);
				}
			} catch (Exception e) {
				throw new StorageException(e);
			}
		} catch (StorageException e) {
			throw new FileObjectException("Error during File Object Manager init", e);
		}
	}

	public void clearCache() {
		this.cachedFile = null;
		this.selectedFile = null;
	}

	// Reloads the held file objects that belong to the given key
	public final void refreshFile(AppKey key) throws CardFileException {
		// force is true, so the loaders skip their same-key shortcut and read the record again. If
		// the record is gone, CardFileNotFoundException is thrown and that slot keeps its old
		// object.
		if (this.selectedFile != null && this.selectedFile.appKey.equals(key)) this.loadSelected(key, true);
		if (this.cachedFile != null && this.cachedFile.appKey.equals(key)) this.loadCached(key, true);
	}

	/**
	 * Deletes the rows marked in lcTable, as closeStorage and syncStorage below also do. Any
	 * exception, checked or not, becomes a CardFileException around a StorageException.
	 */
	public void flushStorage() throws CardFileException {
		try {
			this.storage.lcTable.deleteMarked();
		} catch (Exception e) {
			throw new CardFileException(new StorageException(e));
		}
	}

	public void closeStorage() throws CardFileException {
		try {
			this.storage.lcTable.deleteMarked();
		} catch (Exception e) {
			throw new CardFileException(new StorageException(e));
		}
	}

	public void syncStorage() throws CardFileException {
		try {
			this.storage.lcTable.deleteMarked();
		} catch (Exception e) {
			throw new CardFileException(new StorageException(e));
		}
	}

	/**
	 * Empties mainTable, as reset below also does. The in-memory slots are untouched, so
	 * clearCache is needed to drop objects loaded before the wipe.
	 */
	public void wipeStorage() throws CardFileException {
		try {
			this.storage.mainTable.clearTable();
		} catch (Exception e) {
			throw new CardFileException(new StorageException(e));
		}
	}

	public void reset() throws CardFileException {
		try {
			this.storage.mainTable.clearTable();
		} catch (Exception e) {
			throw new CardFileException(new StorageException(e));
		}
	}

	public AuthResult loadSelected(AppKey key, boolean force) throws CardFileException {
		try {
			// Without force, a slot already holding this key is returned with no database read. A
			// missing record and any StorageException from the read both surface as
			// CardFileNotFoundException, and the slot keeps its previous object.
			if (force == false && this.selectedFile != null && this.selectedFile.appKey.equals(key))
				return this.selectedFile;
			StoredRecord record = this.storage.readRecord(key);
			if (record == null) throw new StorageException("File not found");
			this.selectedFile = AuthResult.fromRecord(record.content(), record.type);
		} catch (StorageException e) {
			throw new CardFileNotFoundException(e);
		}
		return this.selectedFile;
	}

	/**
	 * FileException and HexFormatException become CardFileException, while JSONException passes
	 * through unchanged; storage is not touched.
	 */
	public AuthResult parseFile(JSONObject json, AppKey type) throws CardFileException, JSONException {
		try {
			return AuthResult.fromJson(json, type);
		} catch (FileException e) {
			throw new CardFileException(e);
		} catch (HexFormatException e) {
			throw new CardFileException(e);
		}
	}

	/**
	 * Serializes the object after prepare, encrypts it and replaces its row under the same AppKey
	 * with its whitelist entry. If storing fails, refreshFile is not reached.
	 */
	public void deleteFile(AuthResult reader) throws CardFileException {
		reader.prepare();
		byte[] data = AuthResult.data(reader);
		try {
			byte[] encoded = this.storage.cipherA.encrypt(data);
			this.storage.mainTable.replaceRecord(reader.appKey, encoded, reader.cryptWhitelistEntry);
		} catch (Exception e) {
			throw new CardFileException(new StorageException(e));
		}
		this.refreshFile(reader.appKey);
	}

	public AuthResult loadCached(AppKey key, boolean force) throws CardFileException {
		try {
			if (force == false && this.cachedFile != null && this.cachedFile.appKey.equals(key))
				return this.cachedFile;
			StoredRecord record = this.storage.readRecord(key);
			if (record == null) throw new StorageException("File not found");
			this.cachedFile = AuthResult.fromRecord(record.content(), record.type);
		} catch (StorageException e) {
			throw new CardFileNotFoundException(e);
		}
		return this.cachedFile;
	}

	/**
	 * Both slots are cleared only after writeRecord succeeds; a StorageException leaves them as
	 * they were and is reported as CardFileNotFoundException.
	 */
	public void removeFile(AppKey key) throws CardFileException {
		try {
			this.storage.writeRecord(key);
		} catch (StorageException e) {
			throw new CardFileNotFoundException(e);
		}
		if (this.selectedFile != null && this.selectedFile.appKey.equals(key)) this.selectedFile = null;
		if (this.cachedFile != null && this.cachedFile.appKey.equals(key)) this.cachedFile = null;
	}

	/**
	 * The record is changed in memory before storage is tried. If encryption or updateRecord
	 * fails, the passed object already holds the new data while the stored row does not, and no
	 * refresh happens.
	 */
	public void writeFileRecord(AuthResult file, int index, byte[] data) throws CardFileException {
		file.setRecord(index, data);
		byte[] serialized = AuthResult.data(file);
		try {
			byte[] encoded = this.storage.cipherA.encrypt(serialized);
			this.storage.mainTable.updateRecord(file.appKey, encoded);
		} catch (Exception e) {
			throw new CardFileException(new StorageException(e));
		}
		this.refreshFile(file.appKey);
	}

	public void writeFileAtOffset(AuthResult file, long offset, byte[] data) throws CardFileException {
		file.writeAt(offset, data);
		byte[] serialized = AuthResult.data(file);
		try {
			byte[] encoded = this.storage.cipherA.encrypt(serialized);
			this.storage.mainTable.updateRecord(file.appKey, encoded);
		} catch (Exception e) {
			throw new CardFileException(new StorageException(e));
		}
		this.refreshFile(file.appKey);
	}

	/**
	 * Reads from the in-memory object only; the database is not consulted.
	 */
	public byte[] readFileRange(AuthResult file, int offset, int len) throws CardFileException {
		return file.read(offset, len);
	}
}
