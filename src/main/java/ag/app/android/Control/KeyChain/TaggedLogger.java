/*
 * Writes the message with the severity number appended, at debug level, using funcName as the tag.
 */
package ag.app.android.Control.KeyChain;

import android.util.Log;

public final class TaggedLogger
{
    public static void log(String message, int logSeverity,String funcName)
    {
        Log.d(funcName, message+logSeverity);
    }
}
