package ag.app.android.Utils;

import ag.app.android.Event.BookingReceivedMessage;
import ag.app.android.Event.BookingSharedEvent;
import ag.app.android.Handler.Handler;
import ag.app.android.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * As a view binding, mQuery is the root view and mBindArgs its one child view. Built from a push
 * notification's dictionary, it is the handler for a "BookingShared" push.
 */
public class SimpleSQLiteQuery implements Handler {
    public final Object mQuery;
    public final Object mBindArgs;

    public SimpleSQLiteQuery(View mQuery, View mBindArgs) {
        this.mQuery = mQuery;
        this.mBindArgs = mBindArgs;
    }

    public SimpleSQLiteQuery(Map<String, Object> dictionary, Context context) {
        this.mQuery = context;
        this.mBindArgs = dictionary;
    }

    public View getRoot() {
        return (View) mQuery;
    }

    /**
     * A booking was shared with the user: the screens showing it reload it.
     */
    @Override
    public void handleMessage() {
        EventBus.getDefault().post(new BookingSharedEvent());
        // The bookings list reloads as for any booking the user receives.
        EventBus.getDefault().post(new BookingReceivedMessage());
    }

    /**
     * The list header layout: mBindArgs is its header_text TextView.
     */
    public static SimpleSQLiteQuery inflateListHeader(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateWithText(inflater, parent, attachToParent, R.layout.list_header_item, R.id.header_text);
    }

    /**
     * The request footer layout: mQuery is its RelativeLayout root and mBindArgs the
     * request_info TextView.
     */
    public static SimpleSQLiteQuery inflateRequestFooter(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateWithText(inflater, parent, attachToParent, R.layout.request_footer, R.id.request_info);
    }

    /**
     * Throws NullPointerException naming the id when the TextView is missing.
     */
    private static SimpleSQLiteQuery inflateWithText(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent, int layoutId, int textId) {
        View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        TextView text = ViewBindings.findChildViewById(view, textId);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(textId)));
        }
        return new SimpleSQLiteQuery(view, text);
    }
}
