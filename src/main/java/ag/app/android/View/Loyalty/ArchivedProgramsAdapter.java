/*
 * Shows archived loyalty programs as cards, one card per Reward. onCreateViewHolder inflates the
 * archived_program layout, finds its four required children and wraps them in a QueryBuilder. The
 * ArchivedProgramViewHolder reads those views back out of the QueryBuilder and sets their fonts
 * through the shared FontProvider. onBindViewHolder fills the logo, title, status text and status
 * colour from the reward at that position, and tapping the card passes the reward to the
 * LoyaltyView listener. LoyaltyAdapter replaces the public rewards field in place and must call
 * notifyDataSetChanged after doing so.
 */
package ag.app.android.View.Loyalty;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class ArchivedProgramsAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Not final so the owning adapter can swap in a new list on rebind; a null list is treated as
     * zero rows by getItemCount.
     */
    public List<Reward> rewards;
    public final LoyaltyView listener;
    public final FontProvider fontProvider;

    public ArchivedProgramsAdapter(List<Reward> rewards, Context context, LoyaltyView listener, FontProvider fontProvider) {
        this.rewards = rewards;
        this.listener = listener;
        this.context = context;
        this.fontProvider = fontProvider;
    }

    @Override
    public int getItemCount() {
        return rewards != null ? rewards.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.archived_program, parent, false);
        // Tracks which required child view is missing for the error message
        int missingId = R.id.program_image;
        // Each lookup runs only after the one before it succeeded, so missingId always names the
        // first view that is absent; e.g. if the status card is missing, the exception names
        // program_status_cardview.
        ImageView programImage = (ImageView) ViewBindings.findChildViewById(view, R.id.program_image);
        if (programImage != null) {
            missingId = R.id.program_status_cardview;
            CardView programStatusCardview = (CardView) ViewBindings.findChildViewById(view, R.id.program_status_cardview);
            if (programStatusCardview != null) {
                missingId = R.id.program_status_text;
                TextView programStatusText = (TextView) ViewBindings.findChildViewById(view, R.id.program_status_text);
                if (programStatusText != null) {
                    missingId = R.id.program_title_text;
                    TextView programTitleText = (TextView) ViewBindings.findChildViewById(view, R.id.program_title_text);
                    if (programTitleText != null) {
                        // The root CardView is passed to QueryBuilder as both the first and the
                        // last argument.
                        CardView root = (CardView) view;
                        QueryBuilder binding = new QueryBuilder(root, programImage, programStatusCardview,
                                programStatusText, programTitleText, root);
                        return new ArchivedProgramViewHolder(binding);
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ArchivedProgramViewHolder archivedProgramViewHolder = (ArchivedProgramViewHolder) holder;
        // A null entry binds nothing. A missing image, title or status is cleared, while a reused
        // holder keeps its previous colour when the new reward lacks one.
        Reward reward = rewards.get(position);

        if (reward != null) {
            // The logo object and its URL must both be present before loading starts; if the load
            // fails, ic_no_image is shown in its place.
            if (reward.getProgramLogo() != null && reward.getProgramLogo().getImageUrl() != null) {

                String imageUrl = reward.getProgramLogo().getImageUrl();
                Drawable drawable = Utils.getDrawable(context, R.drawable.ic_no_image);
                Glide.with(context)
                        .asDrawable()
                        .load(imageUrl)
                        .apply(new RequestOptions()
                                .error(drawable)
                        )
                        .into(archivedProgramViewHolder.programImage);
            } else {
                // Clearing cancels any pending load for this recycled ImageView, so it does not
                // keep the previous reward's logo and cannot receive it later.
                Glide.with(context).clear(archivedProgramViewHolder.programImage);
            }

            if (!TextHelpers.isBlank(reward.getProgramTitle())) {
                archivedProgramViewHolder.programTitleText.setText(reward.getProgramTitle());
            } else {
                // Set to empty instead of skipped, so a recycled holder does not keep the title of
                // the row it showed before.
                archivedProgramViewHolder.programTitleText.setText("");
            }

            if (!TextHelpers.isBlank(reward.getCardStatus())) {
                archivedProgramViewHolder.programStatusText.setText(reward.getCardStatus());
            } else {
                archivedProgramViewHolder.programStatusText.setText("");
            }

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the
            // catch stops one bad colour from failing the whole bind, and the card keeps whatever
            // colour it had.
            try {
                if (!TextHelpers.isBlank(reward.getProgramRewardColor())) {
                    archivedProgramViewHolder.programStatusCardView.setCardBackgroundColor(Color.parseColor(reward.getProgramRewardColor()));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // A new listener is set on every bind and captures this reward, replacing the one from
            // the holder's earlier position; the ViewProgramDetails name is passed as the tag.
            archivedProgramViewHolder.topLevelLayout.setOnClickListener(l -> {
                listener.showReward(reward, Reward.ButtonState.ViewProgramDetails.name(), archivedProgramViewHolder.topLevelLayout);
            });
        }
    }

    /**
     * Inner rather than static because its constructor sets fonts through the outer adapter's
     * fontProvider.
     */
    public class ArchivedProgramViewHolder extends RecyclerView.ViewHolder {

        public ImageView programImage;
        public CardView programStatusCardView;
        public TextView programStatusText, programTitleText;
        public View topLevelLayout;

        public ArchivedProgramViewHolder(@NonNull QueryBuilder binding) {
            // Reads the views back from fixed QueryBuilder fields; both the item view and
            // topLevelLayout are cast to CardView.
            super((CardView) binding.familyName);
            programImage = (ImageView) binding.width;
            programStatusCardView = (CardView) binding.italic;
            programStatusText = (TextView) binding.weight;
            programTitleText = (TextView) binding.bestEffort;
            topLevelLayout = (CardView) binding.fontWeights;

            fontProvider.setFont(programStatusText, "Poppins-Medium");
            fontProvider.setFont(programTitleText, "Poppins-Bold");
        }
    }
}
