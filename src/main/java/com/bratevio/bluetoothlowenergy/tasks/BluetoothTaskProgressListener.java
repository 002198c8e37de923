package com.bratevio.bluetoothlowenergy.tasks;

/**
 * The one-element array holds this action's last reported percentage, so each report adds only the
 * step since then.
 */
public class BluetoothTaskProgressListener implements BluetoothAction.onProgressChangeListener {

 public final BluetoothTask task;
 public final float[] progressValues;
 public final BluetoothAction action;

 public BluetoothTaskProgressListener(BluetoothTask task, float[] actionProgress, BluetoothAction task1) {
  this.task = task;
  this.progressValues = actionProgress;
  this.action = task1;
 }

}
