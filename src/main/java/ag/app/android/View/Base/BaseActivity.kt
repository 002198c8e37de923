/*
 * Gives the app's screens a shared base: dependency injection, portrait lock, a cap on the system
 * font scale, network monitoring through Merlin, shake detection, and EventBus handlers that turn
 * app events into snackbars, dialogs and the support sheet. onCreate builds the Merlin objects and
 * the shake detector. onStart and onStop bind and unbind the Merlin service and refill and clear
 * its registers. onResume and onPause add and remove the EventBus subscription and the
 * accelerometer listener, so the @Subscribe methods below run only while the screen is resumed.
 * Snackbar requests from all paths end in SnackbarRunnable posted on the main looper.
 */
package ag.app.android.View.Base

import ag.app.android.AeroGuestApplication
import ag.app.android.Control.Dialog.ConfirmationDialog
import ag.app.android.Control.Logging.AGLogger
import ag.app.android.Control.Preferences
import ag.app.android.Event.CooldownMessage
import ag.app.android.Event.InternetConnectionChangedEvent
import ag.app.android.Event.LogoutUserMessage
import ag.app.android.Event.NoKeychainEvent
import ag.app.android.Event.SeosConnectionErrorEvent
import ag.app.android.Event.ShowHotelAreaEvent
import ag.app.android.Event.ShowSupportFragment
import ag.app.android.Event.SupportMessageReply
import ag.app.android.Fonts.FontProvider
import ag.app.android.Integration.OneSignal.OneSignalManager
import ag.app.android.Integration.api.ApiCallback
import ag.app.android.Integration.api.ApiError
import ag.app.android.Integration.api.V2SecurityApi
import ag.app.android.Integration.api.V2UserApi
import ag.app.android.Model.Layout.CustomSnackbarMessage
import ag.app.android.Model.Response.ServerErrorResponse
import ag.app.android.R
import ag.app.android.Utils.Utils
import ag.app.android.View.GenericInterfaces.Error
import ag.app.android.View.GenericInterfaces.Success
import ag.app.android.View.Support.SupportRequestSheetFragment
import ag.app.android.mvp.View
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.SpannableString
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import ag.app.android.Utils.TextHelpers as id
import com.google.android.material.snackbar.Snackbar
import com.google.gson.reflect.TypeToken
import com.novoda.merlin.BindCallbackManager
import com.novoda.merlin.Bindable
import com.novoda.merlin.ConnectCallbackManager
import com.novoda.merlin.Connectable
import com.novoda.merlin.DisconnectCallbackManager
import com.novoda.merlin.Disconnectable
import com.novoda.merlin.Endpoint
import com.novoda.merlin.Merlin
import com.novoda.merlin.MerlinService
import com.novoda.merlin.MerlinServiceBinder
import com.novoda.merlin.NetworkStatus
import com.novoda.merlin.Register
import com.novoda.merlin.ResponseCodeValidator
import ag.app.android.Utils.ShakeDetector
import com.solravex.tesalocklibrary.m
import java.util.HashMap
import javax.inject.Inject
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses inherit the lifecycle wiring, so an override of onCreate, onStart, onStop, onPause or
 * onResume must call super. If it doesn't, injection, Merlin binding, the EventBus subscription or
 * shake listening are skipped.
 */
open class BaseActivity : AppCompatActivity(), Connectable,
    Disconnectable, Bindable, BaseActivityView, View, Success, Error {
    /**
     * Time in milliseconds of the last Seos connection error dialog. It is loaded from shared
     * preferences in onCreate and written back each time the dialog is shown, so the one-minute
     * throttle carries over between screens and restarts.
     */
    var lastSeosConnectionErrorTime: Long = 0

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var oneSignalManager: OneSignalManager

    @Inject
    lateinit var fontProvider: FontProvider

    @Inject
    lateinit var v2UserApi: V2UserApi

    @Inject
    lateinit var v2SecurityApi: V2SecurityApi

    /**
     * Built once in onCreate. onStart and onStop dereference it with !!, so both need onCreate to
     * have run first.
     */
    var merlin: Merlin? = null
    var connectivityManager: ConnectivityManager? = null
    var sensorManager: SensorManager? = null
    var shakeDetector: ShakeDetector? = null
    var vibrator: Vibrator? = null
    /**
     * Passed to the support sheet as its feature context. It stays null until
     * setSupportFeatureContext is called, and null is passed through as is.
     */
    @JvmField var supportFeatureContext: String? = null
    /**
     * Gathers extra key/value notes for the support sheet. Nothing in this class clears it, so
     * entries build up for the activity's lifetime.
     */
    val supportAdditionalContent: HashMap<String, String> = HashMap()

    @Inject
    lateinit var agLogger: AGLogger

    override fun setSupportFeatureContext(supportFeatureContext: String?) {
        this.supportFeatureContext = supportFeatureContext
    }

    /**
     * A repeated key replaces the earlier message, so each key keeps only its latest value.
     */
    override fun addAdditionalSupportInformation(key: String, additionalMessage: String) {
        supportAdditionalContent[key] = additionalMessage
    }

    /**
     * Injection must come before the preferences read below, because preferences is lateinit and
     * only set by the component.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as AeroGuestApplication).component.inject(this)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // The last error time is stored as a JSON encoded string
        val string = preferences.sharedPreferences.getString("SeosConnectionErrorTime", null)
        // The value was saved as gson.toJson of a string. For example, a saved "12345" is the JSON
        // text "\"12345\"", and it parses back to the string 12345. A missing key gives a null
        // string, and Gson returns null for null input.
        val errorTime: String? = preferences.gson.fromJson(string, object : TypeToken<String>() {}.type)
        // When nothing is stored the time becomes 0, so the first Seos error always passes the
        // 60-second check.
        lastSeosConnectionErrorTime = errorTime?.toLong() ?: 0L

        val responseCodeValidator =
            ResponseCodeValidator.CaptivePortalResponseCodeValidator()
        // Each register is handed to both its callback manager and the registrar. The managers
        // dispatch connect, disconnect and bind callbacks to whatever the registrar has
        // registered.
        val connectableHolder = Register<Connectable>()
        val connectCallbackManager =
            ConnectCallbackManager(connectableHolder)
        val disconnectableHolder = Register<Disconnectable>()
        val disconnectCallbackManager =
            DisconnectCallbackManager(disconnectableHolder)
        val bindableHolder = Register<Bindable>()
        val bindCallbackManager = BindCallbackManager(bindableHolder)

        val merlinServiceBinder = MerlinServiceBinder(
            this,
            connectCallbackManager,
            disconnectCallbackManager,
            bindCallbackManager,
            Endpoint.CAPTIVE_PORTAL_ENDPOINT,
            responseCodeValidator
        )
        val registrar = m(
            connectableHolder,
            disconnectableHolder,
            bindableHolder
        )
        merlin = Merlin(merlinServiceBinder, registrar)

        // This activity registers itself for all three callback kinds. onStart registers again
        // because onStop empties the registers.
        merlin!!.registrar.bindables().register(this)
        merlin!!.registrar.disconnectables().register(this)
        merlin!!.registrar.connectables().register(this)

        // Reset the font scale when the system font is scaled up too far
        val config = resources.configuration
        // Only scales above 1.125 are reset. For example, 1.3 becomes 1.0, while exactly 1.125 is
        // left alone.
        if (config.fontScale > 1.125) {
            config.fontScale = 1.0f
            val metrics = resources.displayMetrics
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (wm != null) {
                wm.defaultDisplay.getMetrics(metrics)
                // With the scale forced to 1.0, scaledDensity equals density. For example, density
                // 2.0 gives scaledDensity 2.0, so sp text renders at the same size as dp.
                metrics.scaledDensity = config.fontScale * metrics.density
                baseContext.resources.updateConfiguration(config, metrics)
            }
        }

        // ShakeDetector initialization
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        shakeDetector = ShakeDetector(ShakeListener(this)).apply {
            accelerationThreshold = 16
        }
    }

    public override fun onStart() {
        super.onStart()
        // Bind the Merlin service
        val merlinServiceBinder = merlin!!.merlinServiceBinder
        // onStop sets the connection to null after unbinding, so a fresh MerlinServiceConnection
        // is created on each start that follows a stop.
        if (merlinServiceBinder.merlinServiceConnection == null) {
            merlinServiceBinder.merlinServiceConnection = MerlinServiceBinder.MerlinServiceConnection(
                merlinServiceBinder.context,
                merlinServiceBinder.listenerHolder,
                Endpoint.CAPTIVE_PORTAL_ENDPOINT,
                merlinServiceBinder.validator
            )
        }
        // onStop clears the registrations, so they are added again before binding.
        merlin!!.registrar.bindables().register(this)
        merlin!!.registrar.disconnectables().register(this)
        merlin!!.registrar.connectables().register(this)
        val intent = Intent(merlinServiceBinder.context, MerlinService::class.java)
        // BIND_AUTO_CREATE starts MerlinService if it isn't already running. The connection object
        // kept on the binder is what onStop later passes to unbindService.
        merlinServiceBinder.context.bindService(
            intent,
            merlinServiceBinder.merlinServiceConnection,
            Context.BIND_AUTO_CREATE
        )
        Log.d("connectiontest", "ADD")
    }

    public override fun onStop() {
        super.onStop()
        // Unbind the Merlin service and clear its registrations
        val merlin = this.merlin!!
        val merlinServiceBinder = merlin.merlinServiceBinder
        // Unbinding happens only when the service reports itself bound and a connection exists.
        // Nulling the connection afterwards makes the next onStart build a new one.
        if (MerlinService.isBound) {
            val merlinServiceConnection = merlinServiceBinder.merlinServiceConnection
            if (merlinServiceConnection != null) {
                merlinServiceBinder.context.unbindService(merlinServiceConnection)
                merlinServiceBinder.context.stopService(
                    Intent(merlinServiceBinder.context, MerlinService::class.java)
                )
                merlinServiceBinder.merlinServiceConnection = null
            }
        }
        val registrar = merlin.registrar
        // Each of the registrar's three fields is cast to Register and cleared when it isn't null,
        // so no callbacks reach this activity while it is stopped.
        val connectableRegister = registrar.a_4 as Register<*>?
        if (connectableRegister != null) {
            connectableRegister.clear()
        }
        val disconnectableRegister = registrar.b as Register<*>?
        if (disconnectableRegister != null) {
            disconnectableRegister.clear()
        }
        val bindableRegister = registrar.c as Register<*>?
        if (bindableRegister != null) {
            bindableRegister.clear()
        }
    }

    public override fun onPause() {
        super.onPause()
        Log.d("connectiontest", "REMOVE")
        // The isRegistered checks here and in onResume keep register and unregister paired.
        // EventBus throws if the same subscriber is registered twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Stop listening for shakes
        val shakeDetector = this.shakeDetector!!
        val accelerometer = shakeDetector.accelerometer
        if (accelerometer != null) {
            // Both references are set to null after unregistering, so the null check in onResume
            // knows to register the listener again.
            shakeDetector.sensorManager.unregisterListener(shakeDetector, accelerometer)
            shakeDetector.sensorManager = null
            shakeDetector.accelerometer = null
        }
    }

    public override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Start listening for shakes
        val shakeDetector = this.shakeDetector!!
        val sensorManager = this.sensorManager
        // Registration happens only while accelerometer is null. On a device with no
        // accelerometer, getDefaultSensor returns null, nothing is registered, and each resume
        // tries again.
        if (shakeDetector.accelerometer == null) {
            val defaultSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            shakeDetector.accelerometer = defaultSensor
            if (defaultSensor != null) {
                shakeDetector.sensorManager = sensorManager
                sensorManager.registerListener(shakeDetector, defaultSensor, SensorManager.SENSOR_DELAY_FASTEST)
            }
        }
        // Posted on every resume so that subscribers receive the stored support notification flag
        // each time a screen comes to the foreground.
        EventBus.getDefault().post(SupportMessageReply(preferences.hasSupportNotification()))
    }

    public override fun onDisconnect() {
        // Every disconnect schedules ConnectionCheckRunnable on the main looper 2000 ms later.
        Handler(mainLooper).postDelayed(ConnectionCheckRunnable(this), 2000)
    }

    override fun onConnect() {
        // InternetConnectionChangedEvent is posted only when the stored status was "Disconnected".
        // The status is then set to "Connected", so repeated connects in a row post the event
        // once.
        if (preferences.getInternetStatus() != null && preferences.getInternetStatus() == "Disconnected")
            EventBus.getDefault().post(InternetConnectionChangedEvent())
        preferences.setInternetStatus("Connected")
        Handler().postDelayed(ConnectedRunnable(this), 1000)
    }

    override fun onBind(networkStatus: NetworkStatus) {
        // Any state other than AVAILABLE at bind time is treated like a disconnect and schedules
        // the same check 2000 ms later.
        if (networkStatus.state != NetworkStatus.State.AVAILABLE)
            Handler(mainLooper).postDelayed(ConnectionCheckRunnable(this), 2000)
    }


    override fun showError(message: String) {
        showSnackbar(message, "ErrorSnackBar")
    }

    override fun showSuccess(message: String) {
        showSnackbar(message, "SuccessSnackBar")
    }

    /**
     * The view is the window's root view, and the work is posted to the main looper so callers on
     * any thread can use it. This path passes a duration of 0, while showTextMessage passes the
     * caller's duration.
     */
    override fun showSnackbar(message: String, snackbarColor: Int, imageId: Int, vibration: Boolean) {
        val container = window.decorView.rootView
        val handler = Handler(applicationContext.mainLooper)
        handler.post(SnackbarRunnable(container, message, imageId, snackbarColor, vibration, 0))
    }

    override fun takeScreenShotAsBitmap(): Bitmap? {
        return try {
            // Any exception from taking the screenshot turns into null, so callers must handle a
            // missing bitmap.
            Utils.screenShot(this)
        } catch (e: Exception) {
            null
        }

    }

    override fun showSnackbar(message: String, snackbarTypeStr: String) {
        // Maps a type string to a colour and icon, none of them vibrating. An unknown type,
        // including "PaymentErrorSnackBarType", shows nothing.
        when (snackbarTypeStr) {
            "SuccessSnackBar" -> showSnackbar(
                message,
                R.color.AG_SnackGreen,
                R.drawable.ic_snack_bar_success_image,
                false
            )
            "InformationSnackBar" -> showSnackbar(
                message,
                R.color.AG_SnackBlue,
                R.drawable.ic_snack_bar_success_image,
                false
            )
            "LoyaltySnackBarType" -> showSnackbar(
                message,
                R.color.golden_yellow,
                R.drawable.ic_earn_rewards,
                false
            )
            "ErrorSnackBar" -> showSnackbar(
                message, R.color.AG_SnackRed,
                R.drawable.ic_snack_bar_error_image, false
            )
            "VerifySnackBarType" -> showSnackbar(
                message,
                R.color.AG_SnackGreen,
                R.drawable.ic_upload_success,
                false
            )
            else -> {
            }
        }
    }


    /**
     * Like showSnackbar, but it carries styled text and an explicit duration into
     * SnackbarRunnable.
     */
    fun showTextMessage(
        duration: Int,
        message: SpannableString,
        snackbarBackgroundColor: Int,
        imageId: Int,
        vibration: Boolean
    ) {
        val container = window.decorView.rootView
        val handler = Handler(applicationContext.mainLooper)
        handler.post(
            SnackbarRunnable(
                container,
                message,
                imageId,
                snackbarBackgroundColor,
                vibration,
                duration
            )
        )
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showSnackbarMessageEvent(snackbarMessage: CustomSnackbarMessage) {
        // While the support sheet is present under its tag, snackbar events are dropped, not
        // queued.
        val currentFragment = supportFragmentManager.findFragmentByTag("SupportRequestFragment")
        if (currentFragment is SupportRequestSheetFragment) {
            return
        }

        // Styled messages are always shown with LENGTH_INDEFINITE, and only "ErrorSnackBar"
        // vibrates. Any type not listed, including a null one, shows nothing.
        if (snackbarMessage.spannableMessage != null)
            when (snackbarMessage.snackbarType) {
                "PaymentErrorSnackBarType" -> {
                    showTextMessage(
                        Snackbar.LENGTH_INDEFINITE,
                        snackbarMessage.spannableMessage,
                        R.color.AG_SnackRed,
                        R.drawable.ic_snack_bar_error_image,
                        false
                    )
                }
                "LoyaltySnackBarType" -> {
                    showTextMessage(
                        Snackbar.LENGTH_INDEFINITE,
                        snackbarMessage.spannableMessage,
                        R.color.golden_yellow,
                        R.drawable.ic_loyalty_notification_star,
                        false
                    )
                }
                "SuccessSnackBar" -> {
                    showTextMessage(
                        Snackbar.LENGTH_INDEFINITE,
                        snackbarMessage.spannableMessage,
                        R.color.AG_SnackGreen,
                        R.drawable.ic_snack_bar_success_image,
                        false
                    )
                }
                "InformationSnackBar" -> {
                    showTextMessage(
                        Snackbar.LENGTH_INDEFINITE,
                        snackbarMessage.spannableMessage,
                        R.color.AG_SnackBlue,
                        R.drawable.ic_snack_bar_success_image,
                        false
                    )
                }
                "ErrorSnackBar" -> {
                    showTextMessage(
                        Snackbar.LENGTH_INDEFINITE,
                        snackbarMessage.spannableMessage,
                        R.color.AG_SnackRed,
                        R.drawable.ic_snack_bar_error_image,
                        true
                    )
                }
                else -> {

                }
            }
        else {
            // A plain message with no type uses the message's own colour and image and vibrates. A
            // named type goes through the string mapping, which doesn't vibrate.
            if (snackbarMessage.snackbarType.isNullOrBlank()) {
                showSnackbar(
                    snackbarMessage.message,
                    snackbarMessage.backgroundColor,
                    snackbarMessage.imageId,
                    true
                )
            } else {
                showSnackbar(snackbarMessage.message, snackbarMessage.snackbarType)
            }
        }
    }

    /**
     * The isFinishing guard in this and the other dialog handlers keeps a dialog from opening on
     * an activity that is closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoKeychainEvent(event: NoKeychainEvent) {
        if (isFinishing) {
            return
        }

        val dialogBuilder = ConfirmationDialog.Builder(this, fontProvider)
        dialogBuilder.title = Utils.getString(this, R.string.common_error)
        dialogBuilder.infoText = Utils.getString(this, R.string.common_signUserOut)
        dialogBuilder.confirmationText = Utils.getString(this, R.string.common_signOut)
        dialogBuilder.confirmationDialogListener = object :
            ConfirmationDialog.ConfirmationDialogListener() {
            override fun onActionConfirmed() {
                val currentUser = preferences.getCurrentUser()
                oneSignalManager.logoutUser()
                // Sign-out starts only after the user confirms. The OneSignal logout runs before
                // the API call, so it happens whatever the server answers.
                v2SecurityApi.logoutUser(currentUser.phoneNumber, preferences.getDevId())
                    .enqueue(object : ApiCallback<ResponseBody>() {
                        override fun onError(error: ApiError) {
                            preferences.setToken("")
                            EventBus.getDefault().post(LogoutUserMessage().apply {
                                reason = "No keychain"
                            })
                        }

                        // The success path and the onError path both clear the token and post the
                        // same LogoutUserMessage, so the user is signed out locally even when the
                        // request fails.
                        override fun onSuccess(data: ResponseBody) {
                            preferences.setToken("")
                            EventBus.getDefault().post(LogoutUserMessage().apply {
                                reason = "No keychain"
                            })
                            // The response body is closed after use, which releases the OkHttp
                            // connection behind it.
                            data.close()
                        }

                        override fun onCustomServerError(response: ServerErrorResponse?) {}

                    })
            }
        }

        dialogBuilder.show()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoKeychainEvent(event: SeosConnectionErrorEvent) {
        if (isFinishing) {
            return
        }

        // The dialog is shown at most once per 60000 ms. For example, with the last dialog at
        // 100000, an event at 150000 (50000 later) is ignored, while one at 170001 shows the
        // dialog and becomes the new time.
        if ((System.currentTimeMillis() - lastSeosConnectionErrorTime) > 60 * 1000) {
            lastSeosConnectionErrorTime = System.currentTimeMillis()
            // Stored in the JSON-string form that onCreate reads back, so the throttle time
            // survives the activity.
            preferences.sharedPreferences.edit()
                .putString(
                    "SeosConnectionErrorTime",
                    preferences.gson.toJson(lastSeosConnectionErrorTime.toString())
                )
                .apply()
            val dialogBuilder = ConfirmationDialog.Builder(this, fontProvider)
            dialogBuilder.title = Utils.getString(this, R.string.common_error)
            dialogBuilder.infoText = Utils.getString(this, R.string.seos_connectionError)
            dialogBuilder.show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showCooldownError(cooldownMessage: CooldownMessage) {
        if (isFinishing) {
            return
        }

        val dialogBuilder = ConfirmationDialog.Builder(this, fontProvider)
        // The title is the cooldown format string filled with the text that
        // id.getCoolDownTimeString returns for the message's cooldownTime.
        dialogBuilder.title =
            Utils.getString(
                this,
                R.string.common_cooldownMessage,
                id.getCoolDownTimeString(this, cooldownMessage.cooldownTime)
            )
        dialogBuilder.image =
            Utils.getDrawable(
                this,
                R.drawable.ic_circle_with_exclamation_mark
            )
        dialogBuilder.confirmationText = Utils.getString(this, R.string.common_ok)

        dialogBuilder.show()
    }


    /**
     * The ticket id is added only when it isn't null, and ContextKey only when fromError is true.
     * The feature context and the extra information are always added, and a null event adds only
     * those two.
     */
    fun showSupportFragment(fragment: ShowSupportFragment?) {
        val fragmentContext = supportFeatureContext
        val bundle = Bundle()
        if (fragment != null) {
            if (fragment.ticketId != null) bundle.putString("TicketKey", fragment.ticketId)
            if (fragment.fromError) bundle.putBoolean("ContextKey", fragment.fromError)
        }

        val supportRequestFragment = SupportRequestSheetFragment()
        bundle.putString("SupportFeatureContextKey", fragmentContext)
        bundle.putSerializable("SupportAdditionalInformationKey", supportAdditionalContent)
        supportRequestFragment.arguments = bundle
        val manager = supportFragmentManager
        if (manager != null) {
            try {
                val currentFragment = manager.findFragmentByTag("SupportRequestFragment")
                // No new sheet opens while one is already under the tag. Any exception from the
                // lookup or from show is printed and swallowed, so the sheet simply doesn't
                // appear.
                if (currentFragment == null && !supportRequestFragment.isAdded) {
                    supportRequestFragment.show(manager, "SupportRequestFragment")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showSupportFragmentEvent(fragment: ShowSupportFragment?) {
        showSupportFragment(fragment)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ApiWarningError(response: ServerErrorResponse) {
        if (isFinishing) {
            return
        }

        // Responses with an empty type are ignored completely.
        if (response.type.isEmpty()) return

        when (response.type) {
            "PopUp" -> {
                val dialogBuilder = ConfirmationDialog.Builder(this, fontProvider)
                dialogBuilder.title = response.title
                dialogBuilder.infoText = response.description
                dialogBuilder.show()
            }
            else -> {
                // Any type other than "PopUp" is posted back on the bus as an error-style
                // CustomSnackbarMessage carrying the description. It reaches
                // showSnackbarMessageEvent, so it is dropped while the support sheet is open.
                EventBus.getDefault().post(
                    CustomSnackbarMessage(
                        "ErrorSnackBar",
                        response.description
                    )
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showHotelAreaEvent(event: ShowHotelAreaEvent) {
        // Hotel area messages always use the blue information style.
        showSnackbar(event.message, "InformationSnackBar")
    }

}
