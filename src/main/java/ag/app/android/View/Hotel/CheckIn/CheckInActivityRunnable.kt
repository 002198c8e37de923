package ag.app.android.View.Hotel.CheckIn

import ag.app.android.R
import ag.app.android.Utils.Utils
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

/**
 * A check-in screen action posted to the UI thread; [action] picks it. Action 1 shares the receipt
 * shown after paying: storage permission is asked for through the disclosure dialog first, then
 * the receipt image is saved to MediaStore and its URI shared.
 */
class CheckInActivityRunnable(private val activity: CheckInActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            1 -> {
                if (!activity.prominentDisclosureHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    activity.prominentDisclosureHelper.showPermissionDialog(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Utils.getString(activity, R.string.receipt_storage_disclosure)
                    )
                } else {
                    val bitmap = activity.receiptFragment!!.receiptBitmap
                    val path = MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "title", null) ?: return
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "image/png"
                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
                    activity.startActivity(Intent.createChooser(share, "Share"))
                }
            }
        }
    }
}
