/*
 * Hosts the profile support screens. It builds its layout, takes dependencies from the
 * application's Dagger component, wires the nav bar and attaches itself to SupportRequestPresenter
 * as its view. Child screens are added to frame_layout on the fragment back stack, and the Web
 * screen opens as a bottom sheet. Each switch sets the nav bar's right "request" icon: it is shown
 * for the ticket list and hidden on the create and ticket-detail screens. When a ticket is
 * created, the activity fetches the ticket list again and pops the create screen.
 */
package ag.app.android.View.Support.ProfileSupport;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Support.CreateSupportTicketFragment.CreateSupportTicketFragment;
import ag.app.android.View.Support.SupportRequestPresenter;
import ag.app.android.View.Support.SupportRequestPresenterTicketsCallback;
import ag.app.android.View.Support.SupportRequestSheetFragment;
import ag.app.android.View.Support.SupportRequestSheetFragment.SupportChildFragment;
import ag.app.android.View.Support.SupportRequestView;
import ag.app.android.View.Support.SupportTicketFragment.SupportTicketFragment;
import ag.app.android.View.Support.SupportTicketListFragment.SupportTicketListFragment;
import ag.app.android.aeroguest.databinding.LoyaltyTermsLayoutBinding;

import android.os.Bundle;
import android.view.View;

import ag.app.android.Utils.ScreenHelpers;

import javax.inject.Inject;

public class SupportActivity extends BaseActivity implements SupportRequestView {

    @Inject
    public SupportRequestPresenter presenter;

    public LoyaltyTermsLayoutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setContentView and before the nav bar calls below use
        // binding.navBar.
        binding = LoyaltyTermsLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Dependency injection
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        // The BaseActivity fields are set one by one from the component. The presenter is also
        // assigned here, so the @Inject field gets its value from this line.
        preferences = component.preferences();
        oneSignalManager = component.oneSignalManager();
        fontProvider = component.fontProvider.get();
        v2SecurityApi = component.providesSecurityApiProvider.get();
        v2UserApi = component.providesUserApiV2Provider.get();
        agLogger = component.providesLoggerProvider.get();
        UserDb userDb = component.userDbProvider.get();
        presenter = component.supportRequestPresenter();

        // Nav bar configuration
        binding.navBar.setLeftActionIcon(NavBar.Icons.backArrow, v -> finish());
        // The right icon opens the create-ticket screen on top of the current one.
        binding.navBar.setRightActionIcon(NavBar.Icons.request, v -> showChildFragment(SupportChildFragment.CreateTicket));
        binding.navBar.binding.supportAction.setVisibility(View.GONE);

        // Setup Presenter
        presenter.attachView(this);

        // The ticket list is added only on first creation; on recreation the fragment manager
        // restores its own back stack, which avoids a second list.
        if (savedInstanceState == null) {
            showChildFragment(SupportChildFragment.TicketList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation for the screen being shown; this activity slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        // With a single entry left, which is the initial ticket list, the activity finishes
        // instead of popping to an empty frame_layout.
        if(getSupportFragmentManager().getBackStackEntryCount() == 1){
            finish();
        } else {
            super.onBackPressed();
            // The icon is shown again after a pop because the create and detail screens hide it.
            binding.navBar.showRightActionIcon();
        }
    }

    // Support Request View Implementation
    // ----------------------------------
    @Override
    public void showLoading() {
    }

    /**
     * Loading hooks are no-ops, so this activity shows no loading state.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showChildFragment(SupportChildFragment fragment) {
        // A fresh Bundle is passed because some cases below write a context key into extras.
        showChildFragment(fragment, new Bundle());
    }

    @Override
    public void showChildFragment(SupportChildFragment fragment, Bundle extras) {
        // Every case uses add, not replace, so earlier fragments stay under the new one until
        // popped. commitAllowingStateLoss lets the switch run even after state is saved, but such
        // a transaction is not kept if the activity is later restored.
        switch (fragment){
            case CreateTicket:
                CreateSupportTicketFragment createSupportTicketFragment =
                        CreateSupportTicketFragment.newInstance("Profile",null, null, extras);
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.scale_up_top_right_cornor,
                                R.anim.scale_down_top_right_cornor,
                                R.anim.scale_up_top_right_cornor,
                                R.anim.scale_down_top_right_cornor)
                        .add(R.id.frame_layout, createSupportTicketFragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();

                // Hide right icon on the create ticket page
                binding.navBar.hideRightActionIcon();
                break;
            case TicketList:
                SupportTicketListFragment supportTicketListFragment = new SupportTicketListFragment();
                // The "Profile" context key is written into the caller's extras bundle itself
                // before it becomes the fragment's arguments.
                extras.putString("SupportContextKey","Profile");
                supportTicketListFragment.setArguments(extras);
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.fade_in,R.anim.fade_out,R.anim.fade_in,R.anim.fade_out)
                        .add(R.id.frame_layout, supportTicketListFragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();

                // Show right icon if navigate to Ticket List
                binding.navBar.showRightActionIcon();
                break;
            case CurrentTicket:
                SupportTicketFragment supportTicketFragment = new SupportTicketFragment();
                supportTicketFragment.setArguments(extras);
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.fade_in,R.anim.fade_out,R.anim.fade_in,R.anim.fade_out)
                        .add(R.id.frame_layout, supportTicketFragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
                // The ticket detail screen hides the right icon, as the create screen does.
                binding.navBar.hideRightActionIcon();
                break;
            // Tip does nothing here.
            case Tip:

                break;
            case Web:
                SupportRequestSheetFragment sheetFragment = new SupportRequestSheetFragment();
                // The Web case writes the context under SupportFeatureContextKey, a different key
                // from the list's SupportContextKey.
                extras.putString("SupportFeatureContextKey","Profile");
                sheetFragment.setArguments(extras);
                // Web is shown through ScreenHelpers.showBottomSheetFragment rather than in
                // frame_layout, tagged with the feature context key.
                ScreenHelpers.showBottomSheetFragment(sheetFragment, getSupportFragmentManager());
                break;
            default:
                break;
        }

    }

    @Override
    public void refreshComments(String ticketId) {
        // Any SupportTicketListFragment in the fragment manager is told to refresh; if none is
        // present, nothing happens.
        getSupportFragmentManager().getFragments()
                .stream()
                .filter(f -> f instanceof SupportTicketListFragment)
                .findAny()
                .ifPresent(f -> {
                    SupportTicketListFragment ticketListFragment = (SupportTicketListFragment) f;
                    ticketListFragment.refreshComments(ticketId);
                });

    }

    /**
     * The ticket request is only enqueued here, so its result reaches
     * SupportRequestPresenterTicketsCallback later, after the create screen has been popped.
     */
    @Override
    public void ticketCreatedCallback() {
        // refresh ticket list
        presenter.supportApi.getTicketsByUserId().enqueue(new SupportRequestPresenterTicketsCallback(presenter));
        // remove Child fragment
        getSupportFragmentManager().popBackStack();
        // Restores the icon hidden when the create screen opened.
        binding.navBar.showRightActionIcon();
    }
}
