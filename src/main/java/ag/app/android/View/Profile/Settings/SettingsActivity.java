/*
 * Hosts one settings screen, chosen by a string extra. The name is turned into a SettingContexts
 * constant, and the matching fragment is placed into the frame layout. The nav bar's back arrow
 * closes the activity with a slide-out animation.
 */
package ag.app.android.View.Profile.Settings;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Profile.CalendarSettings.CalendarSettingsContentFragment;
import ag.app.android.View.Profile.Currency.CurrencyFragment;
import ag.app.android.View.Profile.Notifications.NotificationSettingsFragment;
import ag.app.android.View.Profile.SocialMedia.SocialMediaLinkingFragment;
import ag.app.android.aeroguest.databinding.LoyaltyTermsLayoutBinding;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SettingsActivity extends BaseActivity {

    /**
     * Constant names are matched exactly and case-sensitively against the "SettingsContextKey"
     * extra, so renaming a constant breaks any caller that still sends the old name.
     */
    public enum SettingContexts {
        Notifications,
        SocialMedia,
        Calendar,
        Currency
    }

    public LoyaltyTermsLayoutBinding binding;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LoyaltyTermsLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ((DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component).inject(this);
        binding.navBar.setLeftActionIcon(NavBar.Icons.backArrow, v -> finish());

        Fragment fragment = null;

        // A missing name, or one with no matching constant, is only logged, so the frame stays
        // empty and the nav bar still works.
        try {
            // With a null intent or an absent extra, valueOf receives null and throws
            // NullPointerException. A name such as "currency" throws IllegalArgumentException,
            // because only "Currency" matches.
            SettingContexts context = SettingContexts.valueOf(getIntent() != null ? getIntent().getStringExtra("SettingsContextKey") : null);
            switch (context) {
                case Notifications:
                    fragment = new NotificationSettingsFragment();
                    break;
                case SocialMedia:
                    fragment = new SocialMediaLinkingFragment();
                    break;
                case Currency:
                    fragment = new CurrencyFragment();
                    break;
                case Calendar:
                    fragment = new CalendarSettingsContentFragment();
                    Bundle args = new Bundle();
                    // Only the calendar screen is given arguments; the other three fragments are
                    // created with none.
                    args.putString("CalendarSettingsContext", "Regular");
                    fragment.setArguments(args);
                    break;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved, but the transaction can then be lost when the activity is restored.
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_layout, fragment, null)
                    .commitAllowingStateLoss();

        } catch (IllegalArgumentException | NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the back arrow. The screen beneath gets no enter
        // animation (0), and this screen slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_right);
    }
}
