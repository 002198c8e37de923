/*
 * Binds support tickets to rows of a RecyclerView, each row showing a subject, an unread dot, the
 * last commenter's avatar, a message preview and a time. The list is a public field that the
 * fragment replaces before calling notifyDataSetChanged. A tap on a row calls listener.showTicket
 * with that row's ticket. Holders are created from the request item layout and get their fonts
 * once, at creation.
 */
package ag.app.android.View.Support.SupportTicketListFragment;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Support.Comment;
import ag.app.android.Model.Support.Ticket;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.AgButtonBinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final FontProvider fontProvider;
    public final SupportTicketListView listener;
    /**
     * May be null, which counts as an empty list; it is read on every bind, so it must not change
     * without a notify call.
     */
    public List<Ticket> tickets;

    public TicketAdapter(List<Ticket> tickets, FontProvider fontProvider, Context context, SupportTicketListView listener) {
        this.tickets = tickets;
        this.fontProvider = fontProvider;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tickets != null ? tickets.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Ticket ticket = tickets.get(position);
        TicketViewHolder viewHolder = (TicketViewHolder) holder;
        // The listener is set on every bind, so a recycled row opens the ticket it now shows
        // rather than the one it held before.
        viewHolder.view.setOnClickListener(v -> {
            listener.showTicket(ticket);
        });

        try {
            // When the last comment has its isSentFromAeroguest flag set and a full name, the
            // subject is the text before the first space, then the from string, then the app name;
            // a full name starting with X gives X, the from string and the app name. Every other
            // case, including any exception, shows just the app name.
            if (ticket.getLastComment() != null && ticket.getLastComment().isSentFromAeroguest() && ticket.getLastComment().getFullName() != null) {
                viewHolder.subject.setText(String.format("%s %s %s", ticket.getLastComment().getFullName().split(" ")[0], Utils.getString(context, R.string.hotelBedsArea_from), Utils.getString(context, R.string.common_appName)));
            } else {
                viewHolder.subject.setText(Utils.getString(context, R.string.common_appName));
            }
        } catch (Exception e) {
            viewHolder.subject.setText(Utils.getString(context, R.string.common_appName));
        }

        // The dot follows the ticket's new-notification flag, which the presenter can clear for a
        // ticket just read.
        viewHolder.notificationDot.setVisibility(ticket.isNewNotification() ? View.VISIBLE : View.GONE);

        if (ticket.getLastComment() != null) {
            Comment comment = ticket.getLastComment();
            String imageData = comment.getAvatarImage();
            Drawable defaults = Utils.getDrawable(context, R.drawable.ic_splashscreen_logotype);
            // The logo serves as both placeholder and error image, so a failed avatar load still
            // shows the logo, circle-cropped.
            RequestOptions rqOptuins = new RequestOptions().fitCenter().circleCrop().placeholder(defaults);
            Glide.with(viewHolder.image).asDrawable().load(imageData).apply(rqOptuins.error(defaults)).into(viewHolder.image);

            // Comments with the isSentFromAeroguest flag, and comments without an image, show
            // their text; any other comment that has an image shows the screenshot notice instead,
            // even if it also has text.
            if (comment.isSentFromAeroguest() || comment.getCommentImage() == null) {
                viewHolder.message.setText(comment.getCommentText());
            } else {
                viewHolder.message.setText(Utils.getString(context, R.string.support_sentAScreenshot));
            }

            try {
                // Age is measured in whole seconds. Within 30 seconds, including future
                // timestamps, the clock time is shown in 24-hour "HH:mm". Otherwise the relative
                // string plus "ago" is shown. For example, a comment 90 seconds old passes 90. A
                // parse failure leaves the timestamp text unchanged.
                long timeNow = (new DateTime()).getMillis() / 1000;
                DateTime ticketDate = DateTime.parse(comment.getTimestamp());
                long timeStamp = ticketDate.getMillis() / 1000;

                // The difference is cast to int, which holds ages of up to about 68 years in
                // seconds.
                int difference = (int) (timeNow - timeStamp);

                if (difference <= 30) {
                    Date date = new Date(ticketDate.getMillis());
                    String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
                    // The empty second argument leaves a trailing space after the clock time,
                    // giving for example "14:05 ".
                    viewHolder.timestamp.setText(String.format("%s %s", time, ""));
                } else {
                    String abbreviation = TextHelpers.getCoolDownTimeString(context, difference);
                    viewHolder.timestamp.setText(String.format("%s %s", abbreviation, Utils.getString(context, R.string.common_ago)));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Clearing the Glide request keeps an avatar load started for a previous ticket in
            // this recycled row from landing here, before the logo and empty texts are set.
            Glide.with(viewHolder.image).clear(viewHolder.image);
            viewHolder.image.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_splashscreen_logotype));
            viewHolder.message.setText("");
            viewHolder.timestamp.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflates with the adapter's context and does not attach to the parent, since
        // RecyclerView adds the row itself.
        return new TicketViewHolder(AgButtonBinding.inflateRequestItem(layoutInflater, parent, false));
    }

    /**
     * As an inner class it uses the enclosing adapter's fontProvider; it maps the binding's
     * generically named fields to the row roles that onBindViewHolder fills.
     */
    public class TicketViewHolder extends RecyclerView.ViewHolder {

        public final View view;
        public TextView subject;
        public ImageView notificationDot;
        public ImageView image;
        public TextView timestamp;
        public TextView message;

        public TicketViewHolder(AgButtonBinding binding) {
            super(binding.getRoot());
            this.view = binding.getRoot();
            this.subject = (TextView) binding.buttonText;
            this.notificationDot = (ImageView) binding.agButton;
            this.image = (ImageView) binding.buttonIcon;
            this.timestamp = (TextView) binding.loader;
            this.message = (TextView) binding.buttonBottomText;

            fontProvider.setFont(message, "Poppins-Regular");
            fontProvider.setFont(timestamp, "Poppins-Regular");
            fontProvider.setFont(subject, "Poppins-Bold");
        }
    }
}
