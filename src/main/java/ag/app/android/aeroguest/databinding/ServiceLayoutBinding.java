/*
 * Holds the four views of a service item: the root ConstraintLayout, an arrow image, a label and
 * an inner item layout, set once through either of two constructors.
 */
package ag.app.android.aeroguest.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

@SuppressWarnings("unused")
public final class ServiceLayoutBinding {

    public final ImageView arrow;
    public final TextView labelText;
    public final ConstraintLayout serviceItemLayout;
    public final ConstraintLayout rootView;

    /**
     * The extra view argument is never stored by either constructor.
     */
    public ServiceLayoutBinding(ConstraintLayout rootView, ImageView arrow, TextView labelText, View view, ConstraintLayout serviceItemLayout) {
        super();
        this.rootView = rootView;
        this.arrow = arrow;
        this.labelText = labelText;
        this.serviceItemLayout = serviceItemLayout;
    }

    /**
     * This constructor sets the same fields; only the argument order differs, and the differing
     * types at each position keep the two overloads apart.
     */
    public ServiceLayoutBinding(ConstraintLayout rootView, ImageView arrow, ConstraintLayout serviceItemLayout, TextView labelText, View view) {
        super();
        this.rootView = rootView;
        this.arrow = arrow;
        this.serviceItemLayout = serviceItemLayout;
        this.labelText = labelText;
    }

}
