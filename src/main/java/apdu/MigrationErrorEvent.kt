/*
 * Builds MIGRATION_ERROR parameter sets that pair an error code with a reason, stored under the
 * codeKey and reasonKey names.
 */
package apdu

import androidx.annotation.VisibleForTesting
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode

internal class MigrationErrorEvent : TypedParameterSet {
    constructor(errorCode: Int) : super(
        Event.SessionType.MIGRATION_ERROR,
        codeKey to errorCode,
        reasonKey to 0)

    /**
     * The reason is the internal code's enum name, while the single-argument form stores the
     * number 0 instead.
     */
    constructor(errorCode: Int, internalErrorCode: InternalErrorCode) : super(
        Event.SessionType.MIGRATION_ERROR,
        codeKey to errorCode,
        reasonKey to internalErrorCode.name)

    companion object {
        // These are mutable, so reassigning either changes the key names of every event built
        // afterwards.
        @VisibleForTesting
        var codeKey = StringDecoder.decode("", '?', '\u00b9', '\u0000')

        @VisibleForTesting
        var reasonKey = StringDecoder.decodeCompact("", '\u001e', '\u0004')
    }
}
