/*
 * Serves two unrelated roles, chosen by the constructor that built the instance and recorded in
 * classId: a holder for views found in inflated layouts, and a javax.inject Provider that builds
 * an OkHttpClient. The five Any? fields hold views for the view-holder forms, and for classId 1
 * they hold a NetModule plus four Providers. The companion factories inflate or take a layout,
 * look up the required child views one at a time, and pass them to the constructor whose parameter
 * types match, which fixes classId. root and root_2 cast stored fields back to layout types, and
 * get() reads the classId 1 fields, so each accessor works only on instances built by a matching
 * constructor.
 */
package ag.app.android.aeroguest.databinding

import ag.app.android.Injection.NetModule
import ag.app.android.Integration.api.ApiLogger
import ag.app.android.Integration.api.AuthInterceptor
import ag.app.android.Integration.api.CacheControlInterceptor
import ag.app.android.R
import ag.app.android.View.Components.AgButton
import ag.app.android.View.Components.AgRecyclerView
import ag.app.android.View.Components.AgTextButton
import ag.app.android.View.Components.ChooseRoomComponent
import ag.app.android.View.Components.MaterialEditText
import ag.app.android.View.Components.NavBar
import ag.app.android.View.Components.ReservationLayout

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.BetterViewPager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.TextInputLayout
import com.shuhart.bubblepagerindicator.BubblePageIndicator

import java.util.Arrays
import java.util.Objects
import java.util.concurrent.TimeUnit

import javax.inject.Provider

import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Implements Provider<Any?> so that a classId 1 instance can be handed to code expecting a
 * provider; every constructor fills all five slots and classId, and no field changes afterwards.
 */
class FloorTextBinding : Provider<Any?> {
    /**
     * classId 1, the network-provider form: rootView keeps the NetModule and the four Providers
     * are stored without being called, so their get() runs only when get() below asks for a
     * client.
     */
    constructor(rootView: NetModule, floorLayout: Provider<*>, floorNumber: Provider<*>, roomAmount: Provider<*>, textLayout: Provider<*>) {
        this.classId = 1
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.textLayout = textLayout
    }

    /**
     * Parameter order does not follow field order here: the first argument goes to textLayout and
     * the second to rootView. Kotlin picks among these constructors only by the static types of
     * the arguments, so no two constructors may share the same type sequence.
     */
    constructor(textLayout: LinearLayout, rootView: AgButton, floorNumber: TextView, roomAmount: TextView, floorLayout: LinearLayout) {
        this.classId = 2
        this.textLayout = textLayout
        this.rootView = rootView
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.floorLayout = floorLayout
    }

    /**
     * classId 0, built by inflate with the same RelativeLayout as both rootView and floorLayout;
     * root_2 returns its text_layout LinearLayout.
     */
    constructor(rootView: RelativeLayout, floorLayout: RelativeLayout, floorNumber: TextView, roomAmount: TextView, textLayout: LinearLayout) {
        this.classId = 0
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.textLayout = textLayout
    }

    /**
     * classId 3, built by bind: floorLayout, floorNumber, roomAmount and textLayout receive
     * add_button, add_button_layout, icon and striped_oval in that order.
     */
    constructor(rootView: ConstraintLayout, floorLayout: ImageView, floorNumber: CardView, roomAmount: ImageView, textLayout: ImageView) {
        this.classId = 3
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.textLayout = textLayout
    }

    constructor(textLayout: LinearLayout, rootView: EditText, floorNumber: TextView, floorLayout: View, roomAmount: TextInputLayout) {
        this.classId = 4
        this.textLayout = textLayout
        this.rootView = rootView
        this.floorNumber = floorNumber
        this.floorLayout = floorLayout
        this.roomAmount = roomAmount
    }

    constructor(textLayout: LinearLayout, rootView: CardView, floorLayout: ReservationLayout, roomAmount: ImageView, floorNumber: TextView) {
        this.classId = 6
        this.textLayout = textLayout
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.roomAmount = roomAmount
        this.floorNumber = floorNumber
    }

    constructor(rootView: ConstraintLayout, floorLayout: ImageView, floorNumber: TextView, textLayout: ImageView, roomAmount: TextView) {
        this.classId = 5
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
        this.textLayout = textLayout
        this.roomAmount = roomAmount
    }

    constructor(rootView: CardView, floorLayout: ImageView, floorNumber: TextView, roomAmount: ImageView, textLayout: AgButton) {
        this.classId = 7
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.textLayout = textLayout
    }

    constructor(rootView: ConstraintLayout, floorLayout: ImageView, floorNumber: TextView, roomAmount: ImageView, textLayout: ConstraintLayout) {
        this.classId = 8
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.textLayout = textLayout
    }

    constructor(rootView: ConstraintLayout, floorLayout: ProgressBar, floorNumber: AgRecyclerView, roomAmount: ConstraintLayout, textLayout: Space) {
        this.classId = 9
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.textLayout = textLayout
    }

    constructor(textLayout: LinearLayout, floorNumber: TextView, rootView: ChooseRoomComponent, floorLayout: ChooseRoomComponent, roomAmount: ChooseRoomComponent) {
        this.classId = 10
        this.textLayout = textLayout
        this.floorNumber = floorNumber
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.roomAmount = roomAmount
    }

    constructor(textLayout: LinearLayout, floorNumber: TextView, roomAmount: TextView, rootView: MaterialEditText, floorLayout: View) {
        this.classId = 11
        this.textLayout = textLayout
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.rootView = rootView
        this.floorLayout = floorLayout
    }

    constructor(rootView: ConstraintLayout, floorLayout: View, roomAmount: AgButton, textLayout: ConstraintLayout, floorNumber: TextView) {
        this.classId = 12
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.roomAmount = roomAmount
        this.textLayout = textLayout
        this.floorNumber = floorNumber
    }

    constructor(textLayout: LinearLayout, rootView: AgButton, floorLayout: ImageView, floorNumber: TextView, roomAmount: ImageView) {
        this.classId = 13
        this.textLayout = textLayout
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
    }

    constructor(rootView: ConstraintLayout, floorLayout: View, roomAmount: View, textLayout: ConstraintLayout, floorNumber: TextView) {
        this.classId = 14
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.roomAmount = roomAmount
        this.textLayout = textLayout
        this.floorNumber = floorNumber
    }

    constructor(rootView: FrameLayout, floorLayout: View, floorNumber: TextView, textLayout: ImageView, roomAmount: TextView) {
        this.classId = 15
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
        this.textLayout = textLayout
        this.roomAmount = roomAmount
    }

    constructor(rootView: CardView, floorNumber: TextView, roomAmount: TextView, floorLayout: ImageView, textLayout: TextView) {
        this.classId = 16
        this.rootView = rootView
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.floorLayout = floorLayout
        this.textLayout = textLayout
    }

    constructor(textLayout: LinearLayout, rootView: AgButton, floorNumber: TextView, roomAmount: TextView, floorLayout: TextView) {
        this.classId = 17
        this.textLayout = textLayout
        this.rootView = rootView
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.floorLayout = floorLayout
    }

    /**
     * classId 18, built by inflateHotelbedsRoomTypes: floorNumber holds the loading ProgressBar,
     * roomAmount holds the NavBar and textLayout holds the room list, so callers read those views
     * through these slot names.
     */
    constructor(rootView: ConstraintLayout, floorLayout: ConstraintLayout, floorNumber: ProgressBar, roomAmount: NavBar, textLayout: AgRecyclerView) {
        this.classId = 18
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.textLayout = textLayout
    }

    constructor(rootView: ConstraintLayout, floorLayout: ConstraintLayout, floorNumber: TextView, roomAmount: BubblePageIndicator, textLayout: ViewPager) {
        this.classId = 19
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.textLayout = textLayout
    }

    /**
     * classId 20 puts its ConstraintLayout argument in floorLayout while rootView takes a
     * RelativeLayout, which is why root reads floorLayout for this id.
     */
    constructor(floorLayout: ConstraintLayout, rootView: RelativeLayout, floorNumber: LottieAnimationView, roomAmount: AgRecyclerView, textLayout: SwipeRefreshLayout) {
        this.classId = 20
        this.floorLayout = floorLayout
        this.rootView = rootView
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.textLayout = textLayout
    }

    constructor(rootView: ConstraintLayout, floorLayout: AgTextButton, floorNumber: TextView, textLayout: ImageView, roomAmount: TextView) {
        this.classId = 21
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
        this.textLayout = textLayout
        this.roomAmount = roomAmount
    }

    constructor(textLayout: LinearLayout, rootView: SwitchCompat, floorNumber: TextView, roomAmount: TextView, floorLayout: TextView) {
        this.classId = 22
        this.textLayout = textLayout
        this.rootView = rootView
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.floorLayout = floorLayout
    }

    constructor(rootView: ConstraintLayout, floorLayout: AgButton, floorNumber: ConstraintLayout, roomAmount: BetterViewPager, textLayout: BubblePageIndicator) {
        this.classId = 23
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.textLayout = textLayout
    }

    constructor(rootView: ConstraintLayout, floorLayout: ImageView, floorNumber: ImageView, roomAmount: ImageView, textLayout: ImageView) {
        this.classId = 24
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.textLayout = textLayout
    }

    constructor(rootView: ConstraintLayout, textLayout: LinearLayout, floorLayout: FrameLayout, floorNumber: View, roomAmount: View) {
        this.classId = 25
        this.rootView = rootView
        this.textLayout = textLayout
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
    }

    constructor(rootView: RelativeLayout, roomAmount: ImageView, textLayout: ImageView, floorLayout: RelativeLayout, floorNumber: TextView) {
        this.classId = 26
        this.rootView = rootView
        this.roomAmount = roomAmount
        this.textLayout = textLayout
        this.floorLayout = floorLayout
        this.floorNumber = floorNumber
    }

    constructor(rootView: ConstraintLayout, floorNumber: TextView, floorLayout: View, roomAmount: ImageView, textLayout: ImageView) {
        this.classId = 27
        this.rootView = rootView
        this.floorNumber = floorNumber
        this.floorLayout = floorLayout
        this.roomAmount = roomAmount
        this.textLayout = textLayout
    }

    constructor(textLayout: ConstraintLayout, floorNumber: TextView, rootView: RelativeLayout, floorLayout: RelativeLayout, roomAmount: TextView) {
        this.classId = 28
        this.textLayout = textLayout
        this.floorNumber = floorNumber
        this.rootView = rootView
        this.floorLayout = floorLayout
        this.roomAmount = roomAmount
    }

    constructor(rootView: RelativeLayout, floorNumber: FrameLayout, roomAmount: NavBar, textLayout: ProgressBar, floorLayout: RelativeLayout) {
        this.classId = 29
        this.rootView = rootView
        this.floorNumber = floorNumber
        this.roomAmount = roomAmount
        this.textLayout = textLayout
        this.floorLayout = floorLayout
    }
    /**
     * Tags the constructor used, from 0 to 29, with each value set by exactly one constructor;
     * root, root_2 and get() depend on it being matched to the right slot contents.
     */
    @JvmField
    val classId: Int
    @JvmField
    val floorLayout: Any?
    @JvmField
    val floorNumber: Any?
    @JvmField
    val roomAmount: Any?
    @JvmField
    val rootView: Any?
    @JvmField
    val textLayout: Any?
    val root: ConstraintLayout
        get() {
            // Only classId 20 reads a slot other than rootView; the other listed ids return the
            // same cast as the fallback below.
            when (classId) {
                20 -> return floorLayout as ConstraintLayout
                3 -> return rootView as ConstraintLayout
                23 -> return rootView as ConstraintLayout
                19 -> return rootView as ConstraintLayout
                24 -> return rootView as ConstraintLayout
                21 -> return rootView as ConstraintLayout
                18 -> return rootView as ConstraintLayout
                8 -> return rootView as ConstraintLayout
                12 -> return rootView as ConstraintLayout
                9 -> return rootView as ConstraintLayout
                14 -> return rootView as ConstraintLayout
            }
            // For every remaining classId the cast succeeds only where the constructor stored a
            // ConstraintLayout in rootView, for example 3 or 18, and throws ClassCastException
            // otherwise, as with the RelativeLayout of classId 0.
            return rootView as ConstraintLayout
        }
    val root_2: LinearLayout
        get() {
            // Every branch and the fallback return textLayout, so this works for any classId whose
            // constructor stores a LinearLayout there, such as 0, 6 or 10, and throws
            // ClassCastException for the rest.
            when (classId) {
                17 -> return textLayout as LinearLayout
                10 -> return textLayout as LinearLayout
                13 -> return textLayout as LinearLayout
                11 -> return textLayout as LinearLayout
                6 -> return textLayout as LinearLayout
            }
            return textLayout as LinearLayout
        }

    // Builds the OkHttpClient from the injected NetModule dependencies.
    override fun get(): Any? {
        // These casts assume the classId 1 constructor; on a view-holder instance they throw
        // ClassCastException. All four providers are called before the NetModule null check, so a
        // provider that throws does so before that check runs.
        val netModule = rootView as NetModule?
        val token = (floorLayout as Provider<*>).get() as AuthInterceptor
        val loggingIntervene = (floorNumber as Provider<*>).get() as ApiLogger
        val cacheControlInterceptor = (roomAmount as Provider<*>).get() as CacheControlInterceptor
        val cache = (textLayout as Provider<*>).get() as Cache?
        Objects.requireNonNull(netModule)
        // A new logging interceptor is made on each call, so its level reflects whether the log
        // tag is enabled at that moment.
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // BODY logs headers and full request and response bodies. It is used only when the OkHttp
        // log tag is enabled at DEBUG level.
        httpLoggingInterceptor.level = if (Log.isLoggable("OkHttp", Log.DEBUG)) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // A connection gets 10 seconds to open, and after that each individual read or write may
        // wait up to 30 seconds.
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(10L, TimeUnit.SECONDS)
        builder.writeTimeout(30L, TimeUnit.SECONDS)
        builder.readTimeout(30L, TimeUnit.SECONDS)
        // A null Cache from its provider leaves response caching off for this client.
        builder.cache(cache)
        // Application interceptors see a request in list order and the response in reverse, so
        // ApiLogger and the HTTP logger see each request before AuthInterceptor and
        // CacheControlInterceptor act on it, and see each response after those two have handled
        // it.
        builder.interceptors().addAll(Arrays.asList<Interceptor>(loggingIntervene, httpLoggingInterceptor, token, cacheControlInterceptor))
        // A fresh Builder means each get() call returns a new client with its own connection pool
        // and dispatcher.
        return builder.build()
    }

    companion object {
        @JvmStatic
        fun bind(rootView: View): FloorTextBinding {
            // id always holds the most recent id looked up, so when a lookup returns null the
            // exception names that view. For example, if add_button and add_button_layout are
            // found but icon is not, the message reports R.id.icon and striped_oval is never
            // searched for.
            var id = R.id.add_button
            val add_button = ViewBindings.findChildViewById<ImageView>(rootView, id)
            if (add_button != null) {
                id = R.id.add_button_layout
                val add_button_layout = ViewBindings.findChildViewById<CardView>(rootView, id)
                if (add_button_layout != null) {
                    id = R.id.icon
                    val icon = ViewBindings.findChildViewById<ImageView>(rootView, id)
                    if (icon != null) {
                        id = R.id.striped_oval
                        val striped_oval = ViewBindings.findChildViewById<ImageView>(rootView, id)
                        if (striped_oval != null) {
                            // rootView must itself be a ConstraintLayout, or this cast throws
                            // ClassCastException; the static types of the arguments select the
                            // classId 3 constructor.
                            return FloorTextBinding(rootView as ConstraintLayout,
                                    add_button, add_button_layout, icon, striped_oval)
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName turns the stored id into
            // its resource name for the message.
            throw NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id))
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FloorTextBinding {
            // Passing false keeps inflate returning the new layout rather than parent, while
            // parent still supplies the layout params; attaching is then done by hand below.
            val root: View = inflater.inflate(R.layout.floor_text, parent, false)
            if (attachToParent) {
                // With attachToParent true, a null parent fails here with NullPointerException
                // before any child lookup.
                parent!!.addView(root)
            }
            // The floor_text layout's root must be a RelativeLayout, or this cast throws
            // ClassCastException.
            val layout = root as RelativeLayout
            var id = R.id.floor_number
            val floor_number = ViewBindings.findChildViewById<TextView>(root, id)
            if (floor_number != null) {
                id = R.id.room_amount
                val room_amount = ViewBindings.findChildViewById<TextView>(root, id)
                if (room_amount != null) {
                    id = R.id.text_layout
                    val text_layout = ViewBindings.findChildViewById<LinearLayout>(root, id)
                    if (text_layout != null) {
                        // Passing layout twice fills both rootView and floorLayout, and the
                        // argument types select the classId 0 constructor.
                        return FloorTextBinding(layout, layout, floor_number, room_amount, text_layout)
                    }
                }
            }
            // As in bind, id names the first of floor_number, room_amount or text_layout that was
            // not found.
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
        }

        @JvmStatic
        fun inflateHotelbedsRoomTypes(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FloorTextBinding {
            // Inflates without attaching for the same reason as inflate, then adds the view to
            // parent only when asked.
            val root: View = inflater.inflate(R.layout.hotelbeds_room_types_fragment, parent, false)
            if (attachToParent) {
                parent!!.addView(root)
            }
            // The hotelbeds_room_types_fragment layout's root must be a ConstraintLayout, which
            // lets root return it for the resulting classId 18.
            val layout = root as ConstraintLayout
            var id = R.id.info_loading_indicator
            val info_loading_indicator = ViewBindings.findChildViewById<ProgressBar>(root, id)
            if (info_loading_indicator != null) {
                id = R.id.navBar_hotelBeds
                val navBar_hotelBeds = ViewBindings.findChildViewById<NavBar>(root, id)
                if (navBar_hotelBeds != null) {
                    id = R.id.room_list
                    val room_list = ViewBindings.findChildViewById<AgRecyclerView>(root, id)
                    if (room_list != null) {
                        // layout fills both rootView and floorLayout, and the ProgressBar, NavBar
                        // and AgRecyclerView types select the classId 18 constructor.
                        return FloorTextBinding(layout, layout, info_loading_indicator, navBar_hotelBeds, room_list)
                    }
                }
            }
            // id names the first of info_loading_indicator, navBar_hotelBeds or room_list that was
            // missing; the lookups after it never run.
            throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
        }
    }
}
