/*
 * Gives typed access to the views of one screen, so callers use fields instead of repeated id
 * lookups. bind finds each required child of an inflated root by id, throws at the first one
 * absent, and otherwise hands them all to the classId 0 constructor. A second constructor sets
 * classId 1 and stores TextView or FrameLayout objects in the seven fields declared Object, so
 * code reading those fields must check classId before casting. Every field is final and assigned
 * once in a constructor, and getRoot hands back rootView for either variant.
 */
package ag.app.android.aeroguest.databinding;

import ag.app.android.R;
import androidx.viewbinding.ViewBindings;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Components.NavBar;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.onesignal.TrackFirebaseAnalytics;

/**
 * Holds the views of two different layouts in one class. Fields typed Object get a different view
 * type from each constructor, so read classId before casting them.
 */
public final class ShareBookingFragmentBinding {
    // Tells which of the merged layouts this instance was built for.
    public final int classId;

    /**
     * Typed ConstraintLayout in both variants; bind casts the view it receives to this type before
     * storing it.
     */
    public final ConstraintLayout rootView;

    public final NavBar appBar;

    public final ImageView contactsImage;

    public final TextView contactsText;

    public final TextView countryCodePrefix;

    public final ConstraintLayout countryCodeTopView;

    /**
     * This is a MaterialEditText when classId is 0 and a TextView when it is 1. A cast to the
     * wrong one throws ClassCastException.
     */
    public final Object firstNameField;

    public final EditText inputPhoneNumber;

    /**
     * Follows the same split as firstNameField: MaterialEditText when classId is 0, TextView when
     * it is 1.
     */
    public final Object lastNameField;

    public final ConstraintLayout nameInformationLayout;

    /**
     * A Space when classId is 0 and a TextView when it is 1.
     */
    public final Object nameSpace;

    public final TextView occupancyReachedText;

    public final TextView phoneNumberLabel;

    public final ConstraintLayout phoneNumberLayout;

    /**
     * Any View for classId 0, since bind looks it up as a plain View; a TextView for classId 1.
     */
    public final Object phoneNumberUnderline;

    /**
     * A ConstraintLayout for classId 0 and a FrameLayout for classId 1; both are ViewGroups, so a
     * cast to ViewGroup works for either variant.
     */
    public final Object shareContactInnerLayout;

    /**
     * A CardView for classId 0 and a TextView for classId 1.
     */
    public final Object shareContactLayout;

    public final TextView shareKeyDescription;

    public final TextView shareKeyTitle;

    public final TextView shareKeyWithText;

    public final LinearLayout sharedWithLayout;

    /**
     * An AgRecyclerView for classId 0, as found by bind, and a TextView for classId 1.
     */
    public final Object sharedWithList;

    public final AgButton submitButton;

    public final TextView yourNameText;

    /**
     * Builds the classId 1 variant from views the caller has already found. Its parameter order
     * differs from the classId 0 constructor, and many parameters share the TextView type, so
     * arguments swapped by position still compile and land in the wrong fields.
     */
    public ShareBookingFragmentBinding(ConstraintLayout rootView, TextView contactsText, EditText inputPhoneNumber,
            TextView countryCodePrefix, TextView occupancyReachedText, TextView phoneNumberLabel,
            ConstraintLayout countryCodeTopView, LinearLayout sharedWithLayout, FrameLayout shareContactInnerLayout,
            NavBar appBar, AgButton submitButton, TrackFirebaseAnalytics analytics,
            ConstraintLayout nameInformationLayout, TextView shareKeyDescription, TextView shareKeyTitle,
            ConstraintLayout phoneNumberLayout, ImageView contactsImage, TextView shareKeyWithText,
            TextView yourNameText, TextView firstNameField, TextView lastNameField, TextView nameSpace,
            TextView phoneNumberUnderline, TextView shareContactLayout, TextView sharedWithList) {
        // This 1 tells readers to cast firstNameField, lastNameField, nameSpace,
        // phoneNumberUnderline, shareContactLayout and sharedWithList to TextView, and
        // shareContactInnerLayout to FrameLayout.
        classId = 1;
        this.rootView = rootView;
        this.contactsText = contactsText;
        this.inputPhoneNumber = inputPhoneNumber;
        this.countryCodePrefix = countryCodePrefix;
        this.occupancyReachedText = occupancyReachedText;
        this.phoneNumberLabel = phoneNumberLabel;
        this.countryCodeTopView = countryCodeTopView;
        this.sharedWithLayout = sharedWithLayout;
        this.shareContactInnerLayout = shareContactInnerLayout;
        this.appBar = appBar;
        this.submitButton = submitButton;
        this.nameInformationLayout = nameInformationLayout;
        this.shareKeyDescription = shareKeyDescription;
        this.shareKeyTitle = shareKeyTitle;
        this.phoneNumberLayout = phoneNumberLayout;
        this.contactsImage = contactsImage;
        this.shareKeyWithText = shareKeyWithText;
        this.yourNameText = yourNameText;
        this.firstNameField = firstNameField;
        this.lastNameField = lastNameField;
        this.nameSpace = nameSpace;
        this.phoneNumberUnderline = phoneNumberUnderline;
        this.shareContactLayout = shareContactLayout;
        this.sharedWithList = sharedWithList;
    }

    /**
     * Every branch returns rootView, so the result is the same for any classId.
     */
    public ConstraintLayout getRoot() {
        // Both constructors assign rootView from a ConstraintLayout argument, so a binding made by
        // bind returns the same object that was passed to bind.
        switch (classId) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Builds the classId 0 variant and is the constructor bind calls. Each argument is stored in
     * the field of the same name, so the runtime field types for this variant are exactly these
     * parameter types.
     */
    public ShareBookingFragmentBinding(ConstraintLayout rootView, NavBar appBar, ImageView contactsImage,
            TextView contactsText, ImageView view, TextView countryCodePrefix, ConstraintLayout countryCodeTopView,
            MaterialEditText firstNameField, EditText inputPhoneNumber, MaterialEditText lastNameField,
            ConstraintLayout nameInformationLayout, Space nameSpace, TextView occupancyReachedText,
            TextView phoneNumberLabel, ConstraintLayout phoneNumberLayout, View phoneNumberUnderline,
            ConstraintLayout shareContactInnerLayout, CardView shareContactLayout, TextView shareKeyDescription,
            TextView shareKeyTitle, TextView shareKeyWithText, LinearLayout sharedWithLayout,
            AgRecyclerView sharedWithList, AgButton submitButton, TextView yourNameText) {
        // Readers seeing 0 cast firstNameField and lastNameField to MaterialEditText, nameSpace to
        // Space, shareContactLayout to CardView and sharedWithList to AgRecyclerView.
        classId = 0;
        this.rootView = rootView;
        this.appBar = appBar;
        this.contactsImage = contactsImage;
        this.contactsText = contactsText;
        this.countryCodePrefix = countryCodePrefix;
        this.countryCodeTopView = countryCodeTopView;
        this.firstNameField = firstNameField;
        this.inputPhoneNumber = inputPhoneNumber;
        this.lastNameField = lastNameField;
        this.nameInformationLayout = nameInformationLayout;
        this.nameSpace = nameSpace;
        this.occupancyReachedText = occupancyReachedText;
        this.phoneNumberLabel = phoneNumberLabel;
        this.phoneNumberLayout = phoneNumberLayout;
        this.phoneNumberUnderline = phoneNumberUnderline;
        this.shareContactInnerLayout = shareContactInnerLayout;
        this.shareContactLayout = shareContactLayout;
        this.shareKeyDescription = shareKeyDescription;
        this.shareKeyTitle = shareKeyTitle;
        this.shareKeyWithText = shareKeyWithText;
        this.sharedWithLayout = sharedWithLayout;
        this.sharedWithList = sharedWithList;
        this.submitButton = submitButton;
        this.yourNameText = yourNameText;
    }

    /**
     * Binds an inflated share_booking_fragment as the id 0 variant. The unnamed ImageView the
     * constructor takes is not kept, so it is not looked up. Throws naming the first view the
     * layout lacks.
     */
    public static ShareBookingFragmentBinding bind(View rootView) {
        // Declared outside the labelled block so that after a break it still holds the id of the
        // view that was not found, which the exception message then names.
        int id;
        // Each step writes the next id before searching and leaves the block on null. Control
        // reaches the return only if all twenty-three lookups succeed, and the first missing view
        // ends the search, so later ids are never checked.
        missingId: {
            id = R.id.app_bar;
            // findChildViewById returns null when no child carries the id. Its generic result is
            // cast to the variable's type, so a view of a different class under this id throws
            // ClassCastException instead of breaking out.
            NavBar appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) break missingId;
            id = R.id.contacts_image;
            ImageView contactsImage = ViewBindings.findChildViewById(rootView, id);
            if (contactsImage == null) break missingId;
            id = R.id.contacts_text;
            TextView contactsText = ViewBindings.findChildViewById(rootView, id);
            if (contactsText == null) break missingId;
            id = R.id.country_code_prefix;
            TextView countryCodePrefix = ViewBindings.findChildViewById(rootView, id);
            if (countryCodePrefix == null) break missingId;
            id = R.id.country_code_top_view;
            ConstraintLayout countryCodeTopView = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeTopView == null) break missingId;
            id = R.id.first_name_field;
            // Looked up as MaterialEditText, which is what makes firstNameField castable to that
            // type when classId is 0.
            MaterialEditText firstNameField = ViewBindings.findChildViewById(rootView, id);
            if (firstNameField == null) break missingId;
            id = R.id.input_phone_number;
            EditText inputPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (inputPhoneNumber == null) break missingId;
            id = R.id.last_name_field;
            MaterialEditText lastNameField = ViewBindings.findChildViewById(rootView, id);
            if (lastNameField == null) break missingId;
            id = R.id.name_information_layout;
            ConstraintLayout nameInformationLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameInformationLayout == null) break missingId;
            id = R.id.name_space;
            Space nameSpace = ViewBindings.findChildViewById(rootView, id);
            if (nameSpace == null) break missingId;
            id = R.id.occupancy_reached_text;
            TextView occupancyReachedText = ViewBindings.findChildViewById(rootView, id);
            if (occupancyReachedText == null) break missingId;
            id = R.id.phone_number_label;
            TextView phoneNumberLabel = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberLabel == null) break missingId;
            id = R.id.phone_number_layout;
            ConstraintLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberLayout == null) break missingId;
            id = R.id.phone_number_underline;
            // Declared as plain View, so any view class with this id is accepted here.
            View phoneNumberUnderline = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberUnderline == null) break missingId;
            id = R.id.share_contact_inner_layout;
            ConstraintLayout shareContactInnerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareContactInnerLayout == null) break missingId;
            id = R.id.share_contact_layout;
            CardView shareContactLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareContactLayout == null) break missingId;
            id = R.id.share_key_description;
            TextView shareKeyDescription = ViewBindings.findChildViewById(rootView, id);
            if (shareKeyDescription == null) break missingId;
            id = R.id.share_key_title;
            TextView shareKeyTitle = ViewBindings.findChildViewById(rootView, id);
            if (shareKeyTitle == null) break missingId;
            id = R.id.share_key_with_text;
            TextView shareKeyWithText = ViewBindings.findChildViewById(rootView, id);
            if (shareKeyWithText == null) break missingId;
            id = R.id.shared_with_layout;
            LinearLayout sharedWithLayout = ViewBindings.findChildViewById(rootView, id);
            if (sharedWithLayout == null) break missingId;
            id = R.id.shared_with_list;
            // Found as AgRecyclerView, the type sharedWithList holds in this variant.
            AgRecyclerView sharedWithList = ViewBindings.findChildViewById(rootView, id);
            if (sharedWithList == null) break missingId;
            id = R.id.submit_button;
            AgButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) break missingId;
            id = R.id.your_name_text;
            TextView yourNameText = ViewBindings.findChildViewById(rootView, id);
            if (yourNameText == null) break missingId;
            // The cast of rootView to ConstraintLayout happens only after every lookup has passed,
            // so a root of another class throws ClassCastException here rather than the
            // missing-view error below.
            return new ShareBookingFragmentBinding((ConstraintLayout) rootView, appBar, contactsImage, contactsText, null,
                    countryCodePrefix, countryCodeTopView, firstNameField, inputPhoneNumber, lastNameField,
                    nameInformationLayout, nameSpace, occupancyReachedText, phoneNumberLabel, phoneNumberLayout,
                    phoneNumberUnderline, shareContactInnerLayout, shareContactLayout, shareKeyDescription, shareKeyTitle,
                    shareKeyWithText, sharedWithLayout, sharedWithList, submitButton, yourNameText);
        }
        // Reached only by a break. getResourceName turns the int id into its full resource name;
        // for example, if the layout lacks your_name_text, id still holds R.id.your_name_text and
        // the message ends with that name in package:id/your_name_text form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
