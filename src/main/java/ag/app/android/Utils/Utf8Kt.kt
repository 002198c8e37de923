/*
 * Top-level helpers: a quick UTF-8 plausibility test on an okio buffer, a retry that clears Binder
 * calling identity, a byte escaper, a rotation mapping and launch/finish control for a challenge
 * screen. The challenge helpers share two fields: startChallengeActivity stores the weak context,
 * and finishActivity broadcasts through it and sets isChallengeFinished, which then stops
 * startChallengeIfNeeded from doing anything.
 */
@file:JvmName("Utf8Kt")

package ag.app.android.Utils

import android.content.Context
import android.content.Intent
import android.os.Binder
import com.cardinalcommerce.shared.cs.e.b
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeHTMLView
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView
import com.cardinalcommerce.shared.userinterfaces.UiCustomization
import com.google.android.gms.internal.measurement.zzhd
import com.google.android.gms.internal.measurement.zziy
import java.io.EOFException
import java.lang.ref.WeakReference
import java.util.Objects
import okio.Buffer

@JvmField
var isChallengeFinished = false
@JvmField
var contextReference: WeakReference<Context>? = null

/**
 * Inspects a copy of at most 64 bytes, so the receiver is not consumed, and decodes up to 16 code
 * points. Empty input returns true. NUL returns false, while tab and newline pass because they
 * count as whitespace.
 */
fun Buffer.isProbablyUtf8(): Boolean {
    try {
        val prefix = Buffer()
        val byteCount = this.size.coerceAtMost(64)
        copyTo(prefix, 0, byteCount)
        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                return true
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (_: EOFException) {
        return false // Truncated UTF-8 sequence.
    }
}

/**
 * A SecurityException from the first call triggers one retry under this process's own identity.
 * The finally block restores the saved identity even if the retry throws, and a second
 * SecurityException propagates.
 */
fun <T> callWithClearedIdentity(supplier: zzhd<T>): T {
    try {
        return supplier.zza()
    } catch (e: SecurityException) {
        val origId = Binder.clearCallingIdentity()
        try {
            return supplier.zza()
        } finally {
            Binder.restoreCallingIdentity(origId)
        }
    }
}

fun escapeBytes(zziy: zziy): String {
    val builder = StringBuilder(zziy.zzd())
    for (i in 0 until zziy.zzd()) {
        val b = zziy.zza(i)
        when (b) {
            92.toByte() -> builder.append("\\\\")
            39.toByte() -> builder.append("\\\'")
            34.toByte() -> builder.append("\\\"")
            7.toByte() -> builder.append("")
            8.toByte() -> builder.append("")
            12.toByte() -> builder.append("")
            10.toByte() -> builder.append("")
            13.toByte() -> builder.append("")
            9.toByte() -> builder.append("")
            11.toByte() -> builder.append("")
            else -> if (b >= 0x20 && b <= 0x7e) {
                builder.append(b.toInt().toChar())
            } else {
                builder.append('\\')
                // Masking with 0xff gives 0 to 255 before shifting, so byte -128 comes out as the
                // digits 2, 0, 0, giving \200.
                builder.append('0' + (0xff and b.toInt() ushr 6 and 3))
                builder.append('0' + (0xff and b.toInt() ushr 3 and 7))
                builder.append('0' + (b.toInt() and 7))
            }
        }
    }
    return builder.toString()
}

/**
 * Sets the flag before broadcasting, so startChallengeIfNeeded stops from here on. Before any
 * launch has happened, this does nothing.
 */
fun finishActivity() {
    if (contextReference == null) {
        return
    }
    val intent = Intent("finish_activity")
    isChallengeFinished = true
    contextReference!!.get()!!.sendBroadcast(intent)
}

/**
 * Codes 01 to 04 open the native view and 05 opens the HTML view. Any other code launches nothing
 * but still replaces the context reference.
 */
fun startChallengeActivity(context: Context, challengeParameters: b, uiCustomization: UiCustomization) {
    contextReference = WeakReference(context.getApplicationContext())
    var intent: Intent? = null
    when (challengeParameters.e()) {
        "01", "02", "03", "04" -> intent = Intent(context.getApplicationContext(), ChallengeNativeView::class.java)
        "05" -> intent = Intent(context.getApplicationContext(), ChallengeHTMLView::class.java)
    }
    if (intent != null) {
        intent.putExtra("StepUpData", challengeParameters)
        intent.putExtra("UiCustomization", uiCustomization)
        // NEW_TASK is required because the start comes from the application context rather than
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        contextReference!!.get()!!.startActivity(intent)
    }
}

fun startChallengeIfNeeded(stepUpData: b, context: Context, uiCustomization: UiCustomization) {
    if (!isChallengeFinished) { // Only proceed while no finish broadcast has been sent
        if (stepUpData.w().equals("", ignoreCase = true)
                || stepUpData.w().equals("", ignoreCase = true)) {
            finishActivity()
            Objects.requireNonNull(com.cardinalcommerce.emvco.a.f.b.a())
            throw NullPointerException()
        } else if (!stepUpData.g().equals("", ignoreCase = true)) {
            throw NullPointerException()
        }
        startChallengeActivity(context, stepUpData, uiCustomization)
    }
}

/**
 * Any other input, such as 0 or 1, maps to 0; for example, getOrientation(6) returns 90.
 */
fun getOrientation(i: Int): Int {
    var i2 = 0
    when (i) {
        3, 4 -> {
            i2 = 180
        }
        5, 6 -> {
            i2 = 90
        }
        7, 8 -> {
            i2 = 270
        }
    }
    return i2
}
