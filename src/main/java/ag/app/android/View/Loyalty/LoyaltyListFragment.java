/*
 * Shows the current user's loyalty programs in a list, first from cached data and then from a
 * fresh fetch through LoyaltyPresenter. onCreateView builds the view binding, wires the presenter
 * and its dependencies from the application component, registers the activity-result launcher and
 * sets up pull-to-refresh. onViewCreated fills the list from the cache, which needs the
 * preferences and hotelDb set in onCreateView, and onResume asks the presenter for new data each
 * time the screen returns. The presenter calls back through the LoyaltyView methods to fill the
 * list, toggle the loader, report errors and open a program.
 */
package ag.app.android.View.Loyalty;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.MyRewards.HasChanges;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Loyalty.MyRewardsUniverse.LoyaltyUniverseActivity;
import ag.app.android.View.Navigation.NavigationDrawerView;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import ag.app.android.Utils.TextHelpers;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment that displays the user's loyalty reward programs
 */
public class LoyaltyListFragment extends BaseFragment implements LoyaltyView {
    public static final int initFlag;

    @Inject
    public LoyaltyPresenter presenter;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public AGLogger logger;
    @Inject
    public HotelDb hotelDb;
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public Preferences preferences;

    public FloorTextBinding binding;
    public LoyaltyAdapter adapter;
    public LinearLayoutManager linearLayoutManager;
    public ActivityResultLauncher<Intent> activityResultLauncher;

    static {
        initFlag = 0;
    }

    public LoyaltyListFragment () {}

    /*
     * initRewardsList
     *  populate list adapters with program data and scroll to the program given in the arguments
     *  @param programs - list of active programs
     *  @param archivedPrograms - list of archived programs
     * */
    @Override
    public void initRewardsList (List<Reward> programs, List<Reward> archivedPrograms) {
        // Scrolls to the program named by the ProgramId argument, if there is one and the list is
        // non-empty; only the first program with a matching id is used, and scrolling happens
        // before the adapter is set or refreshed.
        if (getArguments() != null && !TextHelpers.isBlank(getArguments().getString("ProgramId"))  && !Utils.isCollectionEmpty(programs)) {
            for(Reward reward : programs) {
                if(reward.getProgramId() != null && getArguments() != null && reward.getProgramId().equals(getArguments().getString("ProgramId"))){
                    linearLayoutManager.scrollToPosition(programs.indexOf(reward));
                    break;
                }
            }
        }
        // The adapter is created once and kept across view recreation; later calls replace both
        // lists in place and refresh the whole list.
        if(adapter == null) {
            adapter = new LoyaltyAdapter(fontProvider, getActivity(), programs, this,
                    archivedPrograms, bookingsDb);
            ((AgRecyclerView) binding.roomAmount).setAdapter(adapter);
        } else {
            adapter.programs = programs;
            adapter.archivedPrograms = archivedPrograms;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * When the view needs to appear in the screen
     * @param inflater to inflate the layout from XML
     * @param container is the place the views will be attached
     * @param savedInstanceState is the bundle saved from resuming the constructing views
     * @return the main view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_rewards_fragment, container, false);
        // missingId follows the lookup chain, so the exception below names the first required view
        // that was not found, for example lottie_loader when the loader layout exists but the
        // animation does not.
        int missingId = R.id.loader_layout;
        RelativeLayout loaderLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.loader_layout);
        if (loaderLayout != null) {
            missingId = R.id.lottie_loader;
            LottieAnimationView lottieLoader = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lottie_loader);
            if (lottieLoader != null) {
                missingId = R.id.rewards_recycler_view;
                AgRecyclerView rewardsRecyclerView = (AgRecyclerView) ViewBindings.findChildViewById(view,
                        R.id.rewards_recycler_view);
                if (rewardsRecyclerView != null) {
                    missingId = R.id.swipe_to_refresh;
                    SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view,
                            R.id.swipe_to_refresh);
                    if (swipeToRefresh != null) {
                        binding = new FloorTextBinding((ConstraintLayout) view, loaderLayout, lottieLoader,
                                rewardsRecyclerView, swipeToRefresh);

                        // Dependencies are copied from the application's Dagger component by hand,
                        // and this assignment replaces any value already in the injected fields.
                        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity()
                                .getApplication()).component;
                        LoyaltyPresenter loyaltyPresenter = new LoyaltyPresenter();
                        loyaltyPresenter.loyaltyApi = component.loyaltyApiProvider.get();
                        loyaltyPresenter.preferences = component.preferences();
                        loyaltyPresenter.context = component.providesContextProvider.get();
                        loyaltyPresenter.hotelDb = component.hotelDbProvider.get();
                        presenter = loyaltyPresenter;
                        fontProvider = component.fontProvider.get();
                        logger = component.providesLoggerProvider.get();
                        hotelDb = component.hotelDbProvider.get();
                        bookingsDb = component.bookingsDbProvider.get();
                        preferences = component.preferences();

                        // The presenter gets this fragment as its view before any fetch, so later
                        // results come back through initRewardsList, showLoading and showError.
                        presenter.attachView(this);

                        // Results from the program screen go to CallbackDispatcher kind 0, which
                        // reads a BookAgainId extra and forwards it to the navigation drawer.
                        activityResultLauncher = registerForActivityResult(
                                new ActivityResultContracts.StartActivityForResult(),
                                new CallbackDispatcher(this));

                        linearLayoutManager = new LinearLayoutManager(getActivity());
                        ((AgRecyclerView) binding.roomAmount).setLayoutManager(linearLayoutManager);
                        // A kept adapter from an earlier view is reattached to the new
                        // RecyclerView, since the old view and its adapter link are gone.
                        if (adapter != null) {
                            ((AgRecyclerView) binding.roomAmount).setAdapter(adapter);
                        }

                        ((SwipeRefreshLayout) binding.textLayout).setColorSchemeResources(R.color.colorPrimaryLight, R.color.AG_MineShaftBlack, R.color.colorPrimaryDark);
                        ((SwipeRefreshLayout) binding.textLayout).setOnRefreshListener(() -> {
                            // Refreshing deletes the user's cached active and archived credits
                            // before fetching, so the next fetch starts from an empty cache.
                            hotelDb.deleteCredits(preferences.getCurrentUser().getUserId());
                            hotelDb.deleteArchivedCredits(preferences.getCurrentUser().getUserId());
                            presenter.fetchRewards();
                        });

                        return binding.getRoot();
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, including returning from the program screen, so changes
        // made there show up in the list.
        presenter.fetchRewards();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        User user = preferences.getCurrentUser();
        List<Reward> programs = null;
        List<Reward> archivedPrograms = null;
        // Cached programs are optional, a failed read leaves the list empty
        try {
            programs = (List<Reward>) hotelDb.db.getData("LOYALTY_PROGRAMS" + user.getUserId(), ArrayList.class);
        } catch (Exception e) {
        }
        try {
            archivedPrograms = (List<Reward>) hotelDb.db.getData("ARCHIVED_LOYALTY_PROGRAMS" + user.getUserId(), ArrayList.class);
        } catch (Exception e) {
        }
        // The cached list is shown only when active programs exist; archived programs alone do not
        // fill the list.
        if(!Utils.isCollectionEmpty(programs)) {
            initRewardsList(programs, archivedPrograms);
        }
        // Posts a HasChanges(true) event on the default EventBus, then tells the presenter the
        // user has seen the rewards.
        EventBus.getDefault().post(new HasChanges(true));
        presenter.setUserHasSeen();
    }

    /**
     * Redirects the navigation drawer to book again the given booking
     */
    @Override
    public void showBookAStay(String scrollTitle) {
        // The parameter is passed as the booking id; a host activity that is not a
        // NavigationDrawerView causes an exception that is printed and ignored.
        try {
            ((NavigationDrawerView) getActivity()).directToBookAgain(scrollTitle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Override from Base Fragment
     * */
    @Override
    public void showError(String message) {
        // Hides the loader after the base error handling, which also stops any pull-to-refresh
        // spinner.
        super.showError(message);
        showLoading(false);
    }

    /**
     * @param isLoading if isLoading is true then show the loader animation, else hide it
     */
    @Override
    public void showLoading(boolean isLoading) {
        // Showing starts the animation and makes the loader visible; hiding also ends the
        // pull-to-refresh spinner, so each fetch ends in one state.
        if (isLoading) {
            ((LottieAnimationView) binding.floorNumber).playAnimation();
            ((RelativeLayout) binding.rootView).setVisibility(View.VISIBLE);
        } else{
            ((RelativeLayout) binding.rootView).setVisibility(View.GONE);
            ((LottieAnimationView) binding.floorNumber).cancelAnimation();
            ((SwipeRefreshLayout) binding.textLayout).setRefreshing(false);
        }
    }

    /**
     * Opens the details of the reward program, clearing its change marker in the list
     * */
    @Override
    public void showReward(Reward reward, String id, View view) {
        // The change marker is cleared on the list's own copy found by indexOf, and only that row
        // is redrawn; a reward not in the list (index -1) is skipped.
        if (reward.isHasChanges()) {
            int index = adapter.programs.indexOf(reward);
            if (index >= 0) {
                adapter.programs.get(index).setHasChanges(false);
                adapter.notifyItemChanged(index);
            }
        }
        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "loyalty");
        Intent intent = new Intent(getContext(), LoyaltyUniverseActivity.class);
        // The reward is stored under its id before the launch, and the id travels as the
        // RewardsKey extra along with the Action value.
        hotelDb.storeRewardProgram(reward.getId(), reward);
        intent.putExtra("Action", id);
        intent.putExtra("RewardsKey", reward.getId());
        // Launched through the registered launcher so that a book-again result returns to
        // CallbackDispatcher kind 0.
        activityResultLauncher.launch(intent, activityOptions);
        // Records one tap on a card in the rewards list as a metric with the value 1.
        logger.withMetricI(new HashMap<String, Integer>() {{
            put("DidTapCardFromMyRewardsList", 1);
        }});
    }
}
