/*
 * Handles two map controls, chosen by classId. Tag 0 disables the search-this-area button and
 * rebuilds the map through setupMap(true). Any other tag reads the user's location and hands it,
 * with the fragment, to WifiServiceLocationRunnable on the UI thread; without fine-location
 * permission the disclosure dialog is shown instead.
 */
package ag.app.android.View.Map

import ag.app.android.R
import ag.app.android.Service.WifiServiceLocationRunnable
import ag.app.android.Utils.Utils

import android.Manifest
import android.view.View

class MapControlsClickListener(val mapFragment: MapFragment, val classId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                mapFragment.binding.searchThisAreaBtn.isEnabled = false
                mapFragment.setupMap(true)
            }
            else -> {
                if (mapFragment.prominentDisclosureHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // A detached fragment, a null location or an exception all end the click
                    // silently; exceptions only print their stack trace.
                    if (mapFragment.activity != null) {
                        try {
                            val location = Utils.getCurrentUserLocation(mapFragment.context)
                            location?.let { mapFragment.activity!!.runOnUiThread(WifiServiceLocationRunnable(mapFragment, it)) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } else {
                    mapFragment.prominentDisclosureHelper.showPermissionDialog(Manifest.permission.ACCESS_FINE_LOCATION, Utils.getString(mapFragment.context, R.string.ios_privacy_NSLocationAlwaysAndWhenInUseUsageDescription))
                }
            }
        }
    }
}
