/*
 * Creates a new DoorUnlockCounter on every get(). InstanceHolder gives one lazily created factory
 * shared by callers.
 */
package ag.app.android.Control.KeyChain;

import javax.inject.Provider;

public final class DoorUnlockCounter_Factory implements Provider {
  @Override
  public Object get() {
    return new DoorUnlockCounter();
  }

  public static final class InstanceHolder {
    public static final DoorUnlockCounter_Factory INSTANCE = new DoorUnlockCounter_Factory();
  }
}
