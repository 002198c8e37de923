/* Stand-in for the Mobile Keys SDK's SessionType (not served): the kinds of events the SDK reports
 * that the code names. */
package apdu

enum class SessionType {
    STATUS,
    VALUE,
    MIGRATION_ERROR,
    MIGRATION_FAILED
}
