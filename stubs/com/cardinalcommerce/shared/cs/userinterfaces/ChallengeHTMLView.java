/* Stand-in for the Cardinal Mobile SDK's HTML challenge screen (private vendor SDK, not served); the first commit names
   it only as an activity class. */
package com.cardinalcommerce.shared.cs.userinterfaces;

import android.app.Activity;

public class ChallengeHTMLView extends Activity {
}
