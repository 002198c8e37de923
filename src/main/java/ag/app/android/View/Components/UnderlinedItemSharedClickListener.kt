/*
 * Routes clicks for many unrelated screens through one View.OnClickListener. Each constructor
 * records a classId together with a target and an argument, and onClick switches on classId, casts
 * both back and runs that screen's action. The constructor's parameter types fix the id, from 0
 * for UnderlinedItem to 10 for RequestAdapter, and id 10 is served by the else branch. Several
 * branches disable a view while they act and re-enable it after a delay posted on a Handler, which
 * drops repeat taps during that window.
 */
package ag.app.android.View.Components

import ag.app.android.Model.BookAStay.Prediction
import ag.app.android.Model.Hotel.Benefit
import ag.app.android.Model.Hotel.Service
import ag.app.android.Model.RegistrationCard.BaseRegistrationCard
import ag.app.android.Model.RegistrationCard.ScanVerificationFragment
import ag.app.android.Model.Request.Request
import ag.app.android.R
import ag.app.android.Utils.AppSwitchUtils
import ag.app.android.Utils.Utils
import ag.app.android.View.BookAStay.FindDestination.AutocompleteSearchAdapter
import ag.app.android.View.Components.Hotelbeds.BookAStayHotelItem
import ag.app.android.View.Components.SortAndFilter.SelectableBubbleItem
import ag.app.android.View.Hotel.HotelUniverse.BenefitsAdapter
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseBookAgainMetric
import ag.app.android.View.Hotel.RegistrationCard.CovidPassportUploadFragment
import ag.app.android.View.Locker.LockerInformationFragment.LockerInformationFragment
import ag.app.android.View.Navigation.NavigationDrawerActivity
import ag.app.android.View.Profile.Information.PersonalInformationFragment.PersonalInformationFragment
import ag.app.android.View.Requests.RequestListFragment.RequestAdapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.LinearLayout

import java.io.File

/**
 * Click listener shared by several views; classId selects the action to run.
 */
class UnderlinedItemSharedClickListener : View.OnClickListener {
    /**
     * Set only by the constructors to a value from 0 to 10; any value without its own branch falls
     * to the request branch.
     */
    val classId: Int
    /**
     * The object that handles the click; argument carries the data that object needs.
     */
    val target: Any?
    val argument: Any?

    override fun onClick(view: View) {
        when (classId) {
            // Repeats UnderlinedItem.setOnClickListener: the loader is disabled, the listener is
            // called and the loader is re-enabled after 1000 ms. The listener is cast to a
            // non-null type, so a null listener given to the constructor throws here.
            0 -> {
                val item = target as UnderlinedItem
                val listener = argument as View.OnClickListener
                (item.binding.loader as LinearLayout).isEnabled = false
                listener.onClick(view)
                Handler().postDelayed({ item.binding.loader.isEnabled = true }, 1000L)
            }
            1 -> {
                val adapter = target as AutocompleteSearchAdapter
                val prediction = argument as Prediction
                adapter.mListener.onPlaceClick(prediction)
            }
            // Unlike id 0, a null listener is tolerated, the whole item is disabled and the delay
            // is 1200 ms.
            2 -> {
                val item = target as BookAStayHotelItem
                val listener = argument as View.OnClickListener?
                item.isEnabled = false
                if (listener != null) {
                    listener.onClick(view)
                }
                Handler().postDelayed({ item.isEnabled = true }, 1200L)
            }
            3 -> {
                val form = target as ProfileInformationForm
                val item = argument as SelectableBubbleItem
                form.onPurposesClicked(item)
            }
            // A phone number takes precedence: it is dialed if set. Otherwise, when both booking
            // and address exist, a web search for the hotel name plus city opens, e.g. "Grand
            // Hotel" in "Paris" gives q=Grand%20Hotel+Paris. With neither, only the button is
            // disabled and later re-enabled.
            4 -> {
                val layout = target as ReservationLayout
                val button = argument as AgButton
                button.isEnabled = false
                if (layout.phoneNumber != null) {
                    AppSwitchUtils.callPhoneNumber(layout.context, layout.phoneNumber)
                } else if (layout.booking != null && layout.address != null) {
                    val context = layout.context
                    val booking = layout.booking
                    val address = layout.address
                    val intent = Intent("android.intent.action.VIEW",
                            Uri.parse("http://www.google.com/search?q=" + Uri.encode(booking.hotelName) + "+"
                                    + Uri.encode(address.city)))
                    // NEW_TASK lets startActivity run from the view's context, which need not be
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // A fixed browser package is tried first. If it is not installed,
                    // ActivityNotFoundException is caught and the intent is sent again with no
                    // package, so any handler can open it.
                    intent.setPackage("com.android.chrome")
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        intent.setPackage(null)
                        context.startActivity(intent)
                    }
                }
                // Runs on every path of this branch, including when neither a phone number nor a
                // search was available.
                Handler().postDelayed({ button.isEnabled = true }, 2000L)
            }
            5 -> {
                val component = target as ServiceComponent
                val service = argument as Service
                component.logger.withMetricI(ServiceRequestMetric(component, service))
                component.view.showRequest()
            }
            // Chooses the action by the ordinal of the benefit type; valueOf throws
            // IllegalArgumentException for a name that is not a constant. Ordinal 0 sets up
            // book-again, ordinal 1 opens the rewards screen and any higher ordinal does nothing.
            6 -> {
                val adapter = target as BenefitsAdapter
                val benefit = argument as Benefit
                val activity = adapter.iBenefitsAdapter as HotelUniverseActivity
                val ordinal = HotelUniverseActivity.BenefitType.valueOf(benefit.benefitType).ordinal
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        val programId = benefit.loyalty.programId
                        val intent = Intent(activity, NavigationDrawerActivity::class.java)
                        // CLEAR_TOP removes the activities above an existing
                        // NavigationDrawerActivity, so the rewards screen opens on that instance's
                        // task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("ACTIONKEY", "Rewards")
                        intent.putExtra("RewardsProgramId", programId)
                        activity.startActivity(intent)
                        activity.finish()
                    }
                } else {
                    activity.logger.withMetricI(HotelUniverseBookAgainMetric(activity))
                    val booking = activity.presenter.booking
                    val intent = Intent()
                    // The booking is stored under its id, the same id returned in the BookAgainId
                    // extra with result code 200.
                    activity.bookingsDb.storeBooking(booking.id, booking)
                    intent.putExtra("BookAgainId", booking.id)
                    activity.setResult(200, intent)
                    activity.finish()
                }
            }
            // Only the first file is converted. A null list passes null to imageFileToBase64,
            // while an empty non-null list throws IndexOutOfBoundsException.
            7 -> {
                val fragment = target as CovidPassportUploadFragment
                val list = argument as List<*>?
                fragment.onUploadClicked(Utils.imageFileToBase64(if (list != null) list[0] as File else null))
            }
            8 -> {
                val fragment = target as LockerInformationFragment
                val card = argument as BaseRegistrationCard
                val idVerification = card.idVerification
                // Without idVerification the scan starts with an empty verification type.
                val verificationType = if (idVerification != null) idVerification.mandatoryVerificationType else ""
                (fragment.binding.facebookLogo as FloatingButtonComponent).isEnabled = false
                val scanFragment = ScanVerificationFragment.newInstance("",
                        fragment.presenter.reservationModel.id, verificationType,
                        ScanVerificationFragment.ScanContext.Verification, false)
                val transaction = fragment.childFragmentManager.beginTransaction()
                transaction.replace(R.id.registration_card_frame, scanFragment, null)
                transaction.addToBackStack(null)
                // commitAllowingStateLoss lets the replace commit even after state was saved, at
                // the risk of losing it if the activity is restored. The button stays disabled for
                // 2000 ms.
                transaction.commitAllowingStateLoss()
                Handler().postDelayed({ (fragment.binding.facebookLogo as FloatingButtonComponent).isEnabled = true }, 2000L)
            }
            9 -> {
                val fragment = target as PersonalInformationFragment
                val item = argument as SelectableBubbleItem
                fragment.onTitleClicked(item)
            }
            else -> {
                val adapter = target as RequestAdapter
                val request = argument as Request
                adapter.requestsView.storeRequest(request)
                adapter.requestsView.getSpecificRequest(request.id)
            }
        }
    }

    constructor(adapter: AutocompleteSearchAdapter, prediction: Prediction) {
        classId = 1
        target = adapter
        argument = prediction
    }

    constructor(item: BookAStayHotelItem, listener: View.OnClickListener?) {
        classId = 2
        target = item
        argument = listener
    }

    constructor(form: ProfileInformationForm, item: SelectableBubbleItem) {
        classId = 3
        target = form
        argument = item
    }

    constructor(layout: ReservationLayout, button: AgButton) {
        classId = 4
        target = layout
        argument = button
    }

    constructor(component: ServiceComponent, service: Service) {
        classId = 5
        target = component
        argument = service
    }

    /**
     * Ids follow the parameter types, not declaration order, so id 0 comes from this constructor.
     */
    constructor(item: UnderlinedItem, listener: View.OnClickListener?) {
        classId = 0
        target = item
        argument = listener
    }

    constructor(adapter: BenefitsAdapter, benefit: Benefit) {
        classId = 6
        target = adapter
        argument = benefit
    }

    constructor(fragment: CovidPassportUploadFragment, list: List<*>?) {
        classId = 7
        target = fragment
        argument = list
    }

    constructor(fragment: LockerInformationFragment, card: BaseRegistrationCard) {
        classId = 8
        target = fragment
        argument = card
    }

    constructor(fragment: PersonalInformationFragment, item: SelectableBubbleItem) {
        classId = 9
        target = fragment
        argument = item
    }

    /**
     * Id 10 has no branch of its own, so onClick handles it in else.
     */
    constructor(adapter: RequestAdapter, request: Request) {
        classId = 10
        target = adapter
        argument = request
    }
}
