/*
 * Keeps typed references to twenty-four views of one screen so callers can reach them through
 * fields. bind looks up twenty-three of them by id under the given root, uses the root itself as
 * the twenty-fourth, and passes them by position into the constructor, which copies them into
 * final fields. Unlike ShareBookingFragmentBinding.bind, it does not check the lookups: a missing
 * id makes findViewById return null, and that null is stored in the field instead of causing an
 * exception.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import ag.app.android.View.Components.AgRecyclerView;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SortAndFilterFragmentBinding {
    /**
     * Holds the same object passed to bind, cast to ConstraintLayout.
     */
    public final ConstraintLayout rootView;

    public final TextView cafeButton;

    /**
     * Like every other lookup field, this is null after bind when the root has no view with its
     * id.
     */
    public final AgRecyclerView cuisineList;

    public final TextView cuisinesTitle;

    public final ImageView discountHighToLowCheckMark;

    public final ConstraintLayout discountHighToLowLayout;

    public final ImageView discountLowToHighCheckMark;

    public final ConstraintLayout discountLowToHighLayout;

    public final ImageView distanceFromLocationCheckMark;

    public final ConstraintLayout distanceFromLocationLayout;

    public final ImageView distanceFromUserLocationCheckMark;

    public final ConstraintLayout distanceFromUserLocationLayout;

    public final TextView doneButton;

    public final TextView filterBy;

    public final TextView priceRating;

    /**
     * priceRating1 to priceRating3 are separate LinearLayout fields, each bound from its own id;
     * priceRating is a TextView bound from a different id.
     */
    public final LinearLayout priceRating1;

    public final LinearLayout priceRating2;

    public final LinearLayout priceRating3;

    public final ProgressBar progressBar;

    public final TextView restaurantButton;

    public final ConstraintLayout sortAndFilterLayout;

    public final TextView sortBy;

    public final TextView takeAwayButton;

    public final TextView type;

    /**
     * bind must place its arguments in exactly this positional order, because neighbouring
     * parameters often share a type, such as the ImageView and ConstraintLayout pairs, and a swap
     * would still compile.
     */
    public SortAndFilterFragmentBinding(ConstraintLayout rootView, TextView cafeButton, AgRecyclerView cuisineList, TextView cuisinesTitle, ImageView discountHighToLowCheckMark, ConstraintLayout discountHighToLowLayout, ImageView discountLowToHighCheckMark, ConstraintLayout discountLowToHighLayout, TextView distance, ImageView distanceFromLocationCheckMark, ConstraintLayout distanceFromLocationLayout, ImageView distanceFromUserLocationCheckMark, ConstraintLayout distanceFromUserLocationLayout, TextView doneButton, TextView filterBy, ConstraintLayout leftBottomLayout, ConstraintLayout leftTopLayout, TextView priceRating, LinearLayout priceRating1, LinearLayout priceRating2, LinearLayout priceRating3, ProgressBar progressBar, TextView restaurantButton, ConstraintLayout sortAndFilterLayout, TextView sortBy, LinearLayout rightLayout, TextView takeAwayButton, TextView type) {
        this.rootView = rootView;
        this.cafeButton = cafeButton;
        this.cuisineList = cuisineList;
        this.cuisinesTitle = cuisinesTitle;
        this.discountHighToLowCheckMark = discountHighToLowCheckMark;
        this.discountHighToLowLayout = discountHighToLowLayout;
        this.discountLowToHighCheckMark = discountLowToHighCheckMark;
        this.discountLowToHighLayout = discountLowToHighLayout;
        this.distanceFromLocationCheckMark = distanceFromLocationCheckMark;
        this.distanceFromLocationLayout = distanceFromLocationLayout;
        this.distanceFromUserLocationCheckMark = distanceFromUserLocationCheckMark;
        this.distanceFromUserLocationLayout = distanceFromUserLocationLayout;
        this.doneButton = doneButton;
        this.filterBy = filterBy;
        this.priceRating = priceRating;
        this.priceRating1 = priceRating1;
        this.priceRating2 = priceRating2;
        this.priceRating3 = priceRating3;
        this.progressBar = progressBar;
        this.restaurantButton = restaurantButton;
        this.sortAndFilterLayout = sortAndFilterLayout;
        this.sortBy = sortBy;
        this.takeAwayButton = takeAwayButton;
        this.type = type;
    }

    /**
     * Binds sort_and_filter_fragment. The views not kept as fields are not looked up.
     */
    public static SortAndFilterFragmentBinding bind(View root) {
        // The cast throws ClassCastException when root is not a ConstraintLayout. Each
        // findViewById result is cast to the type of the parameter in its position, so a view of
        // the wrong class under an id also throws, while a missing id gives null and passes
        // through; for example, if the layout lacks done_button, the binding is still built and
        // doneButton is null.
        return new SortAndFilterFragmentBinding((ConstraintLayout) root, root.findViewById(R.id.cafe_button),
                root.findViewById(R.id.cuisine_list), root.findViewById(R.id.cuisines_title),
                root.findViewById(R.id.discount_high_to_low_check_mark), root.findViewById(R.id.discount_high_to_low_layout),
                root.findViewById(R.id.discount_low_to_high_check_mark), root.findViewById(R.id.discount_low_to_high_layout),
                null, root.findViewById(R.id.distance_from_location_check_mark), root.findViewById(R.id.distance_from_location_layout),
                root.findViewById(R.id.distance_from_user_location_check_mark), root.findViewById(R.id.distance_from_user_location_layout),
                root.findViewById(R.id.done_button), root.findViewById(R.id.filter_by), null, null,
                root.findViewById(R.id.price_rating), root.findViewById(R.id.price_rating1), root.findViewById(R.id.price_rating2),
                root.findViewById(R.id.price_rating3), root.findViewById(R.id.progress_bar), root.findViewById(R.id.restaurant_button),
                root.findViewById(R.id.sort_and_filter_layout), root.findViewById(R.id.sort_by), null,
                root.findViewById(R.id.take_away_button), root.findViewById(R.id.type));
    }
}
