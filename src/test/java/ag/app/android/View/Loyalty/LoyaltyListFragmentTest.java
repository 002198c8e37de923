package ag.app.android.View.Loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.R;
import ag.app.android.View.Components.LoyaltyLayout;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Components.ProfileInformationForm;
import ag.app.android.View.Hotel.RegistrationCard.RegistrationCardFragment;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Loyalty.JoinedSuccess.JoinedSuccessFragment;
import ag.app.android.View.Loyalty.LoyaltyActivities.LoyaltyActivitiesFragment;
import ag.app.android.View.Loyalty.LoyaltyTermsActivity.LoyaltyTermsActivity;
import ag.app.android.View.Loyalty.MyRewardsUniverse.LoyaltyUniverseActivity;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.View.Signature.SignatureFragment;
import ag.app.android.View.SplashScreen.SplashScreenActivityTest;

public class LoyaltyListFragmentTest extends BackendTest {

    static LoyaltyListFragment openRewards(NavigationDrawerActivity home) {
        home.getBottomNavigation().setSelectedItemId(R.id.action_rewards);
        LoyaltyListFragment list = LockerActivityTest.top(home, LoyaltyListFragment.class);
        waitUntil(() -> list.adapter != null && !list.adapter.programs.isEmpty());
        return list;
    }

    static Reward card(LoyaltyListFragment list, String name) {
        for (Reward r : list.adapter.programs) if (name.equals(r.getProgramName())) return r;
        return null;
    }

    /** Joins Harbour Points from its card in the list: terms, signature, the joined screen. */
    /** Taps Join on the Harbour Points card; returns the terms form of the joining screen. */
    static RegistrationCardFragment openTerms(NavigationDrawerActivity home, LoyaltyListFragment list) {
        list.showReward(card(list, "Harbour Points"), Reward.ButtonState.Join.name(), list.getView());
        LoyaltyUniverseActivity universe = next(home, LoyaltyUniverseActivity.class);
        LoyaltyTermsActivity terms = next(universe, LoyaltyTermsActivity.class);
        return LockerActivityTest.top(terms, RegistrationCardFragment.class);
    }

    /** Confirms the terms form; returns the signature step it opens, or null. */
    static SignatureFragment confirm(RegistrationCardFragment card) {
        LockerActivityTest.tap(card.binding.confirmButton);
        SignatureFragment signature = null;
        for (int i = 0; i < 100 && signature == null; i++) {
            waitUntil(() -> true);
            for (Fragment f : card.getChildFragmentManager().getFragments()) if (f instanceof SignatureFragment && f.getView() != null) signature = (SignatureFragment) f;
        }
        return signature;
    }

    static void join(NavigationDrawerActivity home, LoyaltyListFragment list) {
        RegistrationCardFragment card = openTerms(home, list);
        LoyaltyTermsActivity terms = (LoyaltyTermsActivity) card.getActivity();
        SignatureFragment signature = confirm(card);
        assertNotNull("no signature step", signature);
        LockerActivityTest.sign(signature);
        JoinedSuccessFragment joined = LockerActivityTest.top(terms, JoinedSuccessFragment.class);
        assertTrue(((TextView) joined.getView().findViewById(R.id.content_text)).getText().toString().contains("Harbour Points"));
        LockerActivityTest.tap(joined.getView().findViewById(R.id.done_button));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void joinsAProgrammeWithItsTermsAndSignature() {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        LoyaltyListFragment list = openRewards(home);
        Reward pending = card(list, "Harbour Points");
        assertNull(pending.getMemberId());

        join(home, list);
        list.presenter.fetchRewards();
        waitUntil(() -> card(list, "Harbour Points") != null && card(list, "Harbour Points").getMemberId() != null);
        assertEquals("Active", card(list, "Harbour Points").getCardStatus());
    }

    @Test
    public void aTermsFormWithoutTheRequiredEmailIsNotSigned() {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        LoyaltyListFragment list = openRewards(home);
        RegistrationCardFragment card = openTerms(home, list);
        MaterialEditText email = ((ProfileInformationForm) card.binding.paymentContentDivider).binding.emailField;
        email.setText("");
        assertNull(confirm(card));
        email.setText("anna@");
        assertNull(confirm(card));
        list.presenter.fetchRewards();
        waitUntil(() -> true);
        assertNull(card(list, "Harbour Points").getMemberId());
    }

    @Test
    public void showsTheMembersActivityInTheProgrammeUniverse() {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        LoyaltyListFragment list = openRewards(home);
        join(home, list);
        list.presenter.fetchRewards();
        waitUntil(() -> card(list, "Harbour Points") != null && card(list, "Harbour Points").getMemberId() != null);
        list.showReward(card(list, "Harbour Points"), null, list.getView());
        LoyaltyUniverseActivity universe = next(home, LoyaltyUniverseActivity.class);
        waitUntil(() -> universe.binding.activitiesParentLayout.getChildCount() == 1);
        assertEquals(View.VISIBLE, universe.binding.bottomOptionsLayout.getVisibility());
    }

    @Test
    public void badgesNewPointsUntilTheRewardsTabIsSeen() {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        join(home, openRewards(home));
        home.getBottomNavigation().setSelectedItemId(R.id.action_bookings);
        home.onResume();
        waitUntil(() -> home.getBottomNavigation().getBadge(R.id.action_rewards) != null);

        openRewards(home);
        assertNull(home.getBottomNavigation().getBadge(R.id.action_rewards));
        home.onResume();
        waitUntil(() -> true);
        assertNull(home.getBottomNavigation().getBadge(R.id.action_rewards));
    }

    @Test
    public void aSecondRefreshBeforeTheFirstAnswersListsEachCardOnce() throws ReflectiveOperationException {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        LoyaltyListFragment list = openRewards(home);
        // the guest pulls the list to refresh, and pulls again before the first refresh has answered
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(list.binding.textLayout);
        refresh.onRefresh();
        refresh.onRefresh();
        okhttp3.Dispatcher calls = ((DaggerIApplicationsComponent) ((AeroGuestApplication) RuntimeEnvironment.getApplication()).component)
                .provideOkHttpClientProvider.get().dispatcher();
        waitUntil(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(1, list.adapter.programs.stream().filter(r -> "Harbour Points".equals(r.getProgramName())).count());
    }

    /** Opens the demo user's Nordic Stamps card (three stamps of five, four activities) from the list. */
    static LoyaltyUniverseActivity openStamps(NavigationDrawerActivity home, LoyaltyListFragment list) {
        list.showReward(card(list, "Nordic Stamps"), null, list.getView());
        return next(home, LoyaltyUniverseActivity.class);
    }

    @Test
    public void showsTheStampCardAndEveryActivityInTheProgrammeUniverse() {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        LoyaltyUniverseActivity universe = openStamps(home, openRewards(home));
        LoyaltyLayout card = universe.binding.loyaltyLayout;
        assertEquals(View.VISIBLE, card.binding.loyaltyStampsLayout.getRoot().getVisibility());
        ViewPager stamps = (ViewPager) card.binding.loyaltyStampsLayout.profileCache;
        assertEquals(1, stamps.getAdapter().getCount());
        assertEquals(3, card.viewPagerAdapter.stampCards.get(0).getCurrentValue());

        waitUntil(() -> universe.binding.activitiesParentLayout.getChildCount() == 3); // the first three
        assertEquals(View.VISIBLE, universe.binding.seeMoreActivities.getVisibility());
        universe.binding.seeMoreActivities.performClick();
        LoyaltyActivitiesFragment all = LockerActivityTest.top(universe, LoyaltyActivitiesFragment.class);
        assertEquals(4, ((android.view.ViewGroup) all.getView().findViewById(R.id.content_layout)).getChildCount());
    }

    @Test
    public void aCancelledMembershipIsListedAmongTheArchivedCards() {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        LoyaltyListFragment list = openRewards(home);
        LoyaltyUniverseActivity universe = openStamps(home, list);
        universe.binding.cancelMembershipLayout.performClick();
        waitUntil(() -> universe.binding.bottomOptionsLayout.getVisibility() == View.GONE);

        list.presenter.fetchRewards();
        waitUntil(() -> list.adapter.archivedPrograms.size() == 1);
        assertEquals("Pending", card(list, "Nordic Stamps").getCardStatus()); // offered again to join
        RecyclerView rows = (RecyclerView) list.binding.roomAmount;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        assertTrue(shows(rows, "Nordic Stamps"));
        assertTrue(shows(rows, "Cancelled"));
    }

    @Test
    public void showsTheWholeDiscountPercentOfADiscountProgramme() {
        JsonObject seed = SplashScreenActivityTest.seed(); // Nordic Stamps as a 59 % discount programme
        JsonObject programme = seed.getAsJsonArray("Programs").get(1).getAsJsonObject();
        programme.addProperty("RewardType", "Discount");
        programme.addProperty("DiscountRatio", 0.59);
        SplashScreenActivityTest.restartWithSeed(seed.toString());
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        LoyaltyUniverseActivity universe = openStamps(home, openRewards(home));
        LoyaltyLayout card = universe.binding.loyaltyLayout;
        assertEquals(View.VISIBLE, card.binding.loyaltyDiscountLayout.getRoot().getVisibility());
        assertTrue(shows(card.binding.loyaltyDiscountLayout.getRoot(), "59 %"));
    }
}
