/*
 * Shows room-filter options as a vertical list of feature categories, each row holding the
 * category name and a horizontal nested list of that category's room features. The constructor
 * copies the feature set into a list so rows can be fetched by position. onCreateViewHolder
 * inflates the row and checks that its required child views exist. onBindViewHolder then builds a
 * new FeatureFilterAdapter for the row, passes this adapter as its callback, and attaches a touch
 * listener built around that nested adapter.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter;

import ag.app.android.Control.RecyclerItemClickListener;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.RoomUpselling.FeatureModel;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.R;
import ag.app.android.View.Components.AgSideScrollerRecyclerView;
import ag.app.android.View.Map.SharedCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ag.app.android.Utils.ProfileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.viewbinding.ViewBindings;

public class ChooseRoomFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FeatureFilterAdapter.FeatureFilterCallback {
    public List<FeatureModel> features;
    public Context context;
    public FontProvider fontProvider;
    public int hotelColor;
    public IChooseRoomFilterAdapter listener;
    public List<RoomFeature> filtersToApply = new ArrayList<>();

    public ChooseRoomFilterAdapter(Context context, FontProvider fontProvider, Set<FeatureModel> features, int hotelColor, IChooseRoomFilterAdapter listener) {
        // The set becomes a list so onBindViewHolder can index it by position, and row order
        // follows the set's iteration order.
        this.features = new ArrayList<>(features);
        this.context = context;
        this.fontProvider = fontProvider;
        this.hotelColor = hotelColor;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return features != null ? features.size() : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeatureModel currentFeature = features.get(position);
        ChooseRoomFilterViewHolder chooseRoomFilterViewHolder = (ChooseRoomFilterViewHolder) holder;
        chooseRoomFilterViewHolder.filterName.setText(currentFeature.getCategory());

        // A new nested adapter is made on every bind, so a recycled row shows the features of the
        // category at its new position.
        FeatureFilterAdapter adapter = new FeatureFilterAdapter(context, fontProvider, currentFeature.getRoomFeatures(), hotelColor, this);
        adapter.setHasStableIds(true);
        chooseRoomFilterViewHolder.filterList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false));
        chooseRoomFilterViewHolder.filterList.setHasFixedSize(true);
        chooseRoomFilterViewHolder.filterList.setAdapter(adapter);
        // RecyclerView keeps every added item-touch listener, so the one from the previous bind
        // must be removed before adding a new one. Without this, a recycled row would hold several
        // listeners and each tap would be handled once per listener.
        if (chooseRoomFilterViewHolder.itemClickListener != null) {
            chooseRoomFilterViewHolder.filterList.removeOnItemTouchListener(chooseRoomFilterViewHolder.itemClickListener);
        }
        chooseRoomFilterViewHolder.itemClickListener = new RecyclerItemClickListener(context, new SharedCallback(adapter));
        chooseRoomFilterViewHolder.filterList.addOnItemTouchListener(chooseRoomFilterViewHolder.itemClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the item layout and binds its required child views
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_room_filter_item, parent, false);
        // missingId always names the view checked last, so the exception reports the first missing
        // one. For example, if filter_list is found but filter_name is not, the message names
        // filter_name.
        int missingId = R.id.filter_list;
        AgSideScrollerRecyclerView filterList = (AgSideScrollerRecyclerView) ViewBindings.findChildViewById(view, R.id.filter_list);
        if (filterList != null) {
            missingId = R.id.filter_name;
            TextView filterName = (TextView) ViewBindings.findChildViewById(view, R.id.filter_name);
            if (filterName != null) {
                // The cast assumes the inflated layout's root is a ConstraintLayout.
                ConstraintLayout root = (ConstraintLayout) view;
                ProfileManager binding = new ProfileManager(root, filterList, filterName);
                return new ChooseRoomFilterViewHolder(binding);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public class ChooseRoomFilterViewHolder extends RecyclerView.ViewHolder {
        public AgSideScrollerRecyclerView filterList;
        public TextView filterName;
        public RecyclerItemClickListener itemClickListener;

        /**
         * The font is set once here when the holder is created, not on each bind, because the same
         * TextView is reused across binds.
         */
        public ChooseRoomFilterViewHolder(ProfileManager binding) {
            super(binding.getConstraintLayoutRoot());

            filterList = (AgSideScrollerRecyclerView) binding.profileCache;
            filterName = (TextView) binding.currentProfile;
            fontProvider.setFont(filterName, "Poppins-Bold");
        }
    }

    public interface IChooseRoomFilterAdapter {

    }
}
