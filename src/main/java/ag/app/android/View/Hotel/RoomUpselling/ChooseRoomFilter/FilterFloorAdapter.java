/*
 * Lists the hotel's floors, each with a floor label and a pluralised room count, and dims floors
 * that have no rooms. onCreateViewHolder checks that both text views exist and wraps them in a
 * TripleViewBinding, and the holder takes those views and sets their fonts once. onBindViewHolder
 * turns each Filters entry's description and room count into text and opacity. floorList isn't
 * final, so it can be swapped, but the adapter must then be notified for the rows to change.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.RoomUpselling.Filters;
import ag.app.android.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import ag.app.android.Utils.TripleViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class FilterFloorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FontProvider fontProvider;
    public List<Filters> floorList;
    public final Context context;

    public FilterFloorAdapter(final Context context, final FontProvider fontProvider, final List<Filters> floorList) {
        this.context = context;
        this.fontProvider = fontProvider;
        this.floorList = floorList;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound.
        if (floorList != null) {
            return floorList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final Filters floor = floorList.get(position);
        final FilterFloorViewHolder mHolder = (FilterFloorViewHolder) holder;
        // Labels come from the description text, not a number. "0" gets the ground-floor string.
        // Exactly "1", "2" or "3" gets the first, second or third-floor string. Everything else
        // uses the numbered string, e.g. "13" gives common_numberFloor with "13".
        if(floor.getDescription() != null){
            // With a null description the label isn't set during this bind, and only the room
            // count and alpha below are applied.
            if(floor.getDescription().equals("0"))
                mHolder.floorNumber.setText(context.getResources().getString(R.string.common_groundFloor));
            else
            if(floor.getDescription().equals("1"))
                mHolder.floorNumber.setText(context.getResources().getString(R.string.common_firstFloor));
            else
            if(floor.getDescription().equals("2"))
                mHolder.floorNumber.setText(context.getResources().getString(R.string.common_secondFloor));
            else
            if(floor.getDescription().equals("3"))
                    mHolder.floorNumber.setText(context.getResources().getString(R.string.common_thirdFloor));
            else
                mHolder.floorNumber.setText(context.getResources().getString(R.string.common_numberFloor, floor.getDescription()));
        }
        // getQuantityString picks the plural form from the count and also formats the count into
        // it. For example, 1 uses the "one" form with 1, and 5 the "other" form with 5.
        mHolder.roomAmount.setText(context.getResources().getQuantityString(R.plurals.rooms, floor.getNumberOfRooms(), floor.getNumberOfRooms()));
        // Both branches set alpha, so a recycled holder doesn't keep the 0.5 from an empty floor.
        if(floor.getNumberOfRooms()==0){
            mHolder.floorNumber.setAlpha(0.5f);
            mHolder.roomAmount.setAlpha(0.5f);
        }else{
            mHolder.floorNumber.setAlpha(1f);
            mHolder.roomAmount.setAlpha(1f);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_floor_text, parent, false);
        // The root is cast before any view check, so the layout's root must be a ConstraintLayout
        // or a ClassCastException comes first.
        final ConstraintLayout layout = (ConstraintLayout) itemView;
        // Bind the required child views, reporting the first one that is missing
        int missingId = R.id.floor_number;
        final TextView floorNumberView = (TextView) ViewBindings.findChildViewById(itemView, R.id.floor_number);
        if (floorNumberView != null) {
            missingId = R.id.room_amount;
            final TextView roomAmountView = (TextView) ViewBindings.findChildViewById(itemView, R.id.room_amount);
            if (roomAmountView != null) {
                return new FilterFloorViewHolder(new TripleViewBinding(layout, layout, floorNumberView, roomAmountView));
            }
        }
        // Names whichever of floor_number or room_amount was checked last and not found.
        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
    }

    public class FilterFloorViewHolder extends RecyclerView.ViewHolder {

        public TextView floorNumber,roomAmount;

        public FilterFloorViewHolder(final TripleViewBinding binding) {
            // The binding's fields are read in the order they were passed in onCreateViewHolder:
            // solverVariablePool is the floor_number view and mIndexedVariables is the room_amount
            // view.
            super(binding.getRoot_3());
            floorNumber = (TextView) binding.solverVariablePool;
            roomAmount = (TextView) binding.mIndexedVariables;
            fontProvider.setFont(floorNumber, "Poppins-Bold");
            fontProvider.setFont(roomAmount, "Poppins-Regular");
        }
    }
}
