/*
 * Inflates the card-back layout, checks that each of its four required child views exists, and
 * wraps them in a FloorTextBinding. It then sets the Poppins-Regular font on the binding's
 * roomAmount text, using the FontProvider taken from the application's Dagger component. After the
 * view exists, it tells the parent fragment, as an AddCardView, that the back side has been
 * rendered.
 */
package ag.app.android.View.Payment.AddCard.SubComponents.CardBackFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Payment.AddCard.AddCardView;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import javax.inject.Inject;

public class CardBackFragment extends BaseFragment {

    //region Dagger Injected Fields

    @Inject
    FontProvider fontProvider;

    //endregion Dagger Injected Fields

    //region Class Fields

    public FloorTextBinding binding;

    //endregion Class Fields

    //region Inherited Methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        final View view = inflater.inflate(R.layout.fragment_card_back, container, false);
        // currentViewId follows the lookups in order, so the final exception names the first view
        // that is missing. For example, a missing signature_text leaves it at R.id.signature_text.
        int currentViewId = R.id.black_bar_view;
        final View blackBarView = view.findViewById(currentViewId);
        if (blackBarView != null) {
            currentViewId = R.id.signature_text;
            final TextView signatureText = view.findViewById(currentViewId);
            if (signatureText != null) {
                currentViewId = R.id.stripe_image_view;
                final ImageView stripeImageView = view.findViewById(currentViewId);
                if (stripeImageView != null) {
                    currentViewId = R.id.tv_cvv;
                    final TextView tvCVV = view.findViewById(currentViewId);
                    if (tvCVV != null) {
                        // The layout's root must be a FrameLayout; any other root type makes this
                        // cast throw ClassCastException.
                        binding = new FloorTextBinding((FrameLayout) view, blackBarView, signatureText, stripeImageView, tvCVV);

                        // Set this fragments TextView font type to Poppins Regular
                        AeroGuestApplication aeroGuestApplication = (AeroGuestApplication) Objects.requireNonNull(getActivity()).getApplication();
                        // The field is assigned here from the application component's
                        // fontProvider.
                        fontProvider = ((DaggerIApplicationsComponent) aeroGuestApplication.component).fontProvider.get();
                        fontProvider.setFont((TextView) binding.roomAmount, "Poppins-Regular");

                        if (binding.roomAmount != null) {
                            ((TextView) binding.roomAmount).setAlpha(1.0f);
                        }

                        return (FrameLayout) view;
                    }

                }
            }
        }
        // Reached whenever any of the four findViewById lookups returns null.
        throw new NullPointerException(("Missing required view with ID: ").concat(view.getResources().getResourceName(currentViewId)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null parent gives NullPointerException and a parent that is not an AddCardView gives
        // ClassCastException; both are caught and printed, so view creation still finishes.
        try {
            ((AddCardView)getParentFragment()).backFragmentRendered();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion Inherited Methods
}
