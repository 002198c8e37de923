package ag.app.android.Model.BookAStay;

import java.io.Serializable;
import java.util.List;

public class RoomFilter implements Serializable {

    private int Adults;
    private int YoungChildren;
    private int Children;
    private List<Integer> ChildrenAges;
    private List<Integer> YoungChildrenAges;
    private String RoomCode;

    public RoomFilter(int adults, int youngChildren, int children, List<Integer> childrenAges, List<Integer> youngChildrenAges) {
        this.Adults = adults;
        this.YoungChildren = youngChildren;
        this.Children = children;
        this.ChildrenAges = childrenAges;
        this.YoungChildrenAges = youngChildrenAges;
    }

    public RoomFilter() {
    }

    public int getAdults() {
        return Adults;
    }

    public void setAdults(int adults) {
        this.Adults = adults;
    }

    public int getYoungChildren() {
        return YoungChildren;
    }

    public void setYoungChildren(int youngChildren) {
        this.YoungChildren = youngChildren;
    }

    public int getChildren() {
        return Children;
    }

    public void setChildren(int children) {
        this.Children = children;
    }

    public List<Integer> getChildrenAges() {
        return ChildrenAges;
    }

    public void setChildrenAges(List<Integer> childrenAges) {
        this.ChildrenAges = childrenAges;
    }

    public void setRoomCode(String roomCode) {
        this.RoomCode = roomCode;
    }
}
