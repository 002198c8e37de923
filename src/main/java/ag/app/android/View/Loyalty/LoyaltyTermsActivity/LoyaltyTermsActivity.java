package ag.app.android.View.Loyalty.LoyaltyTermsActivity;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Hotel.RegistrationCard.RegistrationCardFragment;
import ag.app.android.View.Loyalty.JoinedSuccess.JoinedSuccessFragment;
import ag.app.android.View.Map.CommonClickListener;
import ag.app.android.View.Signature.SignatureFragment;
import ag.app.android.aeroguest.databinding.LoyaltyTermsLayoutBinding;

import android.os.Bundle;

/**
 * Joining a loyalty programme: its registration card and signature, then the joined screen, which
 * ends this screen with result 200. The programme comes as the reward id under "RewardsKey"; its
 * card is stored under "PROGRAM_REGISTRATION_CARD" and that id.
 */
public class LoyaltyTermsActivity extends BaseActivity implements LoyaltyTermsView {

    public LoyaltyTermsLayoutBinding binding;
    public Reward reward;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoyaltyTermsLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        HotelDb hotelDb = component.hotelDbProvider.get();
        String rewardId = getIntent().getStringExtra("RewardsKey");
        reward = hotelDb.getRewardProgram(rewardId);

        binding.navBar.setActivityTitleHeader(Utils.getString(this, R.string.myRewards_joinProgram));
        if (reward != null && reward.getProgramName() != null) {
            binding.navBar.setActivityTitleBody(reward.getProgramName());
        }
        binding.navBar.setLeftActionIcon(NavBar.Icons.backArrow, new CommonClickListener(this));

        if (savedInstanceState == null) {
            RegistrationCardFragment fragment = new RegistrationCardFragment();
            Bundle arguments = new Bundle();
            arguments.putString("REGISTRATIONCONTEXTKEY", SignatureFragment.SignatureContext.LoyaltyProgram.name());
            arguments.putString("REWARD_KEY", rewardId);
            arguments.putString("REGISTRATION_CARD_KEY", rewardId);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onSignatureSigned() {
        JoinedSuccessFragment fragment = new JoinedSuccessFragment();
        Bundle arguments = new Bundle();
        arguments.putString(JoinedSuccessFragment.PROGRAM_NAME_KEY, reward != null ? reward.getProgramName() : "");
        fragment.setArguments(arguments);
        fragment.listener = this;
        binding.navBar.hideLeftActionIcon();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.frame_layout, fragment)
                .commitAllowingStateLoss();
    }
}
