/*
 * Shows one hotel service as a tappable row. The constructor inflates the row layout, checks for
 * its three child views and takes the font provider and logger from the application's Dagger
 * component. setupService then stores the HotelUniverseView and maps the service's type string to
 * a ServiceType. It installs a click listener that logs a metric named after the service and then
 * calls the matching HotelUniverseView action. setupService has to run before any tap, because
 * every listener reads the stored view.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Service;
import ag.app.android.R;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseView;
import ag.app.android.aeroguest.databinding.ServiceLayoutBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

public class ServiceComponent extends LinearLayout {
    /**
     * Receives every click action; it stays null until setupService runs with a non-null service
     * and type.
     */
    public HotelUniverseView view;
    /**
     * Assigned only in the constructor, and only when all three child views are found; otherwise
     * the constructor throws.
     */
    public final ServiceLayoutBinding binding;
    /**
     * Marked for injection but assigned by hand in the constructor from the component's providers.
     */
    @Inject
    public FontProvider fontProvider;
    @Inject
    public AGLogger logger;

    public ServiceComponent(Context context) {
        this(context, null);
    }

    public ServiceComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated without attaching, then added, so the inflated ConstraintLayout
        // becomes the single child of this LinearLayout.
        View view = inflater.inflate(R.layout.service_layout, this ,false);
        addView(view);

        // Initialize the views
        int missingId = R.id.arrow;
        // missingId always holds the id of the lookup in progress, so a null result leaves it
        // naming the first missing view. For example, if arrow and label_text are found but
        // seperator is not, the exception below names seperator.
        ImageView arrow = ViewBindings.findChildViewById(view, R.id.arrow);
        if (arrow != null) {
            missingId = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(view, R.id.label_text);
            if (labelText != null) {
                missingId = R.id.seperator;
                View seperator = ViewBindings.findChildViewById(view, R.id.seperator);
                if (seperator != null) {
                    // The root is cast to ConstraintLayout and passed twice, as the binding's root
                    // and as its last view.
                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                    binding = new ServiceLayoutBinding(rootLayout, arrow, labelText, seperator, rootLayout);

                    // Inject
                    DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
                    // The providers are read straight from the concrete component instead of going
                    // through an injector.
                    fontProvider = component.fontProvider.get();
                    logger = component.providesLoggerProvider.get();

                    fontProvider.setFont(binding.labelText, "Poppins-Medium");
                    // Returning here keeps the success path away from the exception below, which
                    // only a failed lookup reaches.
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void setupReceipt(Service service) {
        // Every setup method differs only in the HotelUniverseView call. Each logs a one-entry map
        // from the service's metric name to 1 before making that call.
        setOnClickListener(new View.OnClickListener() {
            final Service service1 = service;

            @Override
            public void onClick(View view) {
                logger.withMetricI(new HashMap<String, Integer>() {{
                    put(service1.getMetricName(), 1);
                }});

                ServiceComponent.this.view.showReceipt();
            }
        });
    }

    private void setupMapIndoors(Service service) {
        setOnClickListener(new View.OnClickListener() {
            final Service service1 = service;

            @Override
            public void onClick(View view) {
                logger.withMetricI(new HashMap<String, Integer>() {{
                    put(service1.getMetricName(), 1);
                }});

                ServiceComponent.this.view.showQuadaRix();
            }
        });
    }

    private void setupShareBooking(Service service) {
        setOnClickListener(new View.OnClickListener() {
            final Service service1 = service;

            @Override
            public void onClick(View view) {
                logger.withMetricI(new HashMap<String, Integer>() {{
                    put(service1.getMetricName(), 1);
                }});

                ServiceComponent.this.view.showShareBooking();
            }
        });
    }

    private void setupRequest(Service service) {
        setOnClickListener(view -> {
            logger.withMetricI(new HashMap<String, Integer>() {{
                put(service.getMetricName(), 1);
            }});

            this.view.showRequestService(service);
        });
    }

    private void setupTransport(Service service){
        setOnClickListener(view -> {
            logger.withMetricI(new HashMap<String, Integer>() {{
                put(service.getMetricName(), 1);
            }});

            this.view.showTransportation(service);
        });
    }

    private void setupWIFI(Service service) {
        setOnClickListener(new View.OnClickListener() {
            final Service service1 = service;

            @Override
            public void onClick(View view) {
                logger.withMetricI(new HashMap<String, Integer>() {{
                    put(service1.getMetricName(), 1);
                }});

                ServiceComponent.this.view.showWIFI(service);
            }
        });
    }

    private void setupCancellation(Service service) {
        setOnClickListener(view -> {
            logger.withMetricI(new HashMap<String, Integer>() {{
                put(service.getMetricName(), 1);
            }});

            this.view.goOpenCancelationMailDialog(service);
        });
    }

    /**
     * Used by the default branch and by the catch for unknown types; it opens the same request
     * screen as REQUEST.
     */
    private void setupGenericService(Service service) {
        setOnClickListener(view -> {
            this.logger.withMetricI(new HashMap<String, Integer>() {{
                put(service.getMetricName(), 1);
            }});

            this.view.showRequestService(service);
        });
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener)
    {
        // The listener goes on the inner layout from the binding and receives this component as
        // the clicked view, not the inner layout. A new call replaces the earlier listener on that
        // layout, so calling setupService again swaps the action.
        binding.serviceItemLayout.setOnClickListener(view -> {
            onClickListener.onClick(ServiceComponent.this);
        });

    }

    public void setupService(Service service, HotelUniverseView view)
    {
        // A null service or type returns before anything changes: no stored view, no listener and
        // no label.
        if (service == null || service.getType() == null) return;
        this.view = view;

        try{

            // toUpperCase uses Locale.ROOT, so the name matches the constants below whatever the
            // device locale. Any unknown name throws IllegalArgumentException, which
            // is caught below.
            ServiceType serviceType = ServiceType.valueOf(service.getType().toUpperCase(Locale.ROOT));
            // For example, type "wifi" becomes WIFI and gets setupWIFI. "test" becomes TEST and
            // falls to default, and "spa" makes valueOf throw, so it reaches the catch.
            switch (serviceType)
            {
                case SHAREBOOKING:
                case SHAREBOOKİNG:
                    setupShareBooking(service);
                    break;
                case RECEIPT:
                    setupReceipt(service);
                    break;
                case REQUEST:
                    setupRequest(service);
                    break;
                case WIFI:
                    setupWIFI(service);
                    break;
                case TRANSPORT:
                    setupTransport(service);
                    break;
                case CANCELBOOKING:
                    setupCancellation(service);
                    break;
                case MAPSINDOOR:
                    setupMapIndoors(service);
                    break;
                // Reached by TEST and GENERIC, the two constants without their own case.
                default:
                    setupGenericService(service);
                    break;
            }

        } catch(IllegalArgumentException e)
        {
            // An unknown type still gets a working row through the generic listener.
            e.printStackTrace();
            setupGenericService(service);
        }

        // The label is set on every path past the null check, including the fallback.
        binding.labelText.setText(service.getName());

    }

    /**
     * valueOf needs an exact match, so each constant must equal the upper-cased type string sent
     * for that service.
     */
    public enum ServiceType
    {
        SHAREBOOKING,
        SHAREBOOKİNG, //dotted capital I, as upper-casing "sharebooking" gives under a Turkish locale
        RECEIPT,
        REQUEST,
        WIFI,
        TRANSPORT,
        CANCELBOOKING,
        TEST, //handled by the generic fallback
        MAPSINDOOR,
        GENERIC,
    }

}
