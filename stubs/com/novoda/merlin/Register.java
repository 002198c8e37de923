/* Stand-in for novoda Merlin's Register (Merlin is not served): the callbacks of one kind. */
package com.novoda.merlin;

import java.util.ArrayList;
import java.util.List;

public class Register<T> {
    private final List<T> registered = new ArrayList<>();

    public synchronized void register(T what) {
        if (!registered.contains(what)) registered.add(what);
    }

    public synchronized void clear() {
        registered.clear();
    }

    synchronized List<T> get() {
        return new ArrayList<>(registered);
    }
}
