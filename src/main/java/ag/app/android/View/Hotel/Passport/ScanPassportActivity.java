/*
 * Passport-scanning activity that adds nothing to BaseActivity.
 */
package ag.app.android.View.Hotel.Passport;

import ag.app.android.View.Base.BaseActivity;

public class ScanPassportActivity extends BaseActivity {
}
