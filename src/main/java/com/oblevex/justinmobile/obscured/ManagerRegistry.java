/*
 * Keeps a static, thread-safe map from protocol type to the connection manager that serves it.
 */
package com.oblevex.justinmobile.obscured;

import java.util.concurrent.ConcurrentHashMap;

public class ManagerRegistry {

    public enum ProtocolType{
        LEGACY,
        BLUENET
    }

    public static ConcurrentHashMap<ProtocolType, ConnectionManager> managers = new ConcurrentHashMap<>();
}
