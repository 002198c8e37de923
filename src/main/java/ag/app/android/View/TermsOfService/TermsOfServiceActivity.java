package ag.app.android.View.TermsOfService;

import ag.app.android.R;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Map.CommonClickListener;
import ag.app.android.View.TermsOfService.Fragments.FullTermsFragment;
import ag.app.android.View.TermsOfService.Fragments.TermsOfServiceFragment;
import ag.app.android.aeroguest.databinding.LoyaltyTermsLayoutBinding;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Asks a signed-in user to accept policies updated since they last signed, or to sign out. The
 * "ActionCode" extra (as sent by the version check) says which policies: 101 the terms, 102 the
 * privacy policy, anything else both.
 */
public class TermsOfServiceActivity extends BaseActivity implements TermsOfServiceView {

    public LoyaltyTermsLayoutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoyaltyTermsLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.navBar.setLeftActionIcon(NavBar.Icons.backArrow, new CommonClickListener(this));

        if (savedInstanceState == null) {
            // A missing or non-numeric action asks for both policies.
            int actionCode = 0;
            try {
                actionCode = Integer.parseInt(getIntent().getStringExtra("ActionCode"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Fragment fragment = new TermsOfServiceFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("ActionCode", actionCode);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_layout, fragment)
                    .commit();
        }
    }

    /**
     * The policy's text opens over the acceptance screen; back returns to it.
     */
    @Override
    public void showFragment(String content, String type) {
        Fragment fragment = new FullTermsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("CONTENTKEY", content);
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right)
                .add(R.id.frame_layout, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void finishFlow() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // An open policy text closes first.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
