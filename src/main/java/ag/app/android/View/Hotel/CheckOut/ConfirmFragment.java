/*
 * Shows a confirmation screen for check-in or check-out with one button whose clicks go to a
 * listener. onCreateView looks up each required child view and builds the binding. It then sets
 * fonts, tints the button from a hotel color argument and picks check-in or check-out texts from a
 * context argument. The button's loading state is exposed through the Loading methods, which need
 * the binding that onCreateView assigns.
 */
package ag.app.android.View.Hotel.CheckOut;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.aeroguest.databinding.InteractLayoutBinding;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class ConfirmFragment extends BaseFragment implements Loading {

    public InteractLayoutBinding binding;
    /**
     * The constant names are the values expected under the ConfirmContextKey argument.
     */
    public enum ConfirmationContext {
        CheckIn,
        CheckOut
    }

    public interface ConfirmListener {
        void clicked();
    }

    /**
     * Set by the host; while it is null, button clicks do nothing.
     */
    public ConfirmListener listener;
    @Inject
    public FontProvider fontProvider;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.confirm_fragment, container, false);

        // Id reported when a required child view is missing
        int missingId = R.id.Image;
        // missingId moves to the next id just before each lookup, so a null result falls through
        // to the throw naming that view. For example, if header_text is the first missing view,
        // the exception reports header_text.
        ImageView image = (ImageView) ViewBindings.findChildViewById(root, R.id.Image);
        if (image != null) {
            missingId = R.id.bottom_text;
            TextView bottomText = (TextView) ViewBindings.findChildViewById(root, R.id.bottom_text);
            if (bottomText != null) {
                missingId = R.id.fragment_container;
                FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.fragment_container);
                if (fragmentContainer != null) {
                    missingId = R.id.header_text;
                    TextView headerText = (TextView) ViewBindings.findChildViewById(root, R.id.header_text);
                    if (headerText != null) {
                        missingId = R.id.swipeButton;
                        AgButton swipeButton = (AgButton) ViewBindings.findChildViewById(root, R.id.swipeButton);
                        if (swipeButton != null) {
                            binding = new InteractLayoutBinding((ConstraintLayout) root, image, bottomText,
                                    fragmentContainer, headerText, swipeButton);

                            // Takes the providers straight from the application's component and
                            // replaces the injected font provider; getActivity() must be non-null
                            // here.
                            DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication)getActivity().getApplication()).component;
                            BookingsDb bookingsDb = component.bookingsDbProvider.get();
                            AGLogger logger = component.providesLoggerProvider.get();
                            fontProvider = component.fontProvider.get();

                            fontProvider.setFont((View) binding.addPassportTitle, "Poppins-Bold");
                            fontProvider.setFont(binding.addPassportText, "Poppins-Medium");

                            String color = null;
                            // Null when there are no arguments or no HotelColorKey entry.
                            color = getArguments() != null ? getArguments().getString("HotelColorKey") : null;
                            // Color.parseColor throws on a null or unparsable value. The catch
                            // then leaves the button's default color, and the white text color is
                            // skipped too, because both calls share the try.
                            try {
                                binding.addPassportBtn.setColor(Color.parseColor(color));
                                binding.addPassportBtn.setButtonTextColor(Utils.getColor(getContext(), R.color.AG_White));
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }

                            binding.addPassportBtn.setOnClickListener(view -> {
                                if (listener != null) {
                                    listener.clicked();
                                }
                            });

                            try {
                                // Enum.valueOf throws NullPointerException for a missing key and
                                // IllegalArgumentException for a name matching no constant. Both
                                // cases fall back to the check-in texts.
                                switch (ConfirmationContext.valueOf(getArguments() != null ? getArguments().getString("ConfirmContextKey") : null)) {
                                    case CheckOut:
                                        setupCheckOut();
                                        break;

                                    case CheckIn:
                                        setupCheckIn();
                                        break;
                                }
                            }
                            catch (IllegalArgumentException | NullPointerException e) {
                                setupCheckIn();
                            }

                            // Returns the inflated root, which the binding now holds.
                            return binding.rootView;
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void showLoading() {
        // Delegates to the button's own loading indicator; calling it before onCreateView would
        // hit a null binding.
        binding.addPassportBtn.showLoading();
    }

    @Override
    public void hideLoading() {
        binding.addPassportBtn.hideLoading();
    }

    /**
     * Fills the title, body, button text and image with check-in resources. It is also the
     * fallback when the context argument is missing or invalid.
     */
    public final void setupCheckIn() {
        binding.addPassportTitle.setText(Utils.getString(getContext(), R.string.checkIn_readyToCheckIn));
        binding.addPassportText.setText(Utils.getString(getContext(), R.string.checkIn_allIsSettled));
        binding.addPassportBtn.setButtonText(Utils.getString(getContext(), R.string.checkIn_confirmCheckIn));
        binding.passportImage.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_check_in));
    }

    /**
     * Fills the same four views as setupCheckIn, using check-out resources.
     */
    public final void setupCheckOut() {
        binding.addPassportTitle.setText(Utils.getString(getContext(), R.string.checkout_readyToCheckOut));
        binding.addPassportText.setText(Utils.getString(getContext(), R.string.checkout_skipTheQueue));
        binding.addPassportBtn.setButtonText(Utils.getString(getContext(), R.string.checkout_confirmCheckout));
        binding.passportImage.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_check_out_icon_big));
    }
}
