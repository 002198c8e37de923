/*
 * Renders the mixed list built by GrabHotelPresenter in a RecyclerView. Each item's getListType is
 * its view type: type 1 inflates a header row, and any other value inflates a GrabHotelItem row.
 * Tapping a hotel row passes the hotel and its image view to the listener, and each image gets a
 * transition name that is unique per position. GrabHotelFragment replaces the hotels list directly
 * and then calls notifyDataSetChanged.
 */
package ag.app.android.View.Grab.GrabHotelFragment;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Hotel.Booking.Grab.GrabHotelModel;
import ag.app.android.R;
import ag.app.android.View.Components.GrabHotelItem;
import ag.app.android.aeroguest.databinding.AgListHeaderBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OSPermissionStateChanges;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class GrabHotelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FontProvider fontProvider;

    public final GrabHotelView listener;

    /**
     * Public so the fragment can swap the list in place; the adapter reads it on every count, type
     * and bind call.
     */
    public List<GrabHotelModel> hotels;

    /**
     * The context argument is accepted but not stored.
     */
    public GrabHotelsAdapter(List<GrabHotelModel> hotels,
                      FontProvider fontProvider, GrabHotelView listener, Context context) {
        this.hotels = hotels;
        this.fontProvider = fontProvider;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType is whatever getItemViewType returned, which is the model's list type.
        switch(viewType){
            case 1:
                AgListHeaderBinding bindingHeader = AgListHeaderBinding.inflate(inflater, parent, false);

                return new SectionViewHolder(bindingHeader);

            default:
                View view = inflater.inflate(R.layout.grab_hotel_list_item, parent, false);
                GrabHotelItem item = (GrabHotelItem) ViewBindings.findChildViewById(view, R.id.grab_hotel_item);
                if (item == null) {
                    // Fails right away, naming the missing id, if the inflated layout has no
                    // grab_hotel_item child.
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(R.id.grab_hotel_item)));
                }
                OSPermissionStateChanges binding = new OSPermissionStateChanges((LinearLayout) view, item);

                return new HotelViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GrabHotelModel hotel = hotels.get(position);

        switch(getItemViewType(position)){
            case 1:
                ((SectionViewHolder) holder).sectionHeader.setText(hotel.getHeaderText());
                break;
            default:
                if(hotel != null){
                    ((HotelViewHolder)holder).grabHotelItem.setHotel(hotel);

                    ((HotelViewHolder)holder).grabHotelItem.getHotelImage().setTransitionName("grabImage"+position);

                    ((HotelViewHolder)holder).grabHotelItem.setOnClickListener(v -> listener.onHotelClicked(hotel, ((HotelViewHolder) holder).grabHotelItem.getHotelImage()));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows rather than throwing.
        return hotels != null ? hotels.size() : 0;
    }

    @Override
    public int getItemViewType(int position) { return hotels != null ? hotels.get(position).getListType() : 0; }

    public static class HotelViewHolder extends RecyclerView.ViewHolder {
        public GrabHotelItem grabHotelItem;

        public HotelViewHolder(final OSPermissionStateChanges binding) {
            super(binding.getRoot());
            grabHotelItem = (GrabHotelItem) binding.from;
        }
    }

    /**
     * Not static, so the holder can use the adapter's fontProvider.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView sectionHeader;

        public SectionViewHolder(final AgListHeaderBinding binding) {
            super(binding.getRoot());

            sectionHeader = binding.headerListText;

            // The font is applied once, when the holder is created, and not on each bind.
            fontProvider.setFont(sectionHeader, "Poppins-Medium");
        }
    }
}
