/* Stand-in for the Mobile Keys SDK's event handler (not served): handed the data of an event. */
package apdu

interface EventHandler<T> {
    fun handle(data: T?)
}
