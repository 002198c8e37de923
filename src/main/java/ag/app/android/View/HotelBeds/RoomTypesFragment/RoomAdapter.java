/*
 * Drives a RecyclerView of hotel room types. Row 0 becomes a header showing the first room's
 * comment, any later room whose type is "bottom" becomes a footer row, and every other row is a
 * room card. onCreateViewHolder inflates the layout for the view type chosen by getItemViewType.
 * onBindViewHolder fills room cards with the name, breakfast and cancellation badges, a border for
 * the matching clicked type, the price and a Glide-loaded thumbnail. The fc flag is shared across
 * binds and recomputed for each card before use, and clicks go through RoomAdapterClickListener,
 * which reads rooms and roomTypesView back from this adapter.
 */
package ag.app.android.View.HotelBeds.RoomTypesFragment;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.Room;
import ag.app.android.Model.BookAStay.RoomImageContainer;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.AgKeyMainLayoutBinding;
import ag.app.android.aeroguest.databinding.AgListHeaderBinding;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.onesignal.TrackFirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.viewbinding.ViewBindings;

public class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed directly by adapter position, with index 0 taken by the header, so the first room
     * contributes only its comment text.
     */
    public List<Room> rooms;
    public List<String> images;
    public final Context context;
    public final String clickedType;
    public final FontProvider fontProvider;
    public final RoomTypesView roomTypesView;
    /**
     * Scratch flag rewritten on every room-card bind: true when any entry in the room's available
     * rate list is "FreeCancellation". It is meaningful only within the current onBindViewHolder
     * call.
     */
    public boolean fc;
    public final BookAStayHotel hotel;
    /**
     * Gains one RoomImageContainer per room bind that passes the price check, holding that room's
     * images sorted, or an empty list when the room has none; nothing here removes entries.
     */
    public final List<RoomImageContainer> relatedImages = new ArrayList<>();
    /**
     * The list references are kept as given rather than copied, so later changes to them show up
     * on the next count or bind.
     */
    public RoomAdapter(List<Room> rooms, Context context, List<String> images, FontProvider fontProvider, RoomTypesView roomTypesView, BookAStayHotel hotel, BookAStayFilter bookAStayFilter, String clickedType) {
        this.rooms = rooms;
        this.images = images;
        this.context = context;
        this.fontProvider = fontProvider;
        this.roomTypesView = roomTypesView;
        this.hotel = hotel;
        this.clickedType = clickedType;
    }

            @Override
            public int getItemCount() {
                // Counts the header slot too, because position 0 renders rooms.get(0) as the
                // header rather than as a room card.
                return rooms.size();
            }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is always the header, whatever the first room's type; only later
            // positions check for "bottom", and every other type gets a room card (1).
            if (position == 0) {
                return 0;
            } else if(rooms.get(position).getType().equals("bottom")) {
                return 2;
            } else return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the same view type used at creation, so each cast matches the holder
            // that onCreateViewHolder built; footer rows need no binding and fall to default.
            switch (getItemViewType(position)) {
                case 0:
                    ((HotelsHeaderViewHolder) holder).headerList.setText(rooms.get(0).getComment());
                    break;
                case 1:
                    RoomViewHolder roomViewHolder = (RoomViewHolder) holder;
                    Room room = rooms.get(position);
                    Boolean mBreakfastIncluded;
                    Boolean mBreakfastAvailable;
                    String roomText;

                    roomText = "";

                    if (!TextHelpers.isBlank(room.getName())) {
                        // Keeps the first character as given and upper-cases the remainder; a
                        // blank name leaves the text empty.
                        roomText += room.getName().charAt(0) + room.getName().substring(1).toUpperCase();

                    }

                    // Must be reset per bind because the field still holds the previous room's
                    // value; it feeds the cancellation-available badge further down.
                    fc = false;
                    for (String cancellation: room.getRateAvailableList()) {
                        if (cancellation.equals("FreeCancellation")) {
                            fc = true;
                            break;
                        }
                    }

                    mBreakfastAvailable = false;

                    // The labelled break leaves only this loop. Availability becomes true at the
                    // first of the five board codes found in the room's rate list.
                    rateAvailable:
                    for (String rateAvailable : room.getRateAvailableList()) {
                        if (rateAvailable.equals("BB") || rateAvailable.equals("HB") || rateAvailable.equals("FB") ||
                                rateAvailable.equals("CB") || rateAvailable.equals("DB")) {
                            mBreakfastAvailable = true;
                            break rateAvailable;
                        }
                    }

                    // INVISIBLE rather than GONE for now; the badge pair may be collapsed below
                    // once both badges are known.
                    roomViewHolder.roomBreakfastAvailable.setVisibility((mBreakfastAvailable) ? View.VISIBLE : View.INVISIBLE);

                    // Outlines only cards whose type equals clickedType. Hiding the border on
                    // every other card also clears a border left over on a recycled holder.
                    if (room.getType().equals(clickedType)) {
                        roomViewHolder.border.setVisibility(View.VISIBLE);
                    } else {
                        roomViewHolder.border.setVisibility(View.INVISIBLE);
                    }

                    mBreakfastIncluded = false;

                    alpha:
                    for (String includes : room.getBaseRateInformation().getIncludes()) {
                        if (includes.equals("BB") || includes.equals("HB") || includes.equals("FB") ||
                                    includes.equals("CB") || includes.equals("DB")) {
                                mBreakfastIncluded = true;
                                break alpha;
                            }
                    }

                    roomViewHolder.roomBreakfastIncluded.setVisibility((mBreakfastIncluded) ? View.VISIBLE : View.INVISIBLE);

                    // An included breakfast overrides the available badge, so at most one of the
                    // two is visible.
                    if (mBreakfastIncluded) {
                        roomViewHolder.roomBreakfastAvailable.setVisibility(View.INVISIBLE);
                    }

                    // Runs after the override so that both badges become GONE only when neither
                    // applies, letting the row collapse. When exactly one is visible, the other
                    // stays INVISIBLE and keeps its space.
                    if (roomViewHolder.roomBreakfastIncluded.getVisibility() == View.INVISIBLE && roomViewHolder.roomBreakfastAvailable.getVisibility() == View.INVISIBLE){
                        roomViewHolder.roomBreakfastIncluded.setVisibility(View.GONE);
                        roomViewHolder.roomBreakfastAvailable.setVisibility(View.GONE);
                    }

                    // The included-cancellation badge follows the base rate. The next line shows
                    // the available badge only when the base rate lacks free cancellation but some
                    // other rate offers it, per fc.
                    roomViewHolder.cancellationPolicies.setVisibility((room.getBaseRateInformation().isFreeCancellation() ? View.VISIBLE : View.INVISIBLE));
                    roomViewHolder.cancellationPoliciesAvailable.setVisibility(((!room.getBaseRateInformation().isFreeCancellation() && fc) ? View.VISIBLE : View.INVISIBLE));
                    roomViewHolder.itemName.setText(roomText);

                    // Price, image and click listener are set only when the converted base rate is
                    // non-zero and a hotel is present. Otherwise those views stay in their cleared
                    // state.
                    roomViewHolder.roomPrice.setText("");
                    Glide.with(context).clear(roomViewHolder.listItemImage);
                    // This default stays when the room has no images or the price check below
                    // fails.
                    roomViewHolder.listItemImage.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_no_image));
                    roomViewHolder.view.setOnClickListener(null);
                    // The price text also needs a positive raw min rate, but the image load and
                    // the click handler do not.
                    if (room.getBaseRateInformation().getConvertedMinRate() != 0 && hotel != null) {
                        if (room.getMinRate() > 0) {
                            // Math.ceil rounds up before %.0f drops the decimals, so currency
                            // "USD" with a converted rate of 149.2 reads "USD 150".
                            roomViewHolder.roomPrice.setText(String.format("%s %.0f",
                                    hotel.getPrioritizedCurrency(), Math.ceil(room.getBaseRateInformation().getConvertedMinRate())));
                        }
                        // The room's images are copied into a new list before sorting, so the
                        // room's own list order is untouched. The first entry in natural string
                        // order becomes the thumbnail.
                        List<String> relatedRoomImages = new ArrayList<>();
                        String mImage = null;
                        if (room.getImages() != null && room.getImages().size() > 0) {
                            relatedRoomImages.addAll(room.getImages());
                            if (!relatedRoomImages.isEmpty()) {
                                Collections.sort(relatedRoomImages);
                                // Each qualifying bind appends here, so rebinding the same
                                // position adds another container.
                                relatedImages.add(new RoomImageContainer(relatedRoomImages));
                                mImage = relatedRoomImages.get(0);
                            } else {
                                relatedImages.add(new RoomImageContainer(relatedRoomImages));
                            }
                        } else {
                            relatedImages.add(new RoomImageContainer(relatedRoomImages));
                        }
                        if (mImage != null) {
                            ImageView listItemImage = roomViewHolder.listItemImage;
                            RequestOptions requestOptions = new RequestOptions().placeholder(Utils.getDrawable(context,
                                    R.drawable.ic_no_image));
                            // Cancels any pending request on this view before starting a new one,
                            // so a slow load for the room previously bound to this recycled holder
                            // cannot land on it. The placeholder shows until the bitmap arrives.
                            Glide.with(context).clear(listItemImage);
                            RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(context).asBitmap()
                                    .apply(requestOptions)
                                    .load(mImage);
                            // The custom target puts the decoded bitmap straight onto the view.
                            bitmapRequestBuilder.into(new ImageViewTarget<Bitmap>(listItemImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    listItemImage.setImageBitmap(resource);
                                }
                            });
                        }

                        // Captures the bind-time position. On click the listener reads
                        // rooms.get(position) from this adapter, so it relies on the list not
                        // shifting after binding.
                        roomViewHolder.view.setOnClickListener(new RoomAdapterClickListener(this, position));
                    }
                    break;
                default:
                    break;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 uses the generated header binding. Type 2 inflates the footer by hand and
            // fails fast when its buffer child is missing.
            if (viewType == 0) {
                AgListHeaderBinding headerBinding = AgListHeaderBinding.inflate(LayoutInflater.from(context), parent, false);
                return new HotelsHeaderViewHolder(headerBinding);
            } else if (viewType == 2) {
                View bottomViewRoot = LayoutInflater.from(context).inflate(R.layout.ag_list_bottom, parent, false);
                View mBufferView = ViewBindings.findChildViewById(bottomViewRoot, R.id.buffer);
                if (mBufferView == null) {
                    // Turns the numeric id into its resource name so the exception identifies the
                    // missing view.
                    String missingId =
                            bottomViewRoot.getResources().getResourceName(R.id.buffer);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                }
                // The cast assumes the footer layout's root is a LinearLayout; the binding wraps
                // that root together with the buffer view.
                TrackFirebaseAnalytics mAgListBottomBinding = new TrackFirebaseAnalytics(((LinearLayout) bottomViewRoot), mBufferView);

                return new HotelsBottomViewHolder(mAgListBottomBinding);
            } else {
                // Each required child is looked up in turn, and id is advanced before each lookup.
                // When one returns null the nested ifs fall through, and the exception below names
                // exactly that first missing view.
                View layout = LayoutInflater.from(context).inflate(R.layout.book_a_stay_room_item, parent, false);
                int id = R.id.aeroguest_price_text;
                TextView aeroguestPriceText = (TextView) ViewBindings.findChildViewById(layout, R.id.aeroguest_price_text);
                if (aeroguestPriceText != null) {
                    id = R.id.book_a_stay_image_guideline;
                    Guideline bookStayImageGuideline = (Guideline) ViewBindings.findChildViewById(layout, R.id.book_a_stay_image_guideline);
                    if (bookStayImageGuideline != null) {
                        id = R.id.book_a_stay_item_border;
                        View bookStayItemBorder = ViewBindings.findChildViewById(layout, R.id.book_a_stay_item_border);
                        if (bookStayItemBorder != null) {
                            id = R.id.book_a_stay_item_image;
                            ImageView bookStayItemImage = (ImageView) ViewBindings.findChildViewById(layout, R.id.book_a_stay_item_image);
                            if (bookStayItemImage != null) {
                                id = R.id.book_a_stay_room_breakfast_available;
                                TextView bookStayRoomBreakfastAvailable = (TextView) ViewBindings.findChildViewById(layout, R.id.book_a_stay_room_breakfast_available);
                                if (bookStayRoomBreakfastAvailable != null) {
                                    id = R.id.book_a_stay_room_breakfast_included;
                                    TextView bookStayRoomBreakfastIncluded = (TextView) ViewBindings.findChildViewById(layout, R.id.book_a_stay_room_breakfast_included);
                                    if (bookStayRoomBreakfastIncluded != null) {
                                        id = R.id.book_a_stay_room_cancellation;
                                        TextView bookStayRoomCancellation = (TextView) ViewBindings.findChildViewById(layout, R.id.book_a_stay_room_cancellation);
                                        if (bookStayRoomCancellation != null) {
                                            id = R.id.book_a_stay_room_cancellation_available;
                                            TextView bookStayRoomCancellationAvailable = (TextView) ViewBindings.findChildViewById(layout, R.id.book_a_stay_room_cancellation_available);
                                            if (bookStayRoomCancellationAvailable != null) {
                                                id = R.id.book_a_stay_room_rate_other;
                                                TextView bookStayRoomRateOther = (TextView) ViewBindings.findChildViewById(layout, R.id.book_a_stay_room_rate_other);
                                                if (bookStayRoomRateOther != null) {
                                                    id = R.id.book_a_stay_room_text;
                                                    TextView bookStayRoomText = (TextView) ViewBindings.findChildViewById(layout, R.id.book_a_stay_room_text);
                                                    if (bookStayRoomText != null) {
                                                        id = R.id.choose_room_price;
                                                        TextView chooseRoomPrice = (TextView) ViewBindings.findChildViewById(layout, R.id.choose_room_price);
                                                        if (chooseRoomPrice != null) {
                                                            id = R.id.normal_price_text;
                                                            TextView normalPriceText = (TextView) ViewBindings.findChildViewById(layout, R.id.normal_price_text);
                                                            if (normalPriceText != null) {
                                                                // The layout root must be a CardView or this cast
                                                                // fails. The same root is passed as the first and
                                                                // last constructor arguments.
                                                                CardView rootView = (CardView) layout;

                                                                AgKeyMainLayoutBinding mAgKeyMainLayoutBinding = new AgKeyMainLayoutBinding(rootView, aeroguestPriceText,
                                                                        bookStayImageGuideline, bookStayItemBorder, bookStayItemImage, bookStayRoomBreakfastAvailable,
                                                                        bookStayRoomBreakfastIncluded, bookStayRoomCancellation, bookStayRoomCancellationAvailable,
                                                                        bookStayRoomRateOther, bookStayRoomText, chooseRoomPrice, normalPriceText, rootView);
                                                                return new RoomViewHolder(mAgKeyMainLayoutBinding);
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
                // Reached only when some lookup returned null; id still holds the id of the lookup
                // that failed.
                String missingId = layout.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }

    /**
     * Static because the footer needs nothing from the adapter; it only hands the binding's root
     * to the base holder.
     */
    public static class HotelsBottomViewHolder extends RecyclerView.ViewHolder {
        public HotelsBottomViewHolder(@NonNull TrackFirebaseAnalytics itemView) {
            super(itemView.getRoot());
        }
    }

    /**
     * Inner class so the header font can be applied through the adapter's fontProvider when the
     * holder is created.
     */
    public class HotelsHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerList;

        public HotelsHeaderViewHolder(@NonNull AgListHeaderBinding mBinding) {
            super(mBinding.getRoot());
            headerList = mBinding.headerListText;
            fontProvider.setFont(headerList, "Poppins-Regular");
        }
    }

    /**
     * Inner class for the same fontProvider access. Fonts are set once per holder rather than per
     * bind, so recycled holders keep them.
     */
    public class RoomViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView itemName;
        public ImageView listItemImage;
        public TextView roomPrice;
        public TextView cancellationPolicies;
        public TextView cancellationPoliciesAvailable;
        public TextView roomBreakfastIncluded;
        public TextView roomBreakfastAvailable;
        public TextView roomOtherRate;
        public View border;

        public RoomViewHolder(AgKeyMainLayoutBinding mBinding) {
            // Maps the binding's fields onto the views that onBindViewHolder uses. Each cast
            // assumes the field holds the view type of the target field.
            super((CardView) mBinding.rootView);
                view = (CardView) mBinding.rootView;
                CardView cardView = (CardView) mBinding.unlockingDoorLoader;
                itemName = (TextView) mBinding.noKeysFoundLayout;
                roomPrice = (TextView) mBinding.noLocationActive;
                cancellationPolicies = (TextView) mBinding.noBluetoothConnection;
                cancellationPoliciesAvailable = (TextView) mBinding.noInternetFoundLayout;
                roomBreakfastAvailable = (TextView) mBinding.doorUnlockSuccess;
                roomBreakfastIncluded = (TextView) mBinding.keyLoaderLayout;
                roomOtherRate = (TextView) mBinding.noKeyIntegrationLayout;
                listItemImage = (ImageView) mBinding.doorUnlockError;
                border = (View) mBinding.activateKeyStateLayout;

                // The name, price and every badge use the bold face; only the other-rate text uses
                // the regular face.
                fontProvider.setFont(roomPrice, "Poppins-Bold");
                fontProvider.setFont(itemName, "Poppins-Bold");
                fontProvider.setFont(cancellationPolicies, "Poppins-Bold");
                fontProvider.setFont(cancellationPoliciesAvailable, "Poppins-Bold");
                fontProvider.setFont(roomBreakfastIncluded, "Poppins-Bold");
                fontProvider.setFont(roomBreakfastAvailable, "Poppins-Bold");
                fontProvider.setFont(roomOtherRate, "Poppins-Regular");
        }
    }
}
