package ag.app.android.Utils;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Injection.AGLoggerModule;
import ag.app.android.R;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import javax.inject.Provider;

/**
 * As a view binding, jobs is the root view and onlyCacheJobs its one child view. Built from the
 * logger module and a context provider, it provides the AGLogger.
 */
public class Jobs implements Provider<AGLogger> {
    public final Object jobs;
    public final Object onlyCacheJobs;

    public Jobs(View jobs, View onlyCacheJobs) {
        this.jobs = jobs;
        this.onlyCacheJobs = onlyCacheJobs;
    }

    public Jobs(AGLoggerModule module, Provider<Context> contextProvider) {
        this.jobs = module;
        this.onlyCacheJobs = contextProvider;
    }

    /**
     * Binds the close button: jobs is the button's card and onlyCacheJobs its close_button image.
     * Throws NullPointerException naming the id when the image is missing.
     */
    public static Jobs bind(View rootView) {
        ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.close_button)));
        }
        return new Jobs(rootView, closeButton);
    }

    /**
     * A new logger for the provided context.
     */
    @Override
    @SuppressWarnings("unchecked")
    public AGLogger get() {
        Objects.requireNonNull((AGLoggerModule) jobs);
        Context context = ((Provider<Context>) onlyCacheJobs).get();
        return new AGLogger(context);
    }
}
