/*
 * Shows a hotel's options for a Grab booking as a vertical list and passes the user's pick on to
 * the hosting activity. onCreateView loads the booking model from BookingsDb using the
 * "GrabOptionsKey" argument and starts a performance trace. It then builds a row for the Grab
 * booking, plus rows for booking a stay and for a locker when the model carries that data.
 * onAreaClicked records the choice on the trace and in the logger, stops the trace and calls the
 * matching GrabActivityView method. onViewCreated loads the Grab image into the shared-element
 * ImageView and holds the enter transition until Glide finishes.
 */
package ag.app.android.View.Grab.GrabOptionsFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.LayoutManagerWrappers.WrapLinearLayoutManager;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.Grab.GrabBookingResponseModel;
import ag.app.android.Model.Hotel.Booking.Locker.HotelFacilityRules;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.FullScreenNavbar;
import ag.app.android.View.Grab.GrabActivityView;
import ag.app.android.View.Locker.Grab.GrabAdapter;
import ag.app.android.View.Locker.Grab.GrabOptionsView;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.iid.zzae;
import com.google.firebase.perf.metrics.Trace;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class GrabOptionsFragment extends BaseFragment implements GrabOptionsView {

    /**
     * Set in onCreateView; its fields are cast to concrete view types at each use, e.g. width and
     * weight as TextViews and fontWeights as the RecyclerView.
     */
    public QueryBuilder binding;
    /**
     * Set in onCreateView and read later by onViewCreated and onAreaClicked, so both rely on
     * onCreateView having run first; null when there are no arguments or the lookup returns null.
     */
    public GrabBookingResponseModel grabBookingResponseModel;
    @Inject public FontProvider fontProvider;
    @Inject public BookingsDb bookingsDb;
    @Inject public AGLogger logger;
    /**
     * Holds the Firebase Trace reached through zzcs; started in onCreateView and stopped both
     * after a choice in onAreaClicked and in onDestroy.
     */
    public zzae tracer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One transition serves both entering and returning, so the shared image animates the same
        // way in both directions.
        final Transition transition = TransitionInflater.from(requireContext())
                .inflateTransition(R.transition.change_image_transform);
        setSharedElementEnterTransition(transition);
        setSharedElementReturnTransition(transition);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding =  QueryBuilder.inflate(inflater,container,false);
    // The @Inject fields are filled here by hand from the application's Dagger component
    // providers; everything below uses them, so these lines must stay ahead of it.
    DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
    bookingsDb = component.bookingsDbProvider.get();
    fontProvider = component.fontProvider.get();
    logger = component.providesLoggerProvider.get();
    // The trace spans from building this screen until a choice is made or the fragment is
    // destroyed.
    tracer = new zzae("GrabHotelActionSelectionTrace");
    //Don't stop tracer meanwhile
    ((Trace) tracer.zzcs).start();
    fontProvider.setFont((TextView) binding.width,"Poppins-Bold");
    fontProvider.setFont((TextView) binding.weight,"Poppins-Medium");
    // Counts one showing of the options screen each time the view is created.
    logger.withMetricI(new HashMap<String,Integer>(){{put("GrabWasPresentedWithHotelOptions",1);}});
    ((FullScreenNavbar)binding.bestEffort).setOnCloseButtonClickedListener(view -> getActivity().onBackPressed());
    ((TextView) binding.weight).setText(Utils.getString(getContext(), R.string.grab_whatCanWeDo));
    grabBookingResponseModel = getGrabModel();

    // Without a model no adapter is set, so the list stays empty and the title keeps its layout
    // text.
    if(!(grabBookingResponseModel == null))
    {
    // The welcome title is set only for a non-blank hotel name, and the whole formatted string is
    // upper-cased.
    if(!TextHelpers.isBlank(grabBookingResponseModel.getHotelName()))
        ((TextView) binding.width).setText(Utils.getString(getContext(), R.string.locker_welcomeTo,grabBookingResponseModel.getHotelName()).toUpperCase());
    ((RecyclerView)binding.fontWeights).setLayoutManager(new WrapLinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
    ((RecyclerView)binding.fontWeights).setHasFixedSize(true);
    // Each row carries two texts, an image URL and a type tag; the tag must equal an itemTypes
    // constant name for onAreaClicked to route it.
    ArrayList<HotelFacilityRules> hotelFacilityRules = new ArrayList<>();
    // The Grab row is added whenever a model exists; the other two are conditional.
    hotelFacilityRules.add(new HotelFacilityRules(Utils.getString(getContext(), R.string.grab_grabBooking).toUpperCase(),getString(R.string.grab_grabABooking),grabBookingResponseModel.getGrabImageUrl(), "Grab"));
    // The stay row needs both the hotel and its primary image, because the URL is read from that
    // image; a hotel with no primary image gets no row.
    if(!(grabBookingResponseModel.getBookAStayHotel() == null || getGrabModel().getBookAStayHotel().getPrimaryHotelImage() == null ))
        hotelFacilityRules.add(new HotelFacilityRules(Utils.getString(getContext(), R.string.menu_bookAStay).toUpperCase(),getString(R.string.grab_needABed),grabBookingResponseModel.getBookAStayHotel().getPrimaryHotelImage().getImageUrl(), "BookAStay"));
    if(!(grabBookingResponseModel.getLockerReservationDetails() == null))
        hotelFacilityRules.add(new HotelFacilityRules(Utils.getString(getContext(), R.string.lockerReservation_navigationTitle).toUpperCase(),getString(R.string.grab_lockerDescription),grabBookingResponseModel.getLockerReservationDetails().getImageUrl(), "Locker"));
    // The adapter is given this fragment as its GrabOptionsView, the path by which a tapped row
    // can reach onAreaClicked.
    GrabAdapter grabAdapter = new GrabAdapter(hotelFacilityRules,getContext(),fontProvider,this);
    ((RecyclerView)binding.fontWeights).setAdapter(grabAdapter);
    }
    return binding.getRoot();
    }

    /**
     * Looks up the stored model by the string under "GrabOptionsKey" and returns null when the
     * fragment has no arguments; the BookAStay check in onCreateView calls it a second time,
     * repeating the lookup.
     */
    public GrabBookingResponseModel getGrabModel(){
        GrabBookingResponseModel grabBookingResponseModel = null;

        if(!(getArguments() == null))
            grabBookingResponseModel = bookingsDb.getGrabOptions(getArguments().getString("GrabOptionsKey"));

        return grabBookingResponseModel;
    }

    @Override
    public void onDestroy() {
        //Stop tracer that was started earlier
        ((Trace) tracer.zzcs).incrementMetric("GrabWasPresentedWithHotelOptionsCancelled",1);
        tracer.stop();
        super.onDestroy();
    }


    @Override
    public void onAreaClicked(HotelFacilityRules hotelFacilityRules)
    {
        // The try covers the enum lookup: a type string with no matching itemTypes constant makes
        // valueOf throw IllegalArgumentException, which is printed and the tap is ignored.
        try
        {
        // The cast assumes the host activity implements GrabActivityView.
        GrabActivityView grabActivityView = (GrabActivityView) getActivity();
        switch (GrabAdapter.itemTypes.valueOf(hotelFacilityRules.getType()))
        {
            // Each case follows the same order: count the choice on the trace, stop it, log the
            // same metric name, then hand off to the activity.
            case Locker:
                ((Trace) tracer.zzcs).incrementMetric("GrabDidChooseRentALocker",1);
                tracer.stop();
                logger.withMetricI(new HashMap<String,Integer>(){{put("GrabDidChooseRentALocker",1);}});
                // The whole model is passed, not just its locker details.
                grabActivityView.getLockerFacilities(grabBookingResponseModel);
                break;
            case BookAStay:
                ((Trace) tracer.zzcs).incrementMetric("GrabDidChooseBookAStay",1);
                tracer.stop();
                logger.withMetricI(new HashMap<String,Integer>(){{put("GrabDidChooseBookAStay",1);}});
                // Only the stay hotel is passed; the BookAStay row exists only when that hotel was
                // non-null at build time.
                grabActivityView.showBookAStay(grabBookingResponseModel.getBookAStayHotel());
                break;
            case Grab:
                //Stop tracer that was started earlier
                ((Trace) tracer.zzcs).incrementMetric("GrabDidChooseGrabBooking",1);
                tracer.stop();
                logger.withMetricI(new HashMap<String,Integer>(){{put("GrabDidChooseGrabBooking",1);}});
                grabActivityView.showDetermineBooking();
                break;
        }

        }
        catch (java.lang.IllegalArgumentException illegalArgumentException){illegalArgumentException.printStackTrace();}
    }


    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The enter transition is held until the image has loaded or failed, or released at once
        // when there is no image, so the shared element animates with its final image in place.
        postponeEnterTransition();

        // The "nameKey" argument becomes the ImageView's transition name, which has to equal the
        // name on the source screen's view for the shared element to pair up.
        if (getArguments() != null) {
            String transactionName = getArguments().getString("nameKey");
            if (transactionName != null) {
                ((ImageView) binding.italic).setTransitionName(transactionName);
            }
        }

        // The model comes from onCreateView, which runs before this method.
        if (grabBookingResponseModel != null && grabBookingResponseModel.getGrabImageUrl() != null) {
            String downloadUrl = grabBookingResponseModel.getGrabImageUrl();
            // Shown by Glide in the ImageView if the load fails.
            final Drawable errorImageOverlay = Utils.getDrawable(getContext(), R.drawable.ic_no_image); //Get no image anyways to display

            Glide.with(this)
                    .asDrawable()
                    .load(downloadUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable @org.jetbrains.annotations.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            startPostponedEnterTransition();
                            // Returning false lets Glide still put the image or the error drawable
                            // into the view; the listener only releases the transition.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            startPostponedEnterTransition();
                            return false;
                        }
                    })
                    .apply(new RequestOptions().dontTransform().centerCrop().error(errorImageOverlay))
                    .into((ImageView) binding.italic);
        } else {
            // Without this call the fragment would stay postponed and never run its enter
            // animation.
            startPostponedEnterTransition();
        }
    }
}
