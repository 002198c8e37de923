/*
 * Provides a section container. The constructor inflates hotel_content_view, checks that five
 * child views exist and wraps them in a HotelBenefitsBinding. It then reads the section title from
 * the HotelContentSection styleable and, outside the layout editor, applies a bold font and
 * attaches a click listener to the binding's imageProgress view. Once the binding exists, the
 * addView overrides send every later child into the binding's benefitsLayout instead of this
 * layout itself. The title setters all work on the binding's benefitsDescription view.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.View.Base.ForwardingOnClickListener;
import ag.app.android.aeroguest.R.styleable;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class HotelContentSection extends LinearLayout {
    /**
     * Null until all the constructor's lookups succeed. The addView overrides rely on that null to
     * place the inflated root directly in this layout.
     */
    public HotelBenefitsBinding binding;
    public Context context;

    @Inject
    public FontProvider fontProvider;

    public HotelContentSection(Context context) {
        this(context, null);
    }

    public HotelContentSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.hotel_content_view, this, false);
        // binding is still null here, so this call falls through to the LinearLayout's own addView
        // and the inflated root becomes a direct child.
        addView(view);
        // Tracks the view being looked up so a missing one can be reported by name.
        int missingId = R.id.content_items;
        LinearLayout contentItems = (LinearLayout) ViewBindings.findChildViewById(view, R.id.content_items);
        if (contentItems != null) {
            missingId = R.id.divider;
            View divider = ViewBindings.findChildViewById(view, R.id.divider);
            if (divider != null) {
                missingId = R.id.expand_arrow;
                ImageView expandArrow = (ImageView) ViewBindings.findChildViewById(view, R.id.expand_arrow);
                if (expandArrow != null) {
                    LinearLayout root = (LinearLayout) view;
                    missingId = R.id.section_header;
                    RelativeLayout sectionHeader = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.section_header);
                    if (sectionHeader != null) {
                        missingId = R.id.section_title;
                        TextView sectionTitle = (TextView) ViewBindings.findChildViewById(view, R.id.section_title);
                        if (sectionTitle != null) {
                            binding = new HotelBenefitsBinding(root, contentItems, divider, expandArrow, root,
                                    sectionHeader, sectionTitle);
                            // Index 0 is the first attribute of the styleable. If that attribute
                            // is absent, getString returns null and the title is left empty.
                            TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.HotelContentSection, 0, 0);
                            setSectionTitle(typedArray.getString(0));

                            // In the layout editor preview, only the title is applied. The
                            // application component is skipped, so fontProvider stays null there.
                            // The array is recycled on both exits.
                            if (isInEditMode()) {
                                typedArray.recycle();
                                return;
                            }

                            DaggerIApplicationsComponent daggerIApplicationsComponent =
                                    (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
                            fontProvider = daggerIApplicationsComponent.fontProvider.get();
                            fontProvider.setFont((TextView) binding.benefitsDescription, "Poppins-Bold");
                            ((RelativeLayout) binding.imageProgress).setOnClickListener(new ForwardingOnClickListener(this));
                            ((LinearLayout) binding.benefitsLayout).setLayerType(LAYER_TYPE_HARDWARE, null);
                            typedArray.recycle();
                            return;
                        }
                    }
                }
            }
        }
        // Reached when a lookup returns null, with missingId naming the first absent view. For
        // example, if the first three lookups succeed but section_header is missing, the message
        // names section_header.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setSectionTitle(String title) {
        ((TextView) binding.benefitsDescription).setText(title);
    }

    /**
     * Needs fontProvider, which is set only outside edit mode.
     */
    public void setSectionTitleFont(String typefaceName) {
        fontProvider.setFont((TextView) binding.benefitsDescription, typefaceName);
    }

    @Override
    public void addView(View child) {
        // Children added after construction go into benefitsLayout. The other ViewGroup addView
        // forms delegate to the three-argument overload below, so they are redirected as well.
        if (binding != null)
            ((LinearLayout) binding.benefitsLayout).addView(child);
        else
            super.addView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (binding != null)
            ((LinearLayout) binding.benefitsLayout).addView(child, index, params);
        else
            super.addView(child, index, params);
    }

    public void setSectionTitleSize(float size) {
        ((TextView) binding.benefitsDescription).setTextSize(size);
    }
}
