/*
 * RecyclerView adapter that shows each CheckBoxRules item as one AgCheckBox row and writes the
 * user's ticks back into those rule objects. onCreateViewHolder inflates the row and wraps its
 * check box in a holder. onBindViewHolder connects the holder to the rule at its position, passes
 * on the shared AgCheckBox listener and the hotel color, and flags an error as soon as a box is
 * unticked.
 */
package ag.app.android.View.Hotel.RegistrationCard;

import ag.app.android.Model.RegistrationCard.CheckBoxRules;
import ag.app.android.R;
import ag.app.android.View.Components.AgCheckBox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.SimpleSQLiteQuery;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class CheckBoxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final String color;
    /**
     * Read by position on every bind and searched by index when a row is redrawn; it must be
     * non-null, and its size is the row count.
     */
    public List<CheckBoxRules> checkBoxRules;
    public final AgCheckBox.AgCheckBoxListener listener;

    public CheckBoxAdapter(List<CheckBoxRules> checkBoxRules, AgCheckBox.AgCheckBoxListener listener, Context context, String color) {
        this.checkBoxRules = checkBoxRules;
        this.listener = listener;
        this.context = context;
        this.color = color;
    }

    @Override
    public int getItemCount() {
        return checkBoxRules.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CheckBoxRules checkBox = checkBoxRules.get(position);
        CheckBoxViewHolder viewHolder = (CheckBoxViewHolder) holder;
        // The checked listener is replaced on every bind, so a recycled holder updates the rule
        // now at its position; unticking shows the error whether or not the rule is mandatory.
        viewHolder.agCheckBox.setOnCheckedListener((buttonView, isChecked) -> {
            checkBox.setChecked(isChecked);
            if (!isChecked) {
                ((CheckBoxViewHolder) holder).agCheckBox.showError(true);
            }
        });
        // A null entry skips setup, so the recycled row keeps its previous rule's look.
        if (checkBox != null) {
            viewHolder.agCheckBox.setListener(this.listener);
            viewHolder.agCheckBox.setupCheckBox(checkBox, color);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ag_check_box_list_item, parent, false);
        int id = R.id.ag_check_box;
        AgCheckBox agCheckBox = (AgCheckBox) ViewBindings.findChildViewById(view, id);
        if (agCheckBox == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The row is wrapped in a SimpleSQLiteQuery with the root layout and the check box; the
        // holder reads the box back from its mBindArgs field.
        SimpleSQLiteQuery binding = new SimpleSQLiteQuery((LinearLayout) view, agCheckBox);
        return new CheckBoxViewHolder(binding);
    }

    public static class CheckBoxViewHolder extends RecyclerView.ViewHolder {
        public AgCheckBox agCheckBox;

        public CheckBoxViewHolder(SimpleSQLiteQuery binding) {
            super(binding.getRoot());
            agCheckBox = (AgCheckBox) binding.mBindArgs;
        }
    }
}
