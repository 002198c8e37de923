/* Stand-in for the TELMEREX mobile SDK's obfuscated ErrorInfo name f (not served); a_2 names its
 * error categories. See com.telmerex.mobile.sdk.error.ErrorInfo. */
package com.telmerex.mobile.sdk.as;

public class f extends ErrorInfo {

    public static final class a_2 {
        public static final ErrorCategory CORE_ERROR = ErrorCategory.CORE_ERROR;
        public static final ErrorCategory BACKEND_ERROR = ErrorCategory.BACKEND_ERROR;

        private a_2() {
        }
    }
}
