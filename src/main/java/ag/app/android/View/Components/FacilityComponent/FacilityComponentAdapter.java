/*
 * RecyclerView adapter that shows each HotelFacility as an icon tile with its name and fades the
 * tiles marked unavailable. onCreateViewHolder inflates one list item, checks that its icon view
 * is present and wraps the root and that view in a SimpleSQLiteQuery. FacilityViewHolder takes its
 * getRoot() as the item view and casts its mBindArgs to IconWithDescription. onBindViewHolder then
 * copies the facility at each position into that view and sets the fade state. The adapter reads
 * the list it was given for both the count and every bind.
 */
package ag.app.android.View.Components.FacilityComponent;

import ag.app.android.Model.BookAStay.HotelFacility;
import ag.app.android.R;
import ag.app.android.View.Components.IconWithDescription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.SimpleSQLiteQuery;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class FacilityComponentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * May be null, in which case getItemCount reports 0 and onBindViewHolder is never asked for a
   * position.
   */
  public final List<HotelFacility> facilities;
  public final Context context;

  public FacilityComponentAdapter(List<HotelFacility> facilities, Context context) {
    this.facilities = facilities;
    this.context = context;
  }

  public static class FacilityViewHolder extends RecyclerView.ViewHolder {

    public IconWithDescription facilityItem;

    /**
     * The wrapper's getRoot() becomes itemView, so RecyclerView recycles the whole inflated row.
     */
    public FacilityViewHolder(SimpleSQLiteQuery itemView) {
      super(itemView.getRoot());
      facilityItem = (IconWithDescription) itemView.mBindArgs;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
    // gives the root its layout params.
    View view = LayoutInflater.from(context).inflate(R.layout.icon_with_description_list_item, parent, false);
    IconWithDescription iconWithDescription =
        (IconWithDescription) ViewBindings.findChildViewById(view, R.id.icon_with_description);
    // Fails at once, naming the missing id, rather than letting onBindViewHolder hit a null
    // facilityItem later.
    if (iconWithDescription == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(view.getResources().getResourceName(R.id.icon_with_description)));
    }
    // The cast assumes the item layout's root is a LinearLayout; any other root type throws
    // ClassCastException here.
    return new FacilityViewHolder(new SimpleSQLiteQuery((LinearLayout) view, iconWithDescription));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    FacilityViewHolder facilityViewHolder = (FacilityViewHolder) holder;
    HotelFacility myFacility = facilities.get(position);

    // A null entry returns before any setter runs, so the holder keeps whatever it was last bound
    // to.
    if (myFacility == null) return;

    facilityViewHolder.facilityItem.setIconDescription(myFacility.getName());
    facilityViewHolder.facilityItem.setImage(myFacility.getPrimaryType());
    IconWithDescription facilityItem = facilityViewHolder.facilityItem;
    // Dim facilities the property does not offer
    if (!myFacility.isAvailable()) {
      // Unavailable tiles drop text and image to 25% opacity and show arrowImage.
      facilityItem.binding.departureDateText.setAlpha(0.25F);
      facilityItem.binding.arrowImage.setVisibility(View.VISIBLE);
      facilityItem.binding.departureImage.setAlpha(0.25F);
    } else {
      // Every property is reset here as well, because a recycled holder may still carry the faded
      // state of an earlier facility.
      facilityItem.binding.departureDateText.setAlpha(1.0F);
      facilityItem.binding.arrowImage.setVisibility(View.GONE);
      facilityItem.binding.departureImage.setAlpha(1.0F);
    }
  }

  @Override
  public int getItemCount() {
    return facilities != null ? facilities.size() : 0;
  }
}
