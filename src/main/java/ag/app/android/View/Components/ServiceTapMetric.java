package ag.app.android.View.Components;

import ag.app.android.Model.Hotel.Service;

import java.util.HashMap;

/**
 * Metric of a tap on a hotel service: counts 1 under the service's metric name.
 */
public class ServiceTapMetric extends HashMap<String, Integer> {

    public ServiceTapMetric(ServiceComponent component, Service service) {
        put(service.getMetricName(), 1);
    }
}
