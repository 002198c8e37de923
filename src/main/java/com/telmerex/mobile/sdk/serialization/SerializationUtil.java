/*
 * Rebuilds a single object from bytes written by standard Java serialization; callers must cast
 * the returned Object to the type they expect.
 */
package com.telmerex.mobile.sdk.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

public class SerializationUtil {
  // Reads a single Java-serialized object; failures are wrapped in ObjectCodecException.
  public static Object deserialize(byte[] bytes) {
    // Null input is rejected with IllegalArgumentException rather than ObjectCodecException.
    if (bytes == null) {
      throw new IllegalArgumentException("The byte[] must not be null");
    } else {
      ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
      ObjectInputStream objectStream = null;

      Object result;
      try {
        objectStream = new ObjectInputStream(byteStream);
        result = objectStream.readObject();
        return result;
      } catch (ClassNotFoundException e) {
        ClassNotFoundException cause = e;
        throw new ObjectCodecException(cause);
      } catch (IOException e) {
        IOException cause = e;
        throw new ObjectCodecException(cause);
      } finally {
        // objectStream is still null if the ObjectInputStream constructor failed while reading the
        // stream header, so there is nothing to close. A close failure is ignored so that it
        // cannot replace the result or the exception already thrown.
        if (objectStream != null) {
          try {
            objectStream.close();
          } catch (IOException ignored) {
            ;
          }
        }

      }
    }
  }
}
