package ag.app.android.Model.Hotel;

import java.io.Serializable;

public class Service implements Serializable {

    private String MetricName;
    private String Type;
    private String Name;
    private String Content;
    private String ActionUrl;
    private String Description;

    public String getMetricName() {
        return MetricName;
    }

    public String getType() {
        return Type;
    }

    public String getName() {
        return Name;
    }

    public String getContent() {
        return Content;
    }

    public String getActionUrl() {
        return ActionUrl;
    }

    public String getDescription() {
        return Description;
    }
}
