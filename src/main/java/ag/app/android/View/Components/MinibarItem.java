/*
 * Builds the view for one minibar item: it inflates a layout, binds eight required child views
 * into a binding of type e, or throws naming the first missing one, then applies XML attributes
 * and fonts. Callers attach a MinibarItemModel, set text on the bound views, and switch between
 * the add-item card and the AgSingleStepper with isStepperVisible. The item price comes from the
 * model, while the stepper value comes from the stepper, so the displayed price text and the
 * selected value are kept and read separately.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.PoS.MinibarItemModel;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.R.styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cardinalcommerce.shared.cs.e.e;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class MinibarItem extends ConstraintLayout {

    public MinibarItemModel getModel() {
        return model;
    }

    public void setModel(MinibarItemModel model) {
        this.model = model;
    }

    /**
     * Has no default. getPriceForItem dereferences it, so setModel must run before that call or it
     * throws NullPointerException.
     */
    public MinibarItemModel model;

    public final e binding;
    /**
     * Set by hand in the constructor. It stays null in the layout editor, where setFonts cannot
     * run.
     */
    @Inject public FontProvider fontProvider;

    public MinibarItem(Context context) {
        // Null attributes mean the attribute reads get no XML values.
        this(context, null);
    }

    public MinibarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.minibar_item, this, false);
        addView(root);
        // Look up every required child view; missingId holds the one currently being looked up
        int missingId = R.id.add_item;
        CardView addItem = (CardView) ViewBindings.findChildViewById(root, R.id.add_item);
        if (addItem != null) {
            missingId = R.id.add_item_text;
            TextView addItemText = (TextView) ViewBindings.findChildViewById(root, R.id.add_item_text);
            if (addItemText != null) {
                missingId = R.id.material_divider;
                View divider = ViewBindings.findChildViewById(root, R.id.material_divider);
                if (divider != null) {
                    missingId = R.id.price;
                    TextView price = (TextView) ViewBindings.findChildViewById(root, R.id.price);
                    if (price != null) {
                        missingId = R.id.product_description;
                        TextView description = (TextView) ViewBindings.findChildViewById(root, R.id.product_description);
                        if (description != null) {
                            missingId = R.id.product_image;
                            ImageView productImage = (ImageView) ViewBindings.findChildViewById(root, R.id.product_image);
                            if (productImage != null) {
                                missingId = R.id.product_name;
                                TextView productName = (TextView) ViewBindings.findChildViewById(root, R.id.product_name);
                                if (productName != null) {
                                    missingId = R.id.stepper;
                                    AgSingleStepper stepper = (AgSingleStepper) ViewBindings.findChildViewById(root, R.id.stepper);
                                    if (stepper != null) {
                                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                                        binding = new e(rootLayout, addItem, addItemText, divider, price, description, productImage, productName, stepper, rootLayout);
                                        // In the layout editor the constructor stops after
                                        // binding, so no fonts, attributes or stepper changes are
                                        // applied.
                                        if (isInEditMode()) {
                                            return;
                                        }
                                        // Needs the application context to be an
                                        // AeroGuestApplication whose component is a
                                        // DaggerIApplicationsComponent; otherwise these casts
                                        // throw ClassCastException.
                                        fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).fontProvider.get();

                                        // Reads the MaterialAGTextView styleable: index 2 gives
                                        // the hint of binding.h, index 0 the text of binding.c,
                                        // and index 1 the text colour of binding.h, defaulting to
                                        // MineShaftBlack.
                                        TypedArray a = context.obtainStyledAttributes(attrs, styleable.MaterialAGTextView, 0, 0);
                                        ((TextView) binding.h).setHint(a.getString(2));
                                        ((TextView) binding.c).setText(a.getString(0));
                                        int color = a.getColor(1, Utils.getColor(getContext(), R.color.AG_MineShaftBlack));
                                        ((TextView) binding.h).setTextColor(color);
                                        ((TextView) binding.h).setAlpha(1);
                                        // Must run after fontProvider is assigned, since setFonts
                                        // dereferences it.
                                        setFonts();
                                        a.recycle();
                                        ((AgSingleStepper) binding.i).getMainText().setVisibility(GONE);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId then names the first missing child.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setTextColor(int color) {
        ((TextView) binding.e).setTextColor(color);
    }

    /**
     * Adds a watcher to binding.e, the view setPriceText writes, so each price update fires it.
     */
    public void setOnTextChangedListener(TextWatcher watcher) {
        ((TextView) this.binding.e).addTextChangedListener(watcher);
    }

    public void setDescription(String description) {
        ((TextView) this.binding.f).setText(description);
    }

    public void setProductNameTextColor(int color) {
        ((TextView) this.binding.h).setTextColor(color);
    }

    /**
     * INVISIBLE keeps the hidden view's space, so swapping the card and the stepper does not move
     * other views. After each call, exactly one of the two is visible.
     */
    public void isStepperVisible(boolean visible) {
        if (visible) {
            ((CardView) binding.b).setVisibility(INVISIBLE);
            ((AgSingleStepper) binding.i).setVisibility(VISIBLE);

        } else {
            ((CardView) binding.b).setVisibility(VISIBLE);
            ((AgSingleStepper) binding.i).setVisibility(INVISIBLE);
        }
    }

    public String getDescription() {
        return ((TextView) this.binding.f).getText().toString();
    }

    /**
     * Resets the alpha to 1 together with the text.
     */
    public void setProductName(String name) {
        ((TextView) this.binding.h).setText(name);
        ((TextView) binding.h).setAlpha(1);
    }
    public String getProductName() {
        return ((TextView) this.binding.h).getText().toString();
    }

    /**
     * The parameters come as left, right, top, bottom, but MarginLayoutParams.setMargins takes
     * left, top, right, bottom, hence the reordering below; each dp value is converted to pixels
     * first. The new MATCH_PARENT params replace whatever layout params binding.j had, including
     * any constraints.
     */
    public void setMargins(int left, int right, int top, int bottom) {
        ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(Utils.convertDpToPixel(left, getContext()), Utils.convertDpToPixel(top, getContext()),
                Utils.convertDpToPixel(right, getContext()), Utils.convertDpToPixel(bottom, getContext()));
        ((ConstraintLayout) this.binding.j).setLayoutParams(params);
        invalidate();
        requestLayout();
    }

    public CardView getAddItem() {
        return (CardView) binding.b;
    }

    public void setAddItemText(String text) {
        ((TextView) binding.c).setText(text);
    }

    public String getAddItemText() {
        return ((TextView) binding.c).getText().toString();
    }

    public void setPriceText(String text) {
        ((TextView) binding.e).setText(text);
    }

    /**
     * This overload keeps any styling spans in the CharSequence, while the String overload sets
     * plain text.
     */
    public void setPriceText(CharSequence text) {
        ((TextView) binding.e).setText(text);
    }

    public String getPriceText() {
        return ((TextView) this.binding.e).getText().toString();
    }

    public ImageView getProductImage() {
        return (ImageView) binding.g;
    }

    /**
     * Bold goes to binding.h, binding.e and binding.c, and regular to binding.f. It throws
     * NullPointerException if fontProvider is still null.
     */
    public void setFonts() {
        fontProvider.setFont((TextView) binding.h, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.e, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.c, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.f, "Poppins-Regular");
    }

    public void setStepperLimits(int minThreshold, int maxValue) {
        ((AgSingleStepper) binding.i).setMinimumThreshold(minThreshold);
        ((AgSingleStepper) binding.i).setMaxValue(maxValue);
    }

    /**
     * Comes from the model, not from the price text shown in binding.e, so setPriceText does not
     * affect it.
     */
    public double getPriceForItem() {
        return model.getPriceForItem();
    }

    public AgSingleStepper getStepper() {
        return (AgSingleStepper) this.binding.i;
    }

    /**
     * Read from the stepper, independently of the model.
     */
    public int getStepperValue() {
        return ((AgSingleStepper) this.binding.i).getValue();
    }
}
