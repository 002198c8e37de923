/*
 * Shows a single door-key sheet that can be used in two modes, chosen by the "Boolkey" argument.
 * In standalone mode it is a full-height bottom sheet with its own nav bar and asks the activity
 * for a rating prompt when destroyed. Otherwise it sets its title through the parent fragment's
 * IHotekKeyFragment. The view's dependencies come from the application component, and the
 * presenter reports back through onDoorUnlocked and onDoorUnlockFailed. These two calls animate
 * the key icon, update the texts and either hide the button or turn it into a contact button.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.RateApp.RateAppController;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Key.Hotek.HotekKeyUnlockRequest;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.ContactClickListener;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.UnlockClickListener;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.CloseClickListener;
import ag.app.android.View.Payment.SheetShowListener;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cardinalcommerce.shared.cs.e.e;
import ag.app.android.Utils.ScreenHelpers;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

import apdu.UnlockDoneRunnable;

public class HotekKeyFragment extends BaseSheetFragment implements HotekKeyView {

    public e binding;
    public HotekKeyUnlockRequest request;
    /**
     * Read from the "Boolkey" argument in both onCreateDialog and onCreateView. When true, the
     * fragment uses the standalone bottom-sheet mode.
     */
    public boolean show = false;

    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;

    @Inject public FontProvider fontProvider;
    @Inject public HotekKeyPresenter presenter;
    @Inject public RateAppController rateAppController;
    @Inject public HotelDb hotelDb;

    /**
     * The request is stored as Serializable under "REQUEST_KEY". The name becomes the title, and
     * the flag selects the mode. The hotel id argument is not read in this class.
     */
    public static HotekKeyFragment newInstance(HotekKeyUnlockRequest unlockRequest, String name, String hotelId, String bookingId, boolean b) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("REQUEST_KEY", unlockRequest);
        bundle.putString("LABEL_KEY", name);
        bundle.putString("HotelId", hotelId);
        bundle.putString("BookingId", bookingId);
        bundle.putBoolean("Boolkey", b);

        HotekKeyFragment fragment = new HotekKeyFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void showLoading() {
        ((AgButton) binding.b).showLoading();
    }

    @Override
    public void hideLoading() {
        ((AgButton) binding.b).hideLoading();
    }


    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Only standalone mode wraps the content in a BottomSheetDialog, and its show listener
        // receives this fragment. Embedded mode uses the base dialog.
        show = getArguments().getBoolean("Boolkey");
        if(show){
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireActivity(), getTheme());
            bottomSheetDialog.setOnShowListener(new SheetShowListener(this));
            return bottomSheetDialog;
        }

        return super.onCreateDialog(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotek_key_fragment, container, false);
        AgButton agButton = (AgButton) findRequiredView(view, R.id.agButton);
        TextView descriptiveText = (TextView) findRequiredView(view, R.id.key_descriptive_text);
        TextView headerText = (TextView) findRequiredView(view, R.id.key_header_text);
        LinearLayout linearLayout = (LinearLayout) findRequiredView(view, R.id.linearLayout2);
        ImageView keyIcon = (ImageView) findRequiredView(view, R.id.lottieAnimationView);
        LottieAnimationView lottieDoneView = (LottieAnimationView) findRequiredView(view, R.id.lottie_done_view);
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        NavBar navBar = (NavBar) findRequiredView(view, R.id.sheet_nav_bar);
        Space space = (Space) findRequiredView(view, R.id.space);
        // Each view comes from findRequiredView, so a layout missing any id fails here with a
        // NullPointerException instead of later.
        binding = new e(rootLayout, agButton, descriptiveText, headerText, linearLayout, keyIcon, lottieDoneView, rootLayout, navBar, space);

        // The fields are filled from the application's component rather than by member injection.
        // The cast assumes the application is AeroGuestApplication and that its component is the
        // generated DaggerIApplicationsComponent.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
        fontProvider = component.fontProvider.get();
        component.preferences();
        rateAppController = component.rateAppController();
        presenter = component.hotekKeyPresenter();
        hotelDb = component.hotelDbProvider.get();

        // The presenter is attached before any unlock can be requested, so its calls back into
        // this view can find it.
        presenter.attachView(this);

        request = (HotekKeyUnlockRequest) getArguments().getSerializable("REQUEST_KEY");
        show = getArguments().getBoolean("Boolkey");

        // In standalone mode the root is sized to the full display height, which the sheet then
        // shows.
        if(show){
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(width, metrics.heightPixels));
        }

        // Any failure while reading the request, such as a missing "REQUEST_KEY" argument, is
        // printed and skipped. Setup continues without support information.
        try{
            addAdditionalSupportInformation("GuestId", request.getGuestId());
            addAdditionalSupportInformation("HotelId", request.getHotelId());
            addAdditionalSupportInformation("UserId", request.getUserId());
            addAdditionalSupportInformation("DoorId", request.getDoorId());
            addAdditionalSupportInformation("BookingId", getArguments() != null ? getArguments().getString("BookingId") : null);
        }catch (Exception ex){
            ex.printStackTrace();
        }

        ((AgButton) binding.b).setColor(Utils.getColor(getContext(), R.color.AG_Black));

        // Standalone mode shows its own nav bar with a close action. Embedded mode hands the title
        // to the parent, and a parent that does not implement IHotekKeyFragment only gets a
        // printed stack trace.
        if(show){
            ((NavBar) binding.i).setVisibility(View.VISIBLE);
            ((NavBar) binding.i).setLeftActionIcon(NavBar.Icons.close, new CloseClickListener(this));
            ((NavBar) binding.i).setActivityTitleBody(getArguments().getString("LABEL_KEY", "Door"));
        }else{
            try{
                IHotekKeyFragment listener = (IHotekKeyFragment) getParentFragment();
                listener.setNavbar(getArguments().getString("LABEL_KEY", "Door"));
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        ((AgButton) binding.b).setOnClickListener(new UnlockClickListener(this));

        // When offline, the icon and texts switch to a no-internet message. setupContactButton
        // then replaces the unlock listener set just above, so this check must stay after that
        // line.
        if (!ScreenHelpers.isConnected(getContext())) {
            ((ImageView) binding.f).setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_signal_strength));
            ((TextView) binding.d).setText(Utils.getString(getContext(), R.string.common_noInternet));
            ((TextView) binding.c).setText(Utils.getString(getContext(), R.string.key_turnOnWifiDescription));
            ((TextView) binding.c).setVisibility(View.VISIBLE);
            setupContactButton();
        }

        // Both animations are loaded here because onDoorUnlockFailed depends on them and would
        // fail if it ran before onCreateView.
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        fontProvider.setFont((View) binding.d, "Poppins-Bold");
        fontProvider.setFont((View) binding.c, "Poppins-Bold");
        return binding.getRoot();
    }

    // Looks up a child of the inflated layout, failing when the layout lacks it
    private static View findRequiredView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // The message uses the resource name of the missing id, so the failing view can be
            // found in the layout.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public void onDestroy() {
        // Only standalone mode asks the hosting activity for the rating prompt. An activity that
        // does not implement RoomKeyFinishedListener causes a ClassCastException, which is caught
        // and printed.
        if(show){
            try{
                RoomKeyFinishedListener listener = (RoomKeyFinishedListener)getActivity();
                listener.triggerRateAppForKey();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDoorUnlockFailed() {
        Drawable icon = Utils.getDrawable(getContext(), R.drawable.ic_key_error);
        // The error icon is swapped in only when the fade-out ends, so the old icon fades out
        // before the new one fades in.
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ((ImageView) binding.f).setImageDrawable(icon);
                ((ImageView) binding.f).startAnimation(fadeInAnimation);
                ((ImageView) binding.f).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ((ImageView) binding.f).startAnimation(fadeOutAnimation);
        ((ImageView) binding.f).setVisibility(View.INVISIBLE);
        ((TextView) binding.d).setText(Utils.getString(getContext(), R.string.key_notAvailable));
        ((TextView) binding.c).setText(Utils.getString(getContext(), R.string.key_somethingWrong));
        ((TextView) binding.c).setVisibility(View.VISIBLE);
        // After a failure, the button becomes a contact button, so a second press does not retry
        // the unlock.
        setupContactButton();
        hideLoading();
    }

    @Override
    public void onDoorUnlocked() {
        // A UnlockDoneRunnable for this fragment is posted on the main looper 1.5 seconds after
        // the unlock, while the icon is swapped for the done animation and the button slides away.
        new Handler(Looper.getMainLooper()).postDelayed(new UnlockDoneRunnable(this), 1500);
        ((ImageView) binding.f).setVisibility(View.GONE);
        ((LottieAnimationView) binding.g).setVisibility(View.VISIBLE);
        ((LottieAnimationView) binding.g).playAnimation();
        ((TextView) binding.d).setText(Utils.getString(getContext(), R.string.key_doorUnlocked));
        ((AgButton) binding.b).setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_down));
        ((AgButton) binding.b).setVisibility(View.GONE);

        // Each successful unlock raises the count that the rate-app controller keeps.
        rateAppController.bumpUnlockCount();

        // This handler uses the calling thread's looper. Three seconds after the unlock it pops
        // the parent's child back stack, but only in embedded mode and only when that stack is not
        // empty.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getParentFragment() != null && getParentFragment().getChildFragmentManager().getBackStackEntryCount() != 0) {
                    getParentFragment().getChildFragmentManager().popBackStack();
                }
            }
        }, 3000);
    }

    /**
     * Turns the AgButton into an outlined contact button whose click goes to ContactClickListener,
     * replacing any earlier listener.
     */
    public void setupContactButton() {
        ((AgButton) binding.b).setButtonText(Utils.getString(getContext(), R.string.hotelUniverse_contact));
        ((AgButton) binding.b).setButtonBackground(Utils.getDrawable(getContext(), R.drawable.button_transparent_black_border));
        ((AgButton) binding.b).setButtonTextColor(Utils.getColor(getContext(), R.color.AG_Black));
        ((AgButton) binding.b).setOnClickListener(new ContactClickListener(this));
    }

    /**
     * Implemented by the parent fragment in embedded mode so that it can show the door label as
     * its title.
     */
    public interface IHotekKeyFragment{
        void setNavbar(String activityTitle);
    }
}
