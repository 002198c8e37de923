/*
 * Turns a list of Request models into RecyclerView rows that all share one layout.
 * onCreateViewHolder inflates a row and caches its child views, and onBindViewHolder fills that
 * row from the request at its position. Clicking a row passes the request's id to the shared
 * RequestsView. The owning fragment may replace the requests field and then call
 * notifyDataSetChanged.
 */
package ag.app.android.View.Requests.RequestListFragment;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Request.Request;
import ag.app.android.R;
import ag.app.android.View.Requests.RequestsView;
import ag.app.android.aeroguest.databinding.AgButtonBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.UUID;

public class RequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FontProvider fontProvider;
    public final RequestsView requestsView;
    public final Context context;
    /**
     * Public and non-final so the owning fragment can swap the list in place; getItemCount reads
     * it directly.
     */
    public List<Request> requests;

    public RequestAdapter(List<Request> requests, RequestsView requestsView, FontProvider fontProvider, Context context) {
        this.requests = requests;
        this.requestsView = requestsView;
        this.fontProvider = fontProvider;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Request request = requests.get(position);
        RequestViewHolder holder = (RequestViewHolder) viewHolder;
        fontProvider.setFont(holder.message, "Poppins-Medium");
        fontProvider.setFont((View) holder.subject, "Poppins-Bold");
        fontProvider.setFont(holder.timestamp, "Poppins-Regular");

        // INVISIBLE rather than GONE keeps the dot's space, so the row layout doesn't shift
        // between seen and unseen rows.
        if (!request.isLastRequestIsSeen())
            holder.notificationDot.setVisibility(View.VISIBLE);
        else
            holder.notificationDot.setVisibility(View.INVISIBLE);

        // Avatar letter precedence: the first character of a non-empty first name wins ("Anna"
        // gives "A"). With no first name, a sender id equal to the string of a UUID built from two
        // zero longs gives "E". Anything else keeps "G".
        TextDrawable.IShapeBuilder builder = TextDrawable.builder();
        String letter = "G";
        if (request.getFirstName() != null && !request.getFirstName().isEmpty())
            letter = String.valueOf(request.getFirstName().charAt(0));
        else if (request.getSenderId().equals(new UUID(0L, 0L).toString()))
            letter = "E";
        TextDrawable drawable = builder.buildRound(letter, ContextCompat.getColor(context, R.color.AG_Highlight));

        // The letter circle is the placeholder while the image loads and also the error image when
        // loading fails, so the avatar slot shows the letter until a photo arrives.
        Glide.with(holder.itemView).load(request.getLastRequestProfileImage()).apply(new RequestOptions()
                .fitCenter()
                .circleCrop()
                .placeholder(drawable)
                .error(drawable))
                .into(holder.image);

        holder.subject.setText(request.getSubject());
        holder.message.setText(request.getLastRequestMessage());
        // 24-hour clock with the date dropped: 2:05 pm shows as "14:05".
        holder.timestamp.setText(new SimpleDateFormat("HH:mm").format(request.getLastRequestTime()));

        // The lambda captures this position's request, so a recycled row gets a fresh listener on
        // each bind.
        holder.layout.setOnClickListener(view -> requestsView.getSpecificRequest(request.getId()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView adds the row itself, and viewType is
        // ignored.
        AgButtonBinding binding = AgButtonBinding.inflateRequestItem(layoutInflater, parent, false);
        return new RequestViewHolder(binding);
    }

    /**
     * Keeps child views found once at creation, so binding doesn't repeat the lookups.
     */
    public static class RequestViewHolder extends RecyclerView.ViewHolder {
        public TextView subject;
        public TextView message;
        public TextView timestamp;
        public ImageView notificationDot;
        public ImageView image;
        public View layout;
        public RequestViewHolder(AgButtonBinding binding) {
            super(binding.getRoot());
            layout = (View) binding.buttonFillLayout;
            subject = (TextView) binding.buttonText;
            notificationDot = (ImageView) binding.agButton;
            image = (ImageView) binding.buttonIcon;
            timestamp = (TextView) binding.loader;
            message = (TextView) binding.buttonBottomText;
        }
    }
}
