package ag.app.android.View.Components.Hotelbeds;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.R.styleable;
import ag.app.android.aeroguest.databinding.BlackStarLayoutBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import ag.app.android.Utils.TextHelpers;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Compound view that shows a hotel rating either as 1 to 6 star icons or as a text description,
 * with selected and deselected styling.
 */
public class StarRating extends LinearLayout {

    @Inject
    public FontProvider fontProvider;

    public final BlackStarLayoutBinding binding;
    public String selectedColor, deselectedColor;
    public boolean isChecked = false;

    //region Constructor
    public StarRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without attaching and then added, so it becomes this view's
        // single child and every lookup below searches only inside it.
        View view = inflater.inflate(R.layout.black_star_layout, this, false);
        addView(view);

        ImageView black5Star1 = (ImageView) requireChildView(view, R.id.black_5_star_1);
        ImageView black5Star2 = (ImageView) requireChildView(view, R.id.black_5_star_2);
        ImageView black5Star3 = (ImageView) requireChildView(view, R.id.black_5_star_3);
        ImageView black5Star4 = (ImageView) requireChildView(view, R.id.black_5_star_4);
        ImageView black5Star5 = (ImageView) requireChildView(view, R.id.black_5_star_5);
        ConstraintLayout black5StarLayout = (ConstraintLayout) requireChildView(view, R.id.black_5_star_layout);
        ImageView blackStar1 = (ImageView) requireChildView(view, R.id.black_star_1);
        ImageView blackStar2 = (ImageView) requireChildView(view, R.id.black_star_2);
        ImageView blackStar3 = (ImageView) requireChildView(view, R.id.black_star_3);
        ImageView blackStar4 = (ImageView) requireChildView(view, R.id.black_star_4);
        ImageView blackStar5 = (ImageView) requireChildView(view, R.id.black_star_5);
        ImageView blackStar6 = (ImageView) requireChildView(view, R.id.black_star_6);
        View space = requireChildView(view, R.id.space);
        // The inflated root is a ConstraintLayout and is passed to the binding twice, as the
        // binding root and as one of its fields.
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        TextView starRatingDescription = (TextView) requireChildView(view, R.id.star_rating_description);
        TextView starRatingDescription2 = (TextView) requireChildView(view, R.id.star_rating_description_2);
        ConstraintLayout stars1To4 = (ConstraintLayout) requireChildView(view, R.id.stars_1_to_4);

        binding = new BlackStarLayoutBinding(rootLayout,
                black5Star1, black5Star2, black5Star3, black5Star4, black5Star5,
                black5StarLayout, blackStar1, blackStar2, blackStar3, blackStar4,
                blackStar5, blackStar6, space, rootLayout, starRatingDescription,
                starRatingDescription2, stars1To4);

        // This cast needs the application context to be an AeroGuestApplication whose component is
        // a DaggerIApplicationsComponent, or construction throws ClassCastException.
        DaggerIApplicationsComponent appComponent = (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
        fontProvider = appComponent.fontProvider.get();
        Context styledContext = appComponent.providesContextProvider.get();

        // In the layout editor no attributes are read, so the colour fields stay null and no star
        // colour or font is applied.
        if (isInEditMode()) {
            return;
        }

        // The numeric indices below are positions in the StarRating styleable array and must
        // change if that array's order changes.
        TypedArray a = context.obtainStyledAttributes(attrs, styleable.StarRating, 0, 0);

        // When the attribute is absent the descriptions use the bold font.
        boolean shouldUseBoldFont = a.getBoolean(0, true);
        // Absent colour attributes leave these fields null, which setStarColor treats like any
        // unparsable value.
        selectedColor = a.getString(2);
        deselectedColor = a.getString(1);
        String initialColor = a.getString(3);


        // Colour and fonts are applied before recycle, because the TypedArray must not be read
        // after it is recycled.
        setStarColor(initialColor);
        setFonts(shouldUseBoldFont);
        a.recycle();
    }
    //endregion Constructor

    //region Setup

    /**
     * Finds a required child view of the inflated layout
     *
     * @throws NullPointerException if the view with the given id is missing
     */
    private static View requireChildView(View root, int id) {
        // Lookup failures throw with the resource name, so a layout missing an expected id fails
        // at construction rather than later.
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    /**
     * Sets the font of the view
     *
     * @param isBold: [True/False], will determine the font to use, if the isBold is enabled, then bold Font will be used
     */
    private void setFonts(boolean isBold) {
        if (isBold) {
            fontProvider.setFont((View) binding.starRatingDescription, "Poppins-Bold");
            fontProvider.setFont((View) binding.starRatingDescription2, "Poppins-Bold");
        } else {
            fontProvider.setFont(binding.starRatingDescription, "Poppins-Regular");
            fontProvider.setFont((TextView) binding.starRatingDescription2, "Poppins-Regular");
        }
    }

    //endregion Setup

    //region Helper Methods

    /**
     * method, will set the stars visibility, based on the given count for example / if the text is 3, then 3 stars will appear
     *
     * @param stars star(s) number
     */
    private void setStarsVisible(int stars) {

        // Both descriptions are hidden first, so any star count replaces a previously shown text
        // description.
        binding.starRatingDescription.setVisibility(GONE);
        ((TextView) binding.starRatingDescription2).setVisibility(GONE);
        switch (stars) {
            case 1: {
                //region visibility
                ((ImageView) binding.blackStar1).setVisibility(View.VISIBLE);
                ((ImageView) binding.blackStar2).setVisibility(GONE);
                ((ImageView) binding.blackStar3).setVisibility(GONE);
                ((ImageView) binding.blackStar4).setVisibility(GONE);
                ((ImageView) binding.blackStar5).setVisibility(GONE);
                ((ImageView) binding.blackStar6).setVisibility(GONE);
                binding.black5StarLayout.setVisibility(GONE);
                ((ConstraintLayout) binding.stars1To4).setVisibility(View.VISIBLE);
                //endregion visibility

                break;
            }
            case 2: {
                //region visibility
                ((ImageView) binding.blackStar1).setVisibility(View.VISIBLE);
                ((ImageView) binding.blackStar2).setVisibility(View.VISIBLE);
                ((ImageView) binding.blackStar3).setVisibility(GONE);
                ((ImageView) binding.blackStar4).setVisibility(GONE);
                ((ImageView) binding.blackStar5).setVisibility(GONE);
                ((ImageView) binding.blackStar6).setVisibility(GONE);
                binding.black5StarLayout.setVisibility(GONE);
                ((ConstraintLayout) binding.stars1To4).setVisibility(View.VISIBLE);
                //endregion visibility

                break;
            }
            case 3: {
                //region visibility
                ((ImageView) binding.blackStar1).setVisibility(View.VISIBLE);
                ((ImageView) binding.blackStar2).setVisibility(View.VISIBLE);
                ((ImageView) binding.blackStar3).setVisibility(View.VISIBLE);
                ((ImageView) binding.blackStar4).setVisibility(GONE);
                ((ImageView) binding.blackStar5).setVisibility(GONE);
                ((ImageView) binding.blackStar6).setVisibility(GONE);
                binding.black5StarLayout.setVisibility(GONE);
                ((ConstraintLayout) binding.stars1To4).setVisibility(View.VISIBLE);
                //endregion visibility

                break;
            }
            case 4: {
                //region visibility
                ((ImageView) binding.blackStar1).setVisibility(View.VISIBLE);
                ((ImageView) binding.blackStar2).setVisibility(View.VISIBLE);
                ((ImageView) binding.blackStar3).setVisibility(View.VISIBLE);
                ((ImageView) binding.blackStar4).setVisibility(View.VISIBLE);
                ((ImageView) binding.blackStar5).setVisibility(GONE);
                ((ImageView) binding.blackStar6).setVisibility(GONE);
                binding.black5StarLayout.setVisibility(GONE);
                ((ConstraintLayout) binding.stars1To4).setVisibility(View.VISIBLE);
                //endregion visibility
                break;
            }
            // Five stars use the separate five-star container, with all five icons inside it shown.
            case 5: {
                //region visibility
                ((ConstraintLayout) binding.stars1To4).setVisibility(View.GONE);
                binding.black5StarLayout.setVisibility(View.VISIBLE);
                ((ImageView) binding.black5Star1).setVisibility(View.VISIBLE);
                ((ImageView) binding.black5Star2).setVisibility(View.VISIBLE);
                ((ImageView) binding.black5Star3).setVisibility(View.VISIBLE);
                ((ImageView) binding.black5Star4).setVisibility(View.VISIBLE);
                ((ImageView) binding.black5Star5).setVisibility(View.VISIBLE);
                //endregion visibility
                break;
            }
            // Six stars show all six icons in the small-star row and hide the five-star container.
            case 6: {
                //region visibility
                binding.black5StarLayout.setVisibility(View.GONE);
                ((ImageView) binding.blackStar1).setVisibility(View.VISIBLE);
                ((ImageView) binding.blackStar2).setVisibility(View.VISIBLE);
                ((ImageView) binding.blackStar3).setVisibility(View.VISIBLE);
                ((ImageView) binding.blackStar4).setVisibility(View.VISIBLE);
                ((ImageView) binding.blackStar5).setVisibility(View.VISIBLE);
                ((ImageView) binding.blackStar6).setVisibility(View.VISIBLE);
                ((ConstraintLayout) binding.stars1To4).setVisibility(View.VISIBLE);

                //endregion visibility
                break;
            }
            // Zero, negative and values above 6 hide every star and the five-star container.
            // stars1To4 keeps its previous visibility.
            default: {
                //region visibility
                ((ImageView) binding.blackStar1).setVisibility(GONE);
                ((ImageView) binding.blackStar2).setVisibility(GONE);
                ((ImageView) binding.blackStar3).setVisibility(GONE);
                ((ImageView) binding.blackStar4).setVisibility(GONE);
                ((ImageView) binding.blackStar5).setVisibility(GONE);
                ((ImageView) binding.blackStar6).setVisibility(GONE);
                binding.black5StarLayout.setVisibility(GONE);
                //endregion visibility
                break;
            }
        }
    }

    /**
     * This method will get the text of the star, or the description of the text
     *
     * @return the text of the {@link this} assigned value
     */
    public String getText() {
        // Only the first description's text is read; the second is always given the same text by
        // the setters here.
        return binding.starRatingDescription.getText().toString();
    }

    /**
     * @param category the category name, to convert that into stars value, and to determined if will be words or numbers category
     */
    public void initializeRating(String category) {
        // A category that TextHelpers.isBlank treats as blank leaves the view exactly as it was.
        if (TextHelpers.isBlank(category)) {
            return;
        }

        // An optional minus sign followed by digits counts as numeric, so "3" shows three stars
        // while "-1" or "7" fall to the hide-all branch. A digit string beyond int range makes
        // parseInt throw NumberFormatException.
        if (category.matches("-?\\d+")) {
            /*
            *If the category is a number, then show that many stars
            **/
            setStarsVisible(Integer.parseInt(category));
        } else {
            /*
            * If category is text, then set the description text
            **/
            binding.black5StarLayout.setVisibility(View.VISIBLE);
            // Text categories show the five-star container with all its icons hidden and hide the
            // small-star row, leaving only the two descriptions visible.
            ((ImageView) binding.black5Star1).setVisibility(GONE);
            ((ImageView) binding.black5Star2).setVisibility(GONE);
            ((ImageView) binding.black5Star3).setVisibility(GONE);
            ((ImageView) binding.black5Star4).setVisibility(GONE);
            ((ImageView) binding.black5Star5).setVisibility(GONE);
            ((ConstraintLayout) binding.stars1To4).setVisibility(GONE);
            binding.starRatingDescription.setVisibility(VISIBLE);
            ((TextView) binding.starRatingDescription2).setVisibility(VISIBLE);
            binding.starRatingDescription.setText(category);
            ((TextView) binding.starRatingDescription2).setText(category);
        }
    }

    /**
     * This method will set the given drawable as background of the {@code customView}
     *
     * @param customView the view the background will be applied to
     * @param drawable   The wanted [Drawable], to be applied
     */
    public void setBackground(StarRating customView, Drawable drawable) {
        // This applies to the given view, which need not be this one; the single-argument
        // setBackground calls below set this view's own background.
        customView.setBackground(drawable);
    }

    /**
     * Setting the selection state to the field, showing the given text as description
     *
     * @param isChecked [True/False], is used to determined if the current {@link this} is [Selected/Not selected] state
     * @param text      the text to set as description
     */
    public void setSelected(boolean isChecked, String text) {
        // Stars 1 to 6 and the five-star container are hidden while stars1To4 is made visible.
        this.isChecked = isChecked;
        binding.black5StarLayout.setVisibility(GONE);
        ((ImageView) binding.blackStar1).setVisibility(GONE);
        ((ImageView) binding.blackStar2).setVisibility(GONE);
        ((ImageView) binding.blackStar3).setVisibility(GONE);
        ((ImageView) binding.blackStar4).setVisibility(GONE);
        ((ImageView) binding.blackStar5).setVisibility(GONE);
        ((ImageView) binding.blackStar6).setVisibility(GONE);
        ((ConstraintLayout) binding.stars1To4).setVisibility(View.VISIBLE);
        binding.starRatingDescription.setVisibility(VISIBLE);
        ((TextView) binding.starRatingDescription2).setVisibility(VISIBLE);
        binding.starRatingDescription.setText(text);
        ((TextView) binding.starRatingDescription2).setText(text);

        // This overload changes text colour and background only; star colours are left as they
        // were.
        if (!isChecked) {
            //region Not Selected State
            setTextColor(Utils.getColor(getContext(), R.color.AG_Black));
            setBackground(Utils.getDrawable(getContext(), R.drawable.button_transparent_grey_border));
            binding.starRatingDescription.setText(text);
            //endregion Not Selected State

        } else {
            //region Selected State
            setTextColor(Utils.getColor(getContext(), R.color.AG_White));
            setBackground(Utils.getDrawable(getContext(), R.drawable.rounded_corners_primary_8dp));
            //endregion Selected State
        }
    }

    /**
     * @param hexColor the wanted color to be the stars color
     */
    public void setStarColor(String hexColor) {

        // default color
        int starColor = Utils.getColor(getContext(), R.color.colorPrimary);
        // If parseColor throws, the exception is only printed and colorPrimary is kept. Accepted
        // forms include "#RRGGBB" and "#AARRGGBB", for example "#FF0000" gives opaque red.
        try {
            starColor = Color.parseColor(hexColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All eleven icons are tinted, hidden ones too, so a later change in star count shows the
        // same colour without tinting again.
        ((ImageView) binding.blackStar1).setColorFilter(starColor);
        ((ImageView) binding.blackStar2).setColorFilter(starColor);
        ((ImageView) binding.blackStar3).setColorFilter(starColor);
        ((ImageView) binding.blackStar4).setColorFilter(starColor);
        ((ImageView) binding.blackStar5).setColorFilter(starColor);
        ((ImageView) binding.blackStar6).setColorFilter(starColor);

        ((ImageView) binding.black5Star1).setColorFilter(starColor);
        ((ImageView) binding.black5Star2).setColorFilter(starColor);
        ((ImageView) binding.black5Star3).setColorFilter(starColor);
        ((ImageView) binding.black5Star4).setColorFilter(starColor);
        ((ImageView) binding.black5Star5).setColorFilter(starColor);
    }

    /**
     * Sets both descriptions, unlike setSelected(boolean, int), which colours only the first.
     */
    public void setTextColor(int textColor) {
        binding.starRatingDescription.setTextColor(textColor);
        ((TextView) binding.starRatingDescription2).setTextColor(textColor);
    }

    //endregion Helper Methods

    //region Public API

    /**
     * Setting the selection state to the field
     *
     * @param isChecked [True/False], is used to determined if the current {@link this} is [Selected/Not selected] state
     * @param stars     star(s) number
     */
    public void setSelected(boolean isChecked, int stars) {
        // Star visibility is set before the colours. The colours come from the XML attributes, so
        // a missing attribute gives colorPrimary.
        this.isChecked = isChecked;
        setStarsVisible(stars);

        if (!isChecked) {
            //region Not Selected State
            setStarColor(deselectedColor);
            setBackground(Utils.getDrawable(getContext(), R.drawable.button_transparent_grey_border));
            binding.starRatingDescription.setTextColor(Utils.getColor(getContext(), R.color.AG_Black));
            //endregion Not Selected State

        } else {
            //region Selected State
            setStarColor(selectedColor);
            setBackground(Utils.getDrawable(getContext(), R.drawable.rounded_corners_primary_8dp));
            // Only the first description's text colour changes here.
            binding.starRatingDescription.setTextColor(Utils.getColor(getContext(), R.color.AG_White));
            //endregion Selected State
        }
    }
    //endregion Public API
}
