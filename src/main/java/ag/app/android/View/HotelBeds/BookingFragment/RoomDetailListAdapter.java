/*
 * Shows a list of room detail strings, one line of text per entry. Each entry gets a leading dot,
 * a green colour and the regular Poppins font. The font is applied once per holder when it is
 * created, while the text and colour are set on every bind. A null list shows as an empty list.
 */
package ag.app.android.View.HotelBeds.BookingFragment;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OSPermissionStateChanges;

import java.util.List;
import java.util.Objects;

public class RoomDetailListAdapter extends RecyclerView.Adapter {
    public final List<String> roomDetails;
    public final FontProvider fontProvider;
    public final Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_string_list_item, parent, false);
        Objects.requireNonNull(rootView, "rootView");
        // The layout's root must itself be a TextView, or this cast throws ClassCastException.
        TextView textView = (TextView) rootView;
        // Holds the item's root view and its text view, which are the same view here
        OSPermissionStateChanges itemViews = new OSPermissionStateChanges(textView, textView);
        return new RoomDetailViewHolder(itemViews);
    }

    public RoomDetailListAdapter(List<String> roomDetailList, FontProvider fontProvider, Context context) {
        this.roomDetails = roomDetailList;
        this.fontProvider = fontProvider;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomDetailViewHolder viewHolder = (RoomDetailViewHolder) holder;
        String roomDetails = this.roomDetails.get(position);
        // Prefixes each entry with a middle dot and a space, so "Wi-Fi" is shown as "· Wi-Fi".
        viewHolder.roomDetailName.setText(String.format("· %s", roomDetails));

        viewHolder.roomDetailName.setTextColor(Utils.getColor(context, R.color.spring_leaves_green));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is never called and never
        // dereferences the null list.
        if (roomDetails != null) {
            return roomDetails.size();
        } else {
            return 0;
        }
    }

    /**
     * Not static, because the constructor needs the adapter's fontProvider.
     */
    public class RoomDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView roomDetailName;

        public RoomDetailViewHolder(OSPermissionStateChanges itemViews) {
            // The to and from views are the same TextView, so the item view and roomDetailName
            // refer to one view.
            super((TextView) itemViews.to);
            roomDetailName = (TextView) itemViews.from;

            fontProvider.setFont(roomDetailName, "Poppins-Regular");
        }
    }
}
