/*
 * One element for BerCodec: tag class, encoding flag, tag number and content bytes.
 */
package com.oblevex.justinmobile.obscured;

public class TlvElement {
	public TagClass tagClass = TagClass.Private;
	public Encoding encoding = Encoding.Primitive;
	public long tagNumber;
	public byte[] content;

	/**
	 * Keeps the field defaults, class Private and encoding Primitive.
	 */
	public TlvElement(long tagNumber, byte[] content) {
		this.tagNumber = tagNumber;
		this.content = content;
	}

	public TlvElement(TagClass tagClass, Encoding encoding, long tagNumber, byte[] content) {
		this.tagClass = tagClass;
		this.encoding = encoding;
		this.tagNumber = tagNumber;
		this.content = content;
	}
}
