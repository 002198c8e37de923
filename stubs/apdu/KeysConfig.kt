/* Stand-in for the Mobile Keys SDK's KeysConfig (not served): the configuration the SDK was set up
 * with; no member of it is used. */
package apdu

interface KeysConfig
