/* Stand-in for the TELMEREX mobile SDK's CardJsonMapper (not served). */
package com.telmerex.mobile.sdk.json;

public class CardJsonMapper {
}
