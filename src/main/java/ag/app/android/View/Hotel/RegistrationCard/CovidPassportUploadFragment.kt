/*
 * Lets a guest attach a COVID pass image to a hotel registration card and upload it. onCreateView
 * finds each required child view, builds the binding, wires the presenter and preferences from the
 * application component, then calls setupView through the presenter. A picked image or a stored
 * pass shows a preview and enables the upload button. Its click goes to the presenter with the
 * reservation key. On success the parent RegistrationCardFragment is updated and the screen
 * closes.
 */
package ag.app.android.View.Hotel.RegistrationCard

import ag.app.android.AeroGuestApplication
import ag.app.android.Control.Dialog.PhotoChallengeDialogListener
import ag.app.android.Control.Preferences
import ag.app.android.Injection.DaggerIApplicationsComponent
import ag.app.android.Model.RegistrationCard.IdVerification
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseFragment
import ag.app.android.View.Components.AgButton
import ag.app.android.View.Components.FullScreenNavbar
import ag.app.android.View.Components.ScreenShotItem
import ag.app.android.View.Components.SharedClickListener
import ag.app.android.View.Components.UnderlinedItem
import ag.app.android.aeroguest.databinding.FloorTextBinding

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.cardinalcommerce.shared.cs.e.e

import java.io.File

import javax.inject.Inject

/**
 * Serves as the presenter's view and as the photo-picker callback; SharedClickListener receives
 * this instance to route picks back to imageSelectedCallback.
 */
class CovidPassportUploadFragment : BaseFragment(), CovidPassportUploadView, PhotoChallengeDialogListener {

    /**
     * Assigned only in onCreateView, after every required child view is found; setupView and the
     * callbacks read it, so they must run after that.
     */
    lateinit var binding: e
    /**
     * Must be set by the host before onUploadSuccess runs, and must be a RegistrationCardFragment,
     * because onUploadSuccess casts it to that class.
     */
    lateinit var listener: ICovidPassUploaded

    /**
     * Assigned by hand in onCreateView from the application component rather than by an injector
     * call shown here.
     */
    @Inject
    lateinit var presenter: CovidPassportUploadPresenter

    @Inject
    lateinit var preferences: Preferences

    /**
     * Null when the fragment has no arguments or no "HotelColorKey" entry; the value is passed to
     * Color.parseColor, so it must be a color string that method accepts.
     */
    val hotelColor: String?
        get() = if (arguments != null) requireArguments().getString("HotelColorKey") else null

    /**
     * Only the first picked file is previewed and uploaded; the upload click sends its path, or an
     * empty string when the list or file is null.
     */
    override fun imageSelectedCallback(filePath: List<File>?) {
        (binding.i as ScreenShotItem).setImage(BitmapFactory.decodeFile(filePath?.get(0)?.path))
        (binding.j as ConstraintLayout).visibility = View.VISIBLE
        (binding.b as FloorTextBinding).root.visibility = View.INVISIBLE
        (binding.c as AgButton).visibility = View.VISIBLE
        (binding.c as AgButton).setColor(Color.parseColor(hotelColor))
        (binding.c as AgButton).setOnClickListener { onUploadClicked(filePath?.get(0)?.path ?: "") }
        (binding.c as AgButton).isEnabled = true
    }

    /**
     * Applies the same preview and button state as imageSelectedCallback when the current user
     * already has a stored pass.
     */
    override fun setupView() {
        // Both checks are needed: an empty stored string is treated as no pass, so the
        // add-screenshot prompt stays visible.
        if (preferences.currentUser.covidPass != null &&
            preferences.currentUser.covidPass?.isNotEmpty() == true
        ) {
            (binding.i as ScreenShotItem).setImage(Utils.base64DecodeBitmap(preferences.currentUser.covidPass))
            (binding.j as ConstraintLayout).visibility = View.VISIBLE
            (binding.b as FloorTextBinding).root.visibility = View.INVISIBLE
            (binding.c as AgButton).visibility = View.VISIBLE
            (binding.c as AgButton).setColor(Color.parseColor(hotelColor))
            (binding.c as AgButton).setOnClickListener { onUploadClicked(preferences.currentUser.covidPass) }
            (binding.c as AgButton).isEnabled = true
        }

        ((binding.b as FloorTextBinding).textLayout as ImageView).visibility = View.VISIBLE

        (binding.h as FullScreenNavbar).setCloseButtonIcon(Utils.getDrawable(context, R.drawable.ic_cross))
        (binding.h as FullScreenNavbar).setOnCloseButtonClickedListener { activity?.onBackPressed() }

        (binding.b as FloorTextBinding).root.setOnClickListener(SharedClickListener(this))

        (binding.e as CardView).setOnClickListener {
            // The close card and the navbar close button both go back without uploading.
            activity?.onBackPressed()
        }
    }

    override fun showLoading() {
        (binding.c as AgButton).showLoading()
    }

    override fun hideLoading() {
        (binding.c as AgButton).hideLoading()
    }

    /**
     * uri may be a file path from the picker or the stored pass string from setupView; the
     * presenter receives either as is, plus the reservation key, which is null when no arguments
     * exist.
     */
    fun onUploadClicked(uri: String?) {
        // The button spinner starts before the request so a slow upload shows progress;
        // onUploadSuccess stops it.
        showLoading()
        presenter.uploadImageToRegistrationCard(
            uri,
            arguments?.getString("ReservationModelKey")
        )
    }

    /**
     * Order matters: the parent is marked as having a pass and refreshed before this fragment pops
     * itself. The parent's binding, reservationModel, presenter and preferences must be non-null,
     * since each is dereferenced with !!.
     */
    override fun onUploadSuccess() {
        hideLoading()
        val fragment = listener as RegistrationCardFragment
        fragment.CovidUploaded = true
        (fragment.binding!!.checkInDivider as UnderlinedItem).setupCheckmark(
            Utils.getColor(fragment.context, R.color.AG_White),
            Color.parseColor(fragment.reservationModel!!.hotelColor)
        )
        fragment.highlightCovidFieldError(false)
        fragment.toggleButtonDim()
        // Reloads the stored CovidPass verification image for the current user and booking so the
        // parent shows the upload that just finished.
        fragment.presenter!!.getVerificationImage(
            fragment.preferences!!.currentUser.userId,
            fragment.bookingId,
            IdVerification.IdVerificationType.CovidPass.name
        )
        activity?.onBackPressed()
    }

    /**
     * Binds each required child by ID, stopping at the first one not found.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.covid_passport_upload_fragment_layout, container, false)
        // Tracks the view id to report if a required child view is missing
        var missingId = R.id.add_screenshot_layout
        val addScreenshotView = ViewBindings.findChildViewById<View>(view, R.id.add_screenshot_layout)
        if (addScreenshotView != null) {
            val addScreenshotLayout = FloorTextBinding.bind(addScreenshotView)
            missingId = R.id.ag_button
            val agButton = ViewBindings.findChildViewById<AgButton>(view, R.id.ag_button)
            if (agButton != null) {
                missingId = R.id.close_button
                val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.close_button)
                if (closeButton != null) {
                    missingId = R.id.close_button_layout
                    val closeButtonLayout = ViewBindings.findChildViewById<CardView>(view, R.id.close_button_layout)
                    if (closeButtonLayout != null) {
                        missingId = R.id.header
                        val header = ViewBindings.findChildViewById<TextView>(view, R.id.header)
                        if (header != null) {
                            missingId = R.id.mainText
                            val mainText = ViewBindings.findChildViewById<TextView>(view, R.id.mainText)
                            if (mainText != null) {
                                missingId = R.id.nav_bar
                                val navBar = ViewBindings.findChildViewById<FullScreenNavbar>(view, R.id.nav_bar)
                                if (navBar != null) {
                                    missingId = R.id.screen_shot_item
                                    val screenShotItem =
                                        ViewBindings.findChildViewById<ScreenShotItem>(view, R.id.screen_shot_item)
                                    if (screenShotItem != null) {
                                        missingId = R.id.screenshot_layout
                                        val screenshotLayout =
                                            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.screenshot_layout)
                                        if (screenshotLayout != null) {
                                            // The views go to the binding constructor in this
                                            // fixed order; the casts elsewhere in this class
                                            // depend on it.
                                            binding = e(
                                                view as ConstraintLayout, addScreenshotLayout, agButton, closeButton,
                                                closeButtonLayout, header, mainText, navBar, screenShotItem,
                                                screenshotLayout
                                            )
                                            val v = binding.root
                                            val component = (activity?.application as AeroGuestApplication)
                                                .component as DaggerIApplicationsComponent

                                            // Wire the presenter's dependencies from the application component
                                            val uploadPresenter = CovidPassportUploadPresenter()
                                            uploadPresenter.verifyHotelApi =
                                                component.providesVerifyHotelApiProvider.get()
                                            component.providesContextProvider.get()
                                            component.providesLoggerProvider.get()
                                            uploadPresenter.preferences = component.preferences()
                                            presenter = uploadPresenter
                                            // Must be set before setupView, which reads
                                            // preferences.currentUser.
                                            preferences = component.preferences()

                                            // The view is attached before presenter.view is used;
                                            // setupView runs last because it needs binding,
                                            // presenter and preferences.
                                            presenter.attachView(this)
                                            presenter.view.setupView()
                                            return v
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the ID is turned into its resource name for
        // the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Declares no members; the fragment is only ever cast to RegistrationCardFragment.
     */
    interface ICovidPassUploaded
}
