/*
 * Shows one request's conversation as a list with a header row, one row per message and a footer
 * row. getItemViewType maps each position to a type, onCreateViewHolder inflates the layout and
 * holder for that type, and onBindViewHolder fills the holder from the messages list. That list is
 * the reference taken from the RequestMessage at construction, so code that appends to
 * adapter.messages and then calls a notify method gets the new row drawn. The holders are inner
 * classes so their constructors can reach the adapter's fontProvider.
 */
package ag.app.android.View.Requests.SpecificRequest;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Request.Message;
import ag.app.android.Model.Request.RequestMessage;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.RequestReplyBinding;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.SimpleSQLiteQuery;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.onesignal.TrackFirebaseAnalytics;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class SpecificRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final FontProvider fontProvider;
    public final RequestMessage requestMessage;
    /**
     * Message i (zero-based) is drawn at position i + 1, because position 0 is the header and
     * position size + 1 is the footer.
     */
    public final List<Message> messages;
    public final SpecificRequestView requestView;
    /**
     * Colour string passed to Color.parseColor for the card background of "Request" rows. When it
     * is null, the layout's own card colour stays.
     */
    public final String colorCode;

    public SpecificRequestAdapter(Context context,
                                  RequestMessage requestMessage,
                                  FontProvider fontProvider,
                                  SpecificRequestView specificRequestView,
                                  String hotelColor) {
        this.context = context;
        this.requestMessage = requestMessage;
        this.messages = requestMessage.getRequestMessages();
        this.fontProvider = fontProvider;
        this.requestView = specificRequestView;
        this.colorCode = hotelColor;
    }

    @Override
    public int getItemCount() {
        // Two rows are added for the header and footer. For example, 3 messages give 5 rows: the
        // header at 0, messages at 1 to 3 and the footer at 4. An empty list still gives 2 rows.
        return messages.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0; // header view type
        // Positions 1 to size read messages.get(position - 1). A type equal to "Request" gives
        // view type 1 and any other type gives 2. getType() is dereferenced, so it must be
        // non-null.
        if (position <= messages.size()) {
            return messages.get(position - 1).getType().equals("Request") ? 1 : 2;
        } else
            return 3; // footer view type
    }

    /**
     * Chooses the letter on the round placeholder avatar. A non-empty first name gives its first
     * character. Otherwise "E" is returned when getGuestId() equals new UUID(0, 0).toString(), and
     * "G" in every other case.
     */
    public final String getLetterToDefaultImage(Message message) {

        if (message.getSenderFirstName() != null && !message.getSenderFirstName().isEmpty())
            return String.valueOf(message.getSenderFirstName().charAt(0));

        if (message.getGuestId().equals(new UUID(0, 0).toString()))
            return "E";

        return "G";
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // Both the date (dd-MM-yyyy) and the time (HH:mm) come from the first message, so
            // binding the header expects at least one message.
            headerHolder.timeStamp.setText(context.getString(
                    R.string.hotelUniverse_requestMade,
                    DateUtils.formatDate(messages.get(0).getTime(), "dd-MM-yyyy"),
                    DateUtils.formatDate(messages.get(0).getTime(), "HH:mm")));
            return;
        } else if (getItemViewType(position) == 3) {
            FooterViewHolder holder1 = (FooterViewHolder) holder;
            // The footer depends on the last message, so this also needs a non-empty list.
            Message lastMessage = messages.get(messages.size() - 1);

            // A "Solved" status takes priority and puts the handled text in the footer. Otherwise
            // the footer shows while the last message has type "Request" and is hidden once a
            // message of another type is last.
            if (Objects.equals(requestMessage.getStatus(), "Solved")) {
                holder1.requestInfo.setVisibility(View.VISIBLE);
                holder1.requestInfo.setText(Utils.getString(context, R.string.hotelUniverse_requestInfoHandled));
            } else if (lastMessage.getType().equals("Request")) {
                holder1.requestInfo.setVisibility(View.VISIBLE);
            } else {
                holder1.requestInfo.setVisibility(View.GONE);
            }
            return;
        } else if (getItemViewType(position) == 1) {
            Message message = messages.get(position - 1);
            MessageViewHolder holder1 = (MessageViewHolder) holder;

            // The same round letter drawable serves as both placeholder and error image. A profile
            // image that is still loading or fails to load therefore shows the sender's initial.
            TextDrawable textDrawable = TextDrawable.builder()
                    .buildRound(getLetterToDefaultImage(message), ContextCompat.getColor(context, R.color.AG_Highlight));
            Glide.with(holder1.itemView)
                    .load(message.getProfileImageUrl())
                    .apply(new RequestOptions().fitCenter().circleCrop().placeholder(textDrawable).error(textDrawable))
                    .into(holder1.image);

            // Type 1 rows only hold "Request" messages, so here only colorCode decides. parseColor
            // throws IllegalArgumentException for a string it cannot parse.
            if (colorCode != null && message.getType().equals("Request"))
                holder1.messageLayout.setCardBackgroundColor(Color.parseColor(colorCode));

            holder1.message.setText(message.getMessage());

        } else if (getItemViewType(position) == 2) {

            Message message = messages.get(position - 1);
            ReplyViewHolder holder1 = (ReplyViewHolder) holder;

            TextDrawable textDrawable = TextDrawable.builder()
                    .buildRound(getLetterToDefaultImage(message), ContextCompat.getColor(context, R.color.AG_Highlight));
            Glide.with(holder1.itemView)
                    .load(message.getProfileImageUrl())
                    .apply(new RequestOptions().fitCenter().circleCrop().placeholder(textDrawable).error(textDrawable))
                    .into(holder1.image);

            if (colorCode != null && message.getType().equals("Request"))
                holder1.messageLayout.setCardBackgroundColor(Color.parseColor(colorCode));

            holder1.message.setText(message.getMessage());

        }

    }

    /**
     * The view types match getItemViewType. Type 1 inflates request_message through bindAlternate,
     * type 2 inflates request_reply through bind, type 0 inflates the header, and any other value
     * inflates the footer.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder vh;

        if (viewType == 1) {
            RequestReplyBinding binding = RequestReplyBinding.bindAlternate(li.inflate(R.layout.request_message, parent, false));

            vh = new MessageViewHolder(binding);

        } else if (viewType == 2) {
            RequestReplyBinding binding = RequestReplyBinding.bind(li.inflate(R.layout.request_reply, parent, false));

            vh = new ReplyViewHolder(binding);

        } else if (viewType == 0) {
            View view = li.inflate(R.layout.request_header, parent, false);
            Objects.requireNonNull(view, "rootView");
            // The header layout's root is itself the TextView. It is passed twice, and
            // HeaderViewHolder reads it back from the two fields as the item view and the
            // timestamp view.
            TextView headerView = (TextView) view;
            TrackFirebaseAnalytics binding = new TrackFirebaseAnalytics(headerView, headerView);

            vh = new HeaderViewHolder(binding);

        } else {
            // FooterViewHolder takes the root RelativeLayout from mQuery and the info TextView
            // from mBindArgs of the returned object.
            SimpleSQLiteQuery binding = SimpleSQLiteQuery.inflateRequestFooter(li, parent, false);

            vh = new FooterViewHolder(binding);
        }

        return vh;
    }

    /**
     * Holds the avatar, text and card of a row of view type 2. The font is applied once at
     * creation, so rebinding a recycled row does not repeat it.
     */
    public class ReplyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView message;
        public CardView messageLayout;

        public ReplyViewHolder(RequestReplyBinding requestReplyBinding) {
            super(requestReplyBinding.getRoot());
            image = requestReplyBinding.image;
            message = requestReplyBinding.message;
            messageLayout = requestReplyBinding.messageLayout;

            fontProvider.setFont(message, "Poppins-Regular");
        }
    }

    /**
     * Same views as ReplyViewHolder, but used for view type 1 ("Request") rows, which
     * onCreateViewHolder inflates from request_message.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView message;
        public CardView messageLayout;

        public MessageViewHolder(RequestReplyBinding requestReplyBinding) {
            super(requestReplyBinding.getRoot());
            image = requestReplyBinding.image;
            message = requestReplyBinding.message;
            messageLayout = requestReplyBinding.messageLayout;

            fontProvider.setFont(message, "Poppins-Regular");
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView requestInfo;

        public FooterViewHolder(SimpleSQLiteQuery simpleSQLiteQueryBinding) {
            // The casts assume inflateRequestFooter filled mQuery with a RelativeLayout and
            // mBindArgs with a TextView. Any other type throws ClassCastException.
            super((RelativeLayout) simpleSQLiteQueryBinding.mQuery);
            requestInfo = (TextView) simpleSQLiteQueryBinding.mBindArgs;
            fontProvider.setFont(requestInfo, "Poppins-Regular");
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView timeStamp;

        public HeaderViewHolder(TrackFirebaseAnalytics trackFirebaseAnalyticsBinding) {
            // The item view and the timestamp view are the same header TextView.
            super((TextView) trackFirebaseAnalyticsBinding.mFirebaseAnalyticsInstance);
            timeStamp = (TextView) trackFirebaseAnalyticsBinding.appContext;

            fontProvider.setFont(timeStamp, "Poppins-Regular");
        }
    }
}
