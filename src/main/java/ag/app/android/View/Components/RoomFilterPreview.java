/*
 * Shows a summary card of a room search's counts. The two-argument constructor inflates
 * room_filter_preview, binds its child views into binding, sets fonts and seeds starting counts.
 * setRoomFilter then copies values from a BookAStayFilter into those views: the size of the room
 * list, a total of guests and a visibility switch between two views. Only the (Context,
 * AttributeSet) constructor assigns binding and fontProvider, and the other two constructors leave
 * both null.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.AgKeyMainLayoutBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class RoomFilterPreview extends LinearLayout {

    public AgKeyMainLayoutBinding binding;

    @Inject
    public FontProvider fontProvider;

    /**
     * Calls only the superclass, so no layout is inflated and binding stays null.
     */
    public RoomFilterPreview(Context context) {
        super(context);
    }

    /**
     * A null filter returns without changing any view.
     */
    public void setRoomFilter(BookAStayFilter filter) {
        if(filter == null) return;

        // The text in unlockingDoorLayout is replaced only when Utils.isCollectionEmpty reports
        // the room list as non-empty. Otherwise it keeps its previous value, which is "1" right
        // after construction.
        if(!Utils.isCollectionEmpty(filter.getRoomFilterList())){
            ((TextView) binding.unlockingDoorLayout).setText(Integer.toString(filter.getRoomFilterList().size()));
        }

        ((ConstraintLayout) binding.rootView).setVisibility(GONE);
        ((ConstraintLayout) binding.doorUnlockError).setVisibility(VISIBLE);
        // Guests are the sum of the three age groups. For example, 2 adults, 1 child and 1 young
        // child give 4, which Integer.toString writes as plain digits.
        int guest = filter.getAdults() + filter.getChildren() + filter.getYoungChildren();
        ((TextView) binding.noInternetFoundLayout).setText(Integer.toString(guest));
    }

    /**
     * Also skips inflation, leaving binding and fontProvider null.
     */
    public RoomFilterPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates room_filter_preview and nests its root inside this LinearLayout. The same root
     * object is passed as both the first and the twelfth argument to the binding.
     */
    public RoomFilterPreview(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        View view = ((LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE )).inflate(R.layout.room_filter_preview, this, false);
        addView(view);

        // Bind the child views; the first one missing is reported by its resource name
        int missingId = R.id.adult_child_divider;
        View adultChildDivider = ViewBindings.findChildViewById(view, R.id.adult_child_divider);
        if (adultChildDivider != null) {
            missingId = R.id.adult_children_view;
            ConstraintLayout adultChildrenView = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.adult_children_view);
            if (adultChildrenView != null) {
                missingId = R.id.guest_view;
                ConstraintLayout guestView = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.guest_view);
                if (guestView != null) {
                    missingId = R.id.room_filter_adults_count;
                    TextView adultsCount = (TextView) ViewBindings.findChildViewById(view, R.id.room_filter_adults_count);
                    if (adultsCount != null) {
                        missingId = R.id.room_filter_adults_text;
                        TextView adultsText = (TextView) ViewBindings.findChildViewById(view, R.id.room_filter_adults_text);
                        if (adultsText != null) {
                            missingId = R.id.room_filter_children_count;
                            TextView childrenCount = (TextView) ViewBindings.findChildViewById(view, R.id.room_filter_children_count);
                            if (childrenCount != null) {
                                missingId = R.id.room_filter_children_text;
                                TextView childrenText = (TextView) ViewBindings.findChildViewById(view, R.id.room_filter_children_text);
                                if (childrenText != null) {
                                    missingId = R.id.room_filter_guests_count;
                                    TextView guestsCount = (TextView) ViewBindings.findChildViewById(view, R.id.room_filter_guests_count);
                                    if (guestsCount != null) {
                                        missingId = R.id.room_filter_guests_text;
                                        TextView guestsText = (TextView) ViewBindings.findChildViewById(view, R.id.room_filter_guests_text);
                                        if (guestsText != null) {
                                            missingId = R.id.room_filter_layout;
                                            ConstraintLayout roomFilterLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.room_filter_layout);
                                            if (roomFilterLayout != null) {
                                                // Casts the inflated root to CardView, so the
                                                // layout's root element must be a CardView or
                                                // construction throws ClassCastException.
                                                CardView rootCard = (CardView) view;
                                                missingId = R.id.room_filter_rooms_count;
                                                TextView roomsCount = (TextView) ViewBindings.findChildViewById(view, R.id.room_filter_rooms_count);
                                                if (roomsCount != null) {
                                                    missingId = R.id.room_filter_rooms_text;
                                                    TextView roomsText = (TextView) ViewBindings.findChildViewById(view, R.id.room_filter_rooms_text);
                                                    if (roomsText != null) {
                                                        binding = new AgKeyMainLayoutBinding(rootCard, adultChildDivider, adultChildrenView,
                                                                guestView, adultsCount, adultsText, childrenCount, childrenText, guestsCount,
                                                                guestsText, roomFilterLayout, rootCard, roomsCount, roomsText);

                                                        // In the layout-editor preview this returns before
                                                        // the application cast and Dagger lookup, so the
                                                        // preview shows the layout's own fonts and texts.
                                                        if (isInEditMode()) {
                                                            return;
                                                        }

                                                        // Fetches the provider once from the application
                                                        // component and stores it in the field; every
                                                        // setFont call below reuses it.
                                                        fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).fontProvider
                                                                .get();

                                                        // Eight text views get fonts, each set to either
                                                        // Poppins-Regular or Poppins-Medium.
                                                        fontProvider.setFont((TextView) binding.noKeyIntegrationLayout, "Poppins-Regular");
                                                        fontProvider.setFont((TextView) binding.unlockingDoorLoader, "Poppins-Regular");
                                                        fontProvider.setFont((TextView) binding.noInternetFoundLayout, "Poppins-Medium");
                                                        fontProvider.setFont((TextView) binding.unlockingDoorLayout, "Poppins-Medium");
                                                        fontProvider.setFont((TextView) binding.noBluetoothConnection, "Poppins-Regular");
                                                        fontProvider.setFont((TextView) binding.doorUnlockSuccess, "Poppins-Regular");
                                                        fontProvider.setFont((TextView) binding.keyLoaderLayout, "Poppins-Medium");
                                                        fontProvider.setFont(binding.mainLayoutImageText, "Poppins-Medium");

                                                        ((TextView) binding.keyLoaderLayout).setText("0");
                                                        // Together with the lines around it, this seeds the
                                                        // texts shown before setRoomFilter runs.
                                                        // unlockingDoorLayout starts at "1" and changes only
                                                        // when setRoomFilter receives a non-empty room list.
                                                        binding.mainLayoutImageText.setText("1");
                                                        ((TextView) binding.unlockingDoorLayout).setText("1");
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the ID that was not
        // found, and the exception reports its resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
