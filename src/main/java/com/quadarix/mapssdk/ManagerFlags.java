/*
 * Four plain mutable flags; isEnabled starts true and the other three start false.
 */
package com.quadarix.mapssdk;

class ManagerFlags
{
    public static final String TAG = "ar";

    public boolean isLoaded = false;

    public boolean isEnabled = true;

    public boolean isUpdating = false;

    public boolean isDirty = false;
}
