/*
 * Puts a drawable, loaded through the date filter sheet's context, into an image view; a null
 * fragment or view throws.
 */
package ag.app.android.View.Base

import ag.app.android.Utils.Utils
import ag.app.android.View.BookAStay.BookAStay.DateFilterSheetFragment

import android.widget.ImageView

object DateFilterImageHelper {
    fun setDrawable(fragment: DateFilterSheetFragment?, imageId: Int, view: ImageView?) {
        view!!.setImageDrawable(Utils.getDrawable(fragment!!.context, imageId))
    }
}
