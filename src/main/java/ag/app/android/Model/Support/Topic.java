package ag.app.android.Model.Support;

import java.io.Serializable;

public class Topic implements Serializable {

    private boolean Selected;
    private String Topic;
    private boolean Valid;
    private String Name;
    private String Context;
    private int Order;

    public Topic(String topic, boolean selected, boolean valid, String context, int order) {
        this.Topic = topic;
        this.Selected = selected;
        this.Valid = valid;
        this.Context = context;
        this.Order = order;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        this.Selected = selected;
    }

    public String getTopic() {
        return Topic;
    }

    public boolean isValid() {
        return Valid;
    }

    public String getName() {
        return Name;
    }

    public String getContext() {
        return Context;
    }

    public enum TopicContext {
        GeneralFeedback,
        SomethingWrong
    }
}
