/*
 * Hosts the support flow in a bottom-sheet dialog whose child fragments stack inside one frame.
 * onCreateView binds the views, takes the presenter and user store from the application component,
 * then picks the first child: the create form when "ContextKey" is set, the ticket named by
 * "TicketKey" when one is given, or else the ticket list or create form after fetching the user's
 * tickets. showChildFragment adds each child onto the child back stack and sets nav bar icons to
 * match. The back-stack listener dismisses the sheet when that stack empties, and back presses pop
 * one child before closing.
 */
package ag.app.android.View.Support;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.Support.Ticket;
import ag.app.android.R;
import ag.app.android.Utils.AnimUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Support.CreateSupportTicketFragment.CreateSupportTicketFragment;
import ag.app.android.View.Support.SupportTicketFragment.SupportTicketFragment;
import ag.app.android.View.Support.SupportTicketListFragment.SupportTicketListFragment;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Acts both as the presenter's view and as the listener for its own child back stack.
 */
public class SupportRequestSheetFragment extends BaseSheetFragment implements SupportRequestView, ColorChangeView, FragmentManager.OnBackStackChangedListener {
    /**
     * Though marked for injection, it is assigned from the application component in onCreateView,
     * so it is null before that runs.
     */
    @Inject
    public SupportRequestPresenter presenter;
    public FloorTextBinding binding;

    /**
     * Set in onCreateView from the component's provider; getTicket reads it, so getTicket must not
     * run earlier.
     */
    @Inject
    public UserDb userdb;

    public enum SupportContext {
        Profile,
        Default
    }

    /**
     * Child screens the sheet can name; showChildFragment has cases for CreateTicket, TicketList
     * and CurrentTicket.
     */
    public enum SupportChildFragment {
        CreateTicket,
        TicketList,
        CurrentTicket,
        Tip,
        Web
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set here, before onCreateDialog builds the dialog with getTheme().
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws if the dialog or its window is absent; otherwise sets the window's enter and exit
        // animation style.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Subclassed so a back press first unwinds the child stack instead of closing the sheet.
        Dialog dialog = new BottomSheetDialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // With one or more children, pops the top one and resets the nav bar to primary
                // colors and a close icon. Popping the last child empties the stack, and
                // onBackStackChanged then dismisses the sheet. Example: list then create form is
                // two entries; back leaves the list with one.
                if (getChildFragmentManager().getBackStackEntryCount() >= 1) {
                    getChildFragmentManager().popBackStack();
                    setPrimaryColors();
                    setNavBarCloseState();
                } else {
                    super.onBackPressed();
                }
            }
        };
        dialog.setOnShowListener(dialog1 -> {
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.support_request_fragment_layout, container, false);
        // Each view is looked up by hand, and a missing one fails at once with its resource name
        // in the message.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(v, R.id.frame_layout);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(R.id.frame_layout)));
        }
        NavBar navBar = (NavBar) ViewBindings.findChildViewById(v, R.id.nav_bar);
        if (navBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(R.id.nav_bar)));
        }
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(v, R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(R.id.progress_bar)));
        }
        RelativeLayout rootLayout = (RelativeLayout) v;
        // The root layout fills two binding slots; later code reaches the nav bar, progress bar
        // and root through the binding's fields by casting.
        binding = new FloorTextBinding(rootLayout, frameLayout, navBar, progressBar, rootLayout);

        // The presenter and user store come from the application's component here; attaching the
        // view lets the callbacks below check isViewAttached.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) Objects.requireNonNull(getActivity()).getApplication()).component;
        presenter = component.supportRequestPresenter();
        userdb = component.userDbProvider.get();
        presenter.attachView(this);

        // When "ContextKey" is true, the sheet opens straight on the create form and skips the
        // ticket lookup and fetch.
        if ((getArguments().getBoolean("ContextKey", false))) {
            getChildFragmentManager().addOnBackStackChangedListener(this);
            showChildFragment(SupportChildFragment.CreateTicket);
            return v;
        }

        String ticketId;
        // Prefers the ID of the ticket cached under "TicketKey" and falls back to the raw
        // argument, so an uncached ID still opens that ticket.
        ticketId = getTicket() != null ? getTicket().getTicketID() : getTicketId();

        // A known ticket opens directly; with none, the user's tickets are fetched and the
        // response decides between list and create form.
        if (ticketId != null) {
            Bundle ticketArguments = new Bundle();
            ticketArguments.putString("TicketKey", ticketId);
            showChildFragment(SupportChildFragment.CurrentTicket, ticketArguments);
        } else {
            presenter.supportApi.getTicketsByUserId().enqueue(new ApiCallback<List<Ticket>>() {
                @Override
                public void onSuccess(List<Ticket> response) {
                    // The reply may arrive after the view detached; the guard stops it from
                    // touching a gone screen.
                    if (!presenter.isViewAttached()) return;

                    // Saved on the presenter because showChildFragment later checks it to choose a
                    // close icon or a back arrow on the create form.
                    presenter.tickets = response;

                    if (presenter.tickets.size() > 0) {
                        // Caches the list under the current user's ID, or under the device ID when
                        // there is no user or it has no ID.
                        presenter.userDb.updateTicketList(presenter.preferences.getCurrentUser() != null && presenter.preferences.getCurrentUser().getUserId() != null ? presenter.preferences.getCurrentUser().getUserId() : presenter.preferences.getDevId(), presenter.tickets);
                        presenter.getView().showChildFragment(SupportChildFragment.TicketList);
                    } else {
                        presenter.getView().showChildFragment(SupportChildFragment.CreateTicket);
                    }
                }

                @Override
                public void onCustomServerError(ServerErrorResponse errorResponse) {
                    if (!presenter.isViewAttached()) return;
                    // Any failure falls back to the create form, so the user can still file a
                    // request.
                    presenter.getView().showChildFragment(SupportChildFragment.CreateTicket);
                }

                @Override
                public void onError(ApiError error) {
                    if (!presenter.isViewAttached()) return;
                    presenter.getView().showChildFragment(SupportChildFragment.CreateTicket);
                }
            });
        }

        // The listener dismisses the sheet whenever the child stack empties.
        getChildFragmentManager().addOnBackStackChangedListener(this);

        return v;
    }

    @Override
    public void onBackStackChanged() {
        // An empty child stack means the last screen was popped, so the whole sheet closes.
        if (getChildFragmentManager().getBackStackEntryCount() <= 0) {
            dismiss();
            return;
        }

        final Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.frame_layout);
        // CreateTicket and CurrentTicket hide the right icon; when popping back reveals the list
        // again, its request icon is shown once more.
        if (currentFragment instanceof SupportTicketListFragment) {
            ((NavBar) binding.roomAmount).showRightActionIcon();
        }
    }

    /**
     * Tints nav icons dark and animates the nav background and root layout from the primary color
     * to the default background, passing 400 as the duration.
     */
    @Override
    public void setDefaultColors() {
        ((NavBar) binding.roomAmount).setTint(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
        AnimUtils.animationColorChange(Utils.getColor(getContext(), R.color.colorPrimary), Utils.getColor(getContext(), R.color.default_background_color), ((NavBar) binding.roomAmount).getNavBackground(), 400);
        AnimUtils.animationColorChange(Utils.getColor(getContext(), R.color.colorPrimary), Utils.getColor(getContext(), R.color.default_background_color), (RelativeLayout) binding.floorLayout, 400);
    }

    /**
     * Reverse of setDefaultColors, with white icons; the dialog's back handler calls it after each
     * pop.
     */
    @Override
    public void setPrimaryColors() {
        ((NavBar) binding.roomAmount).setTint(Utils.getColor(getContext(), R.color.AG_White));
        AnimUtils.animationColorChange(Utils.getColor(getContext(), R.color.default_background_color), Utils.getColor(getContext(), R.color.colorPrimary), ((NavBar) binding.roomAmount).getNavBackground(), 400);
        AnimUtils.animationColorChange(Utils.getColor(getContext(), R.color.default_background_color), Utils.getColor(getContext(), R.color.colorPrimary), (RelativeLayout) binding.floorLayout, 400);
    }

    @Override
    public void ticketCreatedCallback() {
        // Closes the whole sheet once a ticket is created, rather than returning to an earlier
        // child.
        dismiss();
    }

    public final Ticket getTicket() {
        Ticket ticket = null;
        // Looks the ticket up under "TICKET" followed by the "TicketKey" argument; with no
        // arguments, or if the read throws, null is returned.
        if (getArguments() != null) {
            String ticketKey = getArguments().getString("TicketKey");
            try {
                ticket = (Ticket) userdb.db.getData("TICKET" + ticketKey, Ticket.class);
            } catch (Exception e) {
                // a missing or unreadable cached ticket is treated as absent
            }
        }
        return ticket;
    }

    public final String getTicketId() {
        // Raw "TicketKey" argument, or null when the sheet has no arguments.
        return getArguments() != null ? getArguments().getString("TicketKey") : null;
    }

    @Override
    public void refreshComments(String ticketID) {
        // Forwards to a ticket list child if one is in the manager; with none, nothing happens.
        getChildFragmentManager().getFragments().stream().filter(fragment -> fragment instanceof SupportTicketListFragment).findAny().ifPresent(fragment1 -> ((SupportTicketListFragment) fragment1).refreshComments(ticketID));
    }

    @Override
    public void showLoading() {
        ((ProgressBar) binding.textLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ((ProgressBar) binding.textLayout).setVisibility(View.GONE);
    }

    @Override
    public void showChildFragment(SupportChildFragment childFragment) {
        // Shorthand with an empty argument bundle.
        showChildFragment(childFragment, new Bundle());
    }

    @Override
    public void showChildFragment(SupportChildFragment childFragment, Bundle arguments) {
        Fragment fragment;
        NavBar.Icons backIcon = NavBar.Icons.backArrow;

        // Does nothing, not even hideLoading, unless the activity is present and not finishing and
        // the sheet is added.
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            switch (childFragment) {
                case CreateTicket:
                    // The feature context and extra details come from the sheet's own arguments,
                    // while the passed bundle goes to the form as is.
                    final String featureContext = getArguments() != null ? getArguments().getString("SupportFeatureContextKey") : null;
                    HashMap<String, String> additionalInformationMap;
                    try {
                        // A missing value leaves the map null; a stored value that is not a
                        // HashMap throws on the cast and also leaves it null.
                        additionalInformationMap = getArguments() != null ? (HashMap<String, String>) getArguments().getSerializable("SupportAdditionalInformationKey") : null;
                    }catch (Exception e){
                        additionalInformationMap = null;
                    }

                    fragment = CreateSupportTicketFragment.newInstance("Default", featureContext, additionalInformationMap, arguments);
                    // Each child is added, not replaced, and pushed on the back stack, so the
                    // screen beneath stays and back returns to it; commitAllowingStateLoss still
                    // commits after state was saved.
                    getChildFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.scale_up_top_right_cornor, R.anim.scale_down_top_right_cornor, R.anim.scale_up_top_right_cornor, R.anim.scale_down_top_right_cornor)
                            .add(R.id.frame_layout, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();

                    // With no fetched tickets there is no list to go back to, so the left icon
                    // closes the sheet; otherwise it pops back to the list.
                    if (Utils.isCollectionEmpty(presenter.tickets)) {
                        setNavBarCloseState();
                    } else {
                        ((NavBar) binding.roomAmount).setLeftActionIcon(backIcon, this::popBackFragment);
                    }

                    ((NavBar) binding.roomAmount).hideRightActionIcon();
                    break;
                case TicketList:
                    fragment = new SupportTicketListFragment();
                    // Writes into the caller's bundle, which the list receives as its arguments.
                    arguments.putString("SupportContextKey", "Default");
                    fragment.setArguments(arguments);
                    getChildFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                            .add(R.id.frame_layout, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                    // The left icon closes the sheet, and the right icon opens the create form on
                    // top of the list.
                    setNavBarCloseState();
                    ((NavBar) binding.roomAmount).setRightActionIcon(NavBar.Icons.request, v -> {
                        showChildFragment(SupportChildFragment.CreateTicket);
                    });
                    break;
                case CurrentTicket:
                    // An opened ticket gets a back arrow even as the first child; popping it
                    // empties the stack and the listener closes the sheet.
                    fragment = new SupportTicketFragment();
                    fragment.setArguments(arguments);
                    getChildFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                            .add(R.id.frame_layout, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                    ((NavBar) binding.roomAmount).setLeftActionIcon(backIcon, this::popBackFragment);
                    ((NavBar) binding.roomAmount).hideRightActionIcon();
                    break;
            }

            // Hides the loader for every choice, after its transaction is queued.
            hideLoading();
        }
    }

    private void popBackFragment(View v) {
        // Only pops the child stack; colors and the close icon are reset by the dialog's back
        // handler, not here.
        getChildFragmentManager().popBackStack();
    }

    /**
     * Sets the left icon to close, which dismisses the whole sheet instead of popping a child.
     */
    public final void setNavBarCloseState() {
        ((NavBar) binding.roomAmount).setLeftActionIcon(NavBar.Icons.close, v -> {
            dismiss();
        });
    }
}
