/*
 * Shows hotel search results in a RecyclerView, mixed with section headers and a prompt to enable
 * location. getItemViewType maps each BookAStayHotel's item type to one of three view types,
 * onCreateViewHolder inflates the matching layout and checks its child views, and onBindViewHolder
 * fills them. Header text is built from the header type name, the header amount and the sort key
 * in bookAStayDb's filter. Tapping a hotel updates the user's saved filter through the fragment's
 * preferences and asks the presenter's view to show availability. The list is shared with the
 * caller by reference, so clearData empties the caller's list too.
 */
package ag.app.android.View.BookAStay.BookAStay;

import ag.app.android.Control.Database.BookAStayDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.RoomFilter;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.Hotelbeds.BookAStayHotelItem;
import ag.app.android.View.Components.Hotelbeds.Filters.DateFilter;
import ag.app.android.aeroguest.databinding.AgListHeaderBinding;
import ag.app.android.aeroguest.databinding.FloorTextBinding;
import ag.app.android.mvp.BasePresenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OSPermissionStateChanges;

import java.util.List;

import androidx.viewbinding.ViewBindings;

/**
 * Each row is one BookAStayHotel. Its item type picks header, location prompt or hotel card.
 */
public class BookAStayHotelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as passed in, not copied, so changes made here or by the caller affect the same list.
     */
    public List<BookAStayHotel> hotelList;
    public final FontProvider fontProvider;
    public final Activity activity;
    /**
     * Every use casts this to BookAStayFragment, so the listener must be that fragment or taps
     * throw ClassCastException.
     */
    public final BookAStayHotelsListener listener;
    /**
     * Supplies the current filter, whose sort key drives both the result header text and each
     * hotel card.
     */
    public final BookAStayDb bookAStayDb;

    public BookAStayHotelsAdapter(List<BookAStayHotel> dataSet, Activity activity, FontProvider fontProvider, BookAStayHotelsListener listener, BookAStayDb
            bookAStayDb) {
        this.hotelList = dataSet;
        this.activity = activity;
        this.fontProvider = fontProvider;
        this.listener = listener;
        this.bookAStayDb = bookAStayDb;
    }

    /**
     * The list is emptied in place, and a null list is left null. The notify call runs either way,
     * so the RecyclerView drops any rows it still shows.
     */
    public void clearData() {
        if (hotelList != null) {
            hotelList.clear();
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so the RecyclerView asks for nothing.
        return hotelList != null ? hotelList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Item type 0 gives a header and item type 3 gives the location prompt. Anything else,
        // including a null entry, gives 1, a hotel card. For example, item type 2 yields view type
        // 1.
        int viewType;
        if (!Utils.isCollectionEmpty(hotelList) && hotelList.get(position) != null && hotelList.get(position).getItemType() ==
                0) {
            viewType = 0;
        } else if (!Utils.isCollectionEmpty(hotelList) && hotelList.get(position) != null && hotelList.get(position).getItemType() ==
                3) {
            viewType = 3;
        } else {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;

        if (viewType == 0) {
            AgListHeaderBinding header = AgListHeaderBinding.inflate(inflater, parent, false);
            viewHolder = new SectionViewHolder(header);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.enable_location_layout, parent, false);
            // Tracks the view looked up last, so a missing one is reported by its resource name
            int missingId = R.id.enable_location_button;
            AgButton enableLocationButton = (AgButton) ViewBindings.findChildViewById(view, R.id.enable_location_button);
            // Each successful lookup moves missingId on to the next view, and a failed lookup
            // falls through to the throw. For example, if the button and close icon are found but
            // the text is not, the error names enable_location_text.
            if (enableLocationButton != null) {
                missingId = R.id.enable_location_close_button;
                ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.enable_location_close_button);
                if (closeButton != null) {
                    missingId = R.id.enable_location_text;
                    TextView locationText = (TextView) ViewBindings.findChildViewById(view, R.id.enable_location_text);
                    if (locationText != null) {
                        missingId = R.id.location_image;
                        ImageView locationImage = (ImageView) ViewBindings.findChildViewById(view, R.id.location_image);
                        if (locationImage != null) {
                            // EnabledLocationViewHolder reads the close icon, text and button back
                            // out of this binding's fields. Which argument fills which field
                            // therefore decides what each holder field holds.
                            FloorTextBinding enabledLocationBinding = new FloorTextBinding((LinearLayout) view, enableLocationButton,
                                    closeButton, locationText, locationImage);
                            return new EnabledLocationViewHolder(enabledLocationBinding);
                        }
                    }
                }
            }
            // Reached only when one of the four lookups returned null. It reports the resource
            // name of the first view not found.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else {
            // Covers view type 1 and any other value not handled above.
            View view = inflater.inflate(R.layout.book_a_stay_hotel_list_item, parent, false);
            BookAStayHotelItem hotelItem = (BookAStayHotelItem) ViewBindings.findChildViewById(view, R.id.book_a_stay_hotel_item);
            if (hotelItem == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(R.id.book_a_stay_hotel_item)));
            }
            // The hotel item stored here is what HotelBedsViewHolder reads back from the binding's
            // from field.
            OSPermissionStateChanges binding = new OSPermissionStateChanges((LinearLayout) view, hotelItem);
            viewHolder = new HotelBedsViewHolder(binding);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the current list, so the casts below assume the holder was
        // created for the same position's type.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            BookAStayHotel bookAStayHotel = hotelList.get(position);
            String headerText = bookAStayHotel.getHeaderType();
            sectionViewHolder.sectionHeader.setVisibility(View.VISIBLE);

            // valueOf needs the exact constant name. Any other string throws
            // IllegalArgumentException, and a null string throws NullPointerException.
            HeaderType headerType = HeaderType.valueOf(headerText);
            // Stays empty for a header type with no case below, such as RECENTLY, or when a
            // branch's amount check fails.
            String text = "";

            switch (headerType) {
                case SEARCHING:
                    text = activity.getString(R.string.bookAStay_searching);
                    break;
                case SEARCHRESULT:
                    int amount = bookAStayHotel.getHeaderAmount();
                    // A positive amount reports the hotels found, and zero or a negative amount
                    // shows the no-hotels text.
                    if (amount > 0) {
                        // This is the text without a sort suffix. It is replaced below when the
                        // filter has a sort key.
                        text = activity.getString(R.string.bookAStay_foundHotels,
                                activity.getResources().getQuantityString(R.plurals.hotels, amount, amount));
                        bookAStayDb.getFilter();
                        if (bookAStayDb.getFilter().getSortBy() != null) {
                            String hotelsText = activity.getResources().getQuantityString(R.plurals.hotels, amount, amount);
                            String sortBy = bookAStayDb.getFilter().getSortBy();
                            String sortingText;
                            // Maps the stored sort key to its button label. Any unlisted key falls
                            // back to the recommended label. For example, PriceLowToHigh gives the
                            // priceLH label and an unknown key gives the recommended label.
                            switch (sortBy) {
                                case "StarsHighToLow":
                                    sortingText = activity.getString(R.string.bookAStay_sorting_ratingHLButton);
                                    break;
                                case "DistanceFromCenter":
                                    sortingText = activity.getString(R.string.bookAStay_sorting_distanceFromCity);
                                    break;
                                case "PriceLowToHigh":
                                    sortingText = activity.getString(R.string.bookAStay_sorting_priceLHButton);
                                    break;
                                case "DistanceFromLocation":
                                    sortingText = activity.getString(R.string.bookAStay_sorting_distanceButton);
                                    break;
                                case "PriceHighToLow":
                                    sortingText = activity.getString(R.string.bookAStay_sorting_priceHLButton);
                                    break;
                                case "StarsLowToHigh":
                                    sortingText = activity.getString(R.string.bookAStay_sorting_ratingLHButton);
                                    break;
                                default:
                                    sortingText = activity.getString(R.string.bookAStay_sorting_recommendedButton);
                                    break;
                            }
                            // For example, an amount of 5 sorted by PriceHighToLow fills
                            // foundHotelsWithPostfix with the plural text for 5 and the priceHL
                            // label.
                            text = activity.getString(R.string.bookAStay_foundHotelsWithPostfix, hotelsText, sortingText);
                        }
                    } else {
                        text = activity.getString(R.string.bookAStay_noHotelsFound);
                    }
                    break;
                case SOLDOUT:
                    // An amount of 1 or more produces the sold-out text. Zero or a negative amount
                    // leaves the header empty.
                    if (bookAStayHotel.getHeaderAmount() > 1) {
                        text = activity.getString(R.string.bookAStay_foundSoldOutHotels,
                                activity.getResources().getQuantityString(R.plurals.hotels, bookAStayHotel.getHeaderAmount(), bookAStayHotel.getHeaderAmount()));
                    } else if (bookAStayHotel.getHeaderAmount() == 1) {
                        text = activity.getString(R.string.bookAStay_foundSoldOutHotels,
                                activity.getResources().getQuantityString(R.plurals.hotels, bookAStayHotel.getHeaderAmount(), bookAStayHotel.getHeaderAmount()));
                    }
                    break;
                case NEARBYORGANIZATIONS:
                    // A null organization name is passed as an empty string, so the format
                    // argument is never null.
                    if (bookAStayHotel.getHeaderAmount() > 1) {
                        text = activity.getString(R.string.bookAStay_nearbyOrganizationHotels, activity.getResources().getQuantityString(R.plurals
                                .hotels, bookAStayHotel.getHeaderAmount(), bookAStayHotel.getHeaderAmount()), bookAStayHotel.getOrganizationName() == null ? "" : bookAStayHotel.getOrganizationName());
                    } else if (bookAStayHotel.getHeaderAmount() == 1) {
                        text = activity.getString(R.string.bookAStay_nearbyOrganizationHotels, activity.getResources().getQuantityString(R.plurals
                                        .hotels, bookAStayHotel.getHeaderAmount(),
                                bookAStayHotel.getHeaderAmount()), bookAStayHotel.getOrganizationName() == null ? "" : bookAStayHotel.getOrganizationName());
                    }
                    break;
                case ORGANIZATIONS:
                    // Follows the same amount rule as the nearby branch, using the text for other
                    // organizations.
                    if (bookAStayHotel.getHeaderAmount() > 1) {
                        text = activity.getString(R.string.bookAStay_otherOrganizationHotels, activity.getResources().getQuantityString(R.plurals
                                .hotels, bookAStayHotel.getHeaderAmount(), bookAStayHotel.getHeaderAmount()), bookAStayHotel.getOrganizationName() == null ? "" : bookAStayHotel.getOrganizationName());
                    } else if (bookAStayHotel.getHeaderAmount() == 1) {
                        text = activity.getString(R.string.bookAStay_otherOrganizationHotels, activity.getResources().getQuantityString(R.plurals
                                .hotels, bookAStayHotel.getHeaderAmount(), bookAStayHotel.getHeaderAmount()), bookAStayHotel.getOrganizationName() == null? "" : bookAStayHotel.getOrganizationName());
                    }
                    break;
                case AGHOTELS:
                    // The amount picks the singular or plural string and is also passed as its
                    // format argument. An amount of 0 leaves the header empty.
                    if (bookAStayHotel.getHeaderAmount() > 1) {
                        text = activity.getString(R.string.bookAStay_search_agHotels, bookAStayHotel.getHeaderAmount());
                    } else if (bookAStayHotel.getHeaderAmount() == 1) {
                        text = activity.getString(R.string.bookAStay_search_agHotel, bookAStayHotel.getHeaderAmount());
                    }
                    break;
                // RECENTLY lands here and is shown as an empty header.
                default:
                    break;
            }

            // Line breaks in the chosen string become spaces before display.
            sectionViewHolder.sectionHeader.setText(text.replace("\n", " "));
        } else if (itemViewType == 1) {
            HotelBedsViewHolder viewHolder = (HotelBedsViewHolder) holder;
            BookAStayHotel data = hotelList.get(position);

            // A null entry binds nothing, so this position gets no content or click listener from
            // this call.
            if (data != null) {
                // The current sort key is passed so the card is built with the same ordering the
                // header reports.
                viewHolder.bookAStayHotelItem.setHotelItem(activity, data, bookAStayDb.getFilter().getSortBy());
                // A new listener is set on each bind and replaces the one from the holder's
                // previous row. It captures this bind's data and position.
                viewHolder.bookAStayHotelItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ImageView image = viewHolder.bookAStayHotelItem.getImage();
                        BookAStayFragment fragment = (BookAStayFragment) listener;
                        // The filter is read from preferences for the current user id, not from
                        // bookAStayDb.
                        BookAStayFilter filter = fragment.preferences.getSelectedBookAStayFilter(
                                fragment.preferences.getCurrentUser().getUserId());
                        List<RoomFilter> roomFilterList = filter.getRoomFilterList();
                        // With no room filters the tap does nothing at all.
                        if (roomFilterList != null && !roomFilterList.isEmpty()) {
                            // Without a destination prediction, the tap only shows an error
                            // snackbar and does not navigate.
                            if (filter.getPrediction() == null) {
                                fragment.showSnackbar(fragment.getString(R.string.bookAStay_pleaseEnterDestination), "ErrorSnackBar");
                            } else {
                                // Dates are read from the fragment's date view at tap time and
                                // saved with the filter before showAvailability is called.
                                filter.setCheckInDate(((DateFilter) fragment.binding.grabBookingText).getCheckInDate());
                                filter.setCheckOutDate(((DateFilter) fragment.binding.grabBookingText).getCheckOutDate());
                                filter.setRoomFilterList(roomFilterList);
                                Preferences preferences = fragment.preferences;
                                preferences.setSelectedBookAStayFilter(preferences.getCurrentUser().getUserId(), filter);
                                BasePresenter presenter = fragment.presenter;
                                // If no view is attached, the filter is still saved but no
                                // availability screen is requested.
                                if (presenter.isViewAttached()) {
                                    ((BookAStayView) presenter.getView()).showAvailability(data, position, image);
                                }
                            }
                        }
                    }
                });
            }

        } else if (itemViewType == 3) {
            EnabledLocationViewHolder enabledLocationViewHolder = (EnabledLocationViewHolder) holder;
            // The prompt text is uppercased on every bind. Both buttons hand the action back to
            // the fragment.
            enabledLocationViewHolder.locationText.setText(activity.getString(R.string.bookAStay_enableLocation).toUpperCase());
            enabledLocationViewHolder.enableLocationButton.setOnClickListener(v -> ((BookAStayFragment) listener).onEnableLocationClick());
            enabledLocationViewHolder.closeButton.setOnClickListener(v -> ((BookAStayFragment) listener).onLocationItemNotShown());
        }
    }

    /**
     * Static because it uses no adapter state, unlike the two inner holders that need
     * fontProvider.
     */
    public static class HotelBedsViewHolder extends RecyclerView.ViewHolder {
        public BookAStayHotelItem bookAStayHotelItem;

        public HotelBedsViewHolder(OSPermissionStateChanges binding) {
            super(binding.getRoot());
            this.bookAStayHotelItem = (BookAStayHotelItem) binding.from;
        }
    }

    /**
     * Inner, non-static, so it can reach the adapter's fontProvider. The font is set once when the
     * holder is created, not on each bind.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionHeader;

        public SectionViewHolder(AgListHeaderBinding binding) {
            super(binding.getRoot());
            this.sectionHeader = binding.headerListText;
            fontProvider.setFont(sectionHeader, "Poppins-Medium");
        }
    }

    /**
     * Has no methods, and the adapter only ever casts it to BookAStayFragment.
     */
    public interface BookAStayHotelsListener {
    }

    /**
     * Inner so it can apply the adapter's font. Its fields are filled from the binding fields set
     * in onCreateViewHolder.
     */
    public class EnabledLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView locationText;
        public AgButton enableLocationButton;
        public ImageView closeButton;

        public EnabledLocationViewHolder(FloorTextBinding binding) {
            super(binding.getRoot_2());
            this.closeButton = (ImageView) binding.floorLayout;
            this.locationText = (TextView) binding.floorNumber;
            this.enableLocationButton = (AgButton) binding.rootView;
            fontProvider.setFont((View) locationText, "Poppins-Bold");
        }
    }

    /**
     * Constant names must exactly match the strings from getHeaderType, because binding uses
     * valueOf. RECENTLY has no case in the switch, so it renders as empty text.
     */
    public enum HeaderType {
        SEARCHING,
        SEARCHRESULT,
        SOLDOUT,
        NEARBYORGANIZATIONS,
        ORGANIZATIONS,
        RECENTLY,
        AGHOTELS
    }
}
