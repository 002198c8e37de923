/*
 * Builds the change-password screen, which offers one button that asks the host activity to send a
 * reset code. onCreateView inflates the layout, finds the three required child views, wraps them
 * in a TripleViewBinding, sets fonts and attaches the click handler. The Loading methods switch
 * that button's progress display on and off, and both need the binding that onCreateView creates.
 */
package ag.app.android.View.Profile.Information.ChangePasswordFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgTextButton;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.Profile.Information.YourDetailsView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ag.app.android.Utils.TripleViewBinding;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class ChangePasswordFragment extends BaseFragment implements Loading {
    @Inject
    public FontProvider fontProvider;
    public TripleViewBinding binding;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the returned root is the view the fragment manager
        // attaches.
        View view = inflater.inflate(R.layout.change_password_fragment_layout, container, false);
        // id of the view reported as missing if a lookup fails
        int missingId = R.id.change_password_description;
        // missingId is set just before each lookup, so the first lookup that returns null decides
        // which id the exception names.
        TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, R.id.change_password_description);
        if (descriptionText != null) {
            missingId = R.id.change_password_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.change_password_title);
            if (titleText != null) {
                missingId = R.id.reset_password_text;
                AgTextButton resetPasswordButton = (AgTextButton) ViewBindings.findChildViewById(view, R.id.reset_password_text);
                if (resetPasswordButton != null) {
                    // The binding is built only once all three views exist, and the cast requires
                    // the layout's root to be a LinearLayout.
                    binding = new TripleViewBinding((LinearLayout) view, descriptionText, titleText, resetPasswordButton);
                    LinearLayout root = binding.getRoot();
                    // The font provider is read from the application component, which replaces any
                    // value already in the injected field.
                    fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component).fontProvider.get();
                    fontProvider.setFont((TextView) binding.solverVariablePool, "Poppins-Bold");
                    fontProvider.setFont((TextView) binding.arrayRowPool, "Poppins-Regular");
                    ((AgTextButton) binding.mIndexedVariables).setLoaderTint(Utils.getColor(getContext(), R.color.colorPrimary));
                    ((AgTextButton) binding.mIndexedVariables).setOnClickListener(view1 -> {
                        // A reset code goes by SMS; the host then opens the code and new password
                        // screen.
                        showLoading();
                        ((YourDetailsView) getActivity()).sendConfirmationCode();
                    });
                    return root;
                }
            }
        }
        // Reached only when a lookup returned null, and getResourceName turns missingId into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Calling this before onCreateView has set binding throws a NullPointerException.
     */
    @Override
    public void showLoading() {
        ((AgTextButton) binding.mIndexedVariables).showLoading();
    }

    @Override
    public void hideLoading() {
        ((AgTextButton) binding.mIndexedVariables).hideLoading();
    }
}
