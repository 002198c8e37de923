/*
 * Event carrying a ChoosePropertyFilter; the no-argument constructor leaves the filter null until
 * setFilter is called, so getFilter may return null.
 */
package ag.app.android.Event;

import ag.app.android.View.BookAStay.ChooseProperty.ChoosePropertyFilter;

public class HandleSortAndFilterMessage {

    private ChoosePropertyFilter filter;

    public ChoosePropertyFilter getFilter() {
        return filter;
    }

    public void setFilter(ChoosePropertyFilter filter) {
        this.filter = filter;
    }
    public HandleSortAndFilterMessage()
    {
        
    }
    public HandleSortAndFilterMessage(ChoosePropertyFilter filter)
    {
        this.filter = filter;
    }
}
