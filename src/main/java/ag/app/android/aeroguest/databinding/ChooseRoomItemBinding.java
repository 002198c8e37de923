/*
 * Holds references to the views of one room item so callers can reach them without repeated
 * lookups. Each constructor copies its arguments into final fields with no lookups or checks. The
 * two constructors accept different types for many of the same slots, so those fields are typed
 * Object. A reader must cast each one to the type the chosen constructor stored, and no field
 * records which constructor ran.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AgTextButton;
import ag.app.android.View.Components.MaterialAGTextView;
import ag.app.android.View.Components.PasswordField;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

public final class ChooseRoomItemBinding {
    /**
     * Object because the first constructor stores a CardView here and the second a
     * MaterialAGTextView.
     */
    public final Object rootView;
    public final Object bookAStayImageGuideline;
    /**
     * The TextView-typed fields get a TextView from both constructors, so they can be used without
     * a cast; priceLayout and chooseRoomItemBorder likewise keep one type across both.
     */
    public final TextView chooseRoomCurrency;
    public final View chooseRoomItemBorder;
    public final TextView chooseRoomItemHeader;
    /**
     * Holds an ImageView from the first constructor and a LinearLayout from the second; casting to
     * the other type throws ClassCastException.
     */
    public final Object chooseRoomItemImage;
    public final TextView chooseRoomPrice;
    public final Object outerCardView;
    public final TextView plusText;
    public final ConstraintLayout priceLayout;
    public final Object roomFeatureOneImage;
    public final Object roomFeatureTwoImage;
    public final TextView roomItemFirstFeature;
    public final TextView roomItemRoomNumber;
    public final TextView roomItemSecondFeature;
    public final TextView roomItemStatus;
    /**
     * Holds an ImageView from the first constructor and a PhoneInputBinding from the second, so
     * what it holds depends on which constructor ran.
     */
    public final Object roomNumberImage;

    /**
     * Takes the views in the order the fields are declared. A null argument is stored as null with
     * no error here.
     */
    public ChooseRoomItemBinding(CardView rootView, Guideline bookAStayImageGuideline, TextView chooseRoomCurrency,
            View chooseRoomItemBorder, TextView chooseRoomItemHeader, ImageView chooseRoomItemImage,
            TextView chooseRoomPrice, CardView outerCardView, TextView plusText, ConstraintLayout priceLayout,
            ImageView roomFeatureOneImage, ImageView roomFeatureTwoImage, TextView roomItemFirstFeature,
            TextView roomItemRoomNumber, TextView roomItemSecondFeature, TextView roomItemStatus,
            ImageView roomNumberImage) {
        this.rootView = rootView;
        this.bookAStayImageGuideline = bookAStayImageGuideline;
        this.chooseRoomCurrency = chooseRoomCurrency;
        this.chooseRoomItemBorder = chooseRoomItemBorder;
        this.chooseRoomItemHeader = chooseRoomItemHeader;
        this.chooseRoomItemImage = chooseRoomItemImage;
        this.chooseRoomPrice = chooseRoomPrice;
        this.outerCardView = outerCardView;
        this.plusText = plusText;
        this.priceLayout = priceLayout;
        this.roomFeatureOneImage = roomFeatureOneImage;
        this.roomFeatureTwoImage = roomFeatureTwoImage;
        this.roomItemFirstFeature = roomItemFirstFeature;
        this.roomItemRoomNumber = roomItemRoomNumber;
        this.roomItemSecondFeature = roomItemSecondFeature;
        this.roomItemStatus = roomItemStatus;
        this.roomNumberImage = roomNumberImage;
    }

    /**
     * Takes its arguments in a different order from both the field list and the first constructor.
     * The runs of TextView parameters mean a swapped pair still compiles and binds the wrong view.
     */
    public ChooseRoomItemBinding(ConstraintLayout priceLayout, MaterialAGTextView rootView, TextView chooseRoomCurrency,
            TextView chooseRoomItemHeader, View chooseRoomItemBorder, TextView chooseRoomPrice,
            FrameLayout outerCardView, TextView plusText, TextView roomItemFirstFeature,
            AgTextButton bookAStayImageGuideline, TextView roomItemRoomNumber, LinearLayout chooseRoomItemImage,
            NestedScrollView roomFeatureOneImage, PasswordField roomFeatureTwoImage, TextView roomItemSecondFeature,
            PhoneInputBinding roomNumberImage, TextView roomItemStatus) {
        this.priceLayout = priceLayout;
        this.rootView = rootView;
        this.chooseRoomCurrency = chooseRoomCurrency;
        this.chooseRoomItemHeader = chooseRoomItemHeader;
        this.chooseRoomItemBorder = chooseRoomItemBorder;
        this.chooseRoomPrice = chooseRoomPrice;
        this.outerCardView = outerCardView;
        this.plusText = plusText;
        this.roomItemFirstFeature = roomItemFirstFeature;
        this.bookAStayImageGuideline = bookAStayImageGuideline;
        this.roomItemRoomNumber = roomItemRoomNumber;
        this.chooseRoomItemImage = chooseRoomItemImage;
        this.roomFeatureOneImage = roomFeatureOneImage;
        this.roomFeatureTwoImage = roomFeatureTwoImage;
        this.roomItemSecondFeature = roomItemSecondFeature;
        this.roomNumberImage = roomNumberImage;
        this.roomItemStatus = roomItemStatus;
    }
}
