/*
 * Hosts the profile payment-cards screen. On first creation it adds an AllCardsFragment into
 * frame_layout and sets the nav bar title, the back arrow and an "add" right icon. The fragment
 * drives the nav bar through the CardActivityView methods. It changes the title and hides or shows
 * the right icon as it pushes and pops its own child fragments. Back handling checks that
 * fragment's child back stack first, so a nested add-card screen closes before the activity does.
 */
package ag.app.android.View.Profile.CreditCard;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Payment.AddCard.AddCardContentFragment;
import ag.app.android.View.Profile.CreditCard.CardList.AllCardsFragment;
import ag.app.android.aeroguest.databinding.LoyaltyTermsLayoutBinding;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class CardActivity extends BaseActivity implements CardActivityView {

    /**
     * Set in onCreate; every nav bar method below dereferences it, so none may run before
     * onCreate.
     */
    public LoyaltyTermsLayoutBinding binding;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so this exit animation replaces the default; 0 means the
        // activity underneath gets no enter animation.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);  //add all card & edit credit card screen:Start
        // No fragment in the frame yet, so the dispatcher's default back behaviour is used
        // instead.
        if (currentFragment == null) {
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        // A count above zero means the fragment has a nested screen, such as add card, on its
        // child back stack.
        if (currentFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
            Fragment allCardListFrameLayout = currentFragment.getChildFragmentManager().findFragmentById(R.id.all_cards_list_frame_layout);
            // The add-card screen handles its own back press instead of being popped here.
            if (allCardListFrameLayout instanceof AddCardContentFragment) {
                ((AddCardContentFragment) allCardListFrameLayout).onBackPressed();
            } else {
                // Popping returns to the card list, so the title and right icon that
                // onAddCardClicked changed are restored next.
                currentFragment.getChildFragmentManager().popBackStack();
                binding.navBar.setActivityTitleBody(Utils.getString(this, R.string.addCard_paymentCard));
                showRightActionIcon(true);
            }//add all card & edit credit card screen:Finish
        } else {
            // Nothing nested is open, so the activity closes without first popping the entry added
            // in onCreate.
            finish();
        }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoyaltyTermsLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ((DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component).inject(this);

        // Only on first creation; after recreation the fragment manager restores the fragment
        // already added, and adding again would duplicate it.
        if (savedInstanceState == null) {
            AllCardsFragment allCardsFragment = new AllCardsFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();

            ft.add(R.id.frame_layout, allCardsFragment);
            ft.addToBackStack(null);
            ft.commit();
        }

        binding.navBar.setActivityTitleHeader(Utils.getString(this, R.string.profileDetails_title));
        binding.navBar.setActivityTitleBody(Utils.getString(this, R.string.common_paymentMethods));
        // The back arrow finishes directly and skips the nested-screen handling in onBackPressed.
        binding.navBar.setLeftActionIcon(NavBar.Icons.backArrow, v -> finish());
        binding.navBar.showRightActionIcon();
        // No click listener is set here; AllCardsFragment supplies it through
        // setNavBarRightIconClickListener.
        binding.navBar.setRightActionIcon(NavBar.Icons.add);
    }

    @Override
    public void setNavBarRightIconClickListener(View.OnClickListener listner) {
        binding.navBar.setRightIconClickListener(listner);
    }

    @Override
    public void setNavbarTitleBody(String text) {
        binding.navBar.setActivityTitleBody(text);
    }

    @Override
    public void showRightActionIcon(boolean status) {
        if (status) {
            binding.navBar.showRightActionIcon();
        } else {
            binding.navBar.hideRightActionIcon();
        }
    }
}
