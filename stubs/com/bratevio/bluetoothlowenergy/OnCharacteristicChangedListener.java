/* Stand-in for the bratevio BLE library's OnCharacteristicChangedListener (not served): a value
 * that arrives on a characteristic is parsed with parseContent, then handed to
 * characteristicChangedTo. */
package com.bratevio.bluetoothlowenergy;

public interface OnCharacteristicChangedListener<T> {

    T parseContent(byte[] data);

    void characteristicChangedTo(T newValue);
}
