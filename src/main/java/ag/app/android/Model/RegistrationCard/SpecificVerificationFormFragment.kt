/*
 * Shows the single ID type a hotel's registration card asks for during check-in and sends the
 * guest to the matching verification step. newInstance packs the hotel and booking ids into
 * arguments. onCreateView inflates the binding, injects the databases and calls getArgs, which
 * loads the registration card and booking and picks allowedId. setupView then fills the title,
 * text and button action from allowedId. The button, or handleClick from shared click dispatchers,
 * swaps in a scan fragment for passports and an image verification fragment otherwise, inside the
 * parent fragment's registration_card_frame.
 */
package ag.app.android.Model.RegistrationCard

import ag.app.android.AeroGuestApplication
import ag.app.android.Control.Database.BookingsDb
import ag.app.android.Control.Database.HotelDb
import ag.app.android.Model.Hotel.Booking.ReservationModel
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseFragment
import ag.app.android.View.Hotel.CheckIn.CheckInActivity
import ag.app.android.aeroguest.databinding.SpecificVerificationFormFragmentLayoutBinding

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

class SpecificVerificationFormFragment : BaseFragment() {
    /**
     * Log tag used by setupView when the colour cannot be applied.
     */
    val TAG : String = "SpecificVerificationFormFragment"
    companion object {
        const val BookingIdKey = "BookingId"
        const val HotelIdKey = "hotelId"

        /**
         * Ids go into the arguments bundle so they are kept when the fragment is re-created;
         * getArgs reads them back with the same keys.
         */
        fun newInstance(hotelId: String, bookingId: String): SpecificVerificationFormFragment {
            val args = Bundle()
            args.putString(BookingIdKey, bookingId)
            args.putString(HotelIdKey, hotelId)
            val fragment = SpecificVerificationFormFragment()
            fragment.arguments = args
            return fragment
        }

        // Click entry of the shared click dispatchers
        @JvmStatic
        fun handleClick(fragment: SpecificVerificationFormFragment, view: View) = fragment.handleClick(view)
    }

    // Runs what the button does for the shown ID type: passport scan, else the image flow
    fun handleClick(view: View) {
        // valueOf throws IllegalArgumentException unless allowedId is an exact constant name, and
        // allowedId must already be set by getArgs.
        if (IdVerification.IdVerificationType.valueOf(allowedId) == IdVerification.IdVerificationType.Passport) setPPClicked() else setDLClicked()
    }
    lateinit var binding: SpecificVerificationFormFragmentLayoutBinding
    @Inject
    lateinit var hotelDb: HotelDb
    @Inject
    lateinit var bookingsDb: BookingsDb
    /**
     * These lateinit fields, like the injected databases, are only set during onCreateView;
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var hotelRegistrationCard : HotelRegistrationCard
    lateinit var hotelId: String
    lateinit var allowedId: String
    lateinit var bookingId: String
    lateinit var booking: ReservationModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SpecificVerificationFormFragmentLayoutBinding.inflate(inflater, container, false)
        val view = binding.root
        (activity?.application as AeroGuestApplication).component.inject(this)
        // getArgs reads both databases, so it must run after the injection above.
        getArgs()
        setupView()
        return view
    }

    private fun getArgs() {
        if (arguments != null) {
            // The !! means the fragment must be built through newInstance: a missing id,
            // registration card or booking throws NullPointerException.
            hotelId = requireArguments().getString(HotelIdKey)!!
            bookingId = requireArguments().getString(BookingIdKey)!!
            hotelRegistrationCard = getRegistrationCard(hotelId)!!
            booking = bookingsDb.getBooking(bookingId)!!
            // A leading Other entry is dropped so that a more specific type after it is shown,
            // e.g. [Other, Passport] becomes [Passport] and allowedId is "Passport". This changes
            // the card object's own list, which must be non-empty before and after the removal, or
            // indexing throws IndexOutOfBoundsException.
            if (hotelRegistrationCard.idVerification.allowedIds[0] == IdVerification.IdVerificationType.Other.name) {
                hotelRegistrationCard.idVerification.allowedIds.removeAt(0)
            }
            allowedId = hotelRegistrationCard.idVerification.allowedIds[0]
        }
    }

    private fun getRegistrationCard(hotelId: String) : HotelRegistrationCard? {
        return hotelDb.getHotelRegistrationCard(hotelId)
    }

    private fun setDLClicked() {
        // Both flows replace the parent fragment's registration_card_frame and add to the back
        // stack, so Back returns here. With no parent fragment nothing happens.
        // commitAllowingStateLoss also commits after state is saved.
        val fragment = ImageVerificationFragment.newInstance(hotelId,bookingId)
        parentFragment?.childFragmentManager?.apply {
            beginTransaction().replace(R.id.registration_card_frame, fragment).addToBackStack(null).commitAllowingStateLoss()
        }
    }

    private fun setPPClicked() {
        // Passes the card's mandatoryVerificationType and the Verification scan context on to the
        // scanner.
        val fragment = ScanVerificationFragment.newInstance(hotelId,bookingId,hotelRegistrationCard.idVerification.mandatoryVerificationType,ScanVerificationFragment.ScanContext.Verification,false)
        parentFragment?.childFragmentManager?.apply {
            beginTransaction().replace(R.id.registration_card_frame, fragment).addToBackStack(null).commitAllowingStateLoss()
        }
    }

    /**
     * Requires the host activity to be CheckInActivity, since both nav bar calls cast to it.
     */
    private fun setupView() {
        try {
            // A failure to apply the hotel colour is only logged, so the rest of the view still
            // gets set up.
            binding.button.setColor(booking.hotelColor)
        } catch (e: Exception) {
            Log.e(TAG, "setupView: couldn't set color", e )
        }
        (activity as CheckInActivity).setNavBarText(
            Utils.getString(context, R.string.bookings_checkInCaps),
            Utils.getString(context, R.string.checkIn_IdVerification_verifyIdentity)
        )
        (activity as CheckInActivity).setNavbarTransparent(false)
        if (IdVerification.IdVerificationType.valueOf(allowedId) != IdVerification.IdVerificationType.Other || IdVerification.IdVerificationType.valueOf(allowedId) != IdVerification.IdVerificationType.DriversLicenseBack) {
            // Each branch sets the title, the body text and the button action. Only Passport leads
            // to the scan flow, which matches handleClick.
            when (IdVerification.IdVerificationType.valueOf(allowedId)) {
                IdVerification.IdVerificationType.DriversLicense -> {
                    binding.title.text = Utils.getString(context, R.string.checkIn_idVerification_specific_driverslicense_title)
                    binding.content.text = Utils.getString(context, R.string.checkIn_idVerification_specific_driverslicense_content)
                    binding.button.setOnClickListener {
                        setDLClicked()
                    }
                }
                IdVerification.IdVerificationType.Passport -> {
                    binding.title.text = Utils.getString(context, R.string.checkIn_idVerification_specific_passport_title)
                    binding.content.text = Utils.getString(context, R.string.checkIn_idVerification_specific_passport_content)
                    binding.button.setOnClickListener {
                        setPPClicked()
                    }
                }
                // Other and the else branch share the identity-card text and both open image
                // verification.
                IdVerification.IdVerificationType.Other -> {
                    binding.title.text = Utils.getString(context, R.string.checkIn_idVerification_specific_identitycard_title)
                    binding.content.text = Utils.getString(context, R.string.checkIn_idVerification_specific_identitycard_content)
                    binding.button.setOnClickListener {
                        setDLClicked()
                    }
                }
                else -> {
                    binding.title.text = Utils.getString(context, R.string.checkIn_idVerification_specific_identitycard_title)
                    binding.content.text = Utils.getString(context, R.string.checkIn_idVerification_specific_identitycard_content)
                    binding.button.setOnClickListener {
                        setDLClicked()
                    }
                }
            }
        }
    }
}
