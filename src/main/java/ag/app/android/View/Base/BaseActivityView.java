/*
 * Adds a way to capture the screen as a bitmap to the shared view calls.
 */
package ag.app.android.View.Base;

import android.graphics.Bitmap;

public interface BaseActivityView extends BaseView
{
    Bitmap takeScreenShotAsBitmap();
}
