/*
 * Runs a support-ticket form shown inside a parent fragment or activity. onCreateView inflates the
 * layout, builds the presenter by hand from the application's Dagger component, and sets up the
 * terms text with links, the attachment controls and the submit button. It then asks the support
 * API for topics; the presenter's topic callbacks are handled by showTopics. Submitting builds a
 * CreateSupportTicketRequest from the selected topic, the description, an optional image and the
 * fragment arguments. showLoading, hideLoading, supportTicketCreated and showFatalError are the
 * view methods the presenter side can call.
 */
package ag.app.android.View.Support.CreateSupportTicketFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Dialog.PhotoChallengeDialogListener;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Support.CreateSupportTicketRequest;
import ag.app.android.Model.Support.Topic;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivityView;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.ScreenShotItem;
import ag.app.android.View.Introduction.TermsAndConditions.TermsAndConditionsActivity;
import ag.app.android.View.Introduction.TermsAndConditions.TermsAndConditionsView;
import ag.app.android.View.Profile.UploadImageSelectionSheetFragment;
import ag.app.android.View.Support.ColorChangeView;
import ag.app.android.View.Support.SupportRequestSheetFragment;
import ag.app.android.View.Support.SupportRequestView;
import ag.app.android.View.Support.TopicAdapter;
import ag.app.android.View.TermsOfService.Fragments.FullTermsFragment;
import ag.app.android.aeroguest.databinding.BlackStarLayoutBinding;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ag.app.android.Utils.ScreenHelpers;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Acts as the presenter's view, as a terms view (showText) and as the image picker's listener
 * (imageSelectedCallback). The arguments written by newInstance must be set before the view is
 * created, because onCreateView reads them.
 */
public class CreateSupportTicketFragment extends BaseFragment implements CreateSupportTicketView, TermsAndConditionsView, PhotoChallengeDialogListener {
    /**
     * Assigned in onCreateView and null before it, so view callbacks that arrive earlier would
     * fail.
     */
    public BlackStarLayoutBinding binding;
    /**
     * Marked for injection, but onCreateView assigns it directly from the component.
     */
    @Inject public CreateSupportTicketPresenter presenter;
    @Inject public FontProvider fontProvider;

    /**
     * Stays null until the first showTopics call, and the submit handler shows an error while it
     * is null.
     */
    public TopicAdapter topicAdapter;

    // The method to create a new instance of this fragment and initialize it
    public static CreateSupportTicketFragment newInstance(String supportContextEnumAsString, String hotelID, HashMap<String,String> additionalInfo, Bundle bundle){
        CreateSupportTicketFragment fragment = new CreateSupportTicketFragment();
        if(additionalInfo != null){
            bundle.putSerializable("AdditionalInformationKey", additionalInfo);
        }
        bundle.putString("SupportFeatureContextKey", hotelID);
        bundle.putString("SupportContextKey", supportContextEnumAsString);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void showText(String text){
        FullTermsFragment fragment = new FullTermsFragment();

        Bundle bundle = new Bundle();
        bundle.putString("CONTENTKEY", text);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right);
        transaction.addToBackStack(null);
        transaction.add(R.id.frame_layout, fragment);
        transaction.commitAllowingStateLoss();
    }

    // Looks up a child view of the layout and fails if the layout does not contain it
    private static View findRequiredView(View root, int id){
        View child = ViewBindings.findChildViewById(root, id);
        if(child == null){
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.new_support_request_fragment_layout, container, false);
        // Every view the binding needs is looked up here, so the layout must contain each of these
        // ids or inflation ends in a NullPointerException.
        FloorTextBinding addScreenshotLayout = FloorTextBinding.bind(findRequiredView(view, R.id.add_screenshot_layout));
        TextView agTerms = (TextView) findRequiredView(view, R.id.ag_terms);
        ImageView closeButton = (ImageView) findRequiredView(view, R.id.close_button);
        CardView closeButtonLayout = (CardView) findRequiredView(view, R.id.close_button_layout);
        ConstraintLayout descriptionLayout = (ConstraintLayout) findRequiredView(view, R.id.description_layout);
        TextView descriptionTitle = (TextView) findRequiredView(view, R.id.description_title);
        ScreenShotItem screenShotItem = (ScreenShotItem) findRequiredView(view, R.id.screen_shot_item);
        ConstraintLayout screenshotLayout = (ConstraintLayout) findRequiredView(view, R.id.screenshot_layout);
        TextView screenshotTitle = (TextView) findRequiredView(view, R.id.screenshot_title);
        AgButton submitButton = (AgButton) findRequiredView(view, R.id.submit_button);
        EditText supportEditText = (EditText) findRequiredView(view, R.id.support_edit_text);
        CheckBox termsCheckbox = (CheckBox) findRequiredView(view, R.id.terms_checkbox);
        LinearLayout termsLayout = (LinearLayout) findRequiredView(view, R.id.terms_layout);
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        LinearLayout topicLayout = (LinearLayout) findRequiredView(view, R.id.topic_layout);
        RecyclerView topicRecyclerView = (RecyclerView) findRequiredView(view, R.id.topic_recycler_view);
        TextView topicTitle = (TextView) findRequiredView(view, R.id.topic_title);
        binding = new BlackStarLayoutBinding(rootLayout, addScreenshotLayout, agTerms, closeButton, closeButtonLayout,
                descriptionLayout, descriptionTitle, screenShotItem, screenshotLayout, screenshotTitle, submitButton,
                supportEditText, termsCheckbox, termsLayout, rootLayout, topicLayout, topicRecyclerView, topicTitle);

        // Inject dependencies
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
        // The presenter gets its API and context from the component's providers before attachView,
        // and its callbacks use both.
        CreateSupportTicketPresenter ticketPresenter = new CreateSupportTicketPresenter();
        ticketPresenter.supportApi = component.providesSupportApiProvider.get();
        component.preferences();
        ticketPresenter.context = component.providesContextProvider.get();
        presenter = ticketPresenter;
        fontProvider = component.fontProvider.get();

        try {
            // This fails with an exception when the parent is not a BottomSheetDialogFragment or
            // has no dialog. The exception is caught and printed, so the form still works in other
            // hosts. ADJUST_NOTHING keeps the sheet from resizing when the keyboard opens.
            BottomSheetDialogFragment bottomSheetDialogFragment = (BottomSheetDialogFragment) getParentFragment();
            bottomSheetDialogFragment.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // The view is attached before any API call is queued below, so topic callbacks always find
        // a view.
        presenter.attachView(this);
        fontProvider.setFont((TextView) binding.starRatingDescription2, "Poppins-Bold");

        fontProvider.setFont((TextView) binding.black5Star5, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.space, "Poppins-Bold");
        // The checkbox in blackStar3 gates the AgButton in blackStar1. The button is disabled
        // right below, and the checked-change listener further down enables it only while the box
        // is checked.
        fontProvider.setFont((CheckBox) binding.blackStar3, "Poppins-Regular");

        ((AgButton) binding.blackStar1).setEnabled(false);

        // Set the text on textView

        String privacyPolicy = Utils.getString(getContext(), R.string.appPolicies_privacyPolicy);
        String termsOfUse = Utils.getString(getContext(), R.string.profile_support_termsOfService);

        // Both spans open TermsAndConditionsActivity, with TermsContextKey set to "Terms" or
        // "Privacy". The transition override is skipped when the fragment no longer has an
        // activity.
        ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getActivity(), TermsAndConditionsActivity.class);
                intent.putExtra("TermsContextKey", "Terms");
                startActivity(intent);
                if(CreateSupportTicketFragment.this.getActivity() != null){
                    CreateSupportTicketFragment.this.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out_med_speed);
                }
            }
        };


        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(getActivity(), TermsAndConditionsActivity.class);
                intent.putExtra("TermsContextKey", "Privacy");
                startActivity(intent);
                if(getActivity() != null){
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out_med_speed);
                }
            }
        };

        // Get string
        String str = Utils.getString(getContext(), R.string.support_terms, privacyPolicy, termsOfUse);
        // str and ss hold the same formatted text, so indexes found in str are valid span ranges
        // in ss.
        SpannableString ss = new SpannableString(Utils.getString(getContext(), R.string.support_terms, privacyPolicy, termsOfUse));

        // Only the first occurrence is linked. For example, in "Read the Privacy Policy and
        // Terms", "Privacy Policy" starts at 9 and the span ends at 9 + 14 = 23. If a translation
        // does not contain the exact phrase, indexOf gives -1 and that link is left out.
        int privacyIndexStart = str.indexOf(privacyPolicy);
        if(privacyIndexStart >= 0){
            ss.setSpan(privacyClickableSpan, privacyIndexStart, privacyIndexStart + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int termsIndexStart = str.indexOf(termsOfUse);
        if(termsIndexStart >= 0){
            ss.setSpan(termsClickableSpan, termsIndexStart, termsIndexStart + termsOfUse.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what passes taps to the ClickableSpans. The transparent highlight
        // hides the tap highlight.
        binding.starRatingDescription.setText(ss, TextView.BufferType.SPANNABLE);
        binding.starRatingDescription.setMovementMethod(LinkMovementMethod.getInstance());
        binding.starRatingDescription.setLinkTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
        binding.starRatingDescription.setHighlightColor(Utils.getColor(getContext(),R.color.transparent));

        ((CheckBox) binding.blackStar3).setOnCheckedChangeListener((compoundButton, b) -> ((AgButton) binding.blackStar1).setEnabled(b));

        ((ConstraintLayout) binding.stars1To4).setOnClickListener(v -> ((EditText) binding.blackStar2).requestFocus());

        ((AgButton) binding.blackStar1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText descriptionEditText = (EditText) binding.blackStar2;
                // Submission needs the description text, a created adapter (topics have arrived)
                // and a selected topic. Otherwise only a general error snackbar is shown.
                if(descriptionEditText.getText() != null && topicAdapter != null && topicAdapter.getSelectedTopic() != null){
                    showLoading();
                    Topic selectedTopic = topicAdapter.getSelectedTopic();
                    String description = descriptionEditText.getText().toString();
                    String image = null;
                    // An image is sent only while the add-screenshot layout in black5Star2 is not
                    // visible, which is the state after a screenshot or picked image is shown.
                    // Removing the attachment makes it visible again, so the request then carries
                    // a null image.
                    if(((FloorTextBinding) binding.black5Star2).getRoot().getVisibility() != View.VISIBLE){
                        image = ((ScreenShotItem) binding.black5Star4).getImage();
                    }
                    // The call runs asynchronously; the button's loading state was set just before
                    // it.
                    presenter.supportApi.createSupportTicket(new CreateSupportTicketRequest(image, description, selectedTopic.getTopic(), getSupportContext(), getAdditionalInfo()))
                            .enqueue(new CreateSupportTicketCallback(presenter));
                }
                else{
                    Utils.showErrorSnackbar(getContext(), Utils.getString(getContext(), R.string.common_generalErrorMessage));
                }
            }
        });

        ((CardView) binding.black5Star3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the attachment hides the preview area, resets the preview to the
                // no-image drawable and shows the add layout again.
                binding.starMainLayout.setVisibility(View.GONE);
                ScreenShotItem screenShot = (ScreenShotItem) binding.black5Star4;
                ((ImageView) screenShot.binding.onlyCacheJobs).setImageDrawable(Utils.getDrawable(screenShot.getContext(), R.drawable.ic_no_image));
                ((FloorTextBinding) binding.black5Star2).getRoot().setVisibility(View.VISIBLE);
            }
        });

        // 0: pick an image to attach, 1: attach a screenshot of the current screen right away
        switch (SupportRequestSheetFragment.SupportContext.valueOf(getSupportContext()).ordinal()) {
            // The cases follow the ordinal, so they depend on the declaration order of
            // SupportContext's constants. Any other ordinal sets no listener, and tapping the add
            // layout then does nothing.
            case 0:
                ((FloorTextBinding) binding.black5Star2).getRoot().setOnClickListener(v -> {
                    // The listener is set to this fragment so the chosen files come back in
                    // imageSelectedCallback. The sheet is shown in the child fragment manager with
                    // the camera option on.
                    UploadImageSelectionSheetFragment selectionSheetFragment = new UploadImageSelectionSheetFragment();
                    selectionSheetFragment.photoChallengeDialogListener = CreateSupportTicketFragment.this;
                    Bundle bundle = new Bundle();
                    bundle.putString("TitleKey", Utils.getString(getContext(), R.string.support_imageSelect_title));
                    bundle.putBoolean("ShowCameraKey", true);
                    selectionSheetFragment.setArguments(bundle);
                    ScreenHelpers.showBottomSheetFragment(selectionSheetFragment, getChildFragmentManager());
                });
                break;
            // The listener is installed and then clicked at once, so a screenshot is attached as
            // soon as the form opens. It stays installed, so tapping add after a removal takes a
            // new screenshot.
            case 1:
                ((FloorTextBinding) binding.black5Star2).getRoot().setOnClickListener(v -> {
                    ((FloorTextBinding) binding.black5Star2).getRoot().setVisibility(View.GONE);
                    binding.starMainLayout.setVisibility(View.VISIBLE);

                    try{
                        // If the activity is not a BaseActivityView or capturing fails, the
                        // exception is printed and the preview is shown without a new image.
                        Bitmap bitmap = ((BaseActivityView)getActivity()).takeScreenShotAsBitmap();
                        ((ScreenShotItem) binding.black5Star4).setImage(bitmap);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                });
                ((FloorTextBinding) binding.black5Star2).getRoot().performClick();
                break;
        }

        // A non-blank feature context (the hotelID argument) asks for context-based topics;
        // otherwise all topics are requested. Each path uses its own callback on the presenter.
        String supportFeatureContext = getSupportFeatureContext();
        if(!TextHelpers.isBlank(supportFeatureContext)){
            presenter.supportApi.getTopics(supportFeatureContext).enqueue(presenter.fetchContextBasedTopicsCallback);
        }
        else{
            presenter.supportApi.getTopics().enqueue(presenter.fetchAllTopicsCallback);
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try{
            // A parent that is null or not a ColorChangeView raises an exception here, which is
            // caught and printed.
            ColorChangeView colorChangeView = (ColorChangeView) getParentFragment();
            colorChangeView.setDefaultColors();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void imageSelectedCallback(List<File> fileList) {
        // The loop leaves file holding the last element of the list. An empty list leaves it null,
        // and that null is passed to the conversion below.
        File file = null;
        for(File imageFile: fileList){
            file = imageFile;
        }

        // Means we received a path to the image
        try {
            // The file is encoded to Base64 and then decoded to a Bitmap for the preview. Any
            // failure is caught, and the add layout stays as it was.
            String base64Image = Utils.imageFileToBase64(file);
            Bitmap bitmap = Utils.base64DecodeBitmap(base64Image);
            ((ScreenShotItem) binding.black5Star4).setImage(bitmap);
            ((FloorTextBinding) binding.black5Star2).getRoot().setVisibility(View.GONE);
            binding.starMainLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFatalError(String errorMessage) {
        try{
            // The snackbar is shown first, so it still appears when the parent is not a bottom
            // sheet and the cast below fails.
            showSnackbar(errorMessage, "ErrorSnackBar");
            BottomSheetDialogFragment bottomSheetDialogFragment = (BottomSheetDialogFragment) getParentFragment();
            bottomSheetDialogFragment.dismiss();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        ((AgButton) binding.blackStar1).showLoading();
    }

    @Override
    public void hideLoading() {
        ((AgButton) binding.blackStar1).hideLoading();
    }

    @Override
    public void supportTicketCreated() {
        try{
            showSnackbar(getString(R.string.support_success_message), R.color.AG_SnackGreen, R.drawable.ic_speech_bubble_questionmark_white, false);
            // Tries the parent fragment first and falls back to the activity when there is no
            // parent. If neither implements SupportRequestView, the cast throws after the success
            // snackbar has already been shown.
            SupportRequestView supportRequestView = (SupportRequestView)getParentFragment();
            if(supportRequestView == null){
                supportRequestView = (SupportRequestView)getActivity();
            }
            supportRequestView.ticketCreatedCallback();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showTopics(List<Topic> topics) {
        // Topics are matched against the feature context, which is the hotelID argument, not the
        // support context enum.
        String supportContext = getSupportFeatureContext();

        // Without any topics from the server, fall back to the default topics
        if(topics.isEmpty()){
            // Both fallback topics are tagged with the same feature context, so the match below
            // can select neither unless the context equals one of their names.
            Topic generalFeedback = new Topic(Topic.TopicContext.GeneralFeedback.toString(), false, true, supportContext, 0);
            Topic somethingWrong = new Topic(Topic.TopicContext.SomethingWrong.toString(), false, true, supportContext, 0);
            ArrayList<Topic> defaultTopics = new ArrayList<>();
            defaultTopics.add(generalFeedback);
            defaultTopics.add(somethingWrong);
            topics = defaultTopics;
        }

        // We want to initialize to the first default topic, if we don't have a supportContext. If we do,
        // we select the related topic. If there's no related topic, we select the first default topic.
        if(supportContext == null){
            topics.get(0).setSelected(true);
        }
        else{
            Topic topic = topics.stream().filter(topic1 -> topic1.getTopic().equals(supportContext)).findAny().orElse(null);
            if(topic == null){
                topics.get(0).setSelected(true);
            }
            else{
                topic.setSelected(true);
            }
        }

        // Later calls replace the adapter's Topics list. Only the first call sets the horizontal
        // layout manager and creates the adapter.
        if(topicAdapter != null){
            topicAdapter.Topics = topics;
        }
        else{
            ((RecyclerView) binding.blackStar6).setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            topicAdapter = new TopicAdapter(topics, fontProvider, getContext());
            ((RecyclerView) binding.blackStar6).setAdapter(topicAdapter);
        }
    }

    /**
     * Returns null when there are no arguments. In onCreateView that null makes
     * SupportContext.valueOf throw.
     */
    public final String getSupportContext(){
        return getArguments() != null ? getArguments().getString("SupportContextKey") : null;
    }

    /**
     * Returns null when there are no arguments or no hotelID was stored, and both showTopics and
     * the topic request handle null.
     */
    public final String getSupportFeatureContext(){
        return getArguments() != null ? getArguments().getString("SupportFeatureContextKey") : null;
    }

    /**
     * Returns null when there are no arguments, no map was stored, or the stored value cannot be
     * cast. The request is then sent without additional information.
     */
    private HashMap<String,String> getAdditionalInfo(){
        try{
            return getArguments() != null ? (HashMap<String, String>) getArguments().getSerializable("AdditionalInformationKey") : null;
        }
        catch (Exception e){
            return null;
        }
    }
}
