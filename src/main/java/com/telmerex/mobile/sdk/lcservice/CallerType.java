/*
 * Names the parties that may issue a request; the dispatcher accepts only LC.
 */
package com.telmerex.mobile.sdk.lcservice;

public enum CallerType
{
    LC, SDK
}
