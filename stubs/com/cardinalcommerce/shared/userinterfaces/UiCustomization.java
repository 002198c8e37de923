/* Stand-in for the Cardinal Mobile SDK's UiCustomization (private vendor SDK, not served): the challenge screens'
   looks; the stand-in has none to set. */
package com.cardinalcommerce.shared.userinterfaces;

import java.io.Serializable;

public class UiCustomization implements Serializable {
}
