/*
 * Empty class marked with the TargetApi annotation for API level 18, Jelly Bean MR2.
 */
package com.oblevex.justinmobile.obscured;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class Api18Compat {
}
