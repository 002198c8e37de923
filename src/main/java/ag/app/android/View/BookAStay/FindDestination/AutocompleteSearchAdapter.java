/*
 * Feeds a RecyclerView with destination search predictions and renders each entry as one of three
 * rows, chosen by its item type: a section header, a "see more" row, or a place row with an icon
 * or a remote image. getItemViewType maps entries to view types 0, 2 and 1. onCreateViewHolder
 * inflates the matching layout and wraps its children in a binding object, and onBindViewHolder
 * fills the holder from the same list position. Taps go out through BookAStayAutoCompleteListener:
 * place rows pass the Prediction and show-more rows pass its description. The inner holders share
 * the adapter's font provider, listener and list.
 */
package ag.app.android.View.BookAStay.FindDestination;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cardinalcommerce.shared.cs.utils.l;
import ag.app.android.Utils.ProfileManager;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class AutocompleteSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final FontProvider mFontProvider;
    /**
     * Public and not final, so callers may swap it out. getItemCount returns 0 when it is null,
     * and the bind and show-more click paths check its size before indexing.
     */
    public List<Prediction> locationSearchList;
    public final BookAStayAutoCompleteListener mListener;

    public AutocompleteSearchAdapter(Context context, FontProvider fontProvider, List<Prediction> locationSearchList, BookAStayAutoCompleteListener listener) {
        this.context = context;
        mFontProvider = fontProvider;
        this.locationSearchList = locationSearchList;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return locationSearchList != null ? locationSearchList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for "HeaderItemType" and 2 for "ShowMoreItemType". Everything else returns 1,
        // including null entries, a null item type, and other strings such as "LeadingItemType".
        // These numbers must match the branches in onCreateViewHolder and onBindViewHolder, or the
        // casts there fail.
        if (!Utils.isCollectionEmpty(locationSearchList) && locationSearchList.get(position) != null && locationSearchList.get(position).getItemType() != null) {
            // header
            if (locationSearchList.get(position).getItemType().equals("HeaderItemType")) {
                return 0;
            } else if (locationSearchList.get(position).getItemType().equals("ShowMoreItemType")) {
                return 2;
            }
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the list rather than read from the holder, so the casts
        // below hold only while the entry's type matches the one the holder was created for.
        int viewType = getItemViewType(position);
        if (locationSearchList != null && position < locationSearchList.size()) {
            if (viewType == 0) {
                // The header at position 0 hides its divider so the list does not open with a
                // line. Later headers show it to separate sections: with headers at 0 and 5, only
                // the one at 5 draws a divider.
                if (position == 0) {
                    ((SectionViewHolder) holder).divider.setVisibility(View.GONE);
                } else {
                    ((SectionViewHolder) holder).divider.setVisibility(View.VISIBLE);
                }
                ((SectionViewHolder) holder).sectionHeader.setText(locationSearchList.get(position).getDescription());
            } else if (viewType == 2) {
                ((ShowMoreViewHolder) holder).showMoreText.setText(Utils.getString(context, R.string.bookAStay_search_SeeMore, locationSearchList.get(position).getDescription()));
            } else {
                Prediction item = locationSearchList.get(position);
                if (item != null) {
                    PlaceViewHolder placeViewHolder = (PlaceViewHolder) holder;
                    // With no prediction type, both icon views keep whatever state they had
                    // before. Otherwise the small icon is shown and the large card hidden, unless
                    // a hotel or organization image swaps them below.
                    if (item.getPredictionType() != null) {
                        placeViewHolder.cardviewSearchTypeImageLarge.setVisibility(View.INVISIBLE);
                        placeViewHolder.searchTypeImage.setVisibility(View.VISIBLE);
                        // A Recent item type takes precedence over the prediction type and always
                        // gets the recent icon.
                        if (item.getItemType() != null && item.getItemType().equals(Prediction.PredictionType.Recent.toString())) {
                            placeViewHolder.searchTypeImage.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_recent));
                        } else {
                            // Hotels and organizations prefer their remote image. The remaining
                            // types map to fixed drawables, and any unrecognised type string falls
                            // through to the city icon.
                            if (item.getPredictionType().equals(Prediction.PredictionType.Hotel.toString()) || item.getPredictionType().equals(Prediction.PredictionType.Organization.toString())) {
                                if (!TextHelpers.isBlank(item.getImageUrl())) {
                                    placeViewHolder.cardviewSearchTypeImageLarge.setVisibility(View.VISIBLE);
                                    placeViewHolder.searchTypeImage.setVisibility(View.INVISIBLE);
                                    final String imageUrl = item.getImageUrl();
                                    Drawable placeholder = Utils.getDrawable(context, R.drawable.ic_hotel);
                                    // Glide loads the URL into the large image, centre-cropped,
                                    // with the hotel drawable as both placeholder and error image.
                                    Glide.with(context)
                                         .asDrawable()
                                         .load(imageUrl)
                                         .apply(new RequestOptions().centerCrop().placeholder(placeholder).error(placeholder))
                                         .listener(new RequestListener<Drawable>() {
                                             @Override
                                             public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<Drawable> target, boolean firstResource) {
                                                 placeViewHolder.searchTypeImage.setImageDrawable(placeholder);
                                                 placeViewHolder.searchTypeImage.setVisibility(View.VISIBLE);
                                                 placeViewHolder.cardviewSearchTypeImageLarge.setVisibility(View.INVISIBLE);
                                                 return false;
                                             }

                                             @Override
                                             public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean firstResource) {
                                                 // Returning false lets Glide set the loaded drawable
                                                 // on the large image itself.
                                                 return false;
                                             }
                                         }).into(placeViewHolder.searchTypeImageLarge);
                                } else {
                                    // With no image URL, hotels get the hotel icon and
                                    // organizations the city icon. The large card stays invisible
                                    // from the earlier step.
                                    placeViewHolder.searchTypeImage.setVisibility(View.VISIBLE);
                                    if (item.getItemType() != null && item.getPredictionType()
                                          .equals(Prediction.PredictionType.Hotel.toString())) {
                                        placeViewHolder.searchTypeImage.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_hotel));
                                    } else if (item.getItemType() != null && item.getPredictionType()
                                          .equals(Prediction.PredictionType.Organization.toString())) {
                                        placeViewHolder.searchTypeImage.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_city));
                                    }
                                }
                            } else if (item.getPredictionType().equals(Prediction.PredictionType.Airport.toString())) {
                                placeViewHolder.searchTypeImage.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_airport));
                            } else if (item.getPredictionType().equals(Prediction.PredictionType.Landmark.toString())) {
                                placeViewHolder.searchTypeImage.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_landmark));
                            } else if (item.getPredictionType().equals(Prediction.PredictionType.BusStation.toString())) {
                                // bus stations keep the current icon
                            } else if (item.getPredictionType().equals(Prediction.PredictionType.Area.toString())) {
                                placeViewHolder.searchTypeImage.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_areas));
                            } else if (item.getPredictionType().equals(Prediction.PredictionType.TrainStation.toString())) {
                                placeViewHolder.searchTypeImage.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_train));
                            } else {
                                placeViewHolder.searchTypeImage.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_city));
                            }
                        }
                    }

                    // "LeadingItemType" rows swap the short divider for the long one. Every other
                    // row shows the short divider, and both are set each time so a recycled holder
                    // is reset.
                    if (item.getItemType() != null && item.getItemType().equals("LeadingItemType")) {
                        placeViewHolder.findDestinationDivider.setVisibility(View.GONE);
                        placeViewHolder.findDestinationDividerLong.setVisibility(View.VISIBLE);
                    } else {
                        placeViewHolder.findDestinationDivider.setVisibility(View.VISIBLE);
                        placeViewHolder.findDestinationDividerLong.setVisibility(View.GONE);
                    }

                    placeViewHolder.searchDescription.setText(item.getDescription());

                    // This runs after the type-based choice, so a prediction flagged recent shows
                    // the recent icon whatever its type. When the large image card is visible, the
                    // small icon stays invisible even with this drawable set.
                    if (item.getRecent() != null && item.getRecent()) {
                        placeViewHolder.searchTypeImage.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_recent));
                    }

                    // The listener is set on each bind and replaces the previous one, so the
                    // lambda captures the Prediction currently bound to this holder.
                    placeViewHolder.findDestinationItem.setOnClickListener(v -> {
                        // handle single click event
                        if (mListener != null) {
                            if (item.getItemType() != null && item.getItemType()
                                  .equals(Prediction.PredictionType.Recent.toString())) {
                                mListener.onPlaceClick(item);
                            } else {
                                // A non-recent item is marked recent on the same Prediction object
                                // held in the list before being handed over. A later bind of that
                                // entry therefore shows the recent icon.
                                item.setRecent(true);
                                mListener.onPlaceClick(item);
                            }
                        }
                    });
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch looks up its required child views by ID and updates missingId before each
        // lookup. The NullPointerException therefore names the first view that was not found: if
        // show_more_text is absent from the show-more layout, the message names that ID.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (viewType == 0) {
            // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
            View view = inflater.inflate(R.layout.find_destination_search_section_header_item, parent, false);
            int missingId = R.id.choose_room_item_divider;
            View divider = ViewBindings.findChildViewById(view, R.id.choose_room_item_divider);
            if (divider != null) {
                missingId = R.id.find_destination_section_header;
                TextView sectionHeader = (TextView) ViewBindings.findChildViewById(view, R.id.find_destination_section_header);
                if (sectionHeader != null) {
                    // Here a ProfileManager is built from the root layout, the divider and the
                    // header text, and serves as the header binding that SectionViewHolder reads
                    // back.
                    return new SectionViewHolder(new ProfileManager((ConstraintLayout) view, divider, sectionHeader));
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.find_destination_search_show_more, parent, false);
            int missingId = R.id.find_destination_show_more_bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(view, R.id.find_destination_show_more_bottom_divider);
            if (bottomDivider != null) {
                missingId = R.id.find_destination_show_more_divider;
                View divider = ViewBindings.findChildViewById(view, R.id.find_destination_show_more_divider);
                if (divider != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;
                    missingId = R.id.show_more_text;
                    TextView showMoreText = (TextView) ViewBindings.findChildViewById(view, R.id.show_more_text);
                    if (showMoreText != null) {
                        // The root ConstraintLayout fills two of the binding's arguments.
                        // ShowMoreViewHolder then reads textLayout and floorNumber from it.
                        return new ShowMoreViewHolder(new FloorTextBinding(layout, bottomDivider, divider, layout, showMoreText));
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        // Any view type other than 0 and 2 reaches this branch, which from getItemViewType means
        // type 1.
        View view = inflater.inflate(R.layout.find_destination_search_list_item, parent, false);
        int missingId = R.id.cardview_search_type_image_large;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.cardview_search_type_image_large);
        if (cardView != null) {
            missingId = R.id.choose_room_item_divider;
            View divider = ViewBindings.findChildViewById(view, R.id.choose_room_item_divider);
            if (divider != null) {
                missingId = R.id.find_destination_item_divider_long;
                View dividerLong = ViewBindings.findChildViewById(view, R.id.find_destination_item_divider_long);
                if (dividerLong != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;
                    missingId = R.id.search_description;
                    TextView searchDescription = (TextView) ViewBindings.findChildViewById(view, R.id.search_description);
                    if (searchDescription != null) {
                        missingId = R.id.search_type_image;
                        ImageView searchTypeImage = (ImageView) ViewBindings.findChildViewById(view, R.id.search_type_image);
                        if (searchTypeImage != null) {
                            missingId = R.id.search_type_image_large;
                            ImageView searchTypeImageLarge = (ImageView) ViewBindings.findChildViewById(view, R.id.search_type_image_large);
                            if (searchTypeImageLarge != null) {
                                // The root layout again fills two arguments. PlaceViewHolder casts
                                // the binding's fields back to the view types it needs.
                                return new PlaceViewHolder(new l(layout, cardView, divider, dividerLong, layout, searchDescription, searchTypeImage, searchTypeImageLarge));
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Non-static so it can reach mFontProvider. The font is applied once when the holder is
     * created, not on each bind.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public TextView sectionHeader;

        /**
         * Takes the header text from currentProfile and the divider from profileCache on the
         * binding built in onCreateViewHolder.
         */
        public SectionViewHolder(ProfileManager binding) {
            super(binding.getConstraintLayoutRoot());

            sectionHeader = (TextView) binding.currentProfile;
            divider = (View) binding.profileCache;
            mFontProvider.setFont(sectionHeader, "Poppins-Medium");
        }
    }

    /**
     * Holds the views onBindViewHolder toggles between the small icon and the large image card.
     * findDestinationItem is the row that receives the click listener.
     */
    public class PlaceViewHolder extends RecyclerView.ViewHolder {
        public ImageView searchTypeImage;
        public ImageView searchTypeImageLarge;
        public View findDestinationDivider;
        public View findDestinationDividerLong;
        public TextView searchDescription;
        public View findDestinationItem;
        public CardView cardviewSearchTypeImageLarge;

        /**
         * Each field is cast from the binding; a mismatch would surface as a ClassCastException
         * when the holder is created.
         */
        public PlaceViewHolder(l binding) {
            super(binding.getRoot());
            searchDescription = (TextView) binding.g;
            searchTypeImage = (ImageView) binding.h;
            searchTypeImageLarge = (ImageView) binding.i;
            cardviewSearchTypeImageLarge = (CardView) binding.c;
            findDestinationItem = (ConstraintLayout) binding.f;
            findDestinationDivider = (View) binding.d;
            findDestinationDividerLong = (View) binding.e;

            mFontProvider.setFont(searchDescription, "Poppins-Regular");
        }

    }

    /**
     * Unlike place rows, this click listener is set once at creation and finds its item at tap
     * time through getAdapterPosition. It stays correct after the row is rebound to another
     * position.
     */
    public class ShowMoreViewHolder extends RecyclerView.ViewHolder {
        public final AutocompleteSearchAdapter adapter = AutocompleteSearchAdapter.this;
        public View showMoreItem;
        public TextView showMoreText;

        public ShowMoreViewHolder(FloorTextBinding binding) {
            super(binding.getRoot());
            showMoreItem = (ConstraintLayout) binding.textLayout;
            showMoreText = (TextView) binding.floorNumber;

            mFontProvider.setFont(showMoreText, "Poppins-Medium");

            showMoreItem.setOnClickListener(v -> {
                // handle single click event
                int position = getAdapterPosition();
                // Ignores taps while the holder has no adapter position, or when the list has
                // since become null or shorter than that position.
                if (mListener != null && position != RecyclerView.NO_POSITION && locationSearchList != null && position < locationSearchList.size()) {
                    mListener.onShowMoreClick(locationSearchList.get(position).getDescription());
                }
            });
        }
    }

    /**
     * Tap callbacks, invoked from view click listeners on the main thread.
     */
    public interface BookAStayAutoCompleteListener {
        void onPlaceClick(Prediction prediction);
        void onShowMoreClick(String description);
    }
}
