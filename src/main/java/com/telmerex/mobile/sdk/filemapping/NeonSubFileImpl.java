/*
 * Carries a sub file's project id and optional file id, and renders them as text for messages.
 */
package com.telmerex.mobile.sdk.filemapping;

import com.telmerex.mobile.sdk.api.types.TelmerexNeonSubFile;
import com.telmerex.mobile.sdk.core.ErrorFactory;

/**
 * Implementation of {@link TelmerexNeonSubFile}.
 */
public final class NeonSubFileImpl implements TelmerexNeonSubFile {

	public long projectId;

	public byte[] fileId = null;

	public String toString() {
		StringBuilder text = new StringBuilder("");
		text.append("TELMEREX neon sub file with project id: ").append(projectId);

		// The file id part is left out entirely when no id was set.
		if (fileId != null) {
			text.append(" file id: ").append(ErrorFactory.bytesToString(fileId != null ? fileId.clone() : new byte[0]));
		}

		return text.toString();
	}

}
