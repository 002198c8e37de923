package ag.app.android.View.Loyalty.MyRewardsUniverse;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.BookingHotel;
import ag.app.android.Model.MyRewards.ProgramRegistrationCard;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.R;
import ag.app.android.Utils.TextHelpers;
import ag.app.android.Utils.ScreenHelpers;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.FullScreenNavbar;
import ag.app.android.View.Components.LoyaltyLayout;
import ag.app.android.View.Components.TextButtonWithArrow;
import ag.app.android.View.Components.YourActivity.EntryComponent;
import ag.app.android.View.HotelBeds.HotelInfoFragment.DescriptionFragment;
import ag.app.android.View.HotelBeds.HotelInfoFragment.FullScreenBottomSheetFragment;
import ag.app.android.View.Loyalty.LoyaltyActivities.LoyaltyActivitiesFragment;
import ag.app.android.View.Loyalty.LoyaltyTermsActivity.LoyaltyTermsActivity;
import ag.app.android.aeroguest.databinding.MyRewardsUniverseActivityBinding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import ag.app.android.Service.FetchHotelsServiceRunnable;

/**
 * One loyalty programme: its card, activities, information and membership actions. Opened with the
 * reward id under "RewardsKey"; "Action" Join starts joining at once. Book again hands the
 * programme's hotel back to the rewards list with result 200.
 */
public class LoyaltyUniverseActivity extends BaseActivity implements LoyaltyUniverseView {

    public static int $r8$clinit;

    public MyRewardsUniverseActivityBinding binding;
    public LoyaltyUniversePresenter presenter;
    public HotelDb hotelDb;
    public BookingsDb bookingsDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.my_rewards_universe_activity, null, false);
        binding = new MyRewardsUniverseActivityBinding((ConstraintLayout) root,
                root.findViewById(R.id.activities_parent_layout), root.findViewById(R.id.bottom_options_layout),
                root.findViewById(R.id.cancel_membership), root.findViewById(R.id.cancel_membership_layout),
                root.findViewById(R.id.header_layout), root.findViewById(R.id.information_preview),
                (AgButton) root.findViewById(R.id.information_read_more_button), root.findViewById(R.id.information_title),
                root.findViewById(R.id.legal_information_text), (FrameLayout) root.findViewById(R.id.loyalty_card_wrapper),
                (LoyaltyLayout) root.findViewById(R.id.loyalty_layout), (FullScreenNavbar) root.findViewById(R.id.nav_bar),
                (NestedScrollView) root.findViewById(R.id.nested_scroll_view), root.findViewById(R.id.pause_membership),
                root.findViewById(R.id.pause_membership_layout), (TextButtonWithArrow) root.findViewById(R.id.privacy_policy),
                root.findViewById(R.id.see_more_activities), (TextButtonWithArrow) root.findViewById(R.id.terms_and_conditions),
                null, (ConstraintLayout) root.findViewById(R.id.universe_main_content),
                (ProgressBar) root.findViewById(R.id.universe_progress_bar), root.findViewById(R.id.your_activity_layout),
                root.findViewById(R.id.your_activity_title));
        setContentView(binding.rootView);

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        hotelDb = component.hotelDbProvider.get();
        bookingsDb = component.bookingsDbProvider.get();
        presenter = new LoyaltyUniversePresenter();
        presenter.loyaltyApi = component.loyaltyApiProvider.get();
        presenter.preferences = component.preferences();
        presenter.context = component.providesContextProvider.get();
        presenter.logger = component.providesLoggerProvider.get();
        presenter.reward = hotelDb.getRewardProgram(getIntent().getStringExtra("RewardsKey"));
        presenter.attachView(this);

        binding.navBar.setOnCloseButtonClickedListener(v -> finish());
        if (presenter.reward == null) {
            showError(Utils.getString(this, R.string.common_generalErrorMessage));
            return;
        }
        setupRewardsView(presenter.reward);

        binding.loyaltyLayout.setButtonListener(v -> new FetchHotelsServiceRunnable(this, buttonState()).run());
        binding.seeMoreActivities.setOnClickListener(v -> showAllActivities());
        binding.informationReadMoreButton.setOnClickListener(v -> showText(binding.informationTitle.getText().toString(),
                presenter.reward.getProgramInformation()));
        binding.termsAndConditions.setOnClickListener(v -> showText(Utils.getString(this, R.string.myRewards_terms),
                presenter.reward.getTerms()));
        binding.privacyPolicy.setOnClickListener(v -> showText(Utils.getString(this, R.string.myRewards_privacyPolicy),
                presenter.reward.getPrivacyPolicy()));
        binding.pauseMembershipLayout.setOnClickListener(v -> presenter.updateCard(
                Reward.LoyaltyState.Paused.name().equals(presenter.reward.getCardStatus())
                        ? Reward.LoyaltyState.Active.name() : Reward.LoyaltyState.Paused.name()));
        binding.cancelMembershipLayout.setOnClickListener(v -> presenter.updateCard(Reward.LoyaltyState.Cancelled.name()));

        if (!TextHelpers.isBlank(presenter.reward.getMemberId())) {
            presenter.loyaltyApi.getEntries(presenter.reward.getMemberId()).enqueue(new ActivitiesCallback(presenter));
        } else {
            hideActivities();
        }
        if (Reward.ButtonState.Join.name().equals(getIntent().getStringExtra("Action"))) {
            new FetchHotelsServiceRunnable(this, Reward.ButtonState.Join.name()).run();
        }
    }

    /**
     * A programme not joined, or paused or cancelled, is joined from the card's button; an active
     * one books a stay at its hotel.
     */
    private String buttonState() {
        String status = presenter.reward.getCardStatus();
        if (status == null || Reward.LoyaltyState.Active.name().equals(status)) {
            return status == null ? Reward.ButtonState.Join.name() : Reward.ButtonState.Book.name();
        }
        return Reward.ButtonState.Join.name();
    }

    private void showText(String title, String text) {
        if (TextHelpers.isBlank(text)) {
            return;
        }
        FullScreenBottomSheetFragment sheet = FullScreenBottomSheetFragment.newInstance(DescriptionFragment.class.getName());
        Bundle arguments = new Bundle();
        arguments.putSerializable(DescriptionFragment.DESCRIPTION_KEY, text);
        arguments.putString(DescriptionFragment.DESCRIPTION_TITLE, title);
        sheet.setArguments(arguments);
        sheet.show(getSupportFragmentManager(), sheet.getTag());
    }

    private void showAllActivities() {
        LoyaltyActivitiesFragment fragment = new LoyaltyActivitiesFragment();
        fragment.setArguments(new Bundle());
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right)
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * The programme's first hotel is stored as a booking hotel, which book-a-stay searches for.
     */
    public void bookAgain() {
        if (Utils.isCollectionEmpty(presenter.reward.getBookAStayHotelList())) {
            return;
        }
        BookingHotel hotel = presenter.reward.getBookAStayHotelList().get(0);
        bookingsDb.db.putData("BOOKINGHOTEL" + hotel.getHotelId(), hotel);
        Intent intent = new Intent();
        intent.putExtra("BookAgainId", hotel.getHotelId());
        setResult(200, intent);
        finish();
    }

    @Override
    public void setupRewardsView(Reward reward) {
        binding.loyaltyLayout.setupReward(reward, LoyaltyLayout.LoyaltyContext.Universe.name());
        binding.informationTitle.setText(Utils.getString(this, R.string.myRewards_information));
        if (!TextHelpers.isBlank(reward.getProgramInformation())) {
            binding.informationPreview.setText(reward.getProgramInformation());
        }
        binding.informationReadMoreButton.setButtonText(Utils.getString(this, R.string.bookAStay_readMore));
        binding.yourActivityTitle.setText(Utils.getString(this, R.string.myRewards_yourActivity));
        boolean member = !TextHelpers.isBlank(reward.getMemberId()) && !Reward.LoyaltyState.Cancelled.name().equals(reward.getCardStatus());
        binding.bottomOptionsLayout.setVisibility(member ? View.VISIBLE : View.GONE);
        binding.pauseMembership.setText(Utils.getString(this, Reward.LoyaltyState.Paused.name().equals(reward.getCardStatus())
                ? R.string.myRewards_reactivateMembership : R.string.myRewards_pauseMembership));
        binding.cancelMembership.setText(Utils.getString(this, R.string.myRewards_cancelMembership));
    }

    /**
     * The card is kept for the joining screen, which returns 200 once the programme is joined.
     */
    @Override
    public void showRegistrationCard(ProgramRegistrationCard card) {
        binding.loyaltyLayout.binding.myRewardsCardButton.hideLoading();
        hotelDb.db.putData("PROGRAM_REGISTRATION_CARD" + presenter.reward.getId(), card);
        Intent intent = new Intent(this, LoyaltyTermsActivity.class);
        intent.putExtra("RewardsKey", presenter.reward.getId());
        startActivityForResult(intent, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A joined programme sends the list back to refresh its cards.
        if (requestCode == 200 && resultCode == 200) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void showActivities() {
        binding.yourActivityLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideActivities() {
        binding.yourActivityLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideSeeMoreActivities() {
        binding.seeMoreActivities.setVisibility(View.GONE);
    }

    @Override
    public void addActivityItem(EntryComponent entry) {
        binding.activitiesParentLayout.addView(entry);
    }

    @Override
    public void showLoading() {
        binding.universeProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.universeProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        hideLoading();
        binding.loyaltyLayout.binding.myRewardsCardButton.hideLoading();
        super.showError(message);
    }
}
