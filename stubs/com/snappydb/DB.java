/* Stand-in for SnappyDB's DB: SnappyDB keeps its data in native LevelDB libraries built only for Android
 * devices, which this JVM host can't load. Keys map to values copied with Kryo, as SnappyDB stores them. */
package com.snappydb;

public interface DB {

    void put(String key, Object value) throws SnappydbException;

    <T> T getObject(String key, Class<T> className) throws SnappydbException;

    void del(String key) throws SnappydbException;
}
