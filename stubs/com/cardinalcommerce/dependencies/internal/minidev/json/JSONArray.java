/* Stand-in for json-smart as bundled in the Cardinal Mobile SDK (private vendor SDK, not served); the merged helper ProfileManager names these classes. */
package com.cardinalcommerce.dependencies.internal.minidev.json;

import java.util.ArrayList;

public class JSONArray extends ArrayList<Object> implements JSONAwareEx {
}
