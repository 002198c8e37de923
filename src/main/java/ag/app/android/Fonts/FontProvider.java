/*
 * Loads downloadable fonts through the Google Play services font provider, applies them to text
 * views and caches each loaded Typeface under its full name. setFont sends a view, view group or
 * edit text either to the cache or, on a miss, to a request built by getRequest. That request goes
 * out through FontsContractCompat on the background handler from getHandler. Callbacks store the
 * result in fonts and set it on the waiting view, so later calls for the same name apply it at
 * once. The injected context must be set before any request is sent.
 */
package ag.app.android.Fonts;

import ag.app.android.R;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import ag.app.android.Utils.TextHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FontProvider {

    /**
     * Names follow the Family-Style form that getRequest splits on the dash.
     */
    public static final String[] FONTS = {
            "Poppins-Bold",
            "Poppins-Medium",
            "Poppins-Regular"
    };

    /**
     * Filled only by request callbacks; until one stores a name, each setFont call for that name
     * sends a new request.
     */
    public final Map<String, Typeface> fonts = new HashMap<>();

    @Inject
    public Context context;

    public Handler handler;

    @Inject
    public FontProvider() {
    }

    /**
     * Lazily starts one thread named "fonts" on first use; the thread must be started before
     * getLooper, and the same handler serves all later requests.
     */
    public final Handler getHandler() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("fonts");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        return handler;
    }

    /**
     * Example: "Poppins-Bold" gives family "Poppins", a weight from the builder's fontWeights
     * lookup of "Bold", and italic 0.0f because the lower-cased name lacks "italic"; a name with
     * no dash leaves weight null.
     */
    public FontRequest getRequest(String fontName) {
        QueryBuilder builder = new QueryBuilder(0);
        builder.familyName = fontName.split("-")[0];
        builder.weight = fontName.split("-").length > 1 ? (Integer) ((Map) builder.fontWeights).get(fontName.split("-")[1]) : null;
        builder.italic = fontName.toLowerCase().contains("italic") ? 1.0f : 0.0f;
        String query;
        // Plain family name unless weight, width, italic or best-effort options are set
        if(builder.weight == null && builder.width == null && builder.italic == null && builder.bestEffort == null){
            query = (String) builder.familyName;
        }
        else {
            // Builds a query such as name=Poppins&weight=...&italic=0.0, adding each option only
            // when it is set.
            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append("name=").append(builder.familyName);
            if (builder.weight != null) {
                queryBuilder.append("&weight=").append(builder.weight);
            }
            if (builder.width != null) {
                queryBuilder.append("&width=").append(builder.width);
            }
            if (builder.italic != null) {
                queryBuilder.append("&italic=").append(builder.italic);
            }
            if (builder.bestEffort != null) {
                queryBuilder.append("&besteffort=").append(builder.bestEffort);
            }
            Log.d("builder", new StringBuilder("build: ").append(queryBuilder.toString()).toString());
            query = queryBuilder.toString();
        }

        // Authority and package of the Google Play services font provider, plus the certificate
        // array resource used to verify that provider.
        return new FontRequest("com.google.android.gms.fonts",
                "com.google.android.gms",
                query,
                R.array.com_google_android_gms_fonts_certs);
    }
    /**
     * Used by the EditText overload on a cache miss; the callback caches the typeface and applies
     * it to the field when one was given.
     */
    public void requestFont(String fontName, EditText editText) {
        Log.d("FontProvider", "editText requestFont: " + fontName);
        FontRequest request = getRequest(fontName);
        FontsContractCompat.FontRequestCallback fontRequest = new FontsContractCompat.FontRequestCallback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                Log.d("FontProvider", new StringBuilder(" editText, font loaded for  ").append(fontName).append(" -> ").append(typeface).toString());
                fonts.put(fontName, typeface);
                if(editText != null) {
                    editText.setTypeface(typeface);
                }
            }
        };
        FontsContractCompat.requestFont(context.getApplicationContext(), request, fontRequest, getHandler());
    }

    /**
     * Casting to TextView selects the TextView overload, so EditText children take that path too.
     */
    public void setFont(View view, String fontName)
    {
        if(view instanceof ViewGroup){
            for(View v : getAllChildren((ViewGroup) view)){
                if(v instanceof TextView){
                    setFont((TextView) v, fontName);
                }
            }
        }
        else if(view instanceof TextView) {
            setFont((TextView) view, fontName);
        }
    }
    /**
     * Blank names are ignored. The font padding flag is read first and written back at the end, so
     * it ends as it began; a fetched typeface is applied later by the callback.
     */
    public void setFont(TextView textView, String fontName) {
        if(TextHelpers.isBlank(fontName)){
            return;
        }

        boolean padding = textView.getIncludeFontPadding();
        if(fonts.get(fontName) != null){
            textView.setTypeface(fonts.get(fontName));
        }
        else{
            Log.d("FontProvider", "requestFont: " + fontName);
            FontRequest request = getRequest(fontName);
            FontsContractCompat.FontRequestCallback fontRequest = new FontsContractCompat.FontRequestCallback() {
                @Override
                public void onTypefaceRetrieved(Typeface typeface) {
                    Log.d("FontProvider", new StringBuilder(" font loaded for  ").append(fontName).append(" -> ").append(typeface).toString());
                    fonts.put(fontName, typeface);
                    if(textView != null) {
                        textView.setTypeface(typeface);
                    }
                }
            };
            FontsContractCompat.requestFont(context.getApplicationContext(), request, fontRequest, getHandler());
        }

        textView.setIncludeFontPadding(padding);
    }

    public void setFont(EditText editText, String fontName) {
        if(TextHelpers.isBlank(fontName)){
            return;
        }
        if(fonts.get(fontName) != null){
            editText.setTypeface(fonts.get(fontName));
        }
        else{
            requestFont(fontName, editText);
        }
    }
    /**
     * Flattens the tree depth first: a non-group yields a one-item list of itself, and a group
     * recurses into each child in index order.
     */
    public static List<View> getAllChildren(View v) {

        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<View>();

        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {

            View child = vg.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }
}
