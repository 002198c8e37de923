/*
 * Shows the user's own mail address, built from the username and a fixed domain, along with
 * explanatory texts under a full-screen nav bar. onCreateView checks each required child view,
 * builds the binding, takes fontProvider and preferences from the application component, and sets
 * up the fonts and the close arrow. onResume then reads the current user from those preferences to
 * fill the address field. Tapping that field asks the hosting activity, through AGEmailView, to
 * switch to the Configure screen.
 */
package ag.app.android.View.Profile.Information.AgEmail.AboutPage;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.FullScreenNavbar;
import ag.app.android.View.Components.MaterialAGTextView;
import ag.app.android.View.Profile.Information.AgEmail.AGEmailView;
import ag.app.android.View.Profile.Information.AgEmail.AgEmailActivity;
import ag.app.android.aeroguest.databinding.SnapActivityBinding;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class AGEmailAboutPageFragment extends BaseFragment {

    @Inject
    public FontProvider fontProvider;
    @Inject
    public Preferences preferences;

    /**
     * Assigned in onCreateView and read in onResume, which therefore depends on onCreateView
     * having returned normally.
     */
    public SnapActivityBinding binding;

    /**
     * Inflates ag_email_fragment and looks up eleven child views in order: the forward text and
     * title, the image, the nav bar, the scroll view, the two what-can-it texts, the two
     * what-is-it texts, the email layout and the email title.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ag_email_fragment, container, false);
        // Id of the view being looked up, reported if it is missing from the layout
        int missingId = R.id.forward_text;
        TextView forwardText = (TextView) ViewBindings.findChildViewById(view, R.id.forward_text);
        if (forwardText != null) {
            missingId = R.id.forward_title;
            TextView forwardTitle = (TextView) ViewBindings.findChildViewById(view, R.id.forward_title);
            if (forwardTitle != null) {
                missingId = R.id.imageView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView);
                if (imageView != null) {
                    missingId = R.id.nav_bar;
                    FullScreenNavbar navbar = (FullScreenNavbar) ViewBindings.findChildViewById(view, R.id.nav_bar);
                    if (navbar != null) {
                        missingId = R.id.nestedScrollView;
                        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view,
                                R.id.nestedScrollView);
                        if (nestedScrollView != null) {
                            missingId = R.id.what_can_it_text;
                            TextView whatCanItText = (TextView) ViewBindings.findChildViewById(view, R.id.what_can_it_text);
                            if (whatCanItText != null) {
                                missingId = R.id.what_can_it_title;
                                TextView whatCanItTitle = (TextView) ViewBindings.findChildViewById(view,
                                        R.id.what_can_it_title);
                                if (whatCanItTitle != null) {
                                    missingId = R.id.what_is_it_text;
                                    TextView whatIsItText = (TextView) ViewBindings.findChildViewById(view,
                                            R.id.what_is_it_text);
                                    if (whatIsItText != null) {
                                        missingId = R.id.what_is_it_title;
                                        TextView whatIsItTitle = (TextView) ViewBindings.findChildViewById(view,
                                                R.id.what_is_it_title);
                                        if (whatIsItTitle != null) {
                                            missingId = R.id.your_AG_email_layout;
                                            MaterialAGTextView yourAgEmailLayout = (MaterialAGTextView) ViewBindings.findChildViewById(view,
                                                    R.id.your_AG_email_layout);
                                            if (yourAgEmailLayout != null) {
                                                missingId = R.id.your_email_title;
                                                TextView yourEmailTitle = (TextView) ViewBindings.findChildViewById(view,
                                                        R.id.your_email_title);
                                                if (yourEmailTitle != null) {
                                                    // Reached only when all eleven views exist; the
                                                    // binding gets the root followed by those views in
                                                    // lookup order.
                                                    binding = new SnapActivityBinding((ConstraintLayout) view,
                                                            forwardText, forwardTitle, imageView, navbar, nestedScrollView,
                                                            whatCanItText, whatCanItTitle, whatIsItText, whatIsItTitle,
                                                            yourAgEmailLayout, yourEmailTitle);
                                                    ConstraintLayout root = binding.getRoot();

                                                    // The services are taken from the application
                                                    // component before the font calls just below and
                                                    // before onResume reads preferences.
                                                    DaggerIApplicationsComponent applicationsComponent = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity()
                                                            .getApplication()).component;
                                                    fontProvider = applicationsComponent.fontProvider.get();
                                                    preferences = applicationsComponent.preferences();

                                                    ((FullScreenNavbar) binding.imageLayout).setCloseButtonImageArrow();
                                                    ((FullScreenNavbar) binding.imageLayout).setOnCloseButtonClickedListener(v -> getActivity().onBackPressed());

                                                    // Four views get the bold face and three views the
                                                    // regular face, and the casts require each of those
                                                    // binding fields to hold a text view.
                                                    fontProvider.setFont((View) (TextView) binding.snapNumberDescriptionText, "Poppins-Bold");
                                                    fontProvider.setFont((View) (TextView) binding.welcomeDescriptionText, "Poppins-Bold");
                                                    fontProvider.setFont((View) (TextView) binding.navbar, "Poppins-Bold");
                                                    fontProvider.setFont((View) (TextView) binding.snapDescriptionLayout, "Poppins-Bold");

                                                    fontProvider.setFont((TextView) binding.snapNumberText, "Poppins-Regular");
                                                    fontProvider.setFont((TextView) binding.welcomeText, "Poppins-Regular");
                                                    fontProvider.setFont((TextView) binding.grabBookingText, "Poppins-Regular");
                                                    return root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup ends here with the id last stored in missingId. For example, a layout
        // lacking nav_bar stops after three successful lookups, and the message names nav_bar's
        // resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Rebuilds the address text every time the fragment resumes, so it always reflects the
     * username currently stored. The click handler casts the host to AGEmailView, so this fragment
     * must sit in an activity that implements it, such as AgEmailActivity.
     */
    @Override
    public void onResume() {
        User user = preferences.getCurrentUser();

        // The faded span covers the last 13 characters, which is exactly the length of
        // "@mail.example". For username "sam" the text has 16 characters and the faded range runs
        // from 3 to 16, so changing the suffix means changing the 13 with it.
        SpannableString spannableString = new SpannableString(user.getUsername() + "@mail.example");
        // Show the mail domain in a faded colour
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AG_MineShaftBlack_faded)), spannableString.length() - 13, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((MaterialAGTextView) binding.progressBar).setText(spannableString);
        ((MaterialAGTextView) binding.progressBar).setHintTextColor(Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
        ((MaterialAGTextView) binding.progressBar).setHint(getString(R.string.common_emailAddress));

        ((MaterialAGTextView) binding.progressBar).setOnClickListener(v -> {
            ((AGEmailView) requireActivity()).showFragment(AgEmailActivity.AgEmailActions.Configure.name());
        });

        super.onResume();
    }
}
