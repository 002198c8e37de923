/*
 * Builds a full-screen navigation bar from the full_screen_nav_bar layout, exposing a close button
 * and a support action that carries a notification dot. The constructor inflates the layout, looks
 * up each required child and wraps them in a HotelBenefitsBinding; outside edit mode it then
 * fetches Preferences from the application component and subscribes to EventBus.
 * SupportMessageReply events update the stored "SupportNotification" flag and a view in the
 * binding. Clicking the support action clears that flag and hides the dot. EventBus registration
 * follows the window: it is added on construction and on attach, and removed on detach.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Preferences;
import ag.app.android.Event.SupportMessageReply;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ag.app.android.Utils.Jobs;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenNavbar extends LinearLayout {
    /**
     * Built only once all required child views are found; it gives the close-button setters and
     * the event handler access to the inflated views.
     */
    public final HotelBenefitsBinding binding;
    @Inject public Preferences preferences;

    public FullScreenNavbar(Context context) {
        this(context, null);
    }

    public FullScreenNavbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToParent false and then added explicitly, so root is the layout's
        // own top view, which is later cast to ConstraintLayout.
        View root = inflater.inflate(R.layout.full_screen_nav_bar, this, false);
        addView(root);
        // missingId always holds the id of the child view currently being looked up
        int missingId = R.id.close_button_view;
        // Each lookup is nested inside the previous one's success, so control only reaches the
        // binding when every view exists; otherwise it falls through to the exception below with
        // missingId naming the first view that was absent.
        View closeButtonView = ViewBindings.findChildViewById(root, R.id.close_button_view);
        if (closeButtonView != null) {
            Jobs closeButton = Jobs.bind(closeButtonView);
            missingId = R.id.image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.image_view);
            if (imageView != null) {
                ConstraintLayout rootLayout = (ConstraintLayout) root;
                missingId = R.id.notification_dot;
                ImageView notificationDot = (ImageView) ViewBindings.findChildViewById(root, R.id.notification_dot);
                if (notificationDot != null) {
                    missingId = R.id.support_action;
                    ConstraintLayout supportAction = (ConstraintLayout) ViewBindings.findChildViewById(root,
                            R.id.support_action);
                    if (supportAction != null) {
                        missingId = R.id.support_action_icon;
                        ImageView supportActionIcon = (ImageView) ViewBindings.findChildViewById(root,
                                R.id.support_action_icon);
                        if (supportActionIcon != null) {
                            binding = new HotelBenefitsBinding(rootLayout, closeButton, imageView, rootLayout,
                                    notificationDot, supportAction, supportActionIcon);
                            // The layout preview has no application component or EventBus context,
                            // so the injection and subscription steps below are skipped there.
                            if (isInEditMode()) return;
                            // The listener reads preferences only when clicked, which happens
                            // after the assignment just below has run.
                            supportAction.setOnClickListener(v -> {
                                preferences.sharedPreferences.edit().putBoolean("SupportNotification", false).apply();
                                notificationDot.setVisibility(View.GONE);
                            });
                            preferences = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context
                                    .getApplicationContext()).component).preferences();
                            // EventBus refuses a second registration of the same subscriber, so
                            // the check guards against registering twice, together with
                            // onAttachedToWindow.
                            if (!EventBus.getDefault().isRegistered(this)) {
                                EventBus.getDefault().register(this);
                            }
                            // Sets the initial dot state from stored preferences; later changes
                            // come through the support action click or
                            // onSupportNotificationReceived.
                            notificationDot.setVisibility(preferences.hasSupportNotification() ? VISIBLE : GONE);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; the message uses the resource name of the id
        // that was being looked up at that moment.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the view visibility can be changed
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSupportNotificationReceived(SupportMessageReply event) {
        // Persists the flag first so a later construction of this bar shows the same state through
        // hasSupportNotification.
        preferences.sharedPreferences.edit().putBoolean("SupportNotification", event.isHasMessages()).apply();
        if (event.isHasMessages()) ((View) binding.benefitsSubtitle).setVisibility(VISIBLE);
        else ((View) binding.benefitsSubtitle).setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach and attach cycle, because onDetachedFromWindow always
        // unregisters.
        if (!isInEditMode() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Replaces only the image; rotation and padding set by other calls are kept.
     */
    public void setCloseButtonIcon(Drawable drawable) {
        ((ImageView) ((Jobs) binding.benefitsLayout).onlyCacheJobs).setImageDrawable(drawable);
    }

    public void setCloseButtonIcon(Drawable drawable, float degrees) {
        ((ImageView) ((Jobs) binding.benefitsLayout).onlyCacheJobs).setImageDrawable(drawable);
        ((ImageView) ((Jobs) binding.benefitsLayout).onlyCacheJobs).setRotation(degrees);
    }

    /**
     * Adds 2dp of right padding, converted to pixels, alongside the back-arrow drawable.
     */
    public void setCloseButtonImageArrow() {
        ((ImageView) ((Jobs) binding.benefitsLayout).onlyCacheJobs).setImageDrawable(
                Utils.getDrawable(getContext(), R.drawable.ic_back_button));
        ((ImageView) ((Jobs) binding.benefitsLayout).onlyCacheJobs).setPadding(0, 0,
                Utils.convertDpToPixel(2.0F, getContext()),0);
    }

    public void setOnCloseButtonClickedListener(OnClickListener listener){
        ((CardView) ((Jobs) binding.benefitsLayout).jobs).setOnClickListener(listener);
    }
}
