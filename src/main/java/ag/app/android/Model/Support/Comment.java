package ag.app.android.Model.Support;

import java.io.Serializable;

public class Comment implements Serializable {

    private String AvatarImage;
    private boolean SentFromAeroguest;
    private String CommentImage;
    private String CommentText;
    private String Timestamp;
    private int Type;
    private int ItemType;
    private String SenderName;
    private String Identifier;
    private String FullName;

    public Comment(int itemType) {
        this.ItemType = itemType;
    }

    public Comment(String senderName, String commentText, String identifier, String commentImage) {
        this.SenderName = senderName;
        this.CommentText = commentText;
        this.Identifier = identifier;
        this.CommentImage = commentImage;
    }

    public String getAvatarImage() {
        return AvatarImage;
    }

    public boolean isSentFromAeroguest() {
        return SentFromAeroguest;
    }

    public void setSentFromAeroguest(boolean sentFromAeroguest) {
        this.SentFromAeroguest = sentFromAeroguest;
    }

    public String getCommentImage() {
        return CommentImage;
    }

    public String getCommentText() {
        return CommentText;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public int getType() {
        return Type;
    }

    public int getItemType() {
        return ItemType;
    }

    public String getFullName() {
        return FullName;
    }
}
