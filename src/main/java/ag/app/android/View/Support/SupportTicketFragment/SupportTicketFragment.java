/*
 * Shows one support ticket's comment thread and lets the user reply with text or an image.
 * onCreateView finds the views and builds a presenter by hand from the application's Dagger
 * component. It then asks the presenter for the ticket's comments, and the presenter answers
 * through the SupportTicketView callbacks, which fill or update the CommentsAdapter. Comments
 * pushed over the EventBus for the same ticket are appended live, or cause a full reload when they
 * carry no message. Sending, picking an image or receiving a push sets newCommentActivity, so
 * onDestroy can ask the hosting screen to refresh that ticket's comments.
 */
package ag.app.android.View.Support.SupportTicketFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Control.Dialog.PhotoChallengeDialogListener;
import ag.app.android.Control.LayoutManagerWrappers.WrapLinearLayoutManager;
import ag.app.android.Control.TouchEventInterceptorLayout;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Support.Comment;
import ag.app.android.Model.WebSocket.SupportWebSocketMessage;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Map.ClickActionListener;
import ag.app.android.View.Support.ColorChangeView;
import ag.app.android.View.Support.SupportRequestView;
import ag.app.android.aeroguest.databinding.RoomTypeLayoutBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import ag.app.android.Utils.MutablePair;
import ag.app.android.Utils.ScreenHelpers;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SupportTicketFragment extends BaseFragment implements SupportTicketView, PhotoChallengeDialogListener {
    /**
     * Argument key that getTicketID reads the ticket id from.
     */
    private static final String TICKET_KEY = "TicketKey";
    /**
     * Created by the first showComments call and reused afterwards; until then it is null, which
     * addCommentToList checks before touching it.
     */
    public CommentsAdapter adapter;
    public WrapLinearLayoutManager linearLayoutManager;
    public RoomTypeLayoutBinding binding;
    /**
     * Pair of the loader layout (first) and its Lottie animation (second); showSentMessageLoading
     * drives only the second element.
     */
    public MutablePair loaderBinding;


    @Inject
    public SupportTicketPresenter presenter;
    @Inject
    public FontProvider fontProvider;
    /**
     * Set when the user sends text or an image, or when a pushed comment arrives, and never reset;
     * it makes onDestroy ask the host to refresh comments.
     */
    public boolean newCommentActivity;

    /**
     * Returns null when the fragment has no arguments bundle, and the presenter then skips
     * loading.
     */
    public final String getTicketID() {
        if (getArguments() != null)
            return getArguments().getString(TICKET_KEY);
        return null;
    }

    @Override
    public void showError(String message) {
        // Modal dialog with an exclamation icon, the given message as its title and an OK button;
        // used for load errors and, through showSentMessageError, for failed sends.
        ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(getContext(), fontProvider);
        builder.image = Utils.getDrawable(getContext(), R.drawable.ic_circle_with_exclamation_mark);
        builder.title = message;
        builder.confirmationText = Utils.getString(getContext(), R.string.common_ok);
        builder.show();
    }

    @Override
    public void imageSelectedCallback(List<File> selectedImages) {
        // Only the last file of the list is kept, so when several images are selected just one is
        // sent.
        File f = null;
        for (File image : selectedImages) {
            f = image;
        }
        try {
            // The flag is set before encoding, so it stays true even if encoding or sending
            // throws; such failures are printed and swallowed.
            newCommentActivity = true;
            String tempImageString = Utils.imageFileToBase64(f);
            // Image comments go out with null text; the presenter's success path echoes both
            // values back into the list.
            presenter.sendMessage(null, tempImageString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread because the handler changes the RecyclerView adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addCommentFromWebSocket(SupportWebSocketMessage webSocketMessage) {
        try {
            newCommentActivity = true;
            // Pushes for other tickets are ignored; presenter.ticketID is only set once
            // getMessages has run with a non-null id.
            if (webSocketMessage.getId().equals(presenter.ticketID)) {
                if (webSocketMessage.getMessage() != null) {
                    addCommentToList(webSocketMessage.getMessage(), true);
                } else {
                    // A push without a message body causes a full reload of the thread through
                    // showComments.
                    presenter.getMessages(getTicketID());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.support_chat_fragment_layout, container, false);

        // Look up every required child view, failing on the first one that is missing
        ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.bottom_layout);
        if (bottomLayout == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.bottom_layout)));
        ImageView imageSelect = (ImageView) ViewBindings.findChildViewById(view, R.id.image_select);
        if (imageSelect == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.image_select)));
        View inputDivider = ViewBindings.findChildViewById(view, R.id.input_divider);
        if (inputDivider == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.input_divider)));
        TouchEventInterceptorLayout interceptorLayout = (TouchEventInterceptorLayout) ViewBindings.findChildViewById(view, R.id.interceptor_layout);
        if (interceptorLayout == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.interceptor_layout)));
        ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loader);
        if (loader == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.loader)));
        View loaderLayout = ViewBindings.findChildViewById(view, R.id.loader_layout);
        if (loaderLayout == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.loader_layout)));
        // The Lottie view is searched inside the loader layout rather than the root view.
        LottieAnimationView loaderView = (LottieAnimationView) ViewBindings.findChildViewById(loaderLayout, R.id.loader_view);
        if (loaderView == null)
            throw new NullPointerException("Missing required view with ID: ".concat(loaderLayout.getResources().getResourceName(R.id.loader_view)));
        // loaderLayout is cast to ConstraintLayout here, so the layout file must use that type for
        // it.
        MutablePair loaderPair = new MutablePair<>((ConstraintLayout) loaderLayout, loaderView);
        EditText message = (EditText) ViewBindings.findChildViewById(view, R.id.message);
        if (message == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.message)));
        AgRecyclerView recyclerView = (AgRecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
        if (recyclerView == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recycler_view)));
        TextView sendRequest = (TextView) ViewBindings.findChildViewById(view, R.id.send_request);
        if (sendRequest == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.send_request)));
        View topDivider = ViewBindings.findChildViewById(view, R.id.top_divider);
        if (topDivider == null)
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.top_divider)));

        // Built by hand from the views found above; the rest of the class reaches those views
        // through this binding's fields and casts them back to their concrete types.
        binding = new RoomTypeLayoutBinding((ConstraintLayout) view, bottomLayout, imageSelect, inputDivider,
                interceptorLayout, loader, loaderPair, message, recyclerView, sendRequest, topDivider);
        loaderBinding = loaderPair;

        // The application's component is cast to the generated Dagger class so its providers can
        // be read directly.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) requireActivity().getApplication()).component;

        UserDb userDb = component.userDbProvider.get();

        // The presenter is created and filled by hand, replacing any injected instance. Its api,
        // preferences and context must be set before getMessages or sendMessage runs, and this
        // order ensures that.
        this.presenter = new SupportTicketPresenter();
        this.presenter.supportApi = component.providesSupportApiProvider.get();
        this.presenter.preferences = component.preferences();
        this.presenter.context = component.providesContextProvider.get();

        fontProvider = component.fontProvider.get();
        // Lets the keyboard resize the parent's bottom-sheet window so the input stays visible. If
        // the parent is not a BottomSheetDialogFragment or has no dialog, the cast or call fails
        // and the error is only printed.
        try {
            ((BottomSheetDialogFragment) getParentFragment()).getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Attaching before getMessages lets the presenter's isViewAttached checks pass when the
        // response arrives.
        presenter.attachView(this);

        fontProvider.setFont(binding.availabilityTextView, "Poppins-Bold");
        fontProvider.setFont((EditText) binding.roomFeature3, "Poppins-Regular");

        linearLayoutManager = new WrapLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Stacking from the end fills the list from the bottom, so a short thread sits next to the
        // input row.
        linearLayoutManager.setStackFromEnd(true);
        ((AgRecyclerView) binding.roomFeaturesLayout).setHasFixedSize(true);
        ((AgRecyclerView) binding.roomFeaturesLayout).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Shows roomTypeLayout whenever item 0 is not fully visible, that is, once the
                // user has scrolled away from the top; findFirstCompletelyVisibleItemPosition
                // returns -1 when no item fits fully, and that also counts as visible.
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                    ((View) binding.roomTypeLayout).setVisibility(View.VISIBLE);
                } else {
                    ((View) binding.roomTypeLayout).setVisibility(View.INVISIBLE);
                }
            }
        });

        // Loads the thread; nothing is requested when there is no ticket id.
        presenter.getMessages(getTicketID());

        binding.availabilityTextView.setOnClickListener(v -> onSendClicked());

        ((ImageView) binding.roomTypeImage).setOnClickListener(new ClickActionListener(this));

        ((EditText) binding.roomFeature3).setOnEditorActionListener((v, actionId, event) -> {
            onSendClicked();
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs after the send.
            return false;
        });

        // Register the event bus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Starts with the send animation hidden; it is shown only while a message is being sent.
        showSentMessageLoading(false);

        return binding.getRoot();
    }

    /**
     * Does nothing, silently, when offline or when the input is empty, and the typed text stays in
     * place.
     */
    public void onSendClicked() {
        if (!ScreenHelpers.isConnected(getContext()))
            return;
        if (((EditText) binding.roomFeature3).getText().toString().length() > 0) {
            presenter.sendMessage(((EditText) binding.roomFeature3).getText().toString(), null);
            // The text is kept on the presenter so showSentMessageError can put it back into the
            // input if the send fails.
            presenter.previousSentMessage = String.valueOf(((EditText) binding.roomFeature3).getText());
            ((EditText) binding.roomFeature3).setText("");
            newCommentActivity = true;
        }
    }

    @Override
    public void onDestroy() {
        // binding is only set in onCreateView, so this relies on the view having been created.
        Utils.hideKeyboard(getContext(), (EditText) binding.roomFeature3);
        // Registration in onCreateView is guarded by isRegistered, since EventBus rejects a second
        // register call for the same subscriber; here the fragment is unregistered when it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        try {
            if (newCommentActivity) {
                // The host is the activity when it implements SupportRequestView; otherwise the
                // parent fragment is cast. A failing cast is swallowed, so the refresh is simply
                // skipped.
                SupportRequestView supportChatView = getActivity() instanceof SupportRequestView ? (SupportRequestView) getActivity() : (SupportRequestView) getParentFragment();
                if (supportChatView != null)
                    supportChatView.refreshComments(presenter.ticketID);
            }
        } catch (Exception ignored) {
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks the parent to reset its colors; a parent that is not a ColorChangeView only
        // produces a printed stack trace.
        try {
            ((ColorChangeView) getParentFragment()).setDefaultColors();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Toggles the progress bar shown while the thread loads; showComments hides it once comments
     * arrive.
     */
    @Override
    public void showLoading() {
        ((ProgressBar) binding.roomFeature1).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ((ProgressBar) binding.roomFeature1).setVisibility(View.GONE);
    }


    /**
     * Plays the Lottie animation while a send is in flight; hiding it cancels the animation and
     * uses INVISIBLE, which, unlike GONE, keeps the view's space in the layout.
     */
    @Override
    public void showSentMessageLoading(boolean show) {
        if (show) {
            ((LottieAnimationView) loaderBinding.second).setVisibility(View.VISIBLE);
            ((LottieAnimationView) loaderBinding.second).playAnimation();
        } else {
            ((LottieAnimationView) loaderBinding.second).cancelAnimation();
            ((LottieAnimationView) loaderBinding.second).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showComments(List<Comment> comments) {
        // Hides the initial progress bar whichever branch runs.
        hideLoading();
        // A later load reuses the adapter: the list reference is swapped, and the whole data set
        // is reported as changed.
        if (adapter != null) {
            adapter.comments = comments;
            adapter.notifyDataSetChanged();
        } else {
            // The first load creates the adapter and only then attaches the layout manager and
            // adapter to the RecyclerView.
            adapter = new CommentsAdapter(comments, getContext(), fontProvider, this);
            ((AgRecyclerView) binding.roomFeaturesLayout).setLayoutManager(linearLayoutManager);
            ((AgRecyclerView) binding.roomFeaturesLayout).setHasFixedSize(true);
            ((AgRecyclerView) binding.roomFeaturesLayout).setAdapter(adapter);
        }
    }

    @Override
    public void addCommentToList(Comment comment, boolean animateMessage) {
        // When there is no adapter yet or its list is empty, the comment is not added, and only
        // the send animation is hidden.
        if (adapter != null && !Utils.isCollectionEmpty(adapter.comments)) {
            adapter.showMessageAnimation = animateMessage;
            // Drop the placeholder comment before appending the new one
            adapter.comments.stream()
                    .filter(existing -> existing.getType() == 3)
                    .findFirst()
                    .ifPresent(existing -> {
                        // Example: with [A, B, P] where P has type 3, P is removed at index 2 and
                        // announced; the new comment C then lands at index 2.
                        int removed = adapter.comments.indexOf(existing);
                        adapter.comments.remove(removed);
                        adapter.notifyItemRemoved(removed);
                    });
            adapter.comments.add(comment);
            // The insert index is looked up with indexOf, which finds the first element equal to
            // the new comment.
            int index = adapter.comments.indexOf(comment);
            adapter.notifyItemRangeInserted(index, 1);
            // adapter.listener, when set, scrolls the new comment into view.
            if (adapter.listener != null) {
                adapter.listener.scrollToBottom();
            }
        }
        showSentMessageLoading(false);
    }

    @Override
    public void showSentMessageError(String message) {
        // Restores the text of the failed message into the input, with the cursor at its end.
        showError(message);
        ((EditText) binding.roomFeature3).setText(presenter.previousSentMessage);
        ((EditText) binding.roomFeature3).setSelection(((EditText) binding.roomFeature3).getText().length());
        // Cleared so that a later failure with no new send does not restore the same text again.
        presenter.previousSentMessage = "";
        showSentMessageLoading(false);
    }

    /**
     * Targets the last index of the adapter's list, so this needs the adapter created by
     * showComments.
     */
    @Override
    public void scrollToBottom() {
        ((AgRecyclerView) binding.roomFeaturesLayout).smoothScrollToPosition(adapter.comments.size() - 1);
    }
}
