/*
 * Feeds a RecyclerView of support-ticket comments and gives each comment one of three row kinds:
 * footer rows (item type 3), rows for comments where isSentFromAeroguest is true, and reply rows
 * for the rest. onCreateViewHolder inflates the matching layout and wraps its bindings in a
 * holder. onBindViewHolder then fills in the image, text and avatar through handleImage and
 * handleTextMessage. The showMessageAnimation flag is state shared with callers: one sets it, and
 * the next message row bound plays a fall-down animation and clears it. The list is stored by
 * reference, so changes made through it appear only after the adapter is notified.
 */
package ag.app.android.View.Support.SupportTicketFragment;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Support.Comment;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.RequestReplyBinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import ag.app.android.Utils.TripleViewBinding;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.SimpleSQLiteQuery;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import ag.app.android.Utils.ProfileManager;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final SupportTicketView listener;

    /**
     * The backing list, indexed directly by position in getItemCount, getItemViewType and
     * onBindViewHolder; it must be non-null before the first layout pass, because size() is called
     * on it.
     */
    public List<Comment> comments;
    public final Context context;
    /**
     * A one-shot flag: only the first type 1 or type 2 row bound after it is set animates, and
     * footer binds neither read nor clear it.
     */
    public boolean showMessageAnimation = false;
    public final FontProvider fontProvider;

    public CommentsAdapter(List<Comment> comments, Context context, FontProvider fontProvider, SupportTicketView listener) {
        this.comments = comments;
        this.context = context;
        this.fontProvider = fontProvider;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * The item-type check comes before the sender check, so a type 3 comment always becomes a
     * footer, even when isSentFromAeroguest is true. For example, itemType 0 with
     * isSentFromAeroguest false gives 2, and itemType 0 with it true gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        Comment comment = comments.get(position);
        if(comment.getItemType()==3){
            return 3;
        }
        else if (comment.isSentFromAeroguest()) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Types 1 and 2 share one layout shape: a root LinearLayout holding image_layout and
     * text_message_layout children, which are bound separately and packed into a ProfileManager.
     * Any type other than 1 or 3 falls to the default reply branch. A missing child throws
     * NullPointerException naming the first id not found.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1: {
                View received = layoutInflater.inflate(R.layout.received_combined_message, parent, false);
                // Resource id reported when a required child view is missing
                int missingId = R.id.image_layout;
                // image_layout is looked up first; if it is absent, missingId still holds it and
                // the throw below reports that id.
                View imageLayoutView = ViewBindings.findChildViewById(received, R.id.image_layout);
                if (imageLayoutView != null) {
                    TripleViewBinding imageBinding = TripleViewBinding.bindMessageImageLayout(imageLayoutView);
                    View textLayoutView = ViewBindings.findChildViewById(received, R.id.text_message_layout);
                    if (textLayoutView != null) {
                        RequestReplyBinding textBinding = RequestReplyBinding.bind(textLayoutView);
                        // The root of received_combined_message must be a LinearLayout, or this
                        // cast throws ClassCastException.
                        LinearLayout root = (LinearLayout) received;
                        return new ReceivedMessageViewHolder(new ProfileManager(root, imageBinding, textBinding));
                    }
                    // Reached only when image_layout was found but text_message_layout was not, so
                    // the error names the second id.
                    missingId = R.id.text_message_layout;
                }
                throw new NullPointerException("Missing required view with ID: ".concat(received.getResources().getResourceName(missingId)));
            }
            case 3:
                // Footer rows skip the child lookups; SimpleSQLiteQuery.inflateRequestFooter does
                // the inflating, and FooterViewHolder casts its parts.
                SimpleSQLiteQuery footerBinding=SimpleSQLiteQuery.inflateRequestFooter(layoutInflater,parent,false);
                return new FooterViewHolder(footerBinding);

            default: {
                View reply = layoutInflater.inflate(R.layout.reply_combined_message, parent, false);
                // Resource id reported when a required child view is missing
                int missingId = R.id.image_layout;
                View imageLayoutView = ViewBindings.findChildViewById(reply, R.id.image_layout);
                if (imageLayoutView != null) {
                    TripleViewBinding imageBinding = TripleViewBinding.bindMessageImageLayout(imageLayoutView);
                    View textLayoutView = ViewBindings.findChildViewById(reply, R.id.text_message_layout);
                    if (textLayoutView != null) {
                        // Unlike the received branch, reply rows bind the text part with
                        // bindAlternate and build ProfileManager with a fourth, null argument.
                        RequestReplyBinding textBinding = RequestReplyBinding.bindAlternate(textLayoutView);
                        LinearLayout root = (LinearLayout) reply;
                        return new ReplyMessageViewHolder(new ProfileManager(root, imageBinding, textBinding, null));
                    }
                    missingId = R.id.text_message_layout;
                }
                throw new NullPointerException("Missing required view with ID: ".concat(reply.getResources().getResourceName(missingId)));
            }
        }
    }

    /**
     * A blank string hides the image area. A value containing "http" is loaded as a URL by Glide,
     * and anything else is decoded as base64 into a bitmap. The progress bar is hidden once the
     * load succeeds or fails, or right after the bitmap is set.
     */
    public final void handleImage(View imageView, ImageView image, String commentImage, ProgressBar imageLoader) {
        if (TextHelpers.isBlank(commentImage)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // This is a substring test, so a value with "http" anywhere in it, not only at the
            // start, takes the URL path.
            if (commentImage.contains("http")) {
                RequestBuilder<Drawable> requestBuilder = Glide.with(image).asDrawable();
                requestBuilder = requestBuilder.load(commentImage);
                // Both callbacks hide the progress bar, so the spinner clears on success and on
                // failure; failure returns true so the no-image icon stays, and success returns
                // false to leave Glide's own handling of the target in place.
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        image.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_no_image));
                        imageLoader.setVisibility(View.GONE);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        image.setImageDrawable(resource);
                        imageLoader.setVisibility(View.GONE);
                        return false;
                    }
                });
                requestBuilder.into(image);
            } else {
                // Clearing first cancels any Glide load still pending on this recycled ImageView,
                // so an earlier URL request can't later replace the decoded bitmap.
                Glide.with(image).clear(image);
                image.setImageBitmap(Utils.base64DecodeBitmap(commentImage));
                imageLoader.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Blank text hides the whole message view; otherwise the trimmed text is shown. Both colours
     * come from the caller rather than being fixed: received rows pass lavender_grey with
     * MineShaftBlack, and reply rows pass colorPrimary with White. Both callers pass the same
     * CardView as messageView and messageLayout.
     */
    public final void handleTextMessage(String commentText, View messageView, TextView message, CardView messageLayout, int lavender_grey, int ag_mineShaftBlack) {
        if (TextHelpers.isBlank(commentText)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            message.setText(commentText.trim());
            message.setTextColor(ag_mineShaftBlack);
            messageLayout.setCardBackgroundColor(lavender_grey);
        }

    }

    /**
     * A null entry returns early, so a recycled holder keeps showing whatever it last displayed.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Comment comment = comments.get(position);
        if(comment==null){
            return;
        }
        // The type is worked out again from the same comment, so the holder casts below match what
        // onCreateViewHolder built, as long as the list has not changed between create and bind.
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 1: {
                ReceivedMessageViewHolder receivedMessageViewHolder = (ReceivedMessageViewHolder) holder;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) receivedMessageViewHolder.imageParent.getLayoutParams();
                // addRule changes the holder's own layout params. Received rows pin the image card
                // to the start and reply rows pin it to the end, and holders are only reused
                // within one view type, so the rule stays consistent.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                receivedMessageViewHolder.imageParent.setLayoutParams(layoutParams);
                handleImage(receivedMessageViewHolder.imageLayout, receivedMessageViewHolder.messageImage, comment.getCommentImage(), receivedMessageViewHolder.imageLoader);
                handleTextMessage(comment.getCommentText(), receivedMessageViewHolder.messageLayout, receivedMessageViewHolder.message, receivedMessageViewHolder.messageLayout, Utils.getColor(context, R.color.lavender_grey), Utils.getColor(context, R.color.AG_MineShaftBlack));
                ImageView image = receivedMessageViewHolder.image;
                String avatarImage = comment.getAvatarImage();
                Drawable mask = Utils.getDrawable(context, R.drawable.ic_splashscreen_logotype);
                // The avatar is circle-cropped and uses the logotype drawable both as the
                // placeholder and as the fallback when loading fails.
                Glide.with(image).asDrawable().load(avatarImage)
                        .apply(new RequestOptions()
                                .fitCenter()
                                .circleCrop()
                                .placeholder(mask)
                                .error(mask)
                        )
                        .into(image);
                View itemView=receivedMessageViewHolder.itemView;
                // Clearing the flag here means later binds, including rebinds while scrolling,
                // don't replay the animation.
                if(showMessageAnimation) {
                    itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.item_animation_fall_down));
                    showMessageAnimation=false;
                }
                break;
            }
            // Footer rows need no per-position data; their font is set once in FooterViewHolder.
            case 3: {
            }
            break;
            case 2: {
                ReplyMessageViewHolder replyMessageViewHolder = (ReplyMessageViewHolder) holder;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) replyMessageViewHolder.imageParent.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                replyMessageViewHolder.imageParent.setLayoutParams(layoutParams);
                handleImage(replyMessageViewHolder.imageLayout, replyMessageViewHolder.messageImage, comment.getCommentImage(), replyMessageViewHolder.imageLoader);
                handleTextMessage(comment.getCommentText(), replyMessageViewHolder.messageLayout, replyMessageViewHolder.message, replyMessageViewHolder.messageLayout, Utils.getColor(context, R.color.colorPrimary), Utils.getColor(context, R.color.AG_White));
                // Reply rows always hide the avatar view that received rows fill.
                replyMessageViewHolder.image.setVisibility(View.GONE);
                View itemView=replyMessageViewHolder.itemView;
                if(showMessageAnimation) {
                    itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.item_animation_fall_down));
                    showMessageAnimation=false;
                }
                break;
            }
        }
    }

    /**
     * Takes the reply row's views from the ProfileManager, with currentProfile cast to the text
     * binding and profileCache cast to the image binding; both casts must match what
     * onCreateViewHolder stored. As an inner class it uses the adapter's fontProvider, so the
     * message font is set once per holder, not on every bind.
     */
    public class ReplyMessageViewHolder extends RecyclerView.ViewHolder {
        public TextView message;
        public ImageView messageImage;
        public CardView messageLayout;
        public ImageView image;
        public View imageLayout;
        public ProgressBar imageLoader;
        public CardView imageParent;

        public ReplyMessageViewHolder(@NonNull ProfileManager item) {
            super(item.getRoot());
            RequestReplyBinding textBinding = (RequestReplyBinding) item.currentProfile;
            message = textBinding.message;
            TripleViewBinding imageBinding = (TripleViewBinding) item.profileCache;
            messageImage = (ImageView) imageBinding.mIndexedVariables;
            imageParent = (CardView) imageBinding.solverVariablePool;
            messageLayout = textBinding.messageLayout;
            image = textBinding.image;
            imageLayout = ((TripleViewBinding) item.profileCache).getRoot_2();
            imageLoader = (ProgressBar) ((TripleViewBinding) item.profileCache).arrayRowPool;
            fontProvider.setFont(message, "Poppins-Regular");
        }
    }

    /**
     * Reads the received row's bindings with the same field mapping and casts as
     * ReplyMessageViewHolder, and applies the font the same way.
     */
    public class ReceivedMessageViewHolder extends RecyclerView.ViewHolder {
        public TextView message;
        public ImageView messageImage;

        public ImageView image;
        public ProgressBar imageLoader;
        public CardView imageParent;
        public CardView messageLayout;
        public View imageLayout;

        public ReceivedMessageViewHolder(@NonNull ProfileManager item) {
            super(item.getRoot());
            RequestReplyBinding textBinding = (RequestReplyBinding) item.currentProfile;
            message = textBinding.message;
            TripleViewBinding imageBinding = (TripleViewBinding) item.profileCache;
            messageImage = (ImageView) imageBinding.mIndexedVariables;
            imageParent = (CardView) imageBinding.solverVariablePool;
            messageLayout = textBinding.messageLayout ;
            image = textBinding.image;
            imageLayout = ((TripleViewBinding) item.profileCache).getRoot_2();
            imageLoader = (ProgressBar) ((TripleViewBinding) item.profileCache).arrayRowPool;
            fontProvider.setFont(message, "Poppins-Regular");
        }
    }

    /**
     * The footer root in mQuery must be a RelativeLayout and mBindArgs must be a TextView, or
     * these casts throw ClassCastException.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder{

        public FooterViewHolder(SimpleSQLiteQuery item)
        {
            super((RelativeLayout) item.mQuery);
            TextView message=(TextView) item.mBindArgs;
            fontProvider.setFont(message, "Poppins-Regular");
        }
    }
}
