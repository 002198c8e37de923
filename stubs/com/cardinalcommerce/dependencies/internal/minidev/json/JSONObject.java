/* Stand-in for json-smart as bundled in the Cardinal Mobile SDK (private vendor SDK, not served); the merged helper ProfileManager names these classes. */
package com.cardinalcommerce.dependencies.internal.minidev.json;

import java.util.HashMap;

public class JSONObject extends HashMap<String, Object> implements JSONAwareEx {
}
