package ag.app.android.Utils;

import ag.app.android.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding holding a root view and three child views, in the order the constructor gets them:
 * optimizedArrayRowPool is the root, then arrayRowPool, solverVariablePool and mIndexedVariables.
 * Callers cast the children to the types they passed in.
 */
public class TripleViewBinding {
    public final Object optimizedArrayRowPool;
    public final Object arrayRowPool;
    public final Object solverVariablePool;
    public final Object mIndexedVariables;

    // The booking card's text row: the row, its text and the divider above it.
    public View root;
    public TextView bookingText;
    public View bookingDivider;

    public TripleViewBinding(View rootView, Object arrayRowPool, Object solverVariablePool, Object mIndexedVariables) {
        this.optimizedArrayRowPool = rootView;
        this.arrayRowPool = arrayRowPool;
        this.solverVariablePool = solverVariablePool;
        this.mIndexedVariables = mIndexedVariables;
    }

    /**
     * Binds the booking number (PMS) layout: solverVariablePool is its EditText. Throws
     * NullPointerException naming the id when the field is missing.
     */
    public static TripleViewBinding bindPmsLayout(View rootView) {
        EditText pmsEditText = ViewBindings.findChildViewById(rootView, R.id.pms_edit_text);
        if (pmsEditText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.pms_edit_text)));
        }
        return new TripleViewBinding(rootView, null, pmsEditText, null);
    }

    /**
     * Binds a message's image layout: arrayRowPool is the loader, solverVariablePool the card
     * around the image and mIndexedVariables the image. Throws NullPointerException naming the
     * first missing id.
     */
    public static TripleViewBinding bindMessageImageLayout(View rootView) {
        int missingId = R.id.image_loader;
        ProgressBar imageLoader = ViewBindings.findChildViewById(rootView, R.id.image_loader);
        if (imageLoader != null) {
            missingId = R.id.image_card_view;
            CardView imageCardView = ViewBindings.findChildViewById(rootView, R.id.image_card_view);
            if (imageCardView != null) {
                missingId = R.id.message_image;
                ImageView messageImage = ViewBindings.findChildViewById(rootView, R.id.message_image);
                if (messageImage != null) {
                    return new TripleViewBinding(rootView, imageLoader, imageCardView, messageImage);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * The root view, as the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getRoot() {
        return (T) optimizedArrayRowPool;
    }

    public View getRoot_2() {
        return (View) optimizedArrayRowPool;
    }

    public View getRoot_3() {
        return (View) optimizedArrayRowPool;
    }
}
