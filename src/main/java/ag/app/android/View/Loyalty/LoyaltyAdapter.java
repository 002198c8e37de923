/*
 * Draws the main loyalty screen as one list of Reward rows of four kinds, chosen by
 * getListItemType. Type 1 is a section heading, 2 is a row holding a horizontal list of archived
 * programs, 3 is the empty-state message, and any other type is a reward card drawn by
 * LoyaltyLayout. onCreateViewHolder inflates a layout for each type and wraps its views in a
 * binding object for the matching holder. onBindViewHolder then fills that holder from the entry
 * in programs at the same position. Taps go to the LoyaltyView listener as book-a-stay, join or
 * show-reward calls.
 */
package ag.app.android.View.Loyalty;

import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Model.MyRewards.Reward;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.LoyaltyLayout;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.SimpleSQLiteQuery;

import ag.app.android.Utils.ProfileManager;

import java.util.List;

import androidx.viewbinding.ViewBindings;

import ag.app.android.Utils.ZTauElement;

public class LoyaltyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FontProvider fontProvider;
    public final Context context;
    /**
     * Flat row list that includes the heading and marker entries; getItemCount reads its size
     * directly, so it must not be null.
     */
    public List<Reward> programs;
    public final LoyaltyView listener;
    /**
     * Handed to the nested adapter each time the archived row binds, so replacing this field takes
     * effect on the next bind.
     */
    public List<Reward> archivedPrograms;
    /**
     * Created on the first archived-row bind and reused after that, so each LoyaltyAdapter has at
     * most one nested adapter.
     */
    public ArchivedProgramsAdapter archivedProgramsAdapter;
    public final BookingsDb bookingsDb;

    public LoyaltyAdapter(FontProvider fontProvider, Context context, List<Reward> programs, LoyaltyView listener, List<Reward> archivedPrograms, BookingsDb bookingsDb) {
        this.fontProvider = fontProvider;
        this.context = context;
        this.programs = programs;
        this.listener = listener;
        this.archivedPrograms = archivedPrograms;
        this.bookingsDb = bookingsDb;
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for an empty list; otherwise the type comes straight from the Reward at that
        // position, so it must match the constants checked when creating and binding holders.
        return !Utils.isCollectionEmpty(programs) ? programs.get(position).getListItemType() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Types 1, 2 and 3 each get their own layout; any other value, including 0, falls through
        // to a reward card.
        if (viewType == 1) {
            SimpleSQLiteQuery bookingsListHeaderBinding =
                    SimpleSQLiteQuery.inflateListHeader(layoutInflater, parent, false);
            return new HeaderViewHolder(bookingsListHeaderBinding);
        } else if (viewType == 2) {
            ProfileManager archivedProgramsLayoutBinding = ProfileManager.inflateFutureTripViewPager(layoutInflater, parent, false);
            return new ArchivedViewHolder(archivedProgramsLayoutBinding);
        } else if (viewType == 3) {
            // Five children are required here; missingId names the first one that is not found, in
            // the order below.
            View view = layoutInflater.inflate(R.layout.no_loyalties_layout, parent, false);
            // Tracks which required child view is missing for the error message
            int missingId = R.id.bottom_seperator;
            View bottomSeperator = ViewBindings.findChildViewById(view, R.id.bottom_seperator);
            if (bottomSeperator != null) {
                missingId = R.id.no_loyalties_image;
                ImageView noLoyaltiesImage = (ImageView) ViewBindings.findChildViewById(view, R.id.no_loyalties_image);
                if (noLoyaltiesImage != null) {
                    missingId = R.id.no_loyalties_layout;
                    ConstraintLayout noLoyaltiesLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                            R.id.no_loyalties_layout);
                    if (noLoyaltiesLayout != null) {
                        missingId = R.id.no_loyalties_text;
                        TextView noLoyaltiesText = (TextView) ViewBindings.findChildViewById(view, R.id.no_loyalties_text);
                        if (noLoyaltiesText != null) {
                            missingId = R.id.no_loyalties_title;
                            TextView noLoyaltiesTitle = (TextView) ViewBindings.findChildViewById(view, R.id.no_loyalties_title);
                            if (noLoyaltiesTitle != null) {
                                LinearLayout root = (LinearLayout) view;
                                QueryBuilder noLoyaltiesLayoutBinding = new QueryBuilder(root, bottomSeperator,
                                        noLoyaltiesImage, noLoyaltiesLayout, noLoyaltiesText, noLoyaltiesTitle);
                                return new NoLoyaltiesViewHolder(noLoyaltiesLayoutBinding);
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else {
            // Reward cards need only the LoyaltyLayout child; the root is cast to CardView for the
            // ZTauElement holder.
            View view = layoutInflater.inflate(R.layout.loyalty_list_item_layout, parent, false);
            LoyaltyLayout listItemLoyaltyLayout = (LoyaltyLayout) ViewBindings.findChildViewById(view, R.id.list_item_loyalty_layout);
            if (listItemLoyaltyLayout == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(R.id.list_item_loyalty_layout)));
            }
            ZTauElement binding = new ZTauElement((CardView) view, listItemLoyaltyLayout);
            return new MyRewardsViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The type is worked out again from programs, so the holder cast below matches what
        // onCreateViewHolder built for that same type.
        int viewType = getItemViewType(position);
        Reward reward = programs.get(position);

        if (viewType == 2) {
            ArchivedViewHolder archivedViewHolder = (ArchivedViewHolder) holder;

            archivedViewHolder.headerText.setText(reward.getListItemContent());

            // A new horizontal LinearLayoutManager is attached on each bind, replacing any earlier
            // one on the nested list.
            archivedViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            if (archivedProgramsAdapter == null) {
                archivedProgramsAdapter = new ArchivedProgramsAdapter(archivedPrograms, context, listener, this.fontProvider);
            } else {
                // On rebind the existing nested adapter gets the current list and is told that all
                // rows changed, so it refreshes even if archivedPrograms was replaced after it was
                // created.
                archivedProgramsAdapter.rewards = archivedPrograms;
                archivedProgramsAdapter.notifyDataSetChanged();
            }

            archivedViewHolder.recyclerView.setAdapter(archivedProgramsAdapter);

        } else if (viewType == 1) {
            ((HeaderViewHolder) holder).headerText.setText(reward.getListItemContent());
        } else if (viewType == 3) {

            NoLoyaltiesViewHolder noLoyaltiesViewHolder = (NoLoyaltiesViewHolder) holder;

            // The highlighted phrase is upper-cased and inserted into the subtitle format string,
            // then found again with indexOf so the span range matches the text that was actually
            // inserted.
            String highlightedText = Utils.getString(context, R.string.bookAStay_benefits_earnRewards_short).toUpperCase();
            String myRewards_noActiveProgramsSubtitle1 = Utils.getString(context, R.string.myRewards_noActiveProgramsSubtitle1, highlightedText);

            SpannableString spannableString = new SpannableString(myRewards_noActiveProgramsSubtitle1);
            int spanStart = myRewards_noActiveProgramsSubtitle1.indexOf(highlightedText);
            int spanEnd = spanStart + highlightedText.length();
            // Same value as spanStart; the icon is placed on the character just before the phrase.
            int forEarnRewardsStartIndex = myRewards_noActiveProgramsSubtitle1.indexOf(highlightedText);

            // Both sizes are converted from dp to pixels for this display; e.g. at density 2.0 the
            // icon is 32px square and the phrase text is 20px.
            int widthInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    16, context.getResources().getDisplayMetrics());

            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    10, context.getResources().getDisplayMetrics());

            Drawable drawable = Utils.getDrawable(context, R.drawable.ic_earn_rewards);
            // An ImageSpan can draw the drawable only after its bounds are set; the tint then
            // recolours it golden yellow.
            drawable.setBounds(0, 0, widthInPx, widthInPx);
            drawable.setTint(Utils.getColor(context, R.color.golden_yellow));

            // Spans are applied only when the phrase starts at index 1 or later: indexOf returns
            // -1 if it is absent, and at index 0 there is no earlier character to turn into the
            // icon. For a phrase of length 13 at index 12, the icon covers character 11 and the
            // colour, bold and size spans cover 12 up to 25.
            if ((forEarnRewardsStartIndex - 1) >= 0) {
                spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), forEarnRewardsStartIndex - 1, forEarnRewardsStartIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Utils.getColor(context, R.color.AG_Golden_Yellow)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(textSize), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // If no spans were set, the plain formatted subtitle is still shown.
            noLoyaltiesViewHolder.noLoyaltiesText.setText(spannableString, TextView.BufferType.SPANNABLE);

        } else {
            MyRewardsViewHolder myRewardsViewHolder = (MyRewardsViewHolder) holder;

            myRewardsViewHolder.loyaltyLayout.setupReward(reward, "List");

            // Pulse the background flair while the reward has changes
            LoyaltyLayout loyaltyLayout = myRewardsViewHolder.loyaltyLayout;
            // A recycled holder may still be running the previous reward's endless animator, so it
            // is cancelled and dropped before checking whether this reward needs one.
            if (myRewardsViewHolder.flairAnimator != null) {
                myRewardsViewHolder.flairAnimator.cancel();
                myRewardsViewHolder.flairAnimator = null;
            }
            if (reward.isHasChanges()) {
                loyaltyLayout.binding.backgroundFlair.setVisibility(View.VISIBLE);
                // Scales the flair between 95% and 120% on both axes; with REVERSE and INFINITE
                // repeat, each grow or shrink takes 1000 ms and the pulse runs until cancelled.
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(loyaltyLayout.binding.backgroundFlair,
                        PropertyValuesHolder.ofFloat("scaleX", 0.95F, 1.2F), PropertyValuesHolder.ofFloat("scaleY", 0.95F, 1.2F));
                animator.setDuration(1000L);
                animator.setInterpolator(new FastOutSlowInInterpolator());
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setRepeatMode(ObjectAnimator.REVERSE);
                animator.start();
                // Stored on the holder so the next bind of this holder can cancel it.
                myRewardsViewHolder.flairAnimator = animator;
            } else {
                loyaltyLayout.binding.backgroundFlair.setVisibility(View.GONE);
            }

            // The card status must equal the name of a LoyaltyState constant; valueOf throws
            // IllegalArgumentException for any other string and NullPointerException for null.
            switch (Reward.LoyaltyState.valueOf(reward.getCardStatus())) {
                case Active:
                    // Configure 'Book a stay' button
                    myRewardsViewHolder.loyaltyLayout.setButtonListener(l -> listener.showBookAStay(reward.getHotelId()));

                    break;
                case Pending:
                case Cancelled:
                case Paused:
                    // Configure 'Join' button
                    myRewardsViewHolder.loyaltyLayout.setButtonListener(l -> listener.showReward(reward, Reward.ButtonState.Join.name(), myRewardsViewHolder.loyaltyLayout));
                    break;
                // Every other state gets a see-more listener instead of a button listener.
                default:
                    // Make it a See more button click
                    myRewardsViewHolder.loyaltyLayout.setSeeMoreClickListener(l -> listener.showReward(reward, null, myRewardsViewHolder.loyaltyLayout));
                    break;
            }

            // Tapping anywhere on the card opens the reward with a null tag, whichever button was
            // set up above.
            myRewardsViewHolder.loyaltyLayout.setOnClickListener(l -> listener.showReward(reward, null, myRewardsViewHolder.loyaltyLayout));

        }
    }

    /**
     * Static because it needs nothing from the adapter; each holder owns its own animator.
     */
    public static class MyRewardsViewHolder extends RecyclerView.ViewHolder {

        public LoyaltyLayout loyaltyLayout;
        public ObjectAnimator flairAnimator;

        public MyRewardsViewHolder(ZTauElement binding) {
            super(binding.getRoot());
            loyaltyLayout = (LoyaltyLayout) binding.v;
            binding.getRoot();
        }
    }

    /**
     * Inner so its constructor can use the adapter's fontProvider; ArchivedViewHolder and
     * NoLoyaltiesViewHolder are inner for the same reason.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView headerText;

        public HeaderViewHolder(SimpleSQLiteQuery binding) {
            super(binding.getRoot());
            headerText = (TextView) binding.mBindArgs;

            fontProvider.setFont(headerText, "Poppins-Bold");
        }
    }

    public class ArchivedViewHolder extends RecyclerView.ViewHolder {

        public TextView headerText;
        public RecyclerView recyclerView;

        public ArchivedViewHolder(ProfileManager binding) {
            super(binding.getRoot());
            // The header text and the nested RecyclerView come from the ProfileManager binding's
            // fields.
            headerText = (TextView) binding.profileCache;
            recyclerView = (RecyclerView) binding.currentProfile;

            fontProvider.setFont(headerText, "Poppins-Bold");

        }
    }

    public class NoLoyaltiesViewHolder extends RecyclerView.ViewHolder {

        public TextView noLoyaltiesText;
        public TextView noLoyaltiesTitle;

        public NoLoyaltiesViewHolder(QueryBuilder binding) {
            super(binding.getRoot());
            // Only the text and the title are kept; the holder does not use the other views held
            // by the QueryBuilder.
            noLoyaltiesText = (TextView) binding.bestEffort;
            noLoyaltiesTitle = (TextView) binding.fontWeights;

            fontProvider.setFont(noLoyaltiesText, "Poppins-Regular");
            fontProvider.setFont(noLoyaltiesTitle, "Poppins-Bold");
        }
    }
}
