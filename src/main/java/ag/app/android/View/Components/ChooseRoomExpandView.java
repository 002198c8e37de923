/*
 * Inflates the expand-view layout and binds the arrow and title. Outside the layout editor it also
 * sets fonts, installs the tap handler on the bound layout and gives that layout a 400 ms layout
 * transition. The tap handler and the ExpandViewListener callback share the isExpanded flag. The
 * actual expanding or collapsing is left to the listener, which receives the layout and the arrow.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ag.app.android.Utils.TripleViewBinding;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Section header with a title and an expand arrow. A tap tells the expand listener whether it was
 * expanded and flips that state.
 */
public class ChooseRoomExpandView extends LinearLayout {

    /**
     * Fetched from the application component in the constructor; it stays null in the layout
     * editor.
     */
    @Inject public FontProvider fontProvider;
    public final TripleViewBinding binding;
    /**
     * Starts false, so the first tap reports false. Because the field is public, writes from
     * outside change what the next tap reports.
     */
    public boolean isExpanded = false;
    public ExpandViewListener mExpandViewListener;

    public ChooseRoomExpandView(Context context) {
        this(context, null);
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type. It only stores the
     * callback, which the tap handler installed in the constructor then calls; passing null makes
     * taps do nothing.
     */
    public void setOnClickListener(ExpandViewListener listener) {
        mExpandViewListener = listener;
    }

    public interface ExpandViewListener {
        /**
         * viewHeight is this whole view's height at tap time; layout and arrowButton are the bound
         * layout and arrow image, which the listener can animate.
         */
        void expandView(boolean isExpanded, int viewHeight, LinearLayout layout, ImageView arrowButton);
    }

    public void setSectionTitle(String sectionTitle) {
        ((TextView) binding.solverVariablePool).setText(sectionTitle);
    }

    public ChooseRoomExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.choose_room_expand_view, this, false);
        addView(myView);
        ImageView expandArrow = (ImageView) ViewBindings.findChildViewById(myView, R.id.room_expand_expand_arrow);
        if (expandArrow == null) throw missingView(myView, R.id.room_expand_expand_arrow);
        TextView sectionTitle = (TextView) ViewBindings.findChildViewById(myView, R.id.room_expand_section_title);
        if (sectionTitle == null) throw missingView(myView, R.id.room_expand_section_title);
        LinearLayout rootLayout = (LinearLayout) myView;
        // The inflated root must be a LinearLayout; it is passed to the binding twice.
        binding = new TripleViewBinding(rootLayout, expandArrow, sectionTitle, rootLayout);
        // The TypedArray is recycled on both exits: before the early return in the layout editor,
        // and at the end.
        TypedArray a = context.obtainStyledAttributes(attrs, ag.app.android.aeroguest.R.styleable.HotelContentSection, 0, 0);
        if (isInEditMode()) {
            a.recycle();
            return;
        }
        AeroGuestApplication application = (AeroGuestApplication) context.getApplicationContext();
        fontProvider = ((DaggerIApplicationsComponent) application.component).fontProvider.get();
        fontProvider.setFont((TextView) binding.solverVariablePool, "Poppins-Regular");
        fontProvider.setFont((LinearLayout) binding.mIndexedVariables, "Poppins-Regular");
        ((LinearLayout) binding.mIndexedVariables).setOnClickListener(v -> {
                // Hands a set listener the state before the tap, then flips it.
                if(mExpandViewListener != null) {
                    // getHeight() is zero if the view has not been laid out yet.
                    mExpandViewListener.expandView(isExpanded, getHeight(), (LinearLayout) binding.mIndexedVariables, (ImageView) binding.arrayRowPool);
                    isExpanded = !isExpanded;
                }
        });

        ObjectAnimator customizer = ObjectAnimator.ofPropertyValuesHolder(
                /* view */ (Object) null,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1f));
        customizer.setInterpolator(new OvershootInterpolator());

        // The transition applies to child changes inside the bound layout, and setDuration(400)
        // sets the duration of every transition type, not only APPEARING.
        LayoutTransition transition = new LayoutTransition();
        transition.setAnimator(
                /* transitionType */ LayoutTransition.APPEARING,
                /* animator */ customizer);
        /* Change duration of animation. */
        transition.setDuration(400);
        ((LinearLayout) binding.mIndexedVariables).setLayoutTransition(transition);
        a.recycle();
    }

    private static NullPointerException missingView(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
