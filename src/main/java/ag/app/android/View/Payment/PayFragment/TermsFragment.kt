/*
 * Shows a terms, privacy or custom text page inside the check-in or check-out flow. onCreateView
 * reads the fragment arguments in two passes. First, the TermsContextKey value picks the nav bar
 * title, or the custom title and body, on whichever host activity holds the fragment. Then custom
 * terms, from the hotel database or straight from the arguments, are shown at once, and only when
 * none are found is the presenter asked for content. Text reaches the screen through showText,
 * which renders HTML and hides the progress bar. The presenter is attached in onCreateView and
 * detached in onDestroy.
 */
package ag.app.android.View.Payment.PayFragment

import ag.app.android.AeroGuestApplication
import ag.app.android.Control.Database.HotelDb
import ag.app.android.Injection.DaggerIApplicationsComponent
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseFragment
import ag.app.android.View.Components.NavBar
import ag.app.android.View.Hotel.CheckIn.CheckInActivity
import ag.app.android.View.Hotel.CheckOut.CheckOutActivity
import ag.app.android.View.Introduction.TermsAndConditions.TermsAndConditionsPresenter
import ag.app.android.View.Introduction.TermsAndConditions.TermsAndConditionsView
import ag.app.android.aeroguest.databinding.TermsFragmentLayoutBinding

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

class TermsFragment: BaseFragment(), TermsAndConditionsView {

    /**
     * Set in onCreateView; showText writes to it, so showText must not run before the view is
     * created.
     */
    lateinit var binding: TermsFragmentLayoutBinding

    @Inject
    lateinit var presenter: TermsAndConditionsPresenter
    @Inject
    lateinit var hotelDb: HotelDb

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TermsFragmentLayoutBinding.inflate(inflater, container, false)
        val view = binding.root

        // Both @Inject fields are assigned here from the application component; the casts throw if
        // there is no activity, if the application is not an AeroGuestApplication, or if its
        // component is not a DaggerIApplicationsComponent.
        val component = (activity?.application as AeroGuestApplication).component as DaggerIApplicationsComponent
        presenter = component.termsAndConditionsPresenter()
        component.fontProvider.get()
        hotelDb = component.hotelDbProvider.get()

        // Attached before getAppropriateContent is called below, so that call runs with this
        // fragment already set as the presenter's view.
        presenter.attachView(this)

        try {
            // valueOf matches the argument against the enum constant names exactly, case included;
            // a name such as "privacy" matches nothing and throws IllegalArgumentException, which
            // lands in the catch below.
            when (TermsAndConditionsPresenter.ContentType.valueOf(arguments?.getString("TermsContextKey")!!)) {
                // For Privacy and Terms only the nav bar text changes, and only when the host is
                // CheckInActivity or CheckOutActivity; any other host gets no title.
                TermsAndConditionsPresenter.ContentType.Privacy -> when (context) {
                    is CheckInActivity -> {
                        (context as CheckInActivity).setNavBarText(
                            Utils.getString(context, R.string.app_name),
                            Utils.getString(context, R.string.appPolicies_privacyPolicy))
                    }
                    is CheckOutActivity -> {
                        (context as CheckOutActivity).setNavBarText(
                            Utils.getString(context, R.string.app_name),
                            Utils.getString(context, R.string.appPolicies_privacyPolicy))
                    }
                }
                TermsAndConditionsPresenter.ContentType.Terms -> when (context) {
                    is CheckInActivity -> {
                        (context as CheckInActivity).setNavBarText(
                            Utils.getString(context, R.string.app_name),
                            Utils.getString(context, R.string.profile_support_termsOfService)
                        )
                    }
                    is CheckOutActivity -> {
                        (context as CheckOutActivity).setNavBarText(
                            Utils.getString(context, R.string.app_name),
                            Utils.getString(context, R.string.profile_support_termsOfService)
                        )
                    }
                }
                // Header and body are set separately and each only when non-blank, so a custom
                // page with a title but a blank body leaves the nav bar body as it was.
                TermsAndConditionsPresenter.ContentType.Custom -> {
                    val title = arguments?.getString("CustomTitleKey")
                    val body = arguments?.getString("CustomBodyKey")
                    when (context) {
                        is CheckInActivity -> {
                            if (!title.isNullOrBlank()) {
                                ((context as CheckInActivity).binding.buttonFillLayout as NavBar).setActivityTitleHeader(title)
                            }
                            if (!body.isNullOrBlank()) {
                                ((context as CheckInActivity).binding.buttonFillLayout as NavBar).setActivityTitleBody(body)
                            }
                        }
                        is CheckOutActivity -> {
                            if (!title.isNullOrBlank()) {
                                ((context as CheckOutActivity).binding.buttonFillLayout as NavBar).setActivityTitleHeader(title)
                            }
                            if (!body.isNullOrBlank()) {
                                ((context as CheckOutActivity).binding.buttonFillLayout as NavBar).setActivityTitleBody(body)
                            }
                        }
                    }
                }
            }
        }
        catch (e: IllegalArgumentException){
            // Unknown content type: fall back to the custom title and body, if given
            val title = arguments?.getString("CustomTitleKey")
            val body = arguments?.getString("CustomBodyKey")
            when (context) {
                is CheckInActivity -> {
                    if (!title.isNullOrBlank()) {
                        ((context as CheckInActivity).binding.buttonFillLayout as NavBar).setActivityTitleHeader(title)
                    }
                    if (!body.isNullOrBlank()) {
                        ((context as CheckInActivity).binding.buttonFillLayout as NavBar).setActivityTitleBody(body)
                    }
                }
                is CheckOutActivity -> {
                    if (!title.isNullOrBlank()) {
                        ((context as CheckOutActivity).binding.buttonFillLayout as NavBar).setActivityTitleHeader(title)
                    }
                    if (!body.isNullOrBlank()) {
                        ((context as CheckOutActivity).binding.buttonFillLayout as NavBar).setActivityTitleBody(body)
                    }
                }
            }

            // The trace is printed after the fallback titles are applied; the content lookup below
            // still runs with the same unrecognised TermsContextKey string.
            e.printStackTrace()
        }

        // CustomContentStoreKey takes priority: when present, its value is looked up through
        // hotelDb and CustomContentKey is ignored. Example: the store key is set and the stored
        // terms are blank while CustomContentKey holds text; customTerms is blank, so the
        // presenter path runs and the CustomContentKey text is never shown.
        val customTerms = if (arguments?.getString("CustomContentStoreKey") != null) {
            hotelDb.getCustomTerms(arguments?.getString("CustomContentStoreKey"))
        } else {
            arguments?.getString("CustomContentKey")
        }

        if (!customTerms.isNullOrBlank()) {
            showText(customTerms)
        } else {
            // Reached when no custom terms were found; the raw TermsContextKey string is passed,
            // so an unknown type from the catch also ends up here.
            presenter.getAppropriateContent(arguments?.getString("TermsContextKey"))
        }

        return view
    }

    override fun onDestroy() {
        // Pairs with attachView in onCreateView and runs before the base class teardown.
        presenter.detachView()
        super.onDestroy()
    }


    override fun showText(text: String?) {
        // A null text throws NullPointerException here, before the view is touched.
        text!!
        // FROM_HTML_MODE_COMPACT exists only from API 24 (N); older devices use the one-argument
        // overload, which the platform marks deprecated.
        binding.termsAndConditionsText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION") Html.fromHtml(text)
        }
        // The progress bar stays visible until text arrives, whether that is the custom text or
        // the presenter's content.
        binding.nameProgressbar.visibility = View.GONE
    }
}
