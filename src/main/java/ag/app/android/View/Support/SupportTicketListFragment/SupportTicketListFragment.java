/*
 * Shows the user's support tickets as a list, first from the copy cached in UserDb and then from a
 * fresh server fetch. onCreateView binds the layout, fills the presenter and helpers from the
 * application component, attaches itself as the presenter's view and registers for EventBus
 * messages; the presenter then calls back showTickets or showError. Any SupportWebSocketMessage,
 * and refreshComments, start a new fetch. A tap on a row reaches showTicket, which caches that
 * ticket and asks the hosting fragment or activity to open it. The list cache key is shared with
 * the presenter, so both must build it the same way.
 */
package ag.app.android.View.Support.SupportTicketListFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Control.Preferences;
import ag.app.android.Event.SupportMessageReply;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Support.Ticket;
import ag.app.android.Model.WebSocket.SupportWebSocketMessage;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgTextButton;
import ag.app.android.View.Support.ColorChangeView;
import ag.app.android.View.Support.SupportRequestSheetFragment;
import ag.app.android.View.Support.SupportRequestView;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupportTicketListFragment extends BaseFragment implements SupportTicketListView {
    /**
     * These injected fields are assigned by hand in onCreateView from the application component.
     */
    @Inject
    public SupportTicketListPresenter presenter;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public UserDb userDb;
    @Inject
    public Preferences preferences;
    /**
     * Created by the first showTickets call and reused afterwards; showTicket reads its current
     * list to decide whether to post the unread-reply event.
     */
    public TicketAdapter adapter;
    public HotelBenefitsBinding binding;

    public SupportTicketListFragment() {
    }

    /**
     * Runs on the main thread for any websocket support message; the message content is ignored
     * and the whole list is reloaded with no ticket marked as read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addCommentFromWebSocket(SupportWebSocketMessage supportWebSocketMessage) {
        presenter.getTickets(null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.support_ticket_list_fragment_layout, container, false);
        HotelBenefitsBinding viewBinding = null;
        int id;
        // Each lookup records its id first, so when a view is missing the break leaves id pointing
        // at that view and the exception below names it; viewBinding stays null unless all six
        // views are found.
        bindViews:
        {
            id = R.id.description_layout;
            LinearLayout descriptionLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.description_layout);
            if (descriptionLayout == null) {
                break bindViews;
            }
            id = R.id.description_text;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, R.id.description_text);
            if (descriptionText == null) {
                break bindViews;
            }
            id = R.id.send_new_message;
            AgTextButton sendNewMessage = (AgTextButton) ViewBindings.findChildViewById(view, R.id.send_new_message);
            if (sendNewMessage == null) {
                break bindViews;
            }
            id = R.id.ticket_list_header;
            TextView ticketListHeader = (TextView) ViewBindings.findChildViewById(view, R.id.ticket_list_header);
            if (ticketListHeader == null) {
                break bindViews;
            }
            id = R.id.ticket_recyclerview;
            RecyclerView ticketRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.ticket_recyclerview);
            if (ticketRecyclerView == null) {
                break bindViews;
            }
            id = R.id.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text);
            if (titleText == null) {
                break bindViews;
            }
            viewBinding = new HotelBenefitsBinding((ConstraintLayout) view, descriptionLayout, descriptionText,
                    sendNewMessage, ticketListHeader, ticketRecyclerView, titleText);
        }
        if (viewBinding == null) {
            // A required child view is missing from the inflated layout
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = viewBinding;

        // The presenter is built by hand here, with every dependency set before attachView,
        // because getTickets below uses supportApi, preferences and userDb and its callbacks need
        // an attached view.
        DaggerIApplicationsComponent daggerIApplicationsComponent = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
        SupportTicketListPresenter ticketListPresenter = new SupportTicketListPresenter();
        ticketListPresenter.preferences = daggerIApplicationsComponent.preferences();
        ticketListPresenter.v2UserApi = daggerIApplicationsComponent.providesUserApiV2Provider.get();
        ticketListPresenter.supportApi = daggerIApplicationsComponent.providesSupportApiProvider.get();
        ticketListPresenter.userDb = daggerIApplicationsComponent.userDbProvider.get();
        ticketListPresenter.context = daggerIApplicationsComponent.providesContextProvider.get();
        this.presenter = ticketListPresenter;
        this.fontProvider = daggerIApplicationsComponent.fontProvider.get();
        this.userDb = daggerIApplicationsComponent.userDbProvider.get();
        this.preferences = daggerIApplicationsComponent.preferences();
        this.presenter.attachView(this);

        // The guard keeps a recreated view from registering the same fragment a second time while
        // it is still alive; onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ((AgTextButton) binding.benefitsImage).setOnClickListener(v -> {
            // Whichever host is present, the back stack of the owning activity is popped to leave
            // this screen.
            if (getParentFragment() != null) {
                getParentFragment().getActivity().getSupportFragmentManager().popBackStack();
            } else if (getActivity() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        fontProvider.setFont((TextView) binding.benefitsDescription, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.benefitsSubtitle, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.benefitsTitle, "Poppins-Bold");


        // The context string comes from the argument key "SupportContextKey" and must name a
        // SupportRequestSheetFragment.SupportContext constant, because valueOf throws for any
        // other string; with no argument the layout keeps its default styling.
        String supportContext = null;
        if (getArguments() != null) {
            supportContext = getArguments().getString("SupportContextKey");
        }

        if (supportContext != null) {

            // The cases go by declaration order: the first constant shows the title on the default
            // background with dark text and a 64 dp top margin, and the second hides the title and
            // uses white text on the primary color. Any later constant changes nothing.
            switch (SupportRequestSheetFragment.SupportContext.valueOf(supportContext).ordinal()) {
                case 0:
                    ((TextView) binding.benefitsTitle).setVisibility(View.VISIBLE);
                    ((TextView) binding.benefitsDescription).setTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
                    ((LinearLayout) binding.rootView).setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(getContext(), R.color.default_background_color)));

                    // The margin is applied only when the layout params are ConstraintLayout
                    // params; otherwise the cast fails, the error is printed, and the tint and
                    // colors set above still apply.
                    try {
                        ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) ((LinearLayout) binding.rootView).getLayoutParams();
                        p.setMargins(0, Utils.convertDpToPixel(64, getContext()), 0, 0);
                        ((LinearLayout) binding.rootView).setLayoutParams(p);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1:
                    ((TextView) binding.benefitsTitle).setVisibility(View.GONE);
                    ((TextView) binding.benefitsDescription).setTextColor(Utils.getColor(getContext(), R.color.AG_White));
                    ((LinearLayout) binding.rootView).setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(getContext(), R.color.colorPrimary)));

                    break;
            }
        }

        // The signed-in user's id is preferred and the device id is used otherwise; the presenter
        // builds the same key, so for user id u1 the list lives under "TICKETSu1".
        String devId;
        if (preferences.getCurrentUser() != null && preferences.getCurrentUser().getUserId() != null) {
            devId = preferences.getCurrentUser().getUserId();
        } else {
            devId = preferences.getDevId();
        }

        List<Ticket> tickets;
        // A missing or unreadable cache yields an empty list, and an empty list is not shown, so
        // the screen waits for the server result.
        try {
            tickets = (List<Ticket>) userDb.db.getData("TICKETS" + devId, ArrayList.class);
        } catch (Exception e) {
            tickets = new ArrayList<>();
        }
        if (!Utils.isCollectionEmpty(tickets)) {
            showTickets(tickets);
        }

        // A fresh fetch follows whatever was shown from the cache; null means no ticket is marked
        // read.
        presenter.getTickets(null);

        return binding.getRoot();
    }

    /**
     * Reloads the list after a ticket got new comments; the ticket's new-notification flag is
     * cleared, as it has been read.
     */
    public void refreshComments(String ticketID) {
        presenter.getTickets(ticketID);
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy rather than with the view keeps the subscription for the
        // fragment's whole life, so a recreated view reuses it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Asks the parent fragment to apply its primary colors; with no parent, or a parent that
        // is not a ColorChangeView, the exception is printed and nothing changes.
        try {
            ColorChangeView fragment = (ColorChangeView) getParentFragment();
            fragment.setPrimaryColors();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String description) {
        // Shows the message in a one-button dialog with a warning icon; the presenter uses it for
        // server-supplied descriptions and for the offline message.
        ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(getContext(), fontProvider);
        builder.image = Utils.getDrawable(getContext(), R.drawable.ic_circle_with_exclamation_mark);
        builder.title = description;
        builder.confirmationText = Utils.getString(getContext(), R.string.common_ok);
        builder.show();
    }

    @Override
    public void showTicket(Ticket ticket) {
        try {

            // If no ticket in the current list still has a new notification,
            // SupportMessageReply(false) is posted to tell subscribers no unread reply remains;
            // otherwise nothing is posted here. Failures, such as a missing adapter, are printed
            // and opening continues.
            Ticket ticketListNotification = adapter.tickets.stream().filter(Ticket::isNewNotification).findFirst().orElse(null);
            if (ticketListNotification == null) {
                EventBus.getDefault().post(new SupportMessageReply(false));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The full ticket is cached under "TICKET" plus its id, and only the id goes into the
        // bundle under "TicketKey", so the opened screen has to read the ticket back from UserDb;
        // for id 42 the key is "TICKET42".
        try {
            Bundle bundle = new Bundle();
            bundle.putString("TicketKey", ticket.getTicketID());

            userDb.db.putData("TICKET" + ticket.getTicketID(), ticket);

            // The parent fragment is asked first and the activity second to show the
            // current-ticket child; if neither implements SupportRequestView the cast fails and
            // the error is printed.
            SupportRequestView fragment2 = (SupportRequestView) getParentFragment();
            if (fragment2 == null) {
                fragment2 = (SupportRequestView) getActivity();
            }
            fragment2.showChildFragment(SupportRequestSheetFragment.SupportChildFragment.CurrentTicket, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTickets(List<Ticket> tickets) {

        // The first call sets a vertical layout manager and a new adapter on the list; later calls
        // swap in the new list and redraw every row. The adapter holds the passed list itself, not
        // a copy.
        if (adapter == null) {
            ((RecyclerView) binding.imageProgress).setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            adapter = new TicketAdapter(tickets, fontProvider, getContext(), this);
            ((RecyclerView) binding.imageProgress).setAdapter(adapter);

        } else {
            adapter.tickets = tickets;
            adapter.notifyDataSetChanged();
        }
    }
}
