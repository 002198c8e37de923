/*
 * Shows a form with two EditText fields for writing a request about one booking, keeps an unsent
 * draft of binding.b per booking in hotelDb, and posts the request through the presenter's
 * requestApi. onCreateView finds the views, fills the dependencies from the application component,
 * restores the draft and wires the listeners. sendRequestClick builds a CreateRequestMessage from
 * the booking and the current user and enqueues it. A success reaches requestCreated only while
 * the presenter still has this view attached; requestCreated marks the request sent, clears the
 * draft and hands the Request to the parent fragment. onDestroy saves the draft unless isSent is
 * set.
 */
package ag.app.android.View.Requests.SendRequestFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Request.CreateRequestMessage;
import ag.app.android.Model.Request.Request;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Requests.RequestsView;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import ag.app.android.Utils.TextHelpers;

import com.cardinalcommerce.shared.cs.e.e;

import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class SendRequestFragment extends BaseFragment implements SendRequestView {

    /**
     * Assigned in onCreateView, and every other method reads the views through it, so they depend
     * on onCreateView having completed.
     */
    public e binding;
    /**
     * Set by requestCreated; while it is false, onDestroy writes the current text of binding.b
     * back to hotelDb as the draft.
     */
    public boolean isSent = false;

    @Inject
    public Preferences preferences;

    // Injections
    @Inject
    public SendRequestPresenter presenter;
    @Inject
    public FontProvider          fontProvider;
    @Inject
    public AGLogger logger;
    /**
     * Set in onAttach from the parent fragment; requestCreated calls it directly, so it must be
     * set by the time a send succeeds.
     */
    public OnRequestCreatedCallback requestCreatedCallback;
    @Inject
    public HotelDb hotelDb;
    @Inject
    public BookingsDb bookingsDb;

    /**
     * Implemented by the parent fragment to receive the Request built locally after a successful
     * send.
     */
    public interface OnRequestCreatedCallback {
        void RequestSent(Request request);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casting a null parent yields null, while a parent of another type throws
        // ClassCastException, which is swallowed and leaves the field unchanged.
        try {
            requestCreatedCallback = (OnRequestCreatedCallback) getParentFragment();
        } catch (ClassCastException e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each lookup below first stores its ID in id, so when a lookup returns null the exception
        // names that first missing view; for example, if the subject view is absent, id holds
        // R.id.subject when the chain falls through to the throw.
        View inflate = inflater.inflate(R.layout.send_request_fragment, container, false);
        int id = R.id.message;
        EditText message = (EditText) ViewBindings.findChildViewById(inflate, R.id.message);
        if (message != null) {
            id = R.id.message_description;
            TextView messageDescription = (TextView) ViewBindings.findChildViewById(inflate, R.id.message_description);
            if (messageDescription != null) {
                id = R.id.messaging_description_layout;
                LinearLayout messagingDescriptionLayout = (LinearLayout) ViewBindings.findChildViewById(inflate,
                        R.id.messaging_description_layout);
                if (messagingDescriptionLayout != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) inflate;
                    id = R.id.send_request;
                    TextView sendRequest = (TextView) ViewBindings.findChildViewById(inflate, R.id.send_request);
                    if (sendRequest != null) {
                        id = R.id.subject;
                        EditText subject = (EditText) ViewBindings.findChildViewById(inflate, R.id.subject);
                        if (subject != null) {
                            id = R.id.subject_divider;
                            View subjectDivider = ViewBindings.findChildViewById(inflate, R.id.subject_divider);
                            if (subjectDivider != null) {
                                id = R.id.text_selector;
                                TextView textSelector = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_selector);
                                if (textSelector != null) {
                                    id = R.id.top_divider;
                                    View topDivider = ViewBindings.findChildViewById(inflate, R.id.top_divider);
                                    if (topDivider != null) {
                                        binding = new e(relativeLayout, message, messageDescription,
                                                messagingDescriptionLayout, relativeLayout, sendRequest, subject,
                                                subjectDivider, textSelector, topDivider);
                                        // Dependencies are pulled from the application's component
                                        // by hand, and they must be in place before the font calls
                                        // and attachView below use them.
                                        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity()
                                                .getApplication()).component;
                                        fontProvider = component.fontProvider.get();
                                        // The presenter is built with new instead of being
                                        // injected, so its requestApi and context fields are
                                        // filled here.
                                        SendRequestPresenter sendRequestPresenter = new SendRequestPresenter();
                                        sendRequestPresenter.requestApi = component.providesRequestApiProvider.get();
                                        sendRequestPresenter.context = component.providesContextProvider.get();
                                        presenter = sendRequestPresenter;
                                        logger = component.providesLoggerProvider.get();
                                        hotelDb = component.hotelDbProvider.get();
                                        bookingsDb = component.bookingsDbProvider.get();
                                        preferences = component.preferences();
                                        fontProvider.setFont((EditText) binding.g, "Poppins-Regular");
                                        fontProvider.setFont((EditText) binding.b, "Poppins-Regular");
                                        fontProvider.setFont((TextView) binding.i, "Poppins-Medium");
                                        fontProvider.setFont((TextView) binding.f, "Poppins-Medium");
                                        fontProvider.setFont((TextView) binding.c, "Poppins-Regular");

                                        // attachView lets the callbacks enqueued in
                                        // sendRequestClick reach this fragment through getView and
                                        // isViewAttached.
                                        presenter.attachView(this);
                                        ((TextView) binding.f).setOnClickListener(v -> sendRequestClick());

                                        // The text watchers below capture this booking for its
                                        // hotel color; getBooking returns null without arguments,
                                        // and the code that follows uses the booking without a
                                        // null check.
                                        ReservationModel booking = getBooking();

                                        // Set keyboard
                                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                                        // Color.parseColor throws on a color string it cannot
                                        // read; the exception is only printed, and the views keep
                                        // their layout colors.
                                        try {
                                            ((LinearLayout) binding.d).setBackgroundColor(Color.parseColor(booking.getHotelColor()));
                                            ((TextView) binding.i).setTextColor(Color.parseColor(booking.getHotelColor()));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        //Read and set values from DB
                                        String bookingId = getBooking().getId();
                                        String requestMessageFromDb = null;
                                        // Any failure while reading the stored draft is swallowed
                                        // and leaves requestMessageFromDb null, and the blank
                                        // check below then skips it.
                                        try {
                                            requestMessageFromDb = (String) hotelDb.db.getData("REQUESTMESSAGE_TEXT" + bookingId, String.class);
                                        } catch (Exception e) {
                                        }
                                        // The restored text is set before the text watchers are
                                        // added, so it does not run them and binding.f keeps its
                                        // initial enabled state.
                                        if (!TextHelpers.isBlank(requestMessageFromDb)) {
                                            ((EditText) binding.b).setText(requestMessageFromDb, TextView.BufferType.EDITABLE);
                                        }
                                        ((EditText) binding.b).setImeOptions(EditorInfo.IME_ACTION_DONE);
                                        ((EditText) binding.b).addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                // Send is enabled only while this field is non-blank
                                                // and binding.g is non-blank. Both fields are
                                                // checked with isBlank.
                                                if (!TextHelpers.isBlank(s.toString()) && !TextHelpers.isBlank(((EditText) binding.g).getText().toString())) {

                                                    // If the hotel color cannot be parsed, only the
                                                    // trace is printed; binding.f is still enabled and
                                                    // keeps its previous text color.
                                                    try {
                                                        ((TextView) binding.f).setTextColor(Color.parseColor(booking.getHotelColor()));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    ((TextView) binding.f).setEnabled(true);
                                                    // Both watchers change the font of binding.g,
                                                    // whichever field was edited: bold while both fields
                                                    // are non-blank, regular otherwise.
                                                    fontProvider.setFont((EditText) binding.g, "Poppins-Bold");

                                                } else {
                                                    ((TextView) binding.f).setTextColor(Utils.getColor(getContext(), R.color.lavender_grey));
                                                    fontProvider.setFont((EditText) binding.g, "Poppins-Regular");
                                                    ((TextView) binding.f).setEnabled(false);
                                                }
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                            }


                                        });
                                        ((EditText) binding.g).addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                            }

                                            // Mirrors the watcher on binding.b with the roles
                                            // swapped: it checks its own new text against the
                                            // current text of binding.b, so editing either field
                                            // re-evaluates the same rule.
                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                if (!TextHelpers.isBlank(s.toString()) && !TextHelpers.isBlank(((EditText) binding.b).getText().toString())) {

                                                    try {
                                                        ((TextView) binding.f).setTextColor(Color.parseColor(booking.getHotelColor()));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    ((TextView) binding.f).setEnabled(true);
                                                    fontProvider.setFont((EditText) binding.g, "Poppins-Bold");

                                                } else {
                                                    ((TextView) binding.f).setTextColor(Utils.getColor(getContext(), R.color.lavender_grey));
                                                    fontProvider.setFont((EditText) binding.g, "Poppins-Regular");
                                                    ((TextView) binding.f).setEnabled(false);
                                                }
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                            }


                                        });
                                        ((EditText) binding.b).setOnEditorActionListener(new EditorActionListener(this));
                                        return (RelativeLayout) binding.a;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns the
        // stored id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                inflate.getResources().getResourceName(id)));
    }

    /**
     * Reads the ID from the Booking argument and looks it up in bookingsDb on every call; returns
     * null when the fragment has no arguments.
     */
    public final ReservationModel getBooking() {
        return getArguments() != null ? bookingsDb.getBooking(getArguments().getString("Booking")) : null;
    }

    @Override
    public void onDestroy() {
        // The draft is saved trimmed so it survives leaving the screen. After a successful send,
        // requestCreated has set isSent and stored an empty draft, and this check keeps the
        // field's leftover text from overwriting it.
        if(!isSent) {
            String bookingId = getBooking().getId();
            hotelDb.db.putData("REQUESTMESSAGE_TEXT" + bookingId, ((EditText) binding.b).getText().toString().trim());
        }

        // After detaching, pending callbacks from sendRequestClick drop their results, because
        // each one checks isViewAttached first.
        presenter.detachView();
        Utils.hideKeyboard(getActivity());
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // If the parent fragment is absent or is not a RequestsView, the cast or call below throws
        // and the notification is silently skipped.
        super.onStart();
        // Notify parent fragment about the view being rendered
        try {
            ((RequestsView) getParentFragment()).onSendRequestRendered();
        } catch (Exception ex) {}
    }


    /**
     * Called from the click listener on binding.f and from EditorActionListener; it reads both
     * fields trimmed and does not itself check them for blankness.
     */
    public void sendRequestClick() {

        // Records one tap metric before any other work, so the tap is counted even if building or
        // sending the request fails.
        logger.withMetricI(new HashMap<String, Integer>() {{
            put("DidTapSendMessage", 1);
        }});

        String subject = ((EditText) binding.g).getText().toString().trim();
        String message = ((EditText) binding.b).getText().toString().trim();
        ReservationModel booking = getBooking();
        User currentUser = preferences.getCurrentUser();
        // roomNumber is null when the booking has no room or the room has no number; otherwise it
        // is that room's number.
        String roomNumber = booking.getRoom() != null && booking.getRoom().getNumber() != null ? booking.getRoom().getNumber() : null;

        // The guest ID comes from the booking, looked up with the current user's ID; the sender
        // ID, names and profile URL come from the current user in Preferences.
        CreateRequestMessage requestMessage = new CreateRequestMessage(
                booking.getGuestId(preferences.getCurrentUser().getUserId()),
                currentUser.getUserId(),
                booking.getHotelId(),
                booking.getId(),
                booking.getHotelName(),
                currentUser.getFirstName(),
                currentUser.getLastName(),
                currentUser.getProfileUrl(),
                null,
                roomNumber,
                booking.getPMSBookingNumber(),
                subject,
                message
        );

        // The request goes through the presenter's requestApi directly, and the callback runs
        // later, so it uses the captured presenter and checks isViewAttached before touching the
        // view.
        SendRequestPresenter requestPresenter = presenter;
        requestPresenter.requestApi.createRequestMessage(requestMessage).enqueue(new ApiCallback() {
            @Override
            public void onError(ApiError e) {
                // Failures reported through onError are logged and shown as the not-reachable
                // message, while server error responses below show the general error string
                // instead.
                Log.e(requestPresenter.TAG, "", e);
                if (requestPresenter.isViewAttached()) {
                    requestPresenter.getView().showError(Utils.getString(requestPresenter.context, R.string.common_networkNotReachable));
                }
            }

            @Override
            public void onSuccess(Object o) {
                // Only the ID is taken from the server's Request; every other field of
                // createdRequest comes from requestMessage, with both dates set to the current
                // time and the booking ID passed in two positions.
                Request request = (Request) o;
                if (requestPresenter.isViewAttached()) {
                    Request createdRequest = new Request(request.getId(), requestMessage.getBookingId(),
                            requestMessage.getHotelId(), requestMessage.getHotelName(),
                            requestMessage.getSubject(), requestMessage.getMessage(),
                            new Date(System.currentTimeMillis()), new Date(System.currentTimeMillis()),
                            requestMessage.getBookingId(), requestMessage.getProfileImageUrl(), true,
                            requestMessage.getSenderFirstName(), requestMessage.getSenderLastName(), true,
                            requestMessage.getGuestId());
                    requestPresenter.getView().requestCreated(createdRequest);
                }
            }

            // Server error responses reach the view as an error only while it is still attached.
            @Override
            public void onCustomServerError(ServerErrorResponse response) {
                Log.e(requestPresenter.TAG, "Server error response");
                if (requestPresenter.isViewAttached()) {
                    requestPresenter.getView().showError(Utils.getString(requestPresenter.context, R.string.common_generalError));
                }
            }
        });
    }

    @Override
    public void requestCreated(Request request) {
        // isSent is set first so onDestroy will not re-save the text still in binding.b; then the
        // stored draft for this booking is emptied and the Request is passed to the parent.
        isSent = true;
        String bookingId = getBooking().getId();
        hotelDb.db.putData("REQUESTMESSAGE_TEXT" + bookingId, "");
        requestCreatedCallback.RequestSent(request);
    }
}
