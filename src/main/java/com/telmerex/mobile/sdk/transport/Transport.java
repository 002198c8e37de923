/*
 * Declares the operations on a transport channel, each selected by a TransportKind. open, write,
 * check, close and update also take a numeric id and an AppIdMode, while write, remove, check and
 * update identify their data by a UUID.
 */
package com.telmerex.mobile.sdk.transport;

import java.util.UUID;

public interface Transport {

   void open(TransportTypes.TransportKind kind, long id, TransportTypes.AppIdMode mode);

   void write(TransportTypes.TransportKind kind, long id, TransportTypes.AppIdMode mode, byte[] data, UUID uuid);

   void attach(TransportTypes.TransportKind kind, TransportTypes.StateEvent event);

   void remove(TransportTypes.TransportKind kind, UUID uuid);

   boolean check(TransportTypes.TransportKind kind, long id, TransportTypes.AppIdMode mode, UUID uuid);

   void close(TransportTypes.TransportKind kind, long id, TransportTypes.AppIdMode mode);

   void update(TransportTypes.TransportKind kind, long id, TransportTypes.AppIdMode mode, byte[] data, UUID uuid);
}
