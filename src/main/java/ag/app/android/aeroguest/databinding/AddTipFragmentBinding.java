/*
 * Gives three different screen layouts one binding type. Each child view is stored in an Object
 * field, and classId records which constructor ran. Each constructor copies its own typed views
 * into the same field names, so totalText, for example, may hold a TextView, a NestedScrollView or
 * an AGTextView. Readers must check classId first and then cast each field to the type that
 * constructor accepted.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.View.Components.AGTextView;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.DateOfBirthField;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Components.PassportExpiryDateField;
import ag.app.android.View.Components.SortAndFilter.SelectableBubbleItem;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.onesignal.TrackFirebaseAnalytics;

/**
 * Binding shared by three layouts; classId tells which constructor filled the fields
 * (0: add tip, 1: the Guideline/AGTextView layout, 2: the form layout), and so how the
 * untyped fields must be cast.
 */
public final class AddTipFragmentBinding {
    
    /**
     * Each constructor writes 0, 1 or 2 here and the value never changes, so one check of it
     * decides the cast for every Object field below.
     */
    public final int classId;
    
    /**
     * The only view field with a declared type: it is a ConstraintLayout in all three
     * constructors, so it can be used without consulting classId.
     */
    public final ConstraintLayout rootView;
    
    /**
     * Object fields like this one take their real type from the constructor that ran; addTipText
     * is a TextView for classId 0 and 2 but an AGTextView for 1. A cast that ignores classId
     * compiles but throws ClassCastException at run time if the stored object is not of the cast
     * type.
     */
    public final Object addTipText;
    
    public final Object amountBeforeDiscountContent;
    
    public final Object amountBeforeDiscountText;
    
    /**
     * EditText for classId 0, MaterialEditText for 2 and AGTextView for 1, so the class to cast to
     * differs in each case.
     */
    public final Object amountToTipEditText;
    
    public final Object discountContent;
    
    public final Object discountText;
    
    public final Object enterAmountLayout;
    
    public final Object enterAmountToTipText;
    
    /**
     * AgButton for classId 0 and 2 but a LinearLayout for 1, so button-specific calls need classId
     * to be 0 or 2 first.
     */
    public final Object nextTipBtn;
    
    /**
     * Holds a TrackFirebaseAnalytics object for classId 0, a PassportExpiryDateField for 2 and an
     * AGTextView for 1.
     */
    public final Object paymentContentDivider;
    
    /**
     * ConstraintLayout for classId 0, SelectableBubbleItem for 2 and Guideline for 1; the field
     * name fits only the classId 0 layout.
     */
    public final Object readyToPayLayout;
    
    public final Object restaurantCountryText;
    
    public final Object restaurantInfoLayout;
    
    /**
     * ImageView for classId 0 and 1 but a LinearLayout for 2, so an image can be set here only
     * after ruling out classId 2.
     */
    public final Object restaurantLogo;
    
    public final Object restaurantNameText;
    
    public final Object restaurantPhoneNumberText;
    
    public final Object restaurantStreetnameText;
    
    public final Object restaurantZipcodeText;
    
    public final Object totalContent;
    
    /**
     * TextView for classId 0, NestedScrollView for 2 and AGTextView for 1.
     */
    public final Object totalText;
    
    /**
     * TextView for classId 0, SelectableBubbleItem for 2 and Guideline for 1.
     */
    public final Object valutaText;

    /**
     * Builds the classId 0 binding. The static types of the arguments choose among the three
     * overloads at compile time, and arguments bind by position. Callers must therefore follow
     * this parameter order, even though the other overloads list the same names in a different
     * order.
     */
    public AddTipFragmentBinding(
        ConstraintLayout rootView,
        TextView addTipText,
        TextView amountBeforeDiscountContent,
        TextView amountBeforeDiscountText,
        EditText amountToTipEditText,
        TextView discountContent,
        TextView discountText,
        ConstraintLayout enterAmountLayout,
        TextView enterAmountToTipText,
        LinearLayout layout,
        AgButton nextTipBtn,
        TrackFirebaseAnalytics paymentContentDivider,
        ConstraintLayout readyToPayLayout,
        TextView restaurantCountryText,
        ConstraintLayout restaurantInfoLayout,
        ImageView restaurantLogo,
        TextView restaurantNameText,
        TextView restaurantPhoneNumberText,
        TextView restaurantStreetnameText,
        TextView restaurantZipcodeText,
        TextView totalContent,
        TextView totalText,
        TextView valutaText) {
        this.classId = 0;
        this.rootView = rootView;
        this.addTipText = addTipText;
        this.amountBeforeDiscountContent = amountBeforeDiscountContent;
        this.amountBeforeDiscountText = amountBeforeDiscountText;
        this.amountToTipEditText = amountToTipEditText;
        this.discountContent = discountContent;
        this.discountText = discountText;
        this.enterAmountLayout = enterAmountLayout;
        this.enterAmountToTipText = enterAmountToTipText;
        this.nextTipBtn = nextTipBtn;
        this.paymentContentDivider = paymentContentDivider;
        this.readyToPayLayout = readyToPayLayout;
        this.restaurantCountryText = restaurantCountryText;
        this.restaurantInfoLayout = restaurantInfoLayout;
        this.restaurantLogo = restaurantLogo;
        this.restaurantNameText = restaurantNameText;
        this.restaurantPhoneNumberText = restaurantPhoneNumberText;
        this.restaurantStreetnameText = restaurantStreetnameText;
        this.restaurantZipcodeText = restaurantZipcodeText;
        this.totalContent = totalContent;
        this.totalText = totalText;
        this.valutaText = valutaText;
    }

    /**
     * Builds the classId 2 binding. Arguments are assigned to fields by parameter name, not
     * position, so enterAmountLayout receives the second argument here but the eighth in the
     * classId 0 overload.
     */
    public AddTipFragmentBinding(
        ConstraintLayout rootView,
        DateOfBirthField enterAmountLayout,
        SelectableBubbleItem readyToPayLayout,
        MaterialEditText restaurantInfoLayout,
        TextView addTipText,
        LinearLayout layout,
        MaterialEditText discountText,
        SelectableBubbleItem enterAmountToTipText,
        SelectableBubbleItem restaurantCountryText,
        SelectableBubbleItem restaurantNameText,
        SelectableBubbleItem restaurantPhoneNumberText,
        SelectableBubbleItem restaurantStreetnameText,
        View restaurantZipcodeText,
        MaterialEditText totalContent,
        NestedScrollView totalText,
        SelectableBubbleItem valutaText,
        MaterialEditText amountToTipEditText,
        PassportExpiryDateField paymentContentDivider,
        TextView amountBeforeDiscountContent,
        TextView amountBeforeDiscountText,
        AgButton nextTipBtn,
        TextView discountContent,
        LinearLayout restaurantLogo) {
        this.classId = 2;
        this.rootView = rootView;
        this.addTipText = addTipText;
        this.amountBeforeDiscountContent = amountBeforeDiscountContent;
        this.amountBeforeDiscountText = amountBeforeDiscountText;
        this.amountToTipEditText = amountToTipEditText;
        this.discountContent = discountContent;
        this.discountText = discountText;
        this.enterAmountLayout = enterAmountLayout;
        this.enterAmountToTipText = enterAmountToTipText;
        this.nextTipBtn = nextTipBtn;
        this.paymentContentDivider = paymentContentDivider;
        this.readyToPayLayout = readyToPayLayout;
        this.restaurantCountryText = restaurantCountryText;
        this.restaurantInfoLayout = restaurantInfoLayout;
        this.restaurantLogo = restaurantLogo;
        this.restaurantNameText = restaurantNameText;
        this.restaurantPhoneNumberText = restaurantPhoneNumberText;
        this.restaurantStreetnameText = restaurantStreetnameText;
        this.restaurantZipcodeText = restaurantZipcodeText;
        this.totalContent = totalContent;
        this.totalText = totalText;
        this.valutaText = valutaText;
    }

    /**
     * Builds the classId 1 binding. Here readyToPayLayout, discountContent, discountText,
     * restaurantCountryText and valutaText all hold Guideline objects, and
     * amountBeforeDiscountText takes a plain View.
     */
    public AddTipFragmentBinding(
        ConstraintLayout rootView,
        Guideline readyToPayLayout,
        AGTextView restaurantInfoLayout,
        AGTextView addTipText,
        AGTextView amountBeforeDiscountContent,
        View amountBeforeDiscountText,
        Guideline discountContent,
        Guideline discountText,
        AGTextView enterAmountToTipText,
        Guideline restaurantCountryText,
        LinearLayout layout,
        LinearLayout restaurantNameText,
        ConstraintLayout enterAmountLayout,
        AGTextView restaurantPhoneNumberText,
        AGTextView restaurantStreetnameText,
        ImageView restaurantLogo,
        AGTextView restaurantZipcodeText,
        LinearLayout totalContent,
        AGTextView totalText,
        Guideline valutaText,
        AGTextView amountToTipEditText,
        LinearLayout nextTipBtn,
        AGTextView paymentContentDivider) {
        // Set to 1 although this is the last constructor declared; the value identifies the
        // layout, not the declaration order.
        this.classId = 1;
        this.rootView = rootView;
        this.addTipText = addTipText;
        this.amountBeforeDiscountContent = amountBeforeDiscountContent;
        this.amountBeforeDiscountText = amountBeforeDiscountText;
        this.amountToTipEditText = amountToTipEditText;
        this.discountContent = discountContent;
        this.discountText = discountText;
        this.enterAmountLayout = enterAmountLayout;
        this.enterAmountToTipText = enterAmountToTipText;
        this.nextTipBtn = nextTipBtn;
        this.paymentContentDivider = paymentContentDivider;
        this.readyToPayLayout = readyToPayLayout;
        this.restaurantCountryText = restaurantCountryText;
        this.restaurantInfoLayout = restaurantInfoLayout;
        this.restaurantLogo = restaurantLogo;
        this.restaurantNameText = restaurantNameText;
        this.restaurantPhoneNumberText = restaurantPhoneNumberText;
        this.restaurantStreetnameText = restaurantStreetnameText;
        this.restaurantZipcodeText = restaurantZipcodeText;
        this.totalContent = totalContent;
        this.totalText = totalText;
        this.valutaText = valutaText;
    }
}
