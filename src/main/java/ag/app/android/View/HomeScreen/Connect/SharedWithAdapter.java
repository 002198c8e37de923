/*
 * Shows guests in a RecyclerView, each row with a profile picture, a name and a remove card.
 * onCreateViewHolder inflates the row layout, checks each required child and packs them into a
 * HotelBenefitsBinding, whose fields SharedWithViewHolder maps back to their row roles.
 * onBindViewHolder fills a row from the GuestModel at that position and sends remove taps to the
 * listener. The constructor leaves the listener null, so callers must set it before the first tap.
 */
package ag.app.android.View.HomeScreen.Connect;

import ag.app.android.Model.Hotel.GuestModel;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.HotelBenefitsBinding;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import kotlin.text.StringsKt;

public class SharedWithAdapter extends RecyclerView.Adapter {

    public List<GuestModel> items;
    public Context context;
    /**
     * Set by callers after construction; a remove tap while it is still null throws
     * NullPointerException.
     */
    public SharedWithAdapter.ISharedWithAdapter listener;

    public SharedWithAdapter(List<GuestModel> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Counts the list held by reference from the constructor; a null list throws here.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SharedWithAdapter.SharedWithViewHolder viewHolder = (SharedWithAdapter.SharedWithViewHolder) holder;
        GuestModel model = items.get(position);
        // Rows are recycled, so the background and picture visibility are reset on every bind
        // instead of trusting the inflated defaults.
        viewHolder.itemView.setBackgroundColor(Color.WHITE);
        viewHolder.guestPicture.setVisibility(View.VISIBLE);
        if (model.UserProfileImageUrl != null) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.profile_picture_placeholder_dark);

            Glide.with(context)
                    .load(model.UserProfileImageUrl)
                    .apply(options)
                    .into(viewHolder.guestPicture);
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so a previous
            // guest's image cannot replace the placeholder later.
            Glide.with(context).clear(viewHolder.guestPicture);
            viewHolder.guestPicture.setImageResource(R.drawable.profile_picture_placeholder_dark);
        }

        // Empty or whitespace-only names show as empty text, so a recycled row never keeps the
        // previous guest's name.
        if (!StringsKt.isBlank(model.getShowableName())) {
            viewHolder.guestName.setText(model.getShowableName());
        } else {
            viewHolder.guestName.setText("");
        }
        viewHolder.text.setText(Utils.getString(context, R.string.cardDetails_remove));
        viewHolder.innerLayout.setBackgroundColor(Utils.getColor(context, R.color.AG_SnackRed));
        // The position is captured at bind time, so the listener gets the index as of the last
        // bind.
        viewHolder.layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                listener.removeClicked(model,position);
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shared_with_list_item, parent, false);
        // Look up each required child view; the id of the first missing one is reported
        int missingId = R.id.divider;
        // missingId is advanced just before each lookup, so if remove_layout is absent the
        // exception names remove_layout.
        View divider = ViewBindings.findChildViewById(view, R.id.divider);
        if (divider != null) {
            missingId = R.id.remove_inner_layout;
            ConstraintLayout innerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.remove_inner_layout);
            if (innerLayout != null) {
                missingId = R.id.remove_layout;
                CardView removeLayout = (CardView) ViewBindings.findChildViewById(view, R.id.remove_layout);
                if (removeLayout != null) {
                    missingId = R.id.remove_text;
                    TextView removeText = (TextView) ViewBindings.findChildViewById(view, R.id.remove_text);
                    if (removeText != null) {
                        missingId = R.id.shared_with_item_image;
                        CircleImageView image = (CircleImageView) ViewBindings.findChildViewById(view,
                                R.id.shared_with_item_image);
                        if (image != null) {
                            missingId = R.id.shared_with_item_name;
                            TextView name = (TextView) ViewBindings.findChildViewById(view,
                                    R.id.shared_with_item_name);
                            if (name != null) {
                                // The cast assumes the inflated root of shared_with_item_list is a
                                // LinearLayout.
                                LinearLayout rootLayout = (LinearLayout) view;
                                // The binding's field names do not describe this row; the
                                // constructor arguments fill them in order, and
                                // SharedWithViewHolder reads them back by the same mapping.
                                HotelBenefitsBinding binding = new HotelBenefitsBinding(rootLayout, divider, innerLayout,
                                        removeLayout, removeText, image, name);
                                return new SharedWithAdapter.SharedWithViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public static class SharedWithViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout innerLayout;
        public CircleImageView guestPicture;
        public TextView guestName;
        public TextView text;
        public CardView layout;

        /**
         * Each binding field is cast back to its row role: benefitsTitle is the coloured inner
         * layout, benefitsSubtitle the name, imageProgress the picture, benefitsImage the
         * clickable card and benefitsDescription the remove text.
         */
        public SharedWithViewHolder(HotelBenefitsBinding binding) {
            super((View) binding.rootView);
            this.innerLayout = (ConstraintLayout) binding.benefitsTitle;
            this.guestName = (TextView) binding.benefitsSubtitle;
            this.guestPicture = (CircleImageView) binding.imageProgress;
            this.layout = (CardView) binding.benefitsImage;
            this.text = (TextView) binding.benefitsDescription;
        }
    }

    public interface ISharedWithAdapter {
        /**
         * Called with the guest and its bind-time position when that row's remove card is tapped.
         */
        void removeClicked(GuestModel model,int position);
    }

}
