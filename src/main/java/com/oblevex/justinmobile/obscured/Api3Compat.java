/*
 * Empty class marked with the TargetApi annotation for API level 3, Cupcake.
 */
package com.oblevex.justinmobile.obscured;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class Api3Compat {
}
