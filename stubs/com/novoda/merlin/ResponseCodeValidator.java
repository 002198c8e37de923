/* Stand-in for novoda Merlin's ResponseCodeValidator (Merlin is not served): which endpoint answer means "online".
   The stand-in service does not request the endpoint, so it asks no validator. */
package com.novoda.merlin;

public interface ResponseCodeValidator {
    class CaptivePortalResponseCodeValidator implements ResponseCodeValidator {
    }
}
