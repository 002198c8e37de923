/*
 * Lists a user's email addresses in a RecyclerView, one row each, titled by whether the address is
 * primary. Rows are built by hand from title_sub_title_text_layout into a
 * LoyaltyPointsLayoutBinding, and each holder applies the regular font to both texts when it is
 * created.
 */
package ag.app.android.View.Grab.InformationFragment;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.User.Email;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.LoyaltyPointsLayoutBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class EmailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public final Context context;
    public final FontProvider fontProvider;
    /**
     * The caller's list is read directly; a null list shows no rows.
     */
    public final List<Email> emails;

    public EmailAdapter(List<Email> emails, Context context, FontProvider fontProvider)
    {
        this.emails = emails;
        this.context = context;
        this.fontProvider = fontProvider;
    }

    @Override
    public int getItemCount()
    {
        return emails != null ? emails.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position)
    {
        Email email = emails.get(position); //Get email model
        // The cast holds because onCreateViewHolder creates only EmailViewHolder instances.
        EmailViewHolder textViewHolder = (EmailViewHolder) holder;
        // Clears text left over from a recycled row, so a null email or a blank address shows an
        // empty content line.
        textViewHolder.contentText.setText("");
        if(!(email == null))
        {
            // The primary flag picks the title: the primary-email label or the plain email-address
            // label.
            if(email.getPrimary())
            {
                textViewHolder.titleText.setText(Utils.getString(context, R.string.common_email_primary));
            }
            else
            {
                textViewHolder.titleText.setText(Utils.getString(context, R.string.common_emailAddress));
            }

            if(!TextHelpers.isBlank(email.getEmail()))
                textViewHolder.contentText.setText(email.getEmail());
        }
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.title_sub_title_text_layout, parent, false);

        //Bind the layout's views, failing on the first missing one
        int missingId = R.id.content_text;
        // missingId is updated before each lookup, so the exception below names the view that was
        // not found.
        TextView contentTextView = (TextView) ViewBindings.findChildViewById(view, R.id.content_text);
        if(!(contentTextView == null))
        {
            missingId = R.id.title_text;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, R.id.title_text);
            if(!(titleTextView == null))
            {
                // The root is cast to LinearLayout, so the layout's root view must be one.
                LoyaltyPointsLayoutBinding binding = new LoyaltyPointsLayoutBinding((LinearLayout) view, contentTextView, titleTextView, 1);
                return new EmailViewHolder(binding);
            }
        }
        // Reached only when a lookup failed; the message carries the resource name for missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Inner rather than static, so it can use the adapter's fontProvider.
     */
    public class EmailViewHolder extends RecyclerView.ViewHolder
    {

        public TextView titleText;
        public TextView contentText;

        public EmailViewHolder(LoyaltyPointsLayoutBinding binding)
        {
            super(binding.getRoot()); //Get root view of binding (View holder)
            // totalPointsText becomes the title and totalPointsContent the address text.
            titleText = binding.totalPointsText;
            contentText = binding.totalPointsContent;
            fontProvider.setFont(titleText,"Poppins-Regular");
            fontProvider.setFont(contentText,"Poppins-Regular");
        }
    }

}
