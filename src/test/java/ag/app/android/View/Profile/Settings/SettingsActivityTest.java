package ag.app.android.View.Profile.Settings;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import ag.app.android.BackendTest;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Profile.Currency.ChooseCurrency.ChooseCurrencySheetFragment;
import ag.app.android.View.Profile.Currency.CurrencyFragment;
import ag.app.android.View.Profile.Notifications.NotificationSettingsFragment;
import ag.app.android.View.Profile.ProfileFragment;
import ag.app.android.View.Profile.ProfileFragmentTest;
import ag.app.android.View.Profile.SocialMedia.SocialMediaLinkingFragment;
import ag.app.android.View.UserManagement.LogIn.LoginActivityTest;
import ag.app.android.Model.User.LinkedIn.LinkedInProfile;
import backend.Backend;

public class SettingsActivityTest extends BackendTest {

    /** The settings screen that the profile's section opens, and its one fragment. */
    static <T extends Fragment> T open(Object section, ProfileFragment profile, Class<T> type) {
        ProfileFragmentTest.tap(section);
        SettingsActivity settings = next(profile.requireActivity(), SettingsActivity.class);
        Object[] found = new Object[1];
        waitUntil(() -> settings.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(found[0] = f) && f.getView() != null));
        return type.cast(found[0]);
    }

    @Test
    public void choosesTheDisplayCurrency() {
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        CurrencyFragment currency = open(profile.binding.currency, profile, CurrencyFragment.class);
        MaterialEditText field = (MaterialEditText) currency.binding.rootView;
        waitUntil(() -> "DKK".equals(field.getText()));

        ((View) currency.binding.floorLayout).performClick();
        ChooseCurrencySheetFragment[] sheet = new ChooseCurrencySheetFragment[1];
        waitUntil(() -> (sheet[0] = (ChooseCurrencySheetFragment) currency.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChooseCurrencySheetFragment).findFirst().orElse(null)) != null && sheet[0].adapter != null);
        RecyclerView list = sheet[0].binding.countryCodeList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int eur = sheet[0].allCurrencies.indexOf(sheet[0].allCurrencies.stream().filter(c -> "EUR".equals(c.getCode())).findFirst().get());
        list.scrollToPosition(eur);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(eur).itemView.performClick();

        assertEquals("EUR", field.getText());
        waitUntil(() -> ProfileFragmentTest.backendUser().contains("\"CurrencyCode\":\"EUR\""));
    }

    @Test
    public void turnsPushNotificationsOff() {
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        waitUntil(() -> Backend.records("players").stream().anyMatch(p -> p.contains("\"Enabled\":true")));
        NotificationSettingsFragment notifications = open(profile.binding.notificationPreferencesSection, profile, NotificationSettingsFragment.class);
        SwitchCompat enabled = (SwitchCompat) notifications.binding.rootView;
        waitUntil(enabled::isChecked);
        enabled.performClick();
        waitUntil(() -> Backend.records("players").stream().anyMatch(p -> p.contains("\"Enabled\":false")));
    }

    @Test
    @Config(shadows = LoginActivityTest.FacebookGraph.class, instrumentedPackages = "com.facebook")
    public void linksAFacebookAccount() {
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        SocialMediaLinkingFragment social = open(profile.binding.socialAccountsSection, profile, SocialMediaLinkingFragment.class);
        LoginActivityTest.signInToFacebook(social.requireActivity(), (View) social.sMOptionsBinding.c, "fb-4711");
        waitUntil(() -> ProfileFragmentTest.backendUser().contains("\"FacebookId\":\"fb-4711\""));
        waitUntil(() -> "fb-4711".equals(ProfileFragmentTest.preferences(social.requireActivity()).getCurrentUser().getFacebookId()));
    }

    @Test
    public void linksALinkedInAccount() {
        ProfileFragment profile = ProfileFragmentTest.openProfile();
        SocialMediaLinkingFragment social = open(profile.binding.socialAccountsSection, profile, SocialMediaLinkingFragment.class);
        // The LinkedIn sign-in (outside the app) hands back the member's profile.
        LinkedInProfile member = new LinkedInProfile();
        member.setId("li-4711");
        social.handleProfileResult(member, "token");
        waitUntil(() -> ProfileFragmentTest.backendUser().contains("\"LinkedInId\":\"li-4711\""));
        waitUntil(() -> "li-4711".equals(ProfileFragmentTest.preferences(social.requireActivity()).getCurrentUser().getLinkedInId()));
    }
}
