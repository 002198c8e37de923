package ag.app.android.View.Payment

import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyFragment

import android.content.DialogInterface

/**
 * Show listener of the standalone key sheet: opens it fully expanded, as HotekKeyShowListener does.
 */
class SheetShowListener(fragment: HotekKeyFragment) : DialogInterface.OnShowListener by HotekKeyShowListener(fragment)
