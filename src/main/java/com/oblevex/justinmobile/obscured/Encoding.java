/*
 * Primitive or constructed flag; BerCodec places its value in identifier bit 5.
 */
package com.oblevex.justinmobile.obscured;

public enum Encoding {
	Primitive(((byte) 0)),
	Constructed(((byte) 1));
	
	private final byte value;
	
	private Encoding(byte value) {
		this.value = value;
	}
	
	public byte getValue() {
		return value;
	}
}
