/*
 * Hosts the email about page and configuration fragments in frame_layout, opening the one named by
 * the AgEmailActionKey intent extra. The nav bar is shown only while the configuration fragment is
 * on screen. Pressing back from the configuration fragment pops to the previous fragment, while
 * pressing back from the about page closes the activity.
 */
package ag.app.android.View.Profile.Information.AgEmail;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Profile.Information.AgEmail.AboutPage.AGEmailAboutPageFragment;
import ag.app.android.View.Profile.Information.AgEmail.Configure.AGEmailConfigurationFragment;
import ag.app.android.aeroguest.databinding.LoyaltyTermsLayoutBinding;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class AgEmailActivity extends BaseActivity implements AGEmailView {

    /**
     * The constant names double as the tags passed to showFragment, which resolves them with
     * valueOf.
     */
    public enum AgEmailActions {
        Configure,
        AboutPage
    }

    public LoyaltyTermsLayoutBinding binding;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = LoyaltyTermsLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ((DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component).inject(this);

        binding.navBar.setLeftActionIcon(NavBar.Icons.backArrow, view -> onBackPressed());
        Intent intent = getIntent();
        String key = intent != null ? intent.getStringExtra("AgEmailActionKey") : null;
        // Only a fresh start adds the first fragment. After recreation the fragment manager
        // restores it, so only the nav bar visibility is recomputed from what is in frame_layout.
        if (savedInstanceState == null) {
            showFragment(key);
        } else {
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
            binding.navBar.setVisibility(restored instanceof AGEmailConfigurationFragment ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment isMainFragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);

        if (isMainFragment instanceof AGEmailAboutPageFragment) {
            finish();
        } else if (isMainFragment instanceof AGEmailConfigurationFragment) {
            // The nav bar is hidden before popping because only the configuration fragment shows
            // it.
            binding.navBar.setVisibility(View.GONE);
            getSupportFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showFragment(String fragmentTag) {
        // A missing intent extra arrives here as null, which Enum.valueOf rejects with a
        // NullPointerException; a name matching no constant throws IllegalArgumentException.
        AgEmailActions agEmailActions = AgEmailActions.valueOf(fragmentTag);
        Fragment nextFragment = null;

        switch (agEmailActions) {
            case Configure:
                binding.navBar.setVisibility(View.VISIBLE);
                Bundle configureArguments = new Bundle();
                nextFragment = new AGEmailConfigurationFragment();
                nextFragment.setArguments(configureArguments);
                break;
            case AboutPage:
                binding.navBar.setVisibility(View.GONE);
                Bundle aboutPageArguments = new Bundle();
                nextFragment = new AGEmailAboutPageFragment();
                nextFragment.setArguments(aboutPageArguments);
                break;
        }

        // The new fragment slides in from the right and, when popped, slides out to the right. It
        // goes on the back stack so that onBackPressed can pop back to the previous fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);

        transaction.replace(R.id.frame_layout, nextFragment, null);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved.
        transaction.commitAllowingStateLoss();
    }
}
