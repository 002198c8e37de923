/* Stand-in for the TELMEREX mobile SDK's DeployOperation (not served). */
package com.telmerex.mobile.sdk.files;

public class DeployOperation {
}
