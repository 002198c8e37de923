package com.telmerex.mobile.sdk.dispatch;

/**
 * This class implements a type-length-value tuple (sometimes called triplet)...
 */
public class Tlv
{
    public int tag;
    public byte[] value;

    /**
     * @param fct
     *            function code (command identifier)
     * @param fct_data
     *            transmitted data (is the argument to the command function)
     */
    public Tlv(final int fct, final byte[] fct_data)
    {
        tag = fct;

        // value is a private copy, so later changes to the caller's array do not affect this Tlv.
        value = new byte[fct_data.length];
        byte[] tmp = new byte[2 + fct_data.length];

        System.arraycopy(fct_data, 0, value, 0, fct_data.length);

        tmp[0] = (byte) (tag & (byte) 0xFF);
        tmp[1] = (byte) (value.length & (byte) 0xFF);
        System.arraycopy(fct_data, 0, tmp, 2, fct_data.length);
    }

    /**
     * @return a copy of the value
     */
    public byte[] getValue()
    {
        // Returns a clone each time. Repeated calls allocate a new array for every call.
        return value.clone();
    }
}
