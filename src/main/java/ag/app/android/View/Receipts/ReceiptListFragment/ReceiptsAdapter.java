/*
 * Adapter for the receipt list. onCreateViewHolder inflates a row and binds its child views, and
 * the holder sets their fonts once. onBindViewHolder loads the invoice image with Glide and fills
 * the name and price. It routes a click back to the list view's showDetailedReceiptInfo and
 * decides whether to show a date header. setReceipts swaps in a new list, as during search or a
 * fresh load, and rebinds every row.
 */
package ag.app.android.View.Receipts.ReceiptListFragment;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.AgButtonBinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Objects;

import androidx.viewbinding.ViewBindings;

/**
 * Binds one row per receipt. A row shows a date header when it is the first receipt or its date
 * differs from the previous receipt's date.
 */
public class ReceiptsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so changes the fragment makes to the list show up here.
     */
    public List<Receipt> receipts;
    /**
     * Taken from the parent in onCreateViewHolder; onBindViewHolder uses it for the placeholder
     * drawable and Glide.
     */
    public Context context;

    public final FontProvider fontProvider;
    public final ReceiptsListView receiptsListView;

    public ReceiptsAdapter(ReceiptsListView receiptsListView, FontProvider fontProvider, List<Receipt> receipts) {
        this.receiptsListView = receiptsListView;
        this.fontProvider = fontProvider;
        this.receipts = receipts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View itemView = inflater.inflate(R.layout.receipt_list_item, parent, false);

        AgButtonBinding binding = null;
        // missingId is moved forward before each lookup, so if a lookup fails it names the first
        // view the row layout lacks.
        int missingId = R.id.book_a_stay_hotel_loader;
        ProgressBar hotelLoader = (ProgressBar) ViewBindings.findChildViewById(itemView, R.id.book_a_stay_hotel_loader);
        if (hotelLoader != null) {
            missingId = R.id.book_a_stay_image_guideline;
            Guideline imageGuideline = (Guideline) ViewBindings.findChildViewById(itemView, R.id.book_a_stay_image_guideline);
            if (imageGuideline != null) {
                missingId = R.id.date_header_text;
                TextView dateHeader = (TextView) ViewBindings.findChildViewById(itemView, R.id.date_header_text);
                if (dateHeader != null) {
                    missingId = R.id.location_title_text;
                    TextView locationTitleText = (TextView) ViewBindings.findChildViewById(itemView, R.id.location_title_text);
                    if (locationTitleText != null) {
                        missingId = R.id.price_text;
                        TextView priceText = (TextView) ViewBindings.findChildViewById(itemView, R.id.price_text);
                        if (priceText != null) {
                            missingId = R.id.receipt_image_view;
                            ImageView receiptImageView = (ImageView) ViewBindings.findChildViewById(itemView, R.id.receipt_image_view);
                            if (receiptImageView != null) {
                                // The root LinearLayout is passed twice: once as the binding root
                                // and once as the clickable row view.
                                LinearLayout rootLayout = (LinearLayout) itemView;
                                missingId = R.id.room_type_text;
                                TextView roomTypeText = (TextView) ViewBindings.findChildViewById(itemView, R.id.room_type_text);
                                if (roomTypeText != null) {
                                    binding = new AgButtonBinding(rootLayout, hotelLoader, imageGuideline, dateHeader,
                                            locationTitleText, priceText, receiptImageView, rootLayout, roomTypeText);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
        }

        return new ReceiptViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ReceiptViewHolder holder = (ReceiptViewHolder) viewHolder;

        Receipt receipt = receipts.get(position);
        // A null entry leaves the row's views as an earlier bind left them.
        if (receipt == null) return;

        Drawable defaultDrawable = Utils.getDrawable(context, R.drawable.ic_no_image);

        // With no invoice image, no load starts and the image view keeps whatever it last showed.
        // A failed load shows the same no-image drawable as the placeholder.
        if (receipt.getInvoiceImage() != null) {
            Glide.with(context)
                    .load(receipt.getInvoiceImage())
                    .apply(new RequestOptions().placeholder(defaultDrawable).error(defaultDrawable))
                    .into(holder.receiptImage);
        }

        holder.locationTitle.setText(receipt.getReceiverName());
        // Joins the currency code and the total with a space, for example "EUR" and 12.5 give "EUR
        // 12.5".
        holder.priceOfItem.setText(String.format("%s %s", receipt.getCurrencyCode(), receipt.getTotalAmount()));

        holder.receiptItemView.setOnClickListener(view -> receiptsListView.showDetailedReceiptInfo(receipt));

        String dateString = DateUtils.formatDate(receipt.getDate(), "EEE, dd MMM, yyyy");

        // Dates are compared as formatted day strings, so two receipts on the same day but at
        // different times share one header. A null previous receipt gives a null string, which
        // never equals a real date, so a header is shown.
        Receipt priorReceipt = position > 0 ? receipts.get(position - 1) : null;
        String priorDateString = priorReceipt != null
                ? DateUtils.formatDate(priorReceipt.getDate(), "EEE, dd MMM, yyyy") : null;

        // a date header is shown for the first receipt and whenever the date changes
        if (position == 0 || !Objects.equals(priorDateString, dateString)) {
            // The header is made visible here and hidden for rows that do not qualify.
            holder.dateHeaderText.setText(dateString);
            holder.dateHeaderText.setVisibility(View.VISIBLE);
        } else {
            // Hiding is needed because a holder can be rebound with different data after
            // setReceipts.
            holder.dateHeaderText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    /**
     * Each position gets its own view type, and RecyclerView reuses holders only within a view
     * type, so a holder is reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The id is simply the position, so it changes when the list is replaced or filtered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * An inner class, because its constructor uses the adapter's fontProvider.
     */
    public class ReceiptViewHolder extends RecyclerView.ViewHolder {

        public TextView dateHeaderText;
        public TextView locationTitle;
        public TextView roomType;
        public TextView priceOfItem;

        public ImageView receiptImage;

        public View receiptItemView;

        public ReceiptViewHolder(AgButtonBinding binding) {
            super(binding.getRoot());
            this.dateHeaderText = (TextView) binding.buttonBottomText;
            this.locationTitle = (TextView) binding.buttonText;
            this.roomType = (TextView) binding.loader;
            this.priceOfItem = (TextView) binding.buttonFillLayout;
            this.receiptImage = (ImageView) binding.buttonIcon;
            this.receiptItemView = (LinearLayout) binding.dim;

            // Fonts are set once per holder here, not on every bind.
            fontProvider.setFont(dateHeaderText, "Poppins-Medium");
            fontProvider.setFont(locationTitle, "Poppins-Bold");
            fontProvider.setFont(priceOfItem, "Poppins-Bold");
            fontProvider.setFont(roomType, "Poppins-Bold");
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which also recomputes the date headers for
     * the new list.
     */
    public void setReceipts(List<Receipt> receipts) {
        this.receipts = receipts;
        notifyDataSetChanged();
    }
}
