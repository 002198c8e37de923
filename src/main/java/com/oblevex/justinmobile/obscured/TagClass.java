/*
 * The four BER tag classes; BerCodec writes each value into identifier bits 7-6 and decodes those
 * bits back to the same numbers.
 */
package com.oblevex.justinmobile.obscured;

public enum TagClass {
	Universal(((byte) 0)),
	Application(((byte) 1)),
	ContextSpecific(((byte) 2)),
	Private(((byte) 3));
	
	private final byte value;
	
	private TagClass(byte value) {
		this.value = value;
	}
	
	public byte getValue() {
		return value;
	}
}
