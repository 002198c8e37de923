/*
 * Feeds a RecyclerView with room type cards for the upgrade flow. Each row inflates a layout
 * holding a RoomTypeCard. Binding a row sets the card's type and colour and a click handler that
 * asks the listener's parent fragment, as a ChooseRoomFlowView, to show the list for that type in
 * the Upgrade context.
 */
package ag.app.android.View.Hotel.RoomUpselling.UpgradeRoom;

import ag.app.android.Model.RoomUpselling.RoomType;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.RoomTypeCard;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomCommons;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomFlowView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ag.app.android.Utils.MutablePair;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class ChooseRoomTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Must be a Fragment whose parent fragment implements ChooseRoomFlowView; the click handler
     * casts to both and fails otherwise.
     */
    public final ChooseRoomTypeView listener;
    public final List<RoomType> roomTypes;
    public final Context context;
    public final String color;

    public static class RoomTypeViewHolder extends RecyclerView.ViewHolder {
        public RoomTypeCard roomTypeCard;
        /**
         * The pair's first element is the row's root LinearLayout, which becomes itemView, and its
         * second is the card.
         */
        public RoomTypeViewHolder(MutablePair viewBinding) {
            super((LinearLayout) viewBinding.first);
            roomTypeCard = (RoomTypeCard) viewBinding.second;
        }
    }

    public ChooseRoomTypeAdapter(ChooseRoomTypeView listener,
                              List<RoomType> roomTypes,
                              Context context,
                              String color)
    {
        this.listener = listener;
        this.roomTypes = roomTypes;
        this.context = context;
        this.color = color;
    }

    @Override
    public int getItemCount()
    {
        // Returns zero whenever Utils.isCollectionEmpty reports the list as empty, otherwise its
        // size.
        return !Utils.isCollectionEmpty(roomTypes) ? roomTypes.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomType type = roomTypes.get(position);

        RoomTypeViewHolder roomHolder = (RoomTypeViewHolder) holder;
        // A null entry is skipped, leaving the card's content and listener as they were.
        if (type != null) {
            roomHolder.roomTypeCard.setRoomType(type, color);
            // The cast chain runs at click time, not bind time, so the parent fragment is looked
            // up when the card is tapped.
            roomHolder.roomTypeCard.setOnClickListener(v -> ((ChooseRoomFlowView) ((Fragment) listener).getParentFragment())
                    .showListFragment(type.getType(), ChooseRoomCommons.ChooseRoomContexts.Upgrade.toString()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.room_type_card_list_item, parent, false);

        // View Binding
        RoomTypeCard card = (RoomTypeCard) ViewBindings.findChildViewById(view, R.id.room_type_card);
        // Fails fast when the row layout lacks room_type_card, naming that id in the message.
        if (card == null) {
            String message = "Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.room_type_card));
            throw new NullPointerException(message);
        }
        MutablePair viewBinding = new MutablePair<>((LinearLayout) view, card);

        return new RoomTypeViewHolder(viewBinding);
    }
}
