/*
 * Binds the thumbnail strip of the property gallery: each row is a card whose image Glide loads
 * from the list's string. The card at checkedPosition gets a bordered background and every other
 * card a plain one. checkedPosition is written here on a tap and by the hosting activity as its
 * pager scrolls, and each change is followed by a rebind so only that row shows the border. Rows
 * are built in onCreateViewHolder from the item layout and wrapped in ImagesViewHolder.
 */
package ag.app.android.View.BookAStay.BookAStay;

import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.HotelBeds.RoomTypesFragment.RoomAdapterClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import ag.app.android.Utils.ProfileManager;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class PropertyImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final IBookAStayPropertyImagesAdapter iBookAStayPropertyImagesAdapter;
    public final Context context;
    /**
     * Index of the bordered row, 0 at start. It is not range-checked, so a value past the list
     * leaves every row unbordered.
     */
    public int checkedPosition = 0;
    public final List<String> imageList;

    /**
     * The list is kept by reference, and it is the same list the activity gives its pager adapter.
     */
    public PropertyImagesAdapter(List<String> imageList, Context context, IBookAStayPropertyImagesAdapter iBookAStayPropertyImagesAdapter) {
        this.context = context;
        this.imageList = imageList;
        this.iBookAStayPropertyImagesAdapter = iBookAStayPropertyImagesAdapter;
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final String image = imageList.get(position);
        final ImagesViewHolder viewHolder = (ImagesViewHolder) holder;

        // Both branches set a background, so a recycled row never keeps the border from its
        // earlier position.
        if (checkedPosition == position) {
            viewHolder.cardView.setBackground(Utils.getDrawable(context, R.drawable.property_image_border));
        } else {
            viewHolder.cardView.setBackground(Utils.getDrawable(context, R.drawable.property_image_noborder));
        }

        // A tap moves the border and turns the pager to the tapped image. It captures the position
        // at bind time and rebinds every row.
        viewHolder.imageView.setOnClickListener(view1 -> {
            checkedPosition = position;
            notifyDataSetChanged();
            new RoomAdapterClickListener(this, position).onClick(view1);
        });


        // If a load fails, Glide shows ic_no_image in place of the picture.
        RequestOptions options = new RequestOptions().error(Utils.getDrawable(context, R.drawable.ic_no_image));
        Glide.with(context).load(image).apply(options).into(viewHolder.imageView);


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.property_image_list_item, parent, false);
        CardView cardView = (CardView) view;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.property_image);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.property_image)));
        }
        // ProfileManager serves only as a holder here: the card goes into both of its first two
        // slots, and ImagesViewHolder reads them back as the root and the card.
        return new ImagesViewHolder(new ProfileManager(cardView, cardView, imageView));
    }

    public static class ImagesViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CardView cardView;

        public ImagesViewHolder(ProfileManager itemBinding) {
            super((CardView) itemBinding.localBroadcastManager);
            this.imageView = (ImageView) itemBinding.currentProfile;
            this.cardView = (CardView) itemBinding.profileCache;
        }
    }

    /**
     * Declares nothing. The activity implements it and passes itself in, and the adapter stores it
     * without calling it.
     */
    public interface IBookAStayPropertyImagesAdapter {

    }
}
