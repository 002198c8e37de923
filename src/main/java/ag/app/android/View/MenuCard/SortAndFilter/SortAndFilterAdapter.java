package ag.app.android.View.MenuCard.SortAndFilter;

import ag.app.android.Model.MenuCard.SubClasses.KitchenType;
import ag.app.android.R;
import ag.app.android.View.MenuCard.ListItemClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cuisines to filter restaurants by. A tap toggles a cuisine's check mark; checkedList holds the
 * checked names and starts as previousList, the cuisines of the stored filter.
 */
public class SortAndFilterAdapter extends RecyclerView.Adapter<SortAndFilterAdapter.ViewHolder> {

    public final List<KitchenType> kitchenTypes;
    public final Context context;
    public List<String> checkedList = new ArrayList<>();
    public List<String> previousList;
    private final List<String> seededNames = new ArrayList<>();

    public SortAndFilterAdapter(List<KitchenType> kitchenTypes, Context context) {
        this.kitchenTypes = kitchenTypes != null ? kitchenTypes : new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sort_and_filter_cuisine_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KitchenType kitchenType = kitchenTypes.get(position);
        holder.cuisineName.setText(kitchenType.getName());
        if (previousList != null && previousList.contains(kitchenType.getName()) && !seededNames.contains(kitchenType.getName())) {
            seededNames.add(kitchenType.getName());
            if (!checkedList.contains(kitchenType.getName())) {
                checkedList.add(kitchenType.getName());
            }
        }
        holder.cuisineCheckMark.setVisibility(checkedList.contains(kitchenType.getName()) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new ListItemClickListener(this, holder, kitchenType));
    }

    @Override
    public int getItemCount() {
        return kitchenTypes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView cuisineName;
        public final ImageView cuisineCheckMark;

        public ViewHolder(View itemView) {
            super(itemView);
            cuisineName = itemView.findViewById(R.id.cuisine_name);
            cuisineCheckMark = itemView.findViewById(R.id.cuisine_check_mark);
        }
    }
}
