/*
 * Shows one row per room, each with a three-value stepper for adults, young children and children.
 * Each holder is stored by position when it is bound. getBookAStayFilterList later reads the
 * stepper values back from those holders into the RoomFilter objects, and setHighlight reaches a
 * row's stepper through them. Stepper clicks and amount changes go to listeners wired in the
 * holder constructor. Binding and read-back failures are logged as warnings to the logger instead
 * of being thrown.
 */
package ag.app.android.View.BookAStay.BookAStay;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.BookAStay.RoomFilter;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment;
import ag.app.android.View.Components.AgTripleStepper;
import ag.app.android.View.Loyalty.CallbackDispatcher;
import ag.app.android.View.Map.SharedCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ag.app.android.Utils.ProfileManager;

import com.google.firebase.remoteconfig.RoomFilterStepperListener;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class BookAStayFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public List<RoomFilter> roomFilterList;
    public final FontProvider fontProvider;
    /**
     * Holders indexed by adapter position, filled in onBindViewHolder and read by
     * getBookAStayFilterList and setHighlight; it has 256 slots.
     */
    public final FilterViewHolder[] filterViewHolder;
    public PlusButtonAdapterListener mPlusButtonAdapterListener;
    public MinusButtonAdapterListener mMinusButtonAdapterListener;
    public final AmountInAdapterListener mAmountInAdapterListener;
    public final AGLogger logger;

    /**
     * Scratch sum of all guests, built and reset to 0 inside each bind.
     */
    public int total= 0;

    public BookAStayFilterAdapter(List<RoomFilter> roomFilterList, Context context, FontProvider fontProvider, AGLogger logger,
                                  PlusButtonAdapterListener mPlusButtonAdapterListener,
                                  MinusButtonAdapterListener mMinusButtonAdapterListener,
                                  AmountInAdapterListener mAmountInAdapterListener) {
        this.roomFilterList = roomFilterList;
        this.context = context;
        this.fontProvider = fontProvider;
        filterViewHolder = new FilterViewHolder[256];
        this.logger = logger;
        this.mPlusButtonAdapterListener = mPlusButtonAdapterListener;
        this.mMinusButtonAdapterListener = mMinusButtonAdapterListener;
        this.mAmountInAdapterListener = mAmountInAdapterListener;
    }

    /**
     * Updates the list in place and returns the same instance. Rooms whose holder is missing or
     * now shows another row keep their stored values.
     */
    public List<RoomFilter> getBookAStayFilterList() {
        // A null or empty list is returned unchanged.
        if(roomFilterList == null || roomFilterList.isEmpty()) return roomFilterList;

        // loop through the size of the chosen rooms and...
        for(int i = 0; i < roomFilterList.size(); i++) {
            try{
                // a holder recycled to another row no longer shows this room, which keeps its values
                if (filterViewHolder[i].getLayoutPosition() != i) continue;
                // The value order matches setValues in the bind: value1 adults, value2 young
                // children, value3 children.
                roomFilterList.get(i).setAdults(filterViewHolder[i].occupancyFilter.getValue1());
                roomFilterList.get(i).setYoungChildren(filterViewHolder[i].occupancyFilter.getValue2());
                roomFilterList.get(i).setChildren(filterViewHolder[i].occupancyFilter.getValue3());

                // delete last containing child age for positions where children were deleted
                if (roomFilterList.get(i).getChildren() + roomFilterList.get(i).getYoungChildren() != roomFilterList.get(i).getChildrenAges().size()) {
                    // sublist includes start-index, excludes end-index
                    roomFilterList.get(i).setChildrenAges(roomFilterList.get(i).getChildrenAges().subList(0, roomFilterList.get(i).getChildrenAges().size() - 1));
                }
            }catch (Exception e) {
                // A missing holder (null slot) ends up here; the room is skipped and the loop goes
                // on to the next one.
                logger.kibanaApiLogger.postLog(null, "BookAStayFilterAdapter: Failed to update roomfilter", "Warning");
            }
        }
        return roomFilterList;
    }

    @Override
    public int getItemCount() {
        // Always reports at least one row, even for a null or empty list.
        return (roomFilterList != null && !roomFilterList.isEmpty()) ? roomFilterList.size() : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            RoomFilter currentFilter = roomFilterList.get(position);
            // store the created viewholder at the position in the viewHolderArray
            filterViewHolder[position] = ((FilterViewHolder) holder);

            if(currentFilter!=null){
                ((FilterViewHolder)holder).roomText.setText(Utils.getString(context, R.string.bookAStay_roomNumber, position + 1));
                fontProvider.setFont((View) ((FilterViewHolder) holder).roomText, "Poppins-Bold");

                ((FilterViewHolder)holder).occupancyFilter.setValues(currentFilter.getAdults(),
                                                                                currentFilter.getYoungChildren(),
                                                                                currentFilter.getChildren());
                ((FilterViewHolder) holder).occupancyFilter.setText(Utils.getString(context, R.string.bookAStay_adults),
                                                                            Utils.getString(context, R.string.bookAStay_smallChildren_config),
                                                                            Utils.getString(context, R.string.bookAStay_children_config));

                // Sums guests over every room, not only this row. Example: rooms (2,0,1) and
                // (1,1,0) give total 5.
                for( int i = 0; i < roomFilterList.size(); i++ ) {
                    total = total + roomFilterList.get(i).getAdults() + roomFilterList.get(i).getYoungChildren() + roomFilterList.get(i).getChildren();
                }

                ((FilterViewHolder) holder).occupancyFilter.highlightMinusSign(0, (((FilterViewHolder) holder).occupancyFilter.getValue1() > 1));
                ((FilterViewHolder) holder).occupancyFilter.highlightMinusSign(1, (((FilterViewHolder) holder).occupancyFilter.getValue2() != 0));
                ((FilterViewHolder) holder).occupancyFilter.highlightMinusSign(2, (((FilterViewHolder) holder).occupancyFilter.getValue3() != 0));

                ((FilterViewHolder) holder).occupancyFilter.setAllPlusHighlights( total < 40);

                // total is a field and adds up on every bind, so it must be cleared here or the
                // next row would count guests twice.
                total = 0;

                ((FilterViewHolder) holder).occupancyFilter.setHeaderGone();
            }
        } catch (Exception e) {
            logger.kibanaApiLogger.postLog(null, "BookAStayFilterAdapter: Failed to create bindviewholder", "Warning");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, as RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_a_stay_filter_list_item, parent, false);
        // id of the view that is looked up next, used in the error message if it is missing
        int missingId = R.id.book_a_stay_room_text;
        TextView roomTextView = (TextView) ViewBindings.findChildViewById(view, R.id.book_a_stay_room_text);
        if (roomTextView != null) {
            // missingId is moved forward before each lookup, so the exception names the first view
            // that was not found.
            missingId = R.id.occupancy_filter;
            AgTripleStepper stepper = (AgTripleStepper) ViewBindings.findChildViewById(view, R.id.occupancy_filter);
            if (stepper != null) {
                // ProfileManager carries the root, the room text and the stepper; the holder reads
                // them back as profileCache and currentProfile.
                return new FilterViewHolder(new ProfileManager((LinearLayout) view, roomTextView, stepper));
            }
        }
        // Reached only when one of the two views is absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    // Creates viewholders and connects the view to the UI elements
    public class FilterViewHolder extends RecyclerView.ViewHolder{ // plusclickedlistener fra adapteren
        /**
         * Gives the click callbacks, which get this holder, a way back to the adapter.
         */
        public final BookAStayFilterAdapter adapter = BookAStayFilterAdapter.this;
        public TextView roomText;
        public AgTripleStepper occupancyFilter;

        public FilterViewHolder(ProfileManager profileManager) {
            super(profileManager.getRoot());
            roomText = (TextView) profileManager.profileCache;
            occupancyFilter = (AgTripleStepper) profileManager.currentProfile;
            // Regular at creation; rows bound with a filter switch to Poppins-Bold.
            fontProvider.setFont(roomText, "Poppins-Regular");

            // listeners
            occupancyFilter.setAmountListener(new RoomFilterStepperListener((RoomFilterSheetFragment) mAmountInAdapterListener));
            // The stepper's click handlers cast the listeners to these types; they pass on the
            // index of the tapped row (1 adults, 2 under 2, 3 aged 2 to 17).
            occupancyFilter.setPlusButtonListener(new SharedCallback(this));
            occupancyFilter.setMinusButtonListener(new CallbackDispatcher(this));
        }
    }

    public void setHighlight(int index, Boolean highlight){
        // index is an adapter position; a slot with no stored holder throws here, and nothing in
        // this method catches it.
        filterViewHolder[index].occupancyFilter.setAllPlusHighlights(highlight);
    }

    public interface PlusButtonAdapterListener {
        void onPlusButtonInAdapterClicked(int pos);
    }

    public interface MinusButtonAdapterListener {
        void onMinusButtonInAdapterClicked(int pos);
    }

    public interface AmountInAdapterListener {
        /**
         * Carries the three stepper counts in order: adults, young children, children.
         */
        void onAmountChanged(int p1Amount, int p2Amount, int p3Amount);
    }
}
