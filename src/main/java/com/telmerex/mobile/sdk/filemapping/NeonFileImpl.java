/*
 * Holds one mapped neon file in public fields that NeonFileMapper fills, and serves them through
 * the TelmerexNeonFile getters. equals and hashCode use only lcProjectId, fileId and
 * definitionName, so display name, description, metadata, state and the activated flag do not
 * affect identity.
 */
package com.telmerex.mobile.sdk.filemapping;

import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileMetaValue;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileState;
import com.telmerex.mobile.sdk.core.ErrorFactory;

import java.util.Arrays;
import java.util.Map;

public final class NeonFileImpl implements TelmerexNeonFile {

	public long lcProjectId;

	/**
	 * Stays null when the source had no file id; hasFileId and getFileId branch on that null.
	 */
	public byte[] fileId = null;

	public String definitionName;
	
	public String displayName;
	
	public String description;
	
	public Map<String, TelmerexNeonFileMetaValue> metaData;

	public TelmerexNeonFileState fileState;
	
	public boolean activated;
	
	/**
	 * The id bytes are compared by content, so equal ids held in separate arrays still match; an
	 * object of any other class never matches.
	 */
	public boolean equals(Object o) {
		if (this == o) {return true;}
		if (o != null && getClass() == o.getClass()) {
			NeonFileImpl that = (NeonFileImpl) o;
			if (lcProjectId != that.lcProjectId) {return false;}
			if (!Arrays.equals(fileId, that.fileId)) {return false;}
			return definitionName != null ? definitionName.equals(that.definitionName) : that.definitionName == null;
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getFileDefinitionName() {
		return hasFileDefinitionName() ? definitionName : "";
	}

	@Override
	public byte[] getFileId() {
		// Returns a copy, so writing into the result leaves this object unchanged; with no id the
		// caller gets an empty array, not null.
		return hasFileId() ? fileId.clone() : new byte[0];
	}

	@Override
	public TelmerexNeonFileState getFileState() {
		return fileState;
	}

	@Override
	public long getLcProjectId() {
		return lcProjectId;
	}

	@Override
	public Map<String, TelmerexNeonFileMetaValue> getMetaData() {
		return metaData;
	}
	
	@Override
	public boolean hasFileDefinitionName() {
		return definitionName != null;
	}
	
	@Override
	public boolean hasFileId() {
		return fileId != null;
	}

	public int hashCode() {
		// Folds the 64-bit id into an int; e.g. lcProjectId 5 with null fileId and null name gives
		// 53 * (53 * 5 + 0) + 0 = 14045.
		int result = (int)(lcProjectId ^ (lcProjectId >>> 32));
		result = 53 * result + Arrays.hashCode(fileId);
		result = 53 * result + (definitionName != null ? definitionName.hashCode() : 0);
		return result;
	}

	@Override
	public boolean isActivated() {
		return activated;
	}

	public String toString() {
		// The mapper sets the display name to an empty string when none exists, which sends such
		// files to the id-based text below.
		if (displayName != null && !displayName.isEmpty()) {
			return "TELMEREX neon file with display name " + displayName + ", state " + fileState;
		}

		StringBuilder additionalInformation = new StringBuilder("");
		if(hasFileId()) {
			additionalInformation.append("file id: ").append(ErrorFactory.bytesToString(getFileId()));
		} else if(hasFileDefinitionName()) {
			additionalInformation.append("file def. name: ").append(hasFileDefinitionName() ? definitionName : "");
		}
		
		return "TELMEREX neon file with " + additionalInformation + ", state " + fileState;
	}

}
