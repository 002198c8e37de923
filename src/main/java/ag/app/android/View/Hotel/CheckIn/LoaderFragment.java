/*
 * Shows a loading screen for a hotel or locker operation, then switches it to a completed state
 * with sound and vibration. newInstance stores the operation name in the arguments. onCreateView
 * looks up every required child view, builds the binding, sets fonts and picks texts and an icon
 * from that name. showCompletedView runs at once for GrabBooking, or later through showCompleted;
 * it swaps two layouts, plays a sound when the ringer is normal and posts three vibrations to the
 * main-thread handler. The binding is only assigned in onCreateView, so the completion methods
 * must run after it.
 */
package ag.app.android.View.Hotel.CheckIn;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cardinalcommerce.shared.cs.utils.l;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class LoaderFragment extends BaseFragment {

    /**
     * Delay in milliseconds before the first of the three vibrations posted by showCompletedView.
     */
    private static final int shortDelay = 975;
    public l binding;
    @Inject
    public FontProvider fontProvider;
    /**
     * Assigned in onCreateView; until then the vibrate runnable does nothing, and it also does
     * nothing on devices without a vibrator.
     */
    public Vibrator vibrator = null;
    /**
     * Bound to the main looper, so the posted vibrations run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    private static final String CONTEXT_KEY = "CONTEXT_KEY";
    private static final String SHOW_COMPLETED_IMMEDIATE_KEY = "SHOW_COMPLETED_IMMEDIATE_KEY";

    /**
     * Buzzes once for 375 ms. API 26 (O) and above use a one-shot VibrationEffect with the default
     * amplitude; older versions use the plain duration call.
     */
    public final Runnable vibrate = () -> {
        if (vibrator != null && vibrator.hasVibrator()) {
            if (VERSION.SDK_INT >= VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(375,VibrationEffect.DEFAULT_AMPLITUDE));
            }
            else {
                vibrator.vibrate(375);
            }
        }
    };

    public enum Contexts {
        Locker,
        AssignLocker,
        CheckOutLocker,
        CheckIn,
        CheckOut,
        GrabBooking
    }

    /**
     * The name must match a Contexts constant exactly, or onCreateView fails; the
     * immediate-completion flag is always stored as false here.
     */
    public static LoaderFragment newInstance(String context) {
        Bundle args = new Bundle();
        args.putString(CONTEXT_KEY, context);
        args.putBoolean(SHOW_COMPLETED_IMMEDIATE_KEY, false);

        LoaderFragment fragment = new LoaderFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Returns null when no arguments were set, and onCreateView then skips the per-context texts.
     */
    public final String getContextString() {
        return getArguments() != null ? getArguments().getString(CONTEXT_KEY) : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.check_in_loading_fragment, container, false);

        // Id reported when a required child view is missing
        int missingId = R.id.complete_text;
        // missingId moves to the next id just before each lookup, so a null result falls through
        // to the throw naming that view. For example, if loading_image is absent, missingId was
        // set to it at the step before and the exception reports loading_image.
        TextView completeText = (TextView) ViewBindings.findChildViewById(root, R.id.complete_text);
        if (completeText != null) {
            missingId = R.id.completed_layout;
            LinearLayout completedLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.completed_layout);
            if (completedLayout != null) {
                missingId = R.id.loading_image;
                ImageView loadingImage = (ImageView) ViewBindings.findChildViewById(root, R.id.loading_image);
                if (loadingImage != null) {
                    missingId = R.id.loading_layout;
                    LinearLayout loadingLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.loading_layout);
                    if (loadingLayout != null) {
                        missingId = R.id.loading_text;
                        TextView loadingText = (TextView) ViewBindings.findChildViewById(root, R.id.loading_text);
                        if (loadingText != null) {
                            missingId = R.id.lottie_done_view;
                            LottieAnimationView lottieDoneView = (LottieAnimationView) ViewBindings.findChildViewById(root, R.id.lottie_done_view);
                            if (lottieDoneView != null) {
                                missingId = R.id.lottie_loader_view;
                                LottieAnimationView lottieLoaderView = (LottieAnimationView) ViewBindings.findChildViewById(root, R.id.lottie_loader_view);
                                if (lottieLoaderView != null) {
                                    binding = new l((ConstraintLayout) root, completeText, completedLayout, loadingImage,
                                            loadingLayout, loadingText, lottieDoneView, lottieLoaderView);

                                    // Replaces the injected field with the provider from the
                                    // application's component, so fonts work even when field
                                    // injection has not run. requireActivity throws if the
                                    // fragment is not attached.
                                    fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) requireActivity().getApplication()).component).fontProvider.get();

                                    // Applies the bold font to the two binding fields that receive
                                    // the per-context texts below.
                                    fontProvider.setFont((TextView) binding.g, "Poppins-Bold");
                                    fontProvider.setFont((TextView) binding.c, "Poppins-Bold");
                                    // Fetched here so the vibrate runnable has a vibrator before
                                    // showCompletedView can post it.
                                    vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);

                                    ((LinearLayout) binding.f).setVisibility(View.VISIBLE);

                                    if (getContextString() != null) {
                                        // valueOf throws IllegalArgumentException when the stored
                                        // name matches no Contexts constant, so an unknown name
                                        // makes view creation fail.
                                        switch (Contexts.valueOf(getContextString())) {
                                            case Locker:
                                                ((TextView) binding.g).setText(Utils.getString(getContext(), R.string.locker_confirming));
                                                ((TextView) binding.c).setText(Utils.getString(getContext(), R.string.locker_reservationComplete));
                                                break;
                                            // Only the in-progress text and the icon change here;
                                            // the completion text keeps whatever the layout
                                            // defines.
                                            case AssignLocker:
                                                ((TextView) binding.g).setText(Utils.getString(getContext(), R.string.locker_assigning));
                                                ((ImageView) binding.e).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_locker_door));

                                                break;
                                            case CheckOutLocker:
                                                ((TextView) binding.g).setText(Utils.getString(getContext(), R.string.lockers_checkingOut));
                                                ((TextView) binding.c).setText(Utils.getString(getContext(), R.string.lockers_checkedOut));

                                                ((ImageView) binding.e).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_locker_door));
                                                break;
                                            case CheckIn:
                                                ((TextView) binding.g).setText(Utils.getString(getContext(), R.string.checkIn_checkingYouIn));
                                                ((TextView) binding.c).setText(Utils.getString(getContext(), R.string.checkIn_completed));
                                                break;

                                            // Sets only the completion text and shows the
                                            // completed state, sound and vibrations right away.
                                            // This is valid during onCreateView because binding is
                                            // already assigned.
                                            case GrabBooking:
                                                ((TextView) binding.c).setText(Utils.getString(getContext(), R.string.grab_grabbedSuccessfully));
                                                showCompletedView();
                                                break;
                                            case CheckOut:
                                                ((TextView) binding.g).setText(Utils.getString(getContext(), R.string.checkout_checkingYouOut));
                                                ((TextView) binding.c).setText(Utils.getString(getContext(), R.string.checkout_checkoutComplete));

                                                break;
                                        }
                                    }

                                    // newInstance always stores false for this flag.
                                    if (getArguments() != null && getArguments().getBoolean(SHOW_COMPLETED_IMMEDIATE_KEY)) {
                                        showCompletedView();
                                    }

                                    return binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; the resource name of missingId goes into the
        // message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Switches to the completed state 3000 ms after the call, on the main thread.
     */
    public void showCompleted() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this::showCompletedView, 3000L);

    }

    /**
     * Hides the layout made visible at creation and shows the other one. Silent and vibrate ringer
     * modes skip the sound, but the three vibrations are still scheduled.
     */
    public final void showCompletedView() {
        ((LinearLayout) binding.f).setVisibility(View.GONE);
        ((LinearLayout) binding.d).setVisibility(View.VISIBLE);

        try {
            if (getActivity() != null && ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                MediaPlayer mp = MediaPlayer.create(getContext(),R.raw.check_in_sound);
                // Release once playback has finished
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }

            // The three 375 ms buzzes start at 975, 1375 and 1775 ms. Each ends 25 ms before the
            // next begins (975 + 375 = 1350).
            handler.postDelayed(vibrate, shortDelay);
            handler.postDelayed(vibrate, shortDelay + 400);
            handler.postDelayed(vibrate, shortDelay + 800);
        }
        catch (IllegalStateException e) {
            // An IllegalStateException from the player is printed and swallowed; if it is thrown
            // before the posts, no vibrations are scheduled.
            e.printStackTrace();
        }
    }




}
