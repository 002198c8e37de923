/*
 * Inflates a message-icon layout, binds four required child views into a QueryBuilder, and throws
 * a NullPointerException naming the first missing child. Outside the layout editor it only checks
 * that the application component exists. Callers then drive it through setEnabled,
 * setNotifications and setColor.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public class MessageIcon extends LinearLayout {

    public final QueryBuilder binding;

    public MessageIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.message_icon, this, false);
        addView(root);
        // The cast happens before the lookups, so a root of any other type fails with
        // ClassCastException rather than the missing-view error.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        // Look up every required child view; missingId holds the one currently being looked up
        int missingId = R.id.messaging_icon;
        ImageView messagingIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.messaging_icon);
        if (messagingIcon != null) {
            missingId = R.id.red_dot;
            ImageView redDot = (ImageView) ViewBindings.findChildViewById(root, R.id.red_dot);
            if (redDot != null) {
                missingId = R.id.request_notificationCounter;
                TextView notificationCounter = (TextView) ViewBindings.findChildViewById(root, R.id.request_notificationCounter);
                if (notificationCounter != null) {
                    missingId = R.id.request_notification_counter_layout;
                    ConstraintLayout counterLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.request_notification_counter_layout);
                    if (counterLayout != null) {
                        binding = new QueryBuilder(rootLayout, rootLayout, messagingIcon, redDot, notificationCounter, counterLayout);
                        if (isInEditMode()) {
                            return;
                        }
                        // Throws NullPointerException if the application component is null. The
                        // component itself is not used here.
                        Objects.requireNonNull(((AeroGuestApplication) context.getApplicationContext()).component);
                        return;
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Does not call super, so only binding.width changes its enabled state, not this LinearLayout.
     */
    public void setEnabled(boolean enabled) {
        ((ConstraintLayout) this.binding.width).setEnabled(enabled);
    }

    /**
     * A positive count such as 3 shows binding.width and the text "3". Zero or a negative count
     * hides only the text, keeping its space and leaving binding.width as it was.
     */
    public void setNotifications(int i) {
        if (i > 0) {
            ((ConstraintLayout) this.binding.width).setVisibility(VISIBLE);
            ((TextView) this.binding.bestEffort).setText(Integer.toString(i));
            ((TextView) this.binding.bestEffort).setVisibility(VISIBLE);
        } else {
            ((TextView) this.binding.bestEffort).setVisibility(INVISIBLE);
        }
    }

    /**
     * SRC_IN replaces the icon's colours with the given colour while keeping the icon's own
     * transparency.
     */
    public void setColor(int color) {
        ((ImageView) this.binding.italic).setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

}
