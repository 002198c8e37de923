/*
 * Shows the floor filter strip as a RecyclerView list. Each Filters entry is drawn with a floor
 * label, a pluralized room count, and selected or dimmed styling. Selection state lives in the
 * Filters objects themselves. handleFloorClicked changes those flags, rebinds every row and
 * reports the floor description to the IFloorAdapter listener. getCurrentFloorPosition and
 * getFirstAvailableFloor read the same flags and counts back. floorList is public and can be
 * replaced from outside, and notifyDataSetChanged must follow any replacement.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.RoomUpselling.Filters;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FloorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<Filters> floorList;
    public IFloorAdapter listener;
    public int hotelColor;
    public final FontProvider fontProvider;

    public FloorAdapter(Context context, FontProvider fontProvider, List<Filters> floorList, IFloorAdapter listener, String profileColor) {
        super();
        this.context = context;
        this.fontProvider = fontProvider;
        this.floorList = floorList;
        this.listener = listener;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // construction fails on a bad profile color.
        this.hotelColor = Color.parseColor(profileColor);
    }

    public int getCurrentFloorPosition() {
        // If several floors are flagged, the earliest one wins; the result is -1 when none is
        // selected.
        Filters filter =  this.floorList.stream().filter(Filters::isSelected).findFirst().orElse(null);

        return filter != null ? this.floorList.indexOf(filter) : -1;
    }

    public Filters getFirstAvailableFloor() {
        // Returns null when every floor has zero rooms.
        return this.floorList.stream().filter(f -> f.getNumberOfRooms() > 0).findFirst().orElse(null);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        return new FloorViewHolder(FloorTextBinding.inflate(layoutInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Filters element = this.floorList.get(position);
        final FloorViewHolder floorViewHolder = (FloorViewHolder) holder;

        if (element.getDescription() != null) {

            // Only exactly "1", "2" and "3" get the suffix labels. For example, "21" gets the
            // numbered label.
            if (floorList.get(position).getDescription().equals("0")) {
                floorViewHolder.floorNumber.setText(context.getResources().getString(R.string.common_groundFloor));
            }
            else if (floorList.get(position).getDescription().equals("1")) {
                floorViewHolder.floorNumber.setText(context.getResources().getString(R.string.common_firstFloor));
            }
            else if (floorList.get(position).getDescription().equals("2")) {
                floorViewHolder.floorNumber.setText(context.getResources().getString(R.string.common_secondFloor));
            }
            else if (floorList.get(position).getDescription().equals("3")) {
                floorViewHolder.floorNumber.setText(context.getResources().getString(R.string.common_thirdFloor));
            }
            else {
                floorViewHolder.floorNumber.setText(context.getResources().getString(R.string.common_numberFloor, element.getDescription()));
            }
        }
        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        floorViewHolder.roomAmount.setText(context.getResources().getQuantityString(R.plurals.rooms, element.getNumberOfRooms(), element.getNumberOfRooms()));


        if (element.isSelected()) {
            floorViewHolder.floorLayout.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(context, R.color.colorPrimary)));
            try {
                // This replaces the primary-color tint set just above, so selected rows show the
                // hotel's profile color.
                floorViewHolder.floorLayout.setBackgroundTintList(ColorStateList.valueOf(this.hotelColor));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            floorViewHolder.roomAmount.setTextColor(context.getResources().getColor(R.color.AG_White));
            floorViewHolder.floorNumber.setTextColor(context.getResources().getColor(R.color.AG_White));
        } else {
            // Clearing the tint matters because holders are recycled; otherwise a reused row would
            // keep the selected highlight.
            floorViewHolder.floorLayout.setBackgroundTintList(null);

            floorViewHolder.roomAmount.setTextColor(context.getResources().getColor(R.color.AG_Black));
            floorViewHolder.floorNumber.setTextColor(context.getResources().getColor(R.color.AG_Black));
        }

        // Zero-room floors are dimmed to half opacity and are also ignored by handleFloorClicked.
        // The alpha is reset to 1 in the other case for recycled rows.
        if (element.getNumberOfRooms() == 0) {
            floorViewHolder.floorLayout.setAlpha(0.5f);

        } else {
            floorViewHolder.floorLayout.setAlpha(1f);
        }
    }

    @Override
    public int getItemCount() {
        return this.floorList != null ? this.floorList.size():1;
    }

    public class FloorViewHolder extends RecyclerView.ViewHolder {
        public View floorLayout;
        public TextView floorNumber;
        public TextView roomAmount;

        public FloorViewHolder(FloorTextBinding ui) {

            // floor_text's root is a RelativeLayout, which getRoot() would cast to ConstraintLayout
            super((View) ui.rootView);
            this.floorLayout = (View) ui.floorLayout;
            this.floorNumber = (TextView) ui.floorNumber;
            this.roomAmount = (TextView) ui.roomAmount;
            // Fonts are applied once, when the holder is created, not on every bind.
            fontProvider.setFont((View) this.floorNumber, "Poppins-Bold");
            fontProvider.setFont(this.roomAmount, "Poppins-Regular");


        }

    }

    /**
     * A tap on a zero-room floor returns early, so the listener is not called and the selection
     * stays as it was. Otherwise every other floor is deselected, the tapped one is selected, and
     * all rows are rebound so the old highlight clears. The listener must be non-null.
     */
    public void handleFloorClicked(int position) {
        final Filters selectedFilters = this.floorList.get(position);

        if (selectedFilters.getNumberOfRooms() <= 0) {
            return;
        }

        for (Filters element : this.floorList) {
            if (!element.equals(selectedFilters)) {
                element.setSelected(false);
            }

        }
        selectedFilters.setSelected(true);
        notifyDataSetChanged();
        listener.onFloorClick(selectedFilters.getDescription(),true);
    }

    /**
     * Receives the tapped floor's description; this adapter always passes wasTapped as true.
     */
    public interface IFloorAdapter {
        void onFloorClick(String floor, boolean wasTapped);
    }
}
