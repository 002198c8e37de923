/* Stand-in for SnappyDB's DBFactory (see DB): one store per database under the app's files directory;
 * values are written and read as Kryo bytes, so a caller never shares an instance with the store. */
package com.snappydb;

import android.content.Context;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.util.HashMap;
import java.util.Map;

public class DBFactory {

    private static final Map<String, Map<String, byte[]>> STORES = new HashMap<>();

    public static synchronized DB open(Context context, String dbName) throws SnappydbException {
        if (context == null) {
            throw new SnappydbException("No context to open " + dbName);
        }
        String path = context.getFilesDir().getAbsolutePath() + "/" + dbName;
        Map<String, byte[]> store = STORES.get(path);
        if (store == null) {
            store = new HashMap<>();
            STORES.put(path, store);
        }
        final Map<String, byte[]> values = store;
        return new DB() {
            @Override
            public void put(String key, Object value) throws SnappydbException {
                if (key == null || value == null) {
                    throw new SnappydbException("Key and value must not be null");
                }
                Output output = new Output(4096, -1);
                kryo().writeObject(output, value);
                synchronized (values) {
                    values.put(key, output.toBytes());
                }
            }

            @Override
            public <T> T getObject(String key, Class<T> className) throws SnappydbException {
                byte[] bytes;
                synchronized (values) {
                    bytes = values.get(key);
                }
                if (bytes == null) {
                    throw new SnappydbException("NotFound: " + key);
                }
                return kryo().readObject(new Input(bytes), className);
            }

            @Override
            public void del(String key) throws SnappydbException {
                synchronized (values) {
                    values.remove(key);
                }
            }
        };
    }

    private static Kryo kryo() {
        Kryo kryo = new Kryo();
        // no-arg constructors where there are (collections need theirs), else objenesis
        Kryo.DefaultInstantiatorStrategy strategy = new Kryo.DefaultInstantiatorStrategy();
        strategy.setFallbackInstantiatorStrategy(new StdInstantiatorStrategy());
        kryo.setInstantiatorStrategy(strategy);
        return kryo;
    }
}
