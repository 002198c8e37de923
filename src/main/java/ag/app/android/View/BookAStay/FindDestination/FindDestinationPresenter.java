/*
 * Prepares search suggestion lists for the find-destination screen before display, using the
 * injected context to read the string resources that name each result group. PreparePredictionList
 * marks every item as a default row, caps the list at a given length, adds a "show more" row only
 * for the hotel and hotel-group sections, puts a header row first and marks the last ordinary row
 * as the leading item.
 */
package ag.app.android.View.BookAStay.FindDestination;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Integration.api.BookAStayApi;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import java.util.List;

import javax.inject.Inject;

public class FindDestinationPresenter extends BasePresenter<FindDestinationView> {

    @Inject
    public BookAStayApi bookAStayApi;

    @Inject
    public AGLogger logger;

    @Inject
    public Context context;

    public String sessionToken;
    public String storedValue;
    public boolean fromUserLocation = false;

    public int amountSeeMoreOrganizationsPressed = 0;
    public int amountSeeMoreHotelsPressed = 0;

    @Inject
    public FindDestinationPresenter(){

    }

    /**
     * Example: with five items, amountToShow 3 and the hotels identifier, the result is the
     * header, three default rows and a show-more row, and the last row keeps its type. With any
     * other identifier it is the header and three rows, with the third marked LeadingItemType. An
     * empty list yields only the header.
     */
    public List<Prediction> PreparePredictionList(List<Prediction> list, String identifier, int amountToShow){

        for (Prediction listItem: list) {
            listItem.setItemType("Default");
        }

        // subList returns a view backed by the caller's list, so the later adds also write into
        // that list.
        if (list.size() > amountToShow){
            list = list.subList(0, amountToShow);
            if (identifier.equals(Utils.getString(context, R.string.bookAStay_search_hotelGroup))|| identifier.equals(Utils.getString(context, R.string.bookAStay_search_hotels))){
                list.add(amountToShow, new Prediction("ShowMoreItemType", identifier));
            }
        }
        list.add(0, new Prediction("HeaderItemType", identifier));
        if (list.get(list.size()-1).getItemType() != null) {
            if (!list.get(list.size() - 1).getItemType().equals("ShowMoreItemType")) {
                // The size check stops a lone header from being retyped.
                if (list.size() > 1){
                    list.get(list.size() - 1).setItemType("LeadingItemType");
                }
            }
        }

        return list;
    }

}
