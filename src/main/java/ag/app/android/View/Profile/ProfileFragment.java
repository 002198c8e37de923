/*
 * Drives the signed-in user's profile screen: it shows the name, the app version and the profile
 * photo, and it turns rows of the layout into links to other activities, each picked by an intent
 * extra. onCreateView inflates and binds the layout, injects the fields through the application
 * component, attaches itself to the presenter and wires fonts and click handlers, in that order.
 * onViewCreated then asks the presenter for user data and loads the stored user, which calls back
 * into setImage and initView. Every navigation tap first disables all tappable rows for 800 ms
 * through handleClickTimeout, and enableButtons turns them back on. Photo choice goes through a
 * bottom sheet that reports files to imageSelectedCallback, which passes the last file to the
 * presenter.
 */
package ag.app.android.View.Profile;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Dialog.PhotoChallengeDialogListener;
import ag.app.android.Control.FirebaseUtils.Remote.FirebaseRemote;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.RemoteConfig.Feature;
import ag.app.android.Model.RemoteConfig.UserCalendarEvent;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Service.ShortCutService;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Introduction.TermsAndConditions.TermsAndConditionsActivity;
import ag.app.android.View.Navigation.NavigationDrawerView;
import ag.app.android.View.Profile.CreditCard.CardActivity;
import ag.app.android.View.Profile.Information.YourInformationActivity;
import ag.app.android.View.Profile.Settings.SettingsActivity;
import ag.app.android.View.Receipts.ReceiptsActivity;
import ag.app.android.View.Support.ProfileSupport.SupportActivity;
import ag.app.android.aeroguest.databinding.ProfileFragmentBinding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import ag.app.android.Utils.ScreenHelpers;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class ProfileFragment extends BaseFragment implements ProfileView, PhotoChallengeDialogListener
{
    /**
     * Set in onCreateView, and all view access goes through it, so any method that touches it must
     * run after onCreateView.
     */
    public ProfileFragmentBinding binding;
    @Inject
    public ProfilePresenter presenter;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public AGLogger logger;
    @Inject
    public Preferences preferences;
    @Inject
    public FirebaseRemote remoteConfig;

    /**
     * Receives title text and show or hide requests for the navigation bar; this class only reads
     * it and never assigns it.
     */
    public NavBar.listener navBarListener;

    @SuppressWarnings("java:S3252")
    @Override
    public void initView(User currentUser)
    {
        String userName = currentUser.getShowableName();

        if (userName != null)
        {
            binding.nameText.setText(userName);
        }

        try
        {
            // With no context the version line is skipped silently, so initView can still be
            // called on a detached fragment without failing.
            if (getContext() != null)
            {
                PackageManager manager = getContext().getPackageManager();
                // Flags 0 asks for the basic package info only, which is enough for the version
                // fields.
                PackageInfo info = manager.getPackageInfo(getContext().getPackageName(), 0);

                binding.versionText.setText(Utils.getString(getContext(), R.string.profile_version,
                                                            info.versionName,
                                                            info.versionCode));
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the request code used only by the personal and address information rows; the
        // contact row uses startActivity, so returning from it never shows the message or
        // refreshes the view.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK)
        {
            showSuccess(Utils.getString(getContext(), R.string.profile_changesSaved));
            // Rebuilds the view from whatever user preferences hold now, rather than from anything
            // carried in the result intent.
            initView(preferences.getCurrentUser());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.profile_fragment, container, false);

        // Binding must exist before initializeListeners runs, since that method reads every row
        // through it.
        binding = ProfileFragmentBinding.bind(view);

        // Initialize Dagger Components
        ((AeroGuestApplication) getActivity().getApplication()).component.inject(this);

        // Attach the view to the presenter
        presenter.attachView(this);

        // Set fonts, click listeners and calendar visibility
        initializeListeners();

        // Return the view
        return view;
    }

    /**
     * Sets fonts, attaches a click handler to each row and decides whether the calendar row is
     * shown; it needs the injected fontProvider, remoteConfig and preferences, so it has to run
     * after injection.
     */
    private void initializeListeners()
    {
        fontProvider.setFont(binding.activityContent, "Poppins-Regular");
        fontProvider.setFont(binding.versionText, "Poppins-Regular");
        fontProvider.setFont(binding.logoutText, "Poppins-Bold");
        fontProvider.setFont(binding.nameText, "Poppins-Bold");
        fontProvider.setFont(binding.travelIdentityText, "Poppins-Bold");
        fontProvider.setFont(binding.settingsText, "Poppins-Bold");
        fontProvider.setFont(binding.supportText, "Poppins-Bold");
        fontProvider.setFont(binding.shortcutsText, "Poppins-Bold");

        // Rows follow one pattern: block repeat taps, start the target activity with an extra
        // naming the section to open, then apply the slide-in transition.
        binding.personalInformationSection.setOnClickListener(v -> {
            handleClickTimeout();

            Intent startIntent = new Intent(getActivity(), YourInformationActivity.class);
            startIntent.putExtra("ContextKey", "Information");
            startActivityForResult(startIntent, 1234);
            setActivityTransitionAnimation();
        });
        binding.privacyPolicy.setOnClickListener(v -> {
            handleClickTimeout();

            Intent startIntent = new Intent(getActivity(), TermsAndConditionsActivity.class);
            startIntent.putExtra("TermsContextKey", "Privacy");
            startActivity(startIntent);
            setActivityTransitionAnimation();
        });
        binding.termsOfService.setOnClickListener(v -> {
            handleClickTimeout();

            Intent startIntent = new Intent(getActivity(), TermsAndConditionsActivity.class);
            startIntent.putExtra("TermsContextKey", "Terms");
            startActivity(startIntent);
            setActivityTransitionAnimation();
        });
        binding.addressInformationSection.setOnClickListener(v -> {
            handleClickTimeout();

            Intent startIntent = new Intent(getActivity(), YourInformationActivity.class);
            startIntent.putExtra("ContextKey", "Address");
            startActivityForResult(startIntent, 1234);
            setActivityTransitionAnimation();
        });
        binding.contactInformationSection.setOnClickListener(v -> {
            handleClickTimeout();

            Intent startIntent = new Intent(getActivity(), YourInformationActivity.class);
            startIntent.putExtra("ContextKey", "Contact");
            startActivity(startIntent);
            setActivityTransitionAnimation();
        });
        binding.calendarSection.setOnClickListener(v -> {
            handleClickTimeout();

            Intent startIntent = new Intent(getActivity(), SettingsActivity.class);
            startIntent.putExtra("SettingsContextKey", "Calendar");
            startActivity(startIntent);
            setActivityTransitionAnimation();
        });
        binding.notificationPreferencesSection.setOnClickListener(v -> {
            handleClickTimeout();

            Intent startIntent = new Intent(getActivity(), SettingsActivity.class);
            startIntent.putExtra("SettingsContextKey", "Notifications");
            startActivity(startIntent);
            setActivityTransitionAnimation();
        });
        binding.support.setOnClickListener(v -> {
            handleClickTimeout();

            startActivity(new Intent(getActivity(), SupportActivity.class));
            setActivityTransitionAnimation();
        });
        binding.socialAccountsSection.setOnClickListener(v -> {
            handleClickTimeout();

            Intent startIntent = new Intent(getActivity(), SettingsActivity.class);
            startIntent.putExtra("SettingsContextKey", "SocialMedia");
            startActivity(startIntent);
            setActivityTransitionAnimation();
        });
        binding.currency.setOnClickListener(v -> {
            handleClickTimeout();

            Intent startIntent = new Intent(getActivity(), SettingsActivity.class);
            startIntent.putExtra("SettingsContextKey", "Currency");
            startActivity(startIntent);
            setActivityTransitionAnimation();
        });
        binding.receiptsSection.setOnClickListener(v -> {
            handleClickTimeout();

            startActivity(new Intent(getActivity(), ReceiptsActivity.class));
            setActivityTransitionAnimation();
        });
        // Logout clears dynamic shortcuts and then asks the host activity to log out; any
        // exception in the outer block, including a host that is not a NavigationDrawerView, is
        // only logged.
        binding.logoutText.setOnClickListener(v -> {
            try
            {
                // Remove the app's dynamic shortcuts before logging out
                ShortCutService shortCutService = ((AeroGuestApplication) getActivity().getApplication()).shortCutService;
                // ShortcutManager exists from API 25 (N_MR1), so older devices skip the cleanup
                // entirely.
                if (shortCutService != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
                {
                    // The inner try keeps a shortcut failure from stopping the logout that
                    // follows.
                    try
                    {
                        if (!Utils.isCollectionEmpty(shortCutService.shortCutManager.getDynamicShortcuts()))
                        {
                            shortCutService.shortCutManager.removeAllDynamicShortcuts();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // Buttons are disabled only once shortcut cleanup is done, just before logOut is
                // called.
                handleClickTimeout();

                ((NavigationDrawerView) getActivity()).logOut("UserLoggedOut");
            }
            catch (Exception e)
            {
                logger.logE("Failed to Logout due to: " + e.getMessage());
            }

        });
        binding.profileImage.setOnClickListener(v -> openImageSelection());
        binding.profileCaptureImage.setOnClickListener(v ->
                                                               openImageSelection());
        binding.paymentMethodsSection.setOnClickListener(v -> {
            handleClickTimeout();

            startActivity(new Intent(getActivity(), CardActivity.class));
            setActivityTransitionAnimation();
        });
        // Calendar Feature
        Feature calendarEvent = (Feature) remoteConfig.parseToInstance("UserCalendar",
                                                                       Feature.class);
        // The calendar row is only ever made visible here, never hidden, so its hidden state must
        // come from the layout; a missing feature config leaves it as the layout sets it.
        if (calendarEvent != null)
        {
            String userId = preferences.getCurrentUser().getUserId();

            // getAllowedForAll wins over the user list, so the list is not read when it is true.
            if (calendarEvent.getAllowedForAll())
            {
                binding.calendarSection.setVisibility(View.VISIBLE);
            }
            else if (!Utils.isCollectionEmpty(calendarEvent.getAllowedUsers()))
            {
                // Example: allowedForAll false, allowedUsers ["a", null, "b"], userId "b"; "a"
                // fails, null is skipped by the null check, "b" matches, the row becomes visible
                // and the loop stops.
                for (String i : calendarEvent.getAllowedUsers())
                {
                    if (i != null && i.equals(userId))
                    {
                        binding.calendarSection.setVisibility(View.VISIBLE);
                        // This return leaves initializeListeners, not just the loop; it is
                        // harmless only because nothing follows, and any step added after the loop
                        // would be skipped for matching users.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Opens the bottom sheet for choosing a photo source and registers this fragment as its
     * listener, so the result arrives in imageSelectedCallback.
     */
    public void openImageSelection()
    {
        // getChildFragmentManager and getContext need the fragment to be attached, so a tap
        // arriving after detach does nothing.
        if (!isAdded())
        {
            return;
        }

        // The check runs before the sheet is built, so offline users see only the network error
        // and no sheet.
        if (!ScreenHelpers.isConnected(getActivity()))
        {
            showError(Utils.getString(getContext(), R.string.common_networkNotReachable));
            return;
        }

        UploadImageSelectionSheetFragment modal = new UploadImageSelectionSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TitleKey",
                         Utils.getString(getContext(), R.string.profile_selectUploadSourceTitle));

        modal.photoChallengeDialogListener = this;
        modal.setArguments(bundle);

        ag.app.android.Utils.ScreenHelpers.showBottomSheetFragment(modal, getChildFragmentManager());
    }

    /**
     * Disables the same views that enableButtons re-enables, so both lists must be kept in step
     * when rows are added or removed.
     */
    public void handleClickTimeout()
    {
        binding.personalInformationSection.setEnabled(false);
        binding.addressInformationSection.setEnabled(false);
        binding.calendarSection.setEnabled(false);
        binding.profileCaptureImage.setEnabled(false);
        binding.profileImage.setEnabled(false);
        binding.logoutText.setEnabled(false);
        binding.receiptsSection.setEnabled(false);
        binding.contactInformationSection.setEnabled(false);
        binding.paymentMethodsSection.setEnabled(false);
        binding.notificationPreferencesSection.setEnabled(false);
        binding.socialAccountsSection.setEnabled(false);
        binding.privacyPolicy.setEnabled(false);
        binding.termsOfService.setEnabled(false);
        binding.support.setEnabled(false);
        binding.currency.setEnabled(false);

        // new Handler() binds to the calling thread's looper, here the main thread of a click, so
        // enableButtons runs on the UI thread 800 ms later.
        Handler mHandler = new Handler();
        mHandler.postDelayed(this::enableButtons, 800);
    }

    /**
     * Must be called right after startActivity or startActivityForResult for the override to apply
     * to that transition; with no activity it does nothing.
     */
    public final void setActivityTransitionAnimation()
    {
        if (getActivity() != null)
        {
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out_med_speed);
        }
    }

    @Override
    public void setImage(String fileName)
    {
        RequestBuilder<Drawable> builder = Glide.with(this)
                                                .asDrawable()
                                                .load(fileName)
                                                .placeholder(R.drawable.ic_profile_image)
                                                .error(R.drawable.ic_profile_image);

        builder.listener(new RequestListener<Drawable>()
        {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                        boolean isFirstResource)
            {
                // Returning false lets Glide go on to show the error drawable in the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable res, Object model, Target<Drawable> target,
                                           DataSource dataSource, boolean isFirstResource)
            {
                // Sets the drawable directly as well; because false is returned below, Glide also
                // delivers it to the target with the cross-fade.
                binding.profileImage.setImageDrawable(res);

                return false;
            }
        });

        builder.transition(DrawableTransitionOptions.withCrossFade());
        builder.into(binding.profileImage);
    }

    @Override
    public void setImage(Bitmap image)
    {
        binding.profileImage.setImageBitmap(image);
    }

    /**
     * Runs from the delayed post in handleClickTimeout, restoring every row that method disabled.
     */
    private void enableButtons()
    {
        binding.personalInformationSection.setEnabled(true);
        binding.addressInformationSection.setEnabled(true);
        binding.calendarSection.setEnabled(true);
        binding.profileCaptureImage.setEnabled(true);
        binding.profileImage.setEnabled(true);
        binding.logoutText.setEnabled(true);
        binding.receiptsSection.setEnabled(true);
        binding.contactInformationSection.setEnabled(true);
        binding.paymentMethodsSection.setEnabled(true);
        binding.notificationPreferencesSection.setEnabled(true);
        binding.socialAccountsSection.setEnabled(true);
        binding.privacyPolicy.setEnabled(true);
        binding.termsOfService.setEnabled(true);
        binding.support.setEnabled(true);
        binding.currency.setEnabled(true);
    }

    /**
     * Keeps only the last file of the list; an empty list leaves selectedImage null, and that null
     * is passed on to the presenter.
     */
    @Override
    public void imageSelectedCallback(List<File> images)
    {
        // Copied into locals because the lambda below can capture only effectively final values.
        ProfilePresenter profilePresenter = presenter;
        File selectedImage = null;

        for (File image : images)
        {
            selectedImage = image;
        }

        File lastImage = selectedImage;
        // Posting defers the presenter call until after this callback returns, letting the bottom
        // sheet finish its own handling first.
        new Handler().post(() -> profilePresenter.imageSelected(lastImage));
    }

    @Override
    public void onDestroy()
    {
        // Any exception here, including a null navBarListener, is printed so that super.onDestroy
        // always runs.
        try
        {
            //noinspection DataFlowIssue
            navBarListener.showText(false, false);
            navBarListener.setNavbarTitleHeader("");
            navBarListener.setNavbarTitleBody("");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @SuppressWarnings("java:S4488")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        presenter.getUserDetails();
        presenter.isLoggedIn();

        // Load the stored profile into the view
        presenter.context = getContext();
        Log.d(presenter.TAG, "loading profile...");
        // The presenter's user is overwritten with the one stored in preferences, so the view
        // always starts from the stored copy.
        presenter.user = presenter.preferences.getCurrentUser();
        // A blank profile URL skips the Glide load, leaving the layout's default image.
        if (!TextHelpers.isBlank(presenter.user.getProfileUrl()))
        {
            String profileUrl = presenter.user.getProfileUrl();
            if (presenter.isViewAttached())
            {
                presenter.getView().setImage(profileUrl);
            }
        }
        // initView is reached through the presenter's view, so it runs only while the view is
        // attached.
        if (presenter.isViewAttached())
        {
            presenter.getView().initView(presenter.user);
        }

        // Puts the user's name in the navigation bar body; a failure is printed and the screen
        // still loads.
        try
        {
            String userName = preferences.getCurrentUser().getShowableName();
            navBarListener.setNavbarTitleBody(userName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        binding.nestedScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY,
                                                                                          oldScrollX, oldScrollY) -> {
            // Example: with a header frame 300 px tall, scrollY 250 keeps the bar text hidden,
            // while 301 shows it once the header has scrolled out of view.
            if (scrollY <= binding.profileFrameLayout.getHeight())
            {
                navBarListener.showText(false, false);
            }
            else
            {
                navBarListener.showText(true, false);
            }
        });
    }
}
