/*
 * Five-star rating control whose stars are StarButton children reporting back through the
 * IsCheckedCallback interface. The constructor inflates hotel_rating_layout, binds the five stars
 * into a QueryBuilder by id, throwing on the first one missing, and registers this view as each
 * star's callback. Every check or uncheck moves the rating count by one, swaps the star image,
 * notifies the RatingSelectedListener and then checks or clears neighbouring stars. setHotelColor
 * forwards one colour string to all five stars.
 */
package ag.app.android.View.Components;

import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

public class HotelRatingLayout extends LinearLayout implements StarButton.IsCheckedCallback {

    public interface RatingSelectedListener {
        public void onRatingSelected();
    }

    /**
     * Must be set through setRatingSelectedListener before any star changes state, because
     * checkButtonPressed calls it without a null check.
     */
    public RatingSelectedListener ratingSelectedListener;

    /**
     * Starts at 0; each checked callback adds one and each unChecked callback subtracts one, with
     * no clamping to the range 0 to 5.
     */
    public int rating;

    /**
     * Its weight, fontWeights, bestEffort, italic and width members are the five stars, in that
     * order for the cascade in checkButtonPressed.
     */
    public final QueryBuilder binding;

    public HotelRatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.hotel_rating_layout, this, false);
        addView(root);

        int i = R.id.five;
        StarButton five = (StarButton) ViewBindings.findChildViewById(root, R.id.five);
        if (five != null) {
            i = R.id.four;
            StarButton four = (StarButton) ViewBindings.findChildViewById(root, R.id.four);
            if (four != null) {
                i = R.id.one;
                StarButton one = (StarButton) ViewBindings.findChildViewById(root, R.id.one);
                if (one != null) {
                    i = R.id.three;
                    StarButton three = (StarButton) ViewBindings.findChildViewById(root, R.id.three);
                    if (three != null) {
                        i = R.id.two;
                        StarButton two = (StarButton) ViewBindings.findChildViewById(root, R.id.two);
                        if (two != null) {
                            // binding is final and assigned only here, so the throw below is the
                            // constructor's only other exit.
                            binding = new QueryBuilder((LinearLayout) root, five, four, one, three, two);
                            ((StarButton) binding.weight).setIsCheckedCallback(this);
                            ((StarButton) binding.fontWeights).setIsCheckedCallback(this);
                            ((StarButton) binding.bestEffort).setIsCheckedCallback(this);
                            ((StarButton) binding.italic).setIsCheckedCallback(this);
                            ((StarButton) binding.width).setIsCheckedCallback(this);
                            return;
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void checked(StarButton starButton) {
        rating++;
        starButton.setStarImage(Utils.getDrawable(getContext(), R.drawable.ic_star_filled));
        checkButtonPressed(starButton, true);
    }

    @Override
    public void unChecked(StarButton starButton) {
        rating--;
        starButton.setStarImage(Utils.getDrawable(getContext(), R.drawable.ic_star_hollow));
        checkButtonPressed(starButton, false);
    }

    // Keeps the stars contiguous: checking a star checks the ones before it, unchecking clears the ones after it
    public final void checkButtonPressed(StarButton starButton, boolean increase)
    {
        Log.d("hotel rating", "checkButtonPressed: " + rating);
        // The listener runs before the cascade below, so getRating read inside it reflects the
        // tapped star's change but none of the cascaded setChecked calls.
        ratingSelectedListener.onRatingSelected();

        // Order is weight, fontWeights, bestEffort, italic, width. Example: checking italic checks
        // weight, fontWeights and bestEffort; unchecking fontWeights clears bestEffort, italic and
        // width; checking weight needs nothing else.
        if(starButton == (StarButton) binding.weight) {
            if(!increase){
                ((StarButton) binding.fontWeights).setChecked(false);
                ((StarButton) binding.bestEffort).setChecked(false);
                ((StarButton) binding.italic).setChecked(false);
                ((StarButton) binding.width).setChecked(false);
            }
        }
        else if(starButton == (StarButton) binding.fontWeights) {
            if(increase)
                ((StarButton) binding.weight).setChecked(true);
            else {
                ((StarButton) binding.bestEffort).setChecked(false);
                ((StarButton) binding.italic).setChecked(false);
                ((StarButton) binding.width).setChecked(false);
            }
        }
        else if(starButton == (StarButton) binding.bestEffort) {
            if (increase){
                ((StarButton) binding.weight).setChecked(true);
                ((StarButton) binding.fontWeights).setChecked(true);
            }
            else {
                ((StarButton) binding.italic).setChecked(false);
                ((StarButton) binding.width).setChecked(false);
            }
        }
        else if(starButton == (StarButton) binding.italic) {
            if(increase) {
                ((StarButton) binding.weight).setChecked(true);
                ((StarButton) binding.fontWeights).setChecked(true);
                ((StarButton) binding.bestEffort).setChecked(true);
            }
            else{
                ((StarButton) binding.width).setChecked(false);
            }
        }
        else if(starButton == (StarButton) binding.width && increase){
            ((StarButton) binding.weight).setChecked(true);
            ((StarButton) binding.fontWeights).setChecked(true);
            ((StarButton) binding.bestEffort).setChecked(true);
            ((StarButton) binding.italic).setChecked(true);
        }
    }

    public int getRating() {
        return rating;
    }

    /**
     * The same string goes to all five stars; its accepted format is whatever
     * StarButton.setHotelColor parses.
     */
    public void setHotelColor(String color)
    {
        ((StarButton) binding.weight).setHotelColor(color);
        ((StarButton) binding.fontWeights).setHotelColor(color);
        ((StarButton) binding.bestEffort).setHotelColor(color);
        ((StarButton) binding.italic).setHotelColor(color);
        ((StarButton) binding.width).setHotelColor(color);
    }

    public void setRatingSelectedListener(RatingSelectedListener ratingSelectedListener) {
        this.ratingSelectedListener = ratingSelectedListener;
    }
}
