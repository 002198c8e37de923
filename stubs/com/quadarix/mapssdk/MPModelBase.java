/* Stand-in for the QuadaRix indoor-maps SDK's MPModelBase (not served): marks the SDK's model classes. */
package com.quadarix.mapssdk;

public interface MPModelBase {
}
