/*
 * Holds one metadata value in one of three fields, string, long or base64, with the other two left
 * at empty strings or 0.
 */
package com.telmerex.mobile.sdk.filemapping;

import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileMetaValue;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileMetaValueType;

public final class NeonMetaValueImpl implements TelmerexNeonFileMetaValue {

	public String stringValue = "";
	public Long longValue = 0l;
	public String base64Value = "";

	/**
	 * Clears every field first so nothing from an earlier call survives; any other type leaves all
	 * three cleared.
	 */
	public void setValue(String val, TelmerexNeonFileMetaValueType type) {
		stringValue = "";
		longValue = 0l;
		base64Value = "";

		if (type == TelmerexNeonFileMetaValueType.stringValue) {
			this.stringValue = val;
		} else if (type == TelmerexNeonFileMetaValueType.base64Value) {
			this.base64Value = val;
		}
	}

	public String getBase64binaryValue() {
		return base64Value;
	}

	public Long getLongValue() {
		return longValue;
	}

	public String getStringValue() {
		return stringValue;
	}
}
