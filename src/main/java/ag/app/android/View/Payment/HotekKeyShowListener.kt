/*
 * Configures a bottom sheet dialog as it appears: it finds the sheet frame, opens it fully
 * expanded, attaches a HotekKeyFragmentCallback for the given fragment and animates later layout
 * changes of the sheet.
 */
package ag.app.android.View.Payment

import ag.app.android.R
import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyFragment
import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyFragmentCallback

import android.content.DialogInterface
import android.transition.TransitionManager
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class HotekKeyShowListener (private  val fragment: HotekKeyFragment) :DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {

        // Throws if the dialog is not a BottomSheetDialog or lacks the design_bottom_sheet frame.
        var  bottomSheet :FrameLayout = fragment.let { (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!! }
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.skipCollapsed = true
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)

        behavior.addBottomSheetCallback(HotekKeyFragmentCallback(fragment))

        TransitionManager.beginDelayedTransition(bottomSheet)

    }

}
