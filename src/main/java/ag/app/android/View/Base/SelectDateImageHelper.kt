/*
 * Puts a drawable, loaded through the select-date fragment's context, into an image view; a null
 * fragment or view throws.
 */
package ag.app.android.View.Base

import ag.app.android.Utils.Utils
import ag.app.android.View.Grab.SelectDateFragment.SelectDateFragment

import android.widget.ImageView

object SelectDateImageHelper {
    fun setDrawable(fragment: SelectDateFragment?, imageId: Int, view: ImageView?) {
        view!!.setImageDrawable(Utils.getDrawable(fragment!!.context, imageId))
    }
}
