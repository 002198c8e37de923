/* Stand-in for the Mobile Keys SDK's EventHandler2 (not served): handed the data of an event. */
package apdu

interface EventHandler2<T> {
    fun handle(data: T?)
}
