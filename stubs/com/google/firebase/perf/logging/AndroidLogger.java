/* Stand-in for a Firebase Performance class (firebase-perf is not served); the code and its merged helper classes reach it. Performance monitoring does nothing observable here. */
package com.google.firebase.perf.logging;

public class AndroidLogger {
}
