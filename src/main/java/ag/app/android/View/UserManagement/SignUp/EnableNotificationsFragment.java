/*
 * Shows the last sign-up screen, which offers notifications. Both buttons log their own metric and
 * then open NavigationDrawerActivity, finishing the current activity. onCreateView inflates the
 * layout and looks up each required child view in turn. It wraps them in a QueryBuilder binding,
 * takes its dependencies directly from the application's Dagger component, and sets fonts and
 * click listeners. If any child is missing, it throws a NullPointerException naming the first id
 * that was not found.
 */
package ag.app.android.View.UserManagement.SignUp;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.OneSignal.OneSignalManager;
import ag.app.android.R;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Navigation.NavigationDrawerActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class EnableNotificationsFragment  extends BaseFragment
{


	@Inject
	public Preferences preferences;
	@Inject
	public OneSignalManager oneSignalManager;

    @Inject
    public FontProvider fontProvider;
    
	@Inject
	public AGLogger logger;

	/**
	 * Set in onCreateView only after all five child views are found; it is null before that.
	 */
	public QueryBuilder binding;

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing NavigationDrawerActivity in
	 * the task. finish() takes this screen off the back stack. getActivity() must be non-null, so
	 * the fragment has to be attached when this runs.
	 */
	public void continueToNextActivity() {
		Intent intent = new Intent(getActivity(), NavigationDrawerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		getActivity().finish();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.notification_settings_fragment, container, false);
		//Id of the child view being looked up, reported if it is missing
		int missingId = R.id.enable_notification_button;
		AgButton enableButton = (AgButton) ViewBindings.findChildViewById(rootView, R.id.enable_notification_button);
		if (enableButton != null) {
			// missingId moves forward before each lookup, so on failure it names the view that was
			// absent. For example, with no nav bar it still holds R.id.nav_bar when the exception
			// is thrown.
			missingId = R.id.nav_bar;
			NavBar navBar = (NavBar) ViewBindings.findChildViewById(rootView, R.id.nav_bar);
			if (navBar != null) {
				missingId = R.id.one_last_thing_text;
				TextView oneLastThingText = (TextView) ViewBindings.findChildViewById(rootView, R.id.one_last_thing_text);
				if (oneLastThingText != null) {
					missingId = R.id.receive_notifications_text;
					TextView receiveNotificationsText = (TextView) ViewBindings.findChildViewById(rootView, R.id.receive_notifications_text);
					if (receiveNotificationsText != null) {
						missingId = R.id.skip_button;
						TextView skipButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.skip_button);
						if (skipButton != null) {
							binding = new QueryBuilder((ConstraintLayout) rootView, enableButton, navBar, oneLastThingText, receiveNotificationsText, skipButton);
							// The casts require the application to be AeroGuestApplication with a
							// DaggerIApplicationsComponent; any other type throws
							// ClassCastException. The fields are reassigned from the component
							// here rather than relying on injection.
							DaggerIApplicationsComponent daggerIApplicationsComponent = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
							fontProvider = daggerIApplicationsComponent.fontProvider.get();
							oneSignalManager = daggerIApplicationsComponent.oneSignalManager();
							preferences = daggerIApplicationsComponent.preferences();
							Gson gson = daggerIApplicationsComponent.provideGsonProvider.get();
							logger = daggerIApplicationsComponent.providesLoggerProvider.get();

							fontProvider.setFont((TextView) binding.weight, "Poppins-Bold");
							fontProvider.setFont((TextView) binding.bestEffort, "Poppins-Regular");
							fontProvider.setFont((TextView) binding.fontWeights, "Poppins-Bold");

							((AgButton) binding.width).setOnClickListener(view -> {
								// The metric is logged before navigating, so it is recorded even
								// though the activity finishes right after.
								logger.withMetricI(new DidTapEnableNotificationsMetric(this));
								continueToNextActivity();
							});

							((TextView) binding.fontWeights).setOnClickListener(view -> {
								// Skipping takes the same route as enabling; only the metric key
								// differs.
								logger.withMetricI(new DidTapSkipNotificationsMetric(this));
								continueToNextActivity();
							});

							return binding.getRootLayout();
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null. getResourceName yields the full
		// package:id/name form used in the message.
		String resourceName = rootView.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

}
