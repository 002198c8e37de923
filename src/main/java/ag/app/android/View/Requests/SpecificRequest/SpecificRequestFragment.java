/*
 * Shows the message thread of one request and lets the user reply to it. onCreateView builds the
 * dependencies, attaches itself to the presenter and starts bootstrap with the RequestId and
 * BookingId arguments. The SpecificRequestView callbacks setupView and showRequestMessages then go
 * through showMessages, which creates a SpecificRequestAdapter over the loaded RequestMessage.
 * sendReplyClick builds a reply and hands it to the presenter, and requestMessageSent appends the
 * sent message to the adapter's list. Between onResume and onPause the presenter is registered on
 * the EventBus.
 */
package ag.app.android.View.Requests.SpecificRequest;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.OneSignal.OneSignalManager;
import ag.app.android.Integration.api.RequestApi;
import ag.app.android.Model.Request.Message;
import ag.app.android.Model.Request.RequestMessage;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.aeroguest.databinding.SpecificRequestLayoutBinding;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.GenericInterfaces.Loading;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SpecificRequestFragment extends BaseFragment implements SpecificRequestView, Loading {

    public SpecificRequestLayoutBinding binding;
    /**
     * Null until showMessages receives a RequestMessage. requestMessageSent and sendReplyClick
     * check for this.
     */
    public SpecificRequestAdapter adapter;

    /**
     * initInjections assigns each of these fields directly from the application component's
     * providers.
     */
    @Inject
    public AGLogger logger;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public Context context;
    @Inject
    public SpecificRequestPresenter presenter;
    @Inject
    public RequestApi requestApi;
    @Inject
    public Preferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SpecificRequestLayoutBinding.inflate(inflater, container, false);

        // This must run before attachView and the font calls, since both use the presenter and
        // fontProvider it assigns.
        initInjections();
        presenter.attachView(this);

        fontProvider.setFont(binding.sendReply, "Poppins-Medium");
        fontProvider.setFont(binding.messageInput, "Poppins-Regular");
        fontProvider.setFont(binding.textSelector, "Poppins-Medium");

        // Send stays disabled until the text watcher sees inserted text, or until setupView
        // enables it for chat-enabled bookings.
        binding.sendReply.setEnabled(false);

        // The progress bar stays visible until setupView, showMessages or showError hides it.
        showLoading();

        // getArguments() must be non-null and should carry both RequestId and BookingId.
        presenter.bootstrap(getRequestId(), getArguments().getString("BookingId"));

        logger.withMetricI(new HashMap<String, Integer>() {{
            put("DidReadUnreadMessage", 1);
        }});

        presenter.setIsRequestSeen(getRequestId());

        return binding.getRoot();
    }

    private void initInjections() {
        // The casts require the application to be an AeroGuestApplication whose component is a
        // DaggerIApplicationsComponent. Anything else throws ClassCastException.
        DaggerIApplicationsComponent daggerApplicationComponent = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;

        fontProvider = daggerApplicationComponent.fontProvider.get();
        logger = daggerApplicationComponent.providesLoggerProvider.get();
        preferences = daggerApplicationComponent.preferences();

        // A new presenter is built on every onCreateView and its dependencies are set field by
        // field. It replaces whatever presenter was assigned before, so attachView must come after
        // this method.
        SpecificRequestPresenter specificRequestPresenter = new SpecificRequestPresenter();
        specificRequestPresenter.requestApi = daggerApplicationComponent.providesRequestApiProvider.get();
        specificRequestPresenter.oneSignalManager = daggerApplicationComponent.oneSignalManager();
        daggerApplicationComponent.providesLoggerProvider.get();
        specificRequestPresenter.context = daggerApplicationComponent.providesContextProvider.get();
        specificRequestPresenter.hotelDb = daggerApplicationComponent.hotelDbProvider.get();
        specificRequestPresenter.bookingApi = daggerApplicationComponent.providesBookingApiProvider2.get();
        specificRequestPresenter.bookingsDb = daggerApplicationComponent.bookingsDbProvider.get();
        specificRequestPresenter.bookingNotificationController = daggerApplicationComponent.bookingNotificationController();
        presenter = specificRequestPresenter;

        context = daggerApplicationComponent.providesContextProvider.get();
        requestApi = daggerApplicationComponent.providesRequestApiProvider.get();
    }

    /**
     * Returns null when the arguments lack RequestId.
     */
    public final String getRequestId() {
        return getArguments().getString("RequestId");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.detachView();

        Utils.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        presenter.requestId = getRequestId();
        // register is paired with unregister in onPause. EventBus throws if the same subscriber is
        // registered twice, so the two must stay balanced.
        EventBus.getDefault().register(presenter);
        presenter.oneSignalManager.requestIsOpen();
        super.onResume();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(presenter);
        OneSignalManager oneSignalManager = presenter.oneSignalManager;
        // The update only runs when a current player is stored, passing true for both flags.
        if (oneSignalManager.preferences.getCurrentPlayer() != null)
            oneSignalManager.updatePlayer(oneSignalManager.preferences.getCurrentPlayer(), true, true);
        super.onPause();
    }

    @Override
    public void setupView() {
        binding.sendReply.setOnClickListener(v -> sendReplyClick());

        // reservationModel is used here without a null check, so it must be loaded before
        // setupView is called.
        addAdditionalSupportInformation("HOTEL", presenter.reservationModel.getHotelName());

        if (presenter.reservationModel.isChatEnabled()) {
            binding.recyclerView.setHasFixedSize(false);

            binding.messageInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            binding.messageInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count is the length of the text just inserted, not the field's length.
                    // Typing therefore enables Send and a pure deletion disables it.
                    // sendReplyClick still ignores blank input.
                    if (count > 0) {
                        // parseColor throws on a null or malformed hotel colour. The exception is
                        // only printed, and Send keeps its previous colour.
                        try {
                            // Change colors
                            binding.sendReply.setTextColor(Color.parseColor(presenter.reservationModel.getHotelColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        binding.sendReply.setEnabled(true);
                    } else {
                        binding.sendReply.setTextColor(Utils.getColor(getContext(), R.color.lavender_grey));
                        binding.sendReply.setEnabled(false);

                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            binding.messageInput.setOnEditorActionListener((v, actionId, event) -> {
                // Done, or an Enter key event, sends the reply. Returning true consumes every
                // editor action, including others, so the default IME handling never runs.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    sendReplyClick();

                return true;
            });

            hideLoading();
            binding.messageInput.setText("");
            binding.sendReply.setEnabled(true);

            if (presenter.reservationModel != null && presenter.reservationModel.getHotelColor() != null) {
                try {
                    // Change colors
                    binding.textSelector.setTextColor(Color.parseColor(presenter.reservationModel.getHotelColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without chat the thread is read-only. The input and Send are removed, and
            // textSelector is made INVISIBLE so it still keeps its space in the layout.
            binding.messageInput.setVisibility(View.GONE);
            binding.sendReply.setVisibility(View.GONE);
            binding.textSelector.setVisibility(View.INVISIBLE);
        }

        // The thread is drawn from whatever the presenter holds. A null value makes showMessages
        // ask the presenter to load it.
        showMessages(presenter.requestMessage);
    }

    @Override
    public void hideLoading() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String e) {
        super.showError(e);
        // The progress bar is hidden after an error so it does not spin forever.
        hideLoading();
    }

    @Override
    public void requestMessageSent(Message message) {
        // A reply sent before the thread loaded comes back with the thread, which is loaded again.
        if (adapter == null) {
            presenter.getRequestMessages(getRequestId());
            return;
        }
        // The message is appended to the list the adapter shares and every row is redrawn. A full
        // refresh also updates the footer, which depends on the last message.
        adapter.messages.add(message);
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates a new adapter on each call, with the hotel colour when reservationModel is loaded
     * and without it otherwise. A null RequestMessage asks the presenter to load the thread and
     * returns with loading still visible.
     */
    public final void showMessages(RequestMessage requestMessage) {
        if (requestMessage != null && presenter.reservationModel != null) {
            adapter = new SpecificRequestAdapter(context, requestMessage, fontProvider, this, presenter.reservationModel.getHotelColor());
        } else if (requestMessage != null) {
            adapter = new SpecificRequestAdapter(context, requestMessage, fontProvider, this, null);
        } else {
            presenter.getRequestMessages(getRequestId());
            return;
        }

        presenter.setIsRequestSeen(getRequestId());

        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Position n is the last message row, because the header sits at 0. For example, 4
        // messages scroll to position 4, placed 10 pixels from the top.
        layout.scrollToPositionWithOffset(requestMessage.getRequestMessages().size(), 10);

        // Scroll to the end when the list shrinks, e.g. when the keyboard opens
        binding.recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A smaller bottom means the list view shrank. The 100 ms delay lets the new
                // layout settle before scrolling to the last row, which is the footer.
                if (bottom < oldBottom) {
                    binding.recyclerView.postDelayed(() -> {
                        if (adapter.getItemCount() > 0)
                            binding.recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                    }, 100);
                }
            }
        });

        binding.recyclerView.setLayoutManager(layout);
        binding.recyclerView.setAdapter(adapter);
        // The new adapter is set and refreshed before the progress bar is hidden.
        adapter.notifyDataSetChanged();

        hideLoading();
    }

    public void sendReplyClick() {
        // Blank or whitespace-only input is ignored. The trimmed text is what gets sent.
        if (binding.messageInput.getText().toString().trim().isEmpty())
            return;

        // The current user must be present. Its id, names and profile URL fill the outgoing
        // message.
        User user = preferences.getCurrentUser();

        // The type is "Request", so the adapter draws this message as a type 1 row once it is
        // added.
        Message message = new Message(getRequestId(),
                new Date(),
                presenter.reservationModel.getGuestId(preferences.getCurrentUser().getUserId()),
                presenter.reservationModel.getId(),
                user.getUserId(),
                new UUID(0, 0).toString(),
                user.getFirstName(),
                user.getLastName(),
                binding.messageInput.getText().toString().trim(),
                "Request",
                user.getProfileUrl(),
                new UUID(0, 0).toString());

        presenter.sendMessages(message);

        Utils.hideKeyboard(getContext(), binding.messageInput);
        // The input is cleared only after the message has been handed to the presenter.
        binding.messageInput.setText("");

        if (adapter != null)
            binding.recyclerView.smoothScrollToPosition(adapter.getItemCount());
    }

    @Override
    public void showRequestMessages(RequestMessage requestMessage) {
        showMessages(requestMessage);
    }
}
