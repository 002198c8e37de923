/*
 * Shows support topics as a RecyclerView list and returns the currently selected one through
 * getSelectedTopic. Each row is inflated from topic_layout and labelled with a localized name
 * based on the topic's context string. A selected row gets a purple background with white text;
 * other rows get a bordered background with black text. Tapping a row clears every topic's flag,
 * selects the tapped one and rebinds the whole list, so taps leave one topic selected.
 */
package ag.app.android.View.Support;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.Model.Support.Topic;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import ag.app.android.Utils.ProfileManager;

import java.util.List;

import androidx.viewbinding.ViewBindings;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final FontProvider fontProvider;
    public final Context context;

    /**
     * The list is public and mutable. SharedClickListener case 0 reads it directly and changes
     * selection the same way the row listener here does. A null list shows zero rows.
     */
    public List<Topic> Topics;

    public TopicAdapter(final List<Topic> topics, final FontProvider fontProvider,
                        final Context context) {
        this.Topics = topics;
        this.fontProvider = fontProvider;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return Topics != null ? Topics.size() : 0;
    }

    @Nullable
    public Topic getSelectedTopic() {
        // Returns the first selected topic in list order, or null when none is selected. It calls
        // stream() on Topics directly, so the list must be non-null here.
        return Topics.stream().filter(Topic::isSelected).findFirst().orElse(null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Topic topic = Topics.get(position);
        // A null entry leaves the holder exactly as it was.
        if (topic != null) {
            TopicViewHolder topicViewHolder = (TopicViewHolder) holder;

            if (!TextHelpers.isBlank(topic.getTopic())) {
                String topicName = topic.getTopic();
                try {
                    // Only GeneralFeedback maps to the general label. Any other name that matches
                    // a TopicContext constant shows the generic label, and a blank name also shows
                    // the generic label.
                    switch (Topic.TopicContext.valueOf(topicName)) {
                        case GeneralFeedback:
                            topicName = Utils.getString(context, R.string.support_topic_general);
                            break;
                        default:
                            topicName = Utils.getString(context, R.string.support_topic_generic);
                            break;
                    }
                } catch (IllegalArgumentException e) {
                    // Topics without a matching context are shown under their own name
                }
                topicViewHolder.topicText.setText(topicName);
            } else
                topicViewHolder.topicText.setText(Utils.getString(context, R.string.support_topic_generic));

            if (topic.isSelected()) {
                topicViewHolder.topicBackground.setBackground(Utils.getDrawable(context, R.drawable.purple_background));
                topicViewHolder.topicText.setTextColor(Utils.getColor(context, R.color.AG_White));
            } else {
                topicViewHolder.topicBackground.setBackground(Utils.getDrawable(context, R.drawable.button_transparent_black_border));
                topicViewHolder.topicText.setTextColor(Utils.getColor(context, R.color.AG_MineShaftBlack));
            }

            // A new listener is set on every bind and captures this row's topic.
            // notifyDataSetChanged then rebinds all rows, so the previous selection loses its
            // purple background.
            topicViewHolder.topicBackground.setOnClickListener(v -> {
                for (Topic eachTopic : Topics) {
                    eachTopic.setSelected(false);
                }
                topic.setSelected(true);
                notifyDataSetChanged();
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView attaches rows itself.
        // The root ConstraintLayout serves as both the row root and the background view.
        View view = LayoutInflater.from(context).inflate(R.layout.topic_layout, parent, false);
        ConstraintLayout layout = (ConstraintLayout) view;
        TextView topicText = (TextView) ViewBindings.findChildViewById(view, R.id.topic_text);
        // A layout without topic_text fails here with the resource name, rather than later at
        // setText.
        if (topicText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.topic_text)));
        }
        return new TopicViewHolder(new ProfileManager(layout, layout, topicText));
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout topicBackground;
        public TextView topicText;

        public TopicViewHolder(ProfileManager binding) {
            super(binding.getConstraintLayoutRoot());
            this.topicBackground = (ConstraintLayout) binding.profileCache;
            this.topicText = (TextView) binding.currentProfile;

            // The font is set once per holder when it is created, so rebinding never sets it
            // again.
            fontProvider.setFont(topicText, "Poppins-Regular");
        }
    }
}
