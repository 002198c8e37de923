/*
 * Shows the travel identity card and decides, each time the screen resumes, whether the user is
 * asked to add a passport or offered to view the stored one. onCreateView only inflates the layout
 * and fetches preferences and the user database from the application component. onResume needs
 * both, so it depends on onCreateView having run first. It looks up passport info for the current
 * user's id and sets the image, title, button text and click action for one of the two states.
 */
package ag.app.android.View.interact

import ag.app.android.AeroGuestApplication
import ag.app.android.Control.Database.UserDb
import ag.app.android.Control.Preferences
import ag.app.android.Injection.DaggerIApplicationsComponent
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.Base.BaseFragment
import ag.app.android.aeroguest.databinding.InteractLayoutBinding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import com.bumptech.glide.Glide

import javax.inject.Inject

class InteractFragment: BaseFragment() {
    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var userDb: UserDb

    lateinit var binding: InteractLayoutBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = InteractLayoutBinding.inflate(inflater, container, false)
        val view = binding.root

        val application = activity?.application as AeroGuestApplication
        val component = application.component as DaggerIApplicationsComponent

        // Assigned here from the component although marked @Inject; onResume reads both fields,
        // and reading one still uninitialised would throw.
        preferences = component.preferences()

        userDb = component.userDbProvider.get()


        return view
    }

    override fun onResume() {


        // Checked in onResume, not once at creation, so the card reflects passport data saved
        // while another screen, such as InteractPassportActivity, was in front.
        if (userDb.getPassportInfo(preferences.getCurrentUser().userId) == null) {


            Glide.with(requireContext())
                .load(Utils.getDrawable(context, R.drawable.ic_passport_placeholder))
                .into(binding.passportImage)

            binding.addPassportTitle.text = Utils.getString(context, R.string.interact_travelIdentity_digitalIdentity)
            binding.addPassportBtn.buttonText = Utils.getString(context, R.string.interact_travelIdentity_setupNow)

            // The listener is replaced on each resume, so only the listener for the current state
            // stays attached.
            binding.addPassportBtn.setOnClickListener {
                val intent = Intent(context, InteractPassportActivity::class.java)
                // ADD_PASSPORT opens the activity in capture mode. The other branch sends
                // SEE_PASSPORT.
                intent.putExtra("PASSPORT_KEY", "ADD_PASSPORT")
                startActivity(intent)
                if (activity != null) {
                    requireActivity().overridePendingTransition(
                        R.anim.slide_in_right, R.anim.fade_out_med_speed
                    )
                }
                // hideLoading runs right after startActivity, which returns without waiting for
                // the new screen to appear.
                binding.addPassportBtn.hideLoading()
            }

            AnimationUtils.loadAnimation(context, R.anim.slide_in_right)
        } else {
            Glide.with(requireContext())
                .load(Utils.getDrawable(context, R.drawable.ic_verified_passport))
                .into(binding.passportImage)

            binding.addPassportTitle.text = Utils.getString(context, R.string.interact_travelIdentity_verifiedIdentity)
            binding.addPassportBtn.buttonText = Utils.getString(context, R.string.interact_travelIdentity_seePassport)

            // Same launch as the add branch; only the PASSPORT_KEY extra value differs.
            binding.addPassportBtn.setOnClickListener {
                val intent = Intent(context, InteractPassportActivity::class.java)
                intent.putExtra("PASSPORT_KEY", "SEE_PASSPORT")
                startActivity(intent)
                if (activity != null) {
                    requireActivity().overridePendingTransition(
                        R.anim.slide_in_right, R.anim.fade_out_med_speed
                    )
                }
                binding.addPassportBtn.hideLoading()
            }
        }

        super.onResume()
    }
}
