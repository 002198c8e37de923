/*
 * Shows terms of service, a privacy policy or custom text as HTML under a nav bar with a back
 * arrow. onCreate binds the views, takes its dependencies from the application component and
 * attaches the presenter. It then sets the title from intent extras. The text comes from the
 * intent, either directly or through a HotelDb lookup, or else from the presenter, which fetches
 * it and calls back showText or showError. The presenter stays attached until onDestroy so that
 * those callbacks can reach this view.
 */
package ag.app.android.View.Introduction.TermsAndConditions;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.NavBar;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import ag.app.android.Utils.TripleViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import ag.app.android.Utils.TextHelpers;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class TermsAndConditionsActivity extends BaseActivity implements TermsAndConditionsView {

    @Inject
    public TermsAndConditionsPresenter presenter;
    @Inject
    public HotelDb hotelDb;

    public TripleViewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        //  Inflate the layout and look up the required views
        View root = getLayoutInflater().inflate(R.layout.terms_and_conditions_activity, null, false);
        // id always holds the view being looked up, so a failed lookup names that view. Each
        // lookup runs only if the one before it succeeded, so textView is non-null only when all
        // three views were found, and a missing app_bar is reported as app_bar.
        int id = R.id.app_bar;
        NavBar appBar = (NavBar) ViewBindings.findChildViewById(root, R.id.app_bar);
        ProgressBar progressBar = null;
        TextView textView = null;
        if (appBar != null) {
            id = R.id.name_progressbar;
            progressBar = (ProgressBar) ViewBindings.findChildViewById(root, R.id.name_progressbar);
            if (progressBar != null) {
                id = R.id.terms_and_conditions_text;
                textView = (TextView) ViewBindings.findChildViewById(root, R.id.terms_and_conditions_text);
            }
        }
        if (textView == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Later code reads the binding's fields back by cast: arrayRowPool as the NavBar,
        // solverVariablePool as the ProgressBar and mIndexedVariables as the TextView.
        binding = new TripleViewBinding((ConstraintLayout) root, appBar, progressBar, textView);
        setContentView(binding.getRoot_3());

        //  Inject dependencies from the application component
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        preferences = component.preferences();
        oneSignalManager = component.oneSignalManager();
        fontProvider = component.fontProvider.get();
        v2SecurityApi = component.providesSecurityApiProvider.get();
        v2UserApi = component.providesUserApiV2Provider.get();
        agLogger = component.providesLoggerProvider.get();
        UserDb userDb = component.userDbProvider.get();
        presenter = component.termsAndConditionsPresenter();
        FontProvider presenterFontProvider = component.fontProvider.get();
        hotelDb = component.hotelDbProvider.get();
        // The presenter is attached before any fetch starts, so its callbacks find an attached
        // view.
        presenter.attachView(this);

        ((NavBar) binding.arrayRowPool).setLeftActionIcon(NavBar.Icons.backArrow, v -> finish());

        //  Check what type of content is to be loaded
        String contentToBeLoaded = getTermsContext();
        //  This is to see if a title and body have been set, if not then default to a corresponding one
        try {
            //  Trying to enum to get if the provided return is an actual enum value
            TermsAndConditionsPresenter.ContentType contentType = TermsAndConditionsPresenter.ContentType.valueOf(contentToBeLoaded);
            // Terms and Privacy set a fixed title body. Custom sets the header and body only from
            // non-blank extras, so blank ones leave the nav bar unchanged. A missing
            // TermsContextKey makes valueOf throw NullPointerException, and an unknown name such
            // as "Faq" throws IllegalArgumentException; the catch below handles both.
            switch (contentType) {
                case Terms:
                    ((NavBar) binding.arrayRowPool).setActivityTitleBody(Utils.getString(this, R.string.profile_support_termsOfService));
                    break;
                case Privacy:
                    ((NavBar) binding.arrayRowPool).setActivityTitleBody(Utils.getString(this, R.string.appPolicies_privacyPolicy));
                    break;
                case Custom:
                    String title = getCustomTitle();
                    if (!TextHelpers.isBlank(title))
                        ((NavBar) binding.arrayRowPool).setActivityTitleHeader(title);
                    String body = getCustomBody();
                    if (!TextHelpers.isBlank(body))
                        ((NavBar) binding.arrayRowPool).setActivityTitleBody(body);
                    break;
            }
        } catch (IllegalArgumentException | NullPointerException ex) {
            // An unrecognised context gets the same title and body handling as Custom, and like
            // Custom nothing is fetched for it.
            contentToBeLoaded = null;
            String title = getCustomTitle();
            if (!TextHelpers.isBlank(title))
                ((NavBar) binding.arrayRowPool).setActivityTitleHeader(title);
            String body = getCustomBody();
            if (!TextHelpers.isBlank(body))
                ((NavBar) binding.arrayRowPool).setActivityTitleBody(body);

            ex.printStackTrace();
        }

        /*
        should have a content key (when we want to query it)
        or Content
         */

        String content = null;
        // When both extras are set, CustomContentStoreKey wins. It holds a key for
        // hotelDb.getCustomTerms, while CustomContentKey holds the text itself.
        if (getIntent().getStringExtra("CustomContentStoreKey") != null) {
            String key = getIntent().getStringExtra("CustomContentStoreKey");
            content = hotelDb.getCustomTerms(key);
        } else if (getIntent().getStringExtra("CustomContentKey") != null) {
            content = getIntent().getStringExtra("CustomContentKey");
        }

        // Blank or missing local content falls back to a fetch by content type. For Custom, the
        // presenter fetches nothing, and without a content type there is nothing to fetch.
        if (!TextHelpers.isBlank(content)) {

            // Local content is shown at once, so no fetch is made even for Terms or Privacy.
            showText(content);
        } else if (contentToBeLoaded != null) {
            // getTermsContext returns the same extra that passed valueOf above, so the presenter's
            // own valueOf cannot throw here. A bad value was set to null in the catch, so this
            // call is never reached with it.
            presenter.getAppropriateContent(getTermsContext());
        }

    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy makes isViewAttached false, so callbacks that arrive
        // after the screen closes do nothing.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for the enter animation shows the screen below without one while this one
        // slides out to the right. This happens on every finish, including the back arrow.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void showText(String incomingText) {
        Spanned text;

        // API 24 and above take a flags argument, and FROM_HTML_MODE_COMPACT separates block
        // elements with single line breaks. Older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  // 24
            text = Html.fromHtml(incomingText, Html.FROM_HTML_MODE_COMPACT);
        } else {
            text = Html.fromHtml(incomingText);
        }
        ((TextView) binding.mIndexedVariables).setText(text);
        ((ProgressBar) binding.solverVariablePool).setVisibility(View.GONE);
    }

    /**
     * Each of these three getters reads one string extra and returns null when it is absent.
     * Callers treat null and blank alike through TextHelpers.isBlank, except for getTermsContext,
     * whose null is caught as a NullPointerException.
     */
    public final String getCustomTitle() {
        String content = null;
        if (getIntent() != null) {
            content = getIntent().getStringExtra("CustomTitleKey");
        }
        return content;
    }

    public final String getCustomBody() {
        String content = null;
        if (getIntent() != null) {
            content = getIntent().getStringExtra("CustomBodyKey");
        }
        return content;
    }

    public final String getTermsContext() {
        String content = null;
        if (getIntent() != null) {
            content = getIntent().getStringExtra("TermsContextKey");
        }
        return content;
    }
}
