/*
 * Shows a flat list of hotel facilities in which some entries act as section headings.
 * getItemViewType turns each entry's list type into a view type, onCreateViewHolder picks the
 * matching holder, and onBindViewHolder fills it with the entry's name. Both holders inflate the
 * same row layout and differ only in styling. The inner holder classes share the adapter's context
 * and font provider.
 */
package ag.app.android.View.Hotel.Facilities;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.BookAStay.HotelFacility;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.AgListHeaderBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FacilitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

	public final Context context;
	/**
	 * Held by reference and read by position on every call; the adapter itself never changes it.
	 */
	public final List<HotelFacility> facilitiesList;
	public final FontProvider fontProvider;

	public FacilitiesAdapter(Context context, FontProvider fontProvider, List<HotelFacility> facilitiesList)
	{
		this.context = context;
		this.facilitiesList = facilitiesList;
		this.fontProvider = fontProvider;
	}

	@Override
	public int getItemCount()
	{
		return facilitiesList.size();
	}

	/**
	 * Any list type other than 1 gives view type 0, the plain facility row.
	 */
	@Override
	public int getItemViewType(int position)
	{
		// List type 1 marks a section header
		if (facilitiesList.get(position).getListType() == 1)
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// Any failure while binding is printed and swallowed, so a recycled row can keep showing
		// the text from its previous binding.
		try
		{
			HotelFacility item = facilitiesList.get(position);

			if (holder instanceof FacilitiesHeaderViewHolder)
			{
				FacilitiesHeaderViewHolder headerViewHolder = (FacilitiesHeaderViewHolder) holder;
				headerViewHolder.header.setText(item.getName());
				headerViewHolder.header.setTextColor(ContextCompat.getColor(context, R.color.AG_HeaderGrey));

			}
			else if (holder instanceof FacilitiesViewHolder)
			{
				FacilitiesViewHolder viewHolder = (FacilitiesViewHolder) holder;
				viewHolder.item.setText(item.getName());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		// View type 0 gets the plain row holder; every other value, in practice 1, gets the header
		// holder.
		if (viewType == 0)
		{

			return new FacilitiesViewHolder(AgListHeaderBinding.inflate(layoutInflater, parent, false));

		}
		else
		{
			return new FacilitiesHeaderViewHolder(AgListHeaderBinding.inflate(layoutInflater, parent, false));
		}
	}

	/**
	 * Non-static so its constructor can reach the adapter's font provider; the font is applied
	 * once at creation, not on each bind.
	 */
	public class FacilitiesViewHolder extends RecyclerView.ViewHolder
	{
		public TextView item;

		public FacilitiesViewHolder(AgListHeaderBinding binding)
		{
			super(binding.getRoot());
			item = binding.headerListText;
			fontProvider.setFont(item, "Poppins-Regular");
		}
	}

	/**
	 * Restyles the shared row layout as a heading: bold font, capitals, text size 12 and a top
	 * margin that separates it from the group above.
	 */
	public class FacilitiesHeaderViewHolder extends RecyclerView.ViewHolder
	{
		public TextView header;

		public FacilitiesHeaderViewHolder(AgListHeaderBinding binding)
		{
			super(binding.getRoot());

			header = binding.headerListText;
			fontProvider.setFont((View) header, "Poppins-Bold");
			header.setAllCaps(true);
			header.setTextSize(12);

			// The cast requires the text view's parent to be a LinearLayout; the 8 dp margin is
			// converted to pixels for the device's density before it is set.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
			params.topMargin = Utils.convertDpToPixel(8, context);
			header.setLayoutParams(params);
		}
	}
}
