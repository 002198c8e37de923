/*
 * Shows one card per room type from the hotel content's base availability, with breakfast and
 * cancellation badges, a warning when few rooms are left, a numbered room name, the first sorted
 * image and an occupancy line. Each bind walks the room's additional rooms to find its name, its
 * rooms-left count and whether any of them offers free cancellation, using the adapter field fc as
 * a flag that is reset for each bind. The bind also records the room's images in relatedImages at
 * the row's position. The row's click handler passes that entry to the listener along with the
 * hotel, room, filter and content.
 */
package ag.app.android.View.HotelBeds.HotelInfoFragment;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.BookAStay.BaseRateInfo;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.BookAStayHotelContent;
import ag.app.android.Model.BookAStay.Room;
import ag.app.android.Model.BookAStay.RoomImageContainer;
import ag.app.android.Model.BookAStay.RoomType;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.RoomTypeLayoutBinding;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.viewbinding.ViewBindings;

public class HotelInfoRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for strings, resources and drawables, and as the Glide request context.
     */
    public final Context context;
    public final FontProvider fontProvider;
    public final IHotelInfoRoomAdapter listener;
    /**
     * Never read by the adapter itself; it is handed to the listener on each click.
     */
    public final BookAStayHotel hotel;

    public List<RoomType> roomTypes;
    /**
     * Its room filter list is read at the same index as roomTypes, so it must have an entry for
     * every row position.
     */
    public BookAStayFilter filter;

    public BookAStayHotelContent content;

    /**
     * Indexed by adapter position and filled as rows are bound, so it can be shorter than
     * roomTypes until every row has been shown.
     */
    public final List<RoomImageContainer> relatedImages =  new ArrayList<>();
    public boolean fc = false;

    /**
     * roomTypes is read from content, so content and its base availability must be non-null; the
     * other arguments are stored as given.
     */
    public HotelInfoRoomAdapter(
            Context context,
            FontProvider fontProvider,
            BookAStayHotel hotel,
            BookAStayFilter filter,
            IHotelInfoRoomAdapter listener,
            BookAStayHotelContent content
    ) {
        this.roomTypes = content.getBaseAvailability().getRoomAvailabilityList();
        this.context = context;
        this.fontProvider = fontProvider;
        this.hotel = hotel;
        this.filter = filter;
        this.listener = listener;
        this.content = content;
    }

    @Override
    public int getItemCount() {
        // Returns zero when the availability list was null, so a missing list and an empty one
        // both show no rows.
        if (this.roomTypes != null)
            return this.roomTypes.size();
        else
            return 0;
    }

    /**
     * Returns true as soon as any entry of the base rate's includes list matches one of the five
     * codes; an empty list gives false.
     */
    public final Boolean containsBreakfast(RoomType roomInfo) {
        BaseRateInfo info = roomInfo.getBaseRateInformation();

        for(String include : info.getIncludes()) {
            if(include.equals("BB") ||
                    include.equals("HB") ||
                    include.equals("FB") ||
                    include.equals("CB") ||
                    include.equals("DB")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Pads relatedImages with empty containers until position is a valid index, then replaces that
     * slot. For example, with two entries and position 4, three empty containers are added
     * (indices 2 to 4), and index 4 is then overwritten.
     */
    private void putRelatedImages(int position, RoomImageContainer container) {
        while (relatedImages.size() <= position) {
            relatedImages.add(new RoomImageContainer(new ArrayList<String>()));
        }
        relatedImages.set(position, container);
    }

    /**
     * Copies the binding's views into fields and applies fonts once, when the holder is created,
     * so later binds only change text, visibility and images.
     */
    public class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView roomNumber, capacity, breakfast, breakfastAvailable, cancellation, cancellationAvailable, roomCount;
        public ImageView roomImage;
        public ConstraintLayout roomView;

        public RoomViewHolder(RoomTypeLayoutBinding bind) {
            super(bind.getRoot());

            roomNumber = (TextView) bind.roomFeature3;
            capacity = (TextView) bind.roomFeature2;
            breakfast = bind.availabilityTextView;
            breakfastAvailable = (TextView) bind.plusSign;
            cancellation = (TextView) bind.priceText;
            cancellationAvailable = (TextView) bind.roomTypeText;
            roomCount = (TextView) bind.roomFeaturesLayout;
            roomImage = (ImageView) bind.roomTypeImage;
            roomView = (ConstraintLayout) bind.roomTypeLayout;
            CardView root = (CardView) bind.rootView;

            fontProvider.setFont(capacity, "Poppins-Regular");
            fontProvider.setFont((View) breakfast, "Poppins-Bold");
            fontProvider.setFont((View) breakfastAvailable, "Poppins-Bold");
            fontProvider.setFont(roomImage, "Poppins-Regular");
            fontProvider.setFont((View) roomNumber, "Poppins-Bold");
            fontProvider.setFont((View) roomCount, "Poppins-Bold");
            fontProvider.setFont((View) breakfast, "Poppins-Bold");
            fontProvider.setFont((View) cancellation, "Poppins-Bold");
            fontProvider.setFont((View) cancellationAvailable, "Poppins-Bold");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only RoomViewHolder rows are bound; any other holder is left untouched.
        if(!(holder instanceof RoomViewHolder)) return;

        RoomViewHolder viewHolder = (RoomViewHolder) holder;
        RoomType room = roomTypes.get(position);

        String roomTypeName = "";

        // Cleared first because holders are recycled; it stays empty unless an additional room
        // reports three or fewer rooms left.
        viewHolder.roomCount.setText("");
        fc = false;
        // Each iteration can overwrite the name and the count text, so the last matching room's
        // name and the last low count win. For example, counts 2 then 1 end up showing the
        // one-room-left string.
        for(Room additionRoom : room.getAdditionalRooms()) {
            if(additionRoom.getType().equals(room.getType()))
                roomTypeName = additionRoom.getName();

            // A count of exactly one uses its own string; any other value up to three, zero
            // included, uses the formatted count string. Both are upper-cased with the default
            // locale.
            if(additionRoom.getRoomsLeft() == 1) {
                viewHolder.roomCount.setText(context.getString(R.string.bookAStay_onlyOneRoomLeft).toUpperCase());
            }
            else if(additionRoom.getRoomsLeft() <= 3) {
                viewHolder.roomCount.setText(context.getString(R.string.bookAStay_onlyRoomsLeft, additionRoom.getRoomsLeft()).toUpperCase());
            }

            // An exception while reading the rate list is printed, and the loop goes on with the
            // next additional room, so one bad entry does not stop the bind.
            try {
                for(String rate : additionRoom.getRateAvailableList()) {
                    if(rate.equals("FreeCancellation")) {
                        // fc is an adapter field, so it is reset at the start of every bind
                        // and set here when this row's room offers free cancellation.
                        fc = true;
                        break;
                    }
                }

                for(String rate : additionRoom.getRateAvailableList()) {
                    if(rate.equals("BB") ||
                            rate.equals("HB") ||
                            rate.equals("FB") ||
                            rate.equals("CB") ||
                            (rate.equals("DB") && !room.getBaseRateInformation().isFreeCancellation())) {
                        viewHolder.breakfastAvailable.setVisibility(View.VISIBLE);
                    }
                    else {
                        viewHolder.breakfastAvailable.setVisibility(View.INVISIBLE);
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(containsBreakfast(room)) {
            viewHolder.breakfast.setVisibility(View.VISIBLE);
            viewHolder.breakfastAvailable.setVisibility(View.INVISIBLE);
        }
        else {
            viewHolder.breakfast.setVisibility(View.INVISIBLE);
            viewHolder.breakfastAvailable.setVisibility(View.VISIBLE);
        }

        if(viewHolder.breakfast.getVisibility() == View.INVISIBLE && viewHolder.breakfastAvailable.getVisibility() == View.INVISIBLE) {
            viewHolder.breakfast.setVisibility(View.GONE);
            viewHolder.breakfastAvailable.setVisibility(View.GONE);
        }

        // The free-cancellation badge is shown only when the base rate has free cancellation and
        // includes no breakfast; INVISIBLE keeps its layout space either way.
        if(room.getBaseRateInformation().isFreeCancellation() && !containsBreakfast(room)) {
            viewHolder.cancellation.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.cancellation.setVisibility(View.INVISIBLE);
        }

        // Shown when the base rate lacks free cancellation but at least one additional room listed
        // a FreeCancellation rate in the loop above.
        if(!room.getBaseRateInformation().isFreeCancellation() && fc) {
            viewHolder.cancellationAvailable.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.cancellationAvailable.setVisibility(View.INVISIBLE);
        }

        // The number is the first index in roomTypes of an element equal to this room, plus one,
        // so the third room is labelled 3. roomTypeName is empty if no additional room matched the
        // type.
        if(!TextHelpers.isBlank(room.getType())) viewHolder.roomNumber.setText(context.getString(R.string.bookAStay_roomNumberType, roomTypes.indexOf(room) + 1, roomTypeName).toUpperCase());

        String url = null;

        ImageView roomImage = viewHolder.roomImage;
        List<String> images = new ArrayList<String>();

        // The image list is sorted and its first entry becomes the URL. For example, ["b.jpg",
        // "a.jpg"] loads "a.jpg". A container is stored in relatedImages at this row's position on
        // every bind, even when it holds no images.
        if(room.getImages() != null && room.getImages().size() > 0) {
            images.addAll(room.getImages());

            if(!images.isEmpty()) {
                Collections.sort(images);
                putRelatedImages(position, new RoomImageContainer(images));
                url = images.get(0);
            }
            else {
                putRelatedImages(position, new RoomImageContainer(images));
            }
        }
        else {
            putRelatedImages(position, new RoomImageContainer(images));
        }

        // The no-image drawable is shown while a load is pending.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(Utils.getDrawable(context, R.drawable.ic_no_image));

        // Clears any request still tied to this recycled ImageView, so an earlier row's image
        // cannot arrive after this bind.
        Glide.with(context).clear(roomImage);

        // Loads only when a sorted image URL was found; the custom target writes the decoded
        // bitmap straight into the view.
        if(url != null) {
            Glide.with(context)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(url)
                    .into(new ImageViewTarget<Bitmap>(roomImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            roomImage.setImageBitmap(resource);
                        }
                    });
        }

        // Children and young children are added together. For example, 2 adults, 1 child and 1
        // young child give the adult and children quantity strings for 2 and 2, joined as "%s +
        // %s". With no children only the adult string is shown. Both strings are lower-cased.
        int children = filter.getRoomFilterList().get(position).getChildren() + filter.getRoomFilterList().get(position).getYoungChildren();
        int adults = filter.getRoomFilterList().get(position).getAdults();
        String adultStr = context.getResources().getQuantityString( R.plurals.adults, adults, adults).toLowerCase();
        String childStr = context.getResources().getQuantityString( R.plurals.children, children, children).toLowerCase();

        if(filter.getRoomFilterList().get(position).getChildren() + filter.getRoomFilterList().get(position).getYoungChildren() == 0) {
            viewHolder.capacity.setText(adultStr);
        }
        else {
            viewHolder.capacity.setText(String.format("%s + %s", adultStr, childStr));
        }

        // The lambda captures this bind's room and position; relatedImages has an entry at
        // position because putRelatedImages filled it earlier in this bind.
        viewHolder.roomView.setOnClickListener(view-> {
            listener.onRoomClicked(hotel, room, filter, content, position, relatedImages.get(position));
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_info_room_item, parent, false);

        // Looks up every child view; missingId holds the id that is reported when one is absent
        int missingId = R.id.hotel_info_room_item_breakfast;
        TextView breakfast = (TextView) ViewBindings.findChildViewById(view, R.id.hotel_info_room_item_breakfast);
        if(breakfast != null) {
            missingId = R.id.hotel_info_room_item_breakfast_available;
            TextView breakfastAvailable = (TextView) ViewBindings.findChildViewById(view, R.id.hotel_info_room_item_breakfast_available);
            if(breakfastAvailable != null) {
                missingId = R.id.hotel_info_room_item_cancellation;
                TextView cancellation = (TextView) ViewBindings.findChildViewById(view, R.id.hotel_info_room_item_cancellation);
                if(cancellation != null) {
                    missingId = R.id.hotel_info_room_item_cancellation_available;
                    TextView cancellationAvailable = (TextView) ViewBindings.findChildViewById(view, R.id.hotel_info_room_item_cancellation_available);
                    if(cancellationAvailable != null) {
                        missingId = R.id.hotel_info_room_item_capacity;
                        TextView capacity = (TextView) ViewBindings.findChildViewById(view, R.id.hotel_info_room_item_capacity);
                        if(capacity != null) {
                            missingId = R.id.hotel_info_room_item_image;
                            ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.hotel_info_room_item_image);
                            if(image != null) {
                                missingId = R.id.hotel_info_room_item_image_cardview;
                                CardView imageCard = (CardView) ViewBindings.findChildViewById(view, R.id.hotel_info_room_item_image_cardview);
                                if(imageCard != null) {
                                    missingId = R.id.hotel_info_room_item_room_number;
                                    TextView roomNumber = (TextView) ViewBindings.findChildViewById(view, R.id.hotel_info_room_item_room_number);
                                    if(roomNumber != null) {
                                        missingId = R.id.hotel_info_room_item_roomcount;
                                        TextView roomCount = (TextView) ViewBindings.findChildViewById(view, R.id.hotel_info_room_item_roomcount);
                                        if(roomCount != null) {
                                            // The inflated root is cast to ConstraintLayout and
                                            // passed twice: once as the binding root and once as a
                                            // layout field.
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            RoomTypeLayoutBinding binding = new RoomTypeLayoutBinding(root, breakfast,
                                                    breakfastAvailable, cancellation, cancellationAvailable, capacity,
                                                    image, imageCard, roomNumber, roomCount, root);
                                            return new RoomViewHolder(binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any lookup returns null; the message carries the resource name of the first
        // missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Receives a clicked room together with the adapter's hotel, filter and content, the row
     * position and the image container stored for that row.
     */
    public interface IHotelInfoRoomAdapter {
        void onRoomClicked(BookAStayHotel hotel, RoomType type, BookAStayFilter filter, BookAStayHotelContent content, int position, RoomImageContainer images);
    }
}
