package apdu;

import ag.app.android.View.Components.ServiceComponent;

/**
 * Enables a hotel service row again once its tap has been handled.
 */
public final class DelayedServiceAction implements Runnable {
    public final ServiceComponent component;

    public DelayedServiceAction(ServiceComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        component.binding.serviceItemLayout.setEnabled(true);
    }
}
