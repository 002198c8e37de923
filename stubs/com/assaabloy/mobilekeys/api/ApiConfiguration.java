/* Stand-in for the ASSA ABLOY Mobile Keys SDK's ApiConfiguration (not served): the SDK set-up
 * the app keeps; no member of it is used. */
package com.assaabloy.mobilekeys.api;

public final class ApiConfiguration {
}
