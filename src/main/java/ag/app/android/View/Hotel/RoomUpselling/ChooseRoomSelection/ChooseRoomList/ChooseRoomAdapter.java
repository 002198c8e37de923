/*
 * Shows the rooms of one floor as a flat scrolling list in which header rows carrying an
 * availability label sit between room rows. Each model in the list reports whether it is a header;
 * getItemViewType turns that into view type 0 for headers or 1 for rooms, and onCreateViewHolder
 * and onBindViewHolder branch on the same two values. Room rows are drawn in the hotel colour and
 * hand taps to a shared click listener together with this adapter and the bound room. The list is
 * copied once when the adapter is built, so showing different rooms means building a new adapter.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomList;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.R;
import ag.app.android.View.Components.ChooseRoomItem;
import ag.app.android.View.Components.LeftActionSharedClickListener;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.FloorSelectionCallback;
import ag.app.android.aeroguest.databinding.AgListHeaderLeftBinding;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ag.app.android.Utils.MutablePair;

import java.util.ArrayList;
import java.util.List;

import androidx.viewbinding.ViewBindings;

public class ChooseRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The rows in display order, headers included. The constructor fills it with a copy, so later
     * changes to the caller's list do not show here.
     */
    public List<AvailableRoomModel> list;
    public final FontProvider fontProvider;
    /**
     * The hotel colour as a packed ARGB int, used for every room row.
     */
    public final int color;
    public final ReservationModel booking;

    public final FloorSelectionCallback callback;

    /**
     * hotelColor must be a string Color.parseColor accepts, for example "#FF0000" for red; other
     * text throws IllegalArgumentException, and null falls back to black.
     */
    public ChooseRoomAdapter(ReservationModel booking, @NonNull List<AvailableRoomModel> list, FontProvider fontProvider, @Nullable String hotelColor, FloorSelectionCallback callback) {
        this.booking = booking;
        this.fontProvider = fontProvider;
        this.list = new ArrayList<>(list);
        color = hotelColor != null ? Color.parseColor(hotelColor) : Color.BLACK;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // Returns 0 only if the public list has been set to null after construction.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Header models become type 0 and all others type 1, matching both branches of
        // onCreateViewHolder and onBindViewHolder.
        if (list.get(position).isAnAdapterHeader()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AvailableRoomModel availableRoom = list.get(position);
        int itemViewType = getItemViewType(position);

        if (itemViewType == 0) {
            ChooseRoomHeaderViewHolder headerViewHolder = (ChooseRoomHeaderViewHolder) holder;
            // A header row shows only the model's availability status text.
            headerViewHolder.headerListText.setText(availableRoom.getAvailableStatus());
        } else if (itemViewType == 1) {
            ChooseRoomViewHolder childViewHolder = (ChooseRoomViewHolder) holder;
            childViewHolder.chooseRoomItem.setRoom(availableRoom, color);
            // The listener is set again on every bind, so a recycled row always acts on the room
            // now bound to it, not on an earlier one.
            childViewHolder.chooseRoomItem.setOnRoomClickedListener(v -> {
                new LeftActionSharedClickListener(this, availableRoom).onClick(v);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any view type other than 0 gets a room row.
        if (viewType == 0) {
            View headerView = inflater.inflate(R.layout.ag_list_header_left, parent, false);
            TextView headerListText = (TextView) ViewBindings.findChildViewById(headerView, R.id.header_list_text);
            // Fails at once with the resource name of the missing view instead of returning a
            // holder that has no text view.
            if (headerListText == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(headerView.getResources().getResourceName(R.id.header_list_text)));
            }
            AgListHeaderLeftBinding headerBinding = new AgListHeaderLeftBinding((LinearLayout) headerView, headerListText, 0);
            return new ChooseRoomHeaderViewHolder(headerBinding);
        } else {
            View itemView = inflater.inflate(R.layout.choose_room_list_item, parent, false);
            ChooseRoomItem chooseRoomItem = (ChooseRoomItem) ViewBindings.findChildViewById(itemView, R.id.choose_room_item);
            if (chooseRoomItem == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(itemView.getResources().getResourceName(R.id.choose_room_item)));
            }
            // Holds the item's root layout and its room view
            MutablePair binding = new MutablePair<>((LinearLayout) itemView, chooseRoomItem);
            return new ChooseRoomViewHolder(binding);
        }
    }

    /**
     * Static holder for a room row; it reads the root layout and the room view out of the pair
     * built in onCreateViewHolder.
     */
    public static class ChooseRoomViewHolder extends RecyclerView.ViewHolder {
        public ChooseRoomItem chooseRoomItem;

        public ChooseRoomViewHolder(MutablePair b) {
            super((LinearLayout) b.first);
            chooseRoomItem = (ChooseRoomItem) b.second;
        }
    }

    /**
     * Non-static so that it can use the adapter's fontProvider to set the header text in bold when
     * the holder is created.
     */
    public class ChooseRoomHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerListText;

        public ChooseRoomHeaderViewHolder(AgListHeaderLeftBinding b) {
            super(b.getRoot());
            headerListText = b.headerListText;
            fontProvider.setFont((View) headerListText, "Poppins-Bold");
        }
    }
}
