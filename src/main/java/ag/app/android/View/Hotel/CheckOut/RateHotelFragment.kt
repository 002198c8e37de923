/*
 * Runs the hotel rating screen shown after a stay. onCreateView looks up every child view, wraps
 * them in a binding, pulls its collaborators from the application's Dagger component, loads the
 * booking and hands it to the presenter, which calls back into setupView. The rating layout
 * reports changes through onRatingSelected, which turns the submit button on or off. The skip
 * button and any other caller of finishActivity end in the same place: a possible app-review
 * request for high ratings, a success message, and a hand-back to the hosting activity.
 */
package ag.app.android.View.Hotel.CheckOut

import ag.app.android.AeroGuestApplication
import ag.app.android.Control.Database.BookingsDb
import ag.app.android.Control.FirebaseUtils.Remote.FirebaseRemote
import ag.app.android.Control.Preferences
import ag.app.android.Control.RateApp.RateAppController
import ag.app.android.Fonts.FontProvider
import ag.app.android.Injection.DaggerIApplicationsComponent
import ag.app.android.Model.Hotel.Booking.ReservationModel
import ag.app.android.Model.RemoteConfig.KeyUnlock.RemoteConfigAppReviewShell
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseFragment
import ag.app.android.View.Components.AgButton
import ag.app.android.View.Components.HotelRatingLayout
import ag.app.android.View.Components.NavBar
import ag.app.android.View.Components.SharedClickListener
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity
import ag.app.android.aeroguest.databinding.SnapActivityBinding

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings

import javax.inject.Inject

/**
 * Acts both as the presenter's RateHotelView and as the listener the rating layout calls when the
 * user picks a rating.
 */
class RateHotelFragment : BaseFragment(), RateHotelView, HotelRatingLayout.RatingSelectedListener {

	@Inject
	lateinit var presenter: RateHotelPresenter

	@Inject
	lateinit var bookingsDb: BookingsDb

	@Inject
	lateinit var fontProvider: FontProvider

	@Inject
	lateinit var preferences: Preferences

	@Inject
	lateinit var rateAppController: RateAppController

	@Inject
	lateinit var firebaseRemote:FirebaseRemote

	/**
	 * Set in onCreateView and read by setupView, onRatingSelected and finishActivity, so those
	 * must only run after the view exists.
	 */
	lateinit var binding: SnapActivityBinding

	companion object {
		/**
		 * onCreateView reads back "BookingId" and setupView reads back "FromArchive"; a true
		 * FromArchive changes the secondary button label from skip to close.
		 */
		@JvmStatic
		fun newInstance(bookingId: String, fromArchive: Boolean): RateHotelFragment {
			val args = Bundle()
			args.putString("BookingId", bookingId)
			args.putBoolean("FromArchive", fromArchive)
			val fragment = RateHotelFragment()
			fragment.arguments = args
			return fragment
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.rate_hotel_layout, container, false)

		// Every child view of the layout is required; a missing one is reported by its resource name
		fun missingView(id: Int) =
			NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

		val commentField = ViewBindings.findChildViewById<EditText>(view, R.id.comment_field)
			?: throw missingView(R.id.comment_field)
		val commentFieldLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.comment_field_layout)
			?: throw missingView(R.id.comment_field_layout)
		val commentHeader = ViewBindings.findChildViewById<TextView>(view, R.id.comment_header)
			?: throw missingView(R.id.comment_header)
		val leaveCommentTextView = ViewBindings.findChildViewById<TextView>(view, R.id.leave_comment_text_view)
			?: throw missingView(R.id.leave_comment_text_view)
		val navBar = ViewBindings.findChildViewById<NavBar>(view, R.id.nav_bar)
			?: throw missingView(R.id.nav_bar)
		val disclaimerText = ViewBindings.findChildViewById<TextView>(view, R.id.rate_hotel_disclaimer_text)
			?: throw missingView(R.id.rate_hotel_disclaimer_text)
		val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.rate_hotel_title)
			?: throw missingView(R.id.rate_hotel_title)
		val rootView = view as NestedScrollView
		val ratingLayout = ViewBindings.findChildViewById<HotelRatingLayout>(view, R.id.rating_layout)
			?: throw missingView(R.id.rating_layout)
		val skipButton = ViewBindings.findChildViewById<AgButton>(view, R.id.skip_button)
			?: throw missingView(R.id.skip_button)
		val submitButton = ViewBindings.findChildViewById<AgButton>(view, R.id.submitButton)
			?: throw missingView(R.id.submitButton)

		// The views are passed by position and rootView is passed twice; the rest of the class
		// reaches them only through the binding's field names, casting each one to its concrete
		// view type.
		binding = SnapActivityBinding(rootView, commentField, commentFieldLayout, commentHeader, leaveCommentTextView,
			navBar, disclaimerText, titleText, rootView, ratingLayout, skipButton, submitButton)
		val root = binding.imageLayout as NestedScrollView

		// This non-null cast throws if the fragment has no activity or the application is not
		// AeroGuestApplication.
		val component = (activity?.application as AeroGuestApplication).component as DaggerIApplicationsComponent
		val ratePresenter = RateHotelPresenter()
		ratePresenter.hotelApi = component.providesHotelApiProvider.get()
		ratePresenter.context = component.providesContextProvider.get()
		presenter = ratePresenter
		bookingsDb = component.bookingsDbProvider.get()
		fontProvider = component.fontProvider.get()
		preferences = component.preferences()
		rateAppController = component.rateAppController()
		firebaseRemote = FirebaseRemote()

		// Attaching first is what makes the isViewAttached check below pass, so setupView is
		// reached through the presenter's view.
		presenter.attachView(this)

		val bookingId = if (arguments != null) requireArguments().getString("BookingId") else ""

		val booking = bookingsDb.getBooking(bookingId)
		presenter.booking = booking

		if (presenter.isViewAttached) {
			presenter.view.setupView(booking)
		}

		return root
	}

	/**
	 * Wires the two buttons, applies booking branding and labels, and registers for rating
	 * changes; a null booking only skips the color and description steps.
	 */
	override fun setupView(booking: ReservationModel?) {
		(binding.snapDescriptionLayout as AgButton).setOnClickListener(SharedClickListener(this))
		(binding.progressBar as AgButton).setOnClickListener {
			finishActivity()
		}

		val rating = (binding.welcomeText as HotelRatingLayout).rating

		// Submit starts disabled while no rating is chosen; onRatingSelected enables it once the
		// rating rises above zero.
		if (rating == 0) {
			(binding.snapDescriptionLayout as AgButton).isEnabled = false
		}

		// The nav bar and its back arrow appear only when the host is HotelUniverseActivity, and
		// the arrow delegates to that activity's backPressed.
		if (activity is HotelUniverseActivity) {
			(binding.navbar as NavBar).visibility = View.VISIBLE
			(binding.navbar as NavBar).setLeftActionIcon(NavBar.Icons.backArrow) {
				(activity as HotelUniverseActivity).backPressed()
			}
		}

		booking?.let {
			val color = it.hotelColor

			// Blank colors are skipped, and a value such as "#FF8800" tints both the rating layout
			// and the submit button.
			if (!color.isBlank()) {
				(binding.welcomeText as HotelRatingLayout).setHotelColor(color)
				(binding.snapDescriptionLayout as AgButton).setColor(Color.parseColor(color))
			}

			val hotelName = it.hotelName

			if (!hotelName.isBlank()) {
				fontProvider.setFont(binding.welcomeDescriptionText as TextView, "Poppins-Regular")
				val descriptionText = Utils.getString(context, R.string.bookings_rateHotelDescription, it.hotelName)
				val text = SpannableString(descriptionText)
				val span = StyleSpan(Typeface.BOLD)
				// The bold span covers the first place the hotel name appears, so a name "Sea
				// View" found at index 18 is bolded from 18 to 26.
				text.setSpan(span, text.indexOf(it.hotelName), text.indexOf(it.hotelName) + it.hotelName.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

				(binding.welcomeDescriptionText as TextView).text = text
			}
		}

		(binding.snapDescriptionLayout as AgButton).setButtonText(Utils.getString(context, R.string.bookings_submitRating))

		// With no arguments, or FromArchive false, the button reads as skip.
		if (arguments != null && requireArguments().getBoolean("FromArchive", false)) {
			(binding.progressBar as AgButton).setButtonText(Utils.getString(context, R.string.bookings_close))
		} else {
			(binding.progressBar as AgButton).setButtonText(Utils.getString(context, R.string.common_skip))
		}
		(binding.welcomeText as HotelRatingLayout).setRatingSelectedListener(this)
	}

	/**
	 * Rating 3 enables submit, and a rating of 0 disables it again.
	 */
	override fun onRatingSelected() {
		(binding.snapDescriptionLayout as AgButton).isEnabled = (binding.welcomeText as HotelRatingLayout).rating > 0
	}

	/**
	 * Both the skip button and the RateHotelView contract call this.
	 */
	override fun finishActivity() {
		try {
			// Only ratings of 4 and above look up the "AppReviewConfiguration" remote config and
			// may ask the controller to prompt for an app review.
			if ((binding.welcomeText as HotelRatingLayout).rating >= 4) {
				val remoteConfig = firebaseRemote.parseToInstance(
					"AppReviewConfiguration",
					RemoteConfigAppReviewShell::class.java
				) as RemoteConfigAppReviewShell
				if (remoteConfig.ratedHotelStayConfiguration != null) {
					rateAppController.handleAppRateRequest(
						remoteConfig.ratedHotelStayConfiguration,
						activity
					)
				}
			}
		} catch (e: Exception) {
			// Failures while reading remote config or requesting a review are only printed, so the
			// success message and navigation below still run.
			e.printStackTrace()
		}
		showSuccess(Utils.getString(context, R.string.rateHotelDialog_success))

		// In the checkout flow the host is told that this step is complete; elsewhere the fragment
		// leaves through the activity's back press.
		if (activity is CheckOutActivity) {
			(activity as CheckOutView).stepCompleted()
		} else {
			activity?.onBackPressed()
		}
	}
}
