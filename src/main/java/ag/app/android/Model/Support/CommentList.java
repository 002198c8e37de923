package ag.app.android.Model.Support;

import java.io.Serializable;
import java.util.List;

public class CommentList implements Serializable {

    private List<Comment> CommentList;

    public List<Comment> getCommentList() {
        return CommentList;
    }
}
