package ag.app.android.Fonts;

import ag.app.android.R;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.FullScreenNavbar;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Two jobs under one name. As a font query (the int constructor) it collects the family, weight,
 * width, italic and best-effort parts of a downloadable-font query, with fontWeights mapping a
 * weight name such as "Bold" to its number. As a view holder (the six-argument constructor and
 * the inflate methods) familyName holds the root view and width, italic, weight, bestEffort and
 * fontWeights hold the five child views, in the order the constructor takes them. The booking
 * card's button bar (rootLayout to fullButton) is filled by the binding that holds it.
 */
public class QueryBuilder {
    public Object familyName;
    public Object width;
    public Object italic;
    public Object weight;
    public Object bestEffort;
    public Object fontWeights;

    // The booking card's button bar: the bar, its two-button row and the buttons.
    public View rootLayout;
    public View twoPartButtonLayout;
    public AgButton primaryButton;
    public AgButton secondaryButton;
    public AgButton fullButton;

    public QueryBuilder(int unused) {
        Map<String, Integer> weights = new HashMap<>();
        weights.put("Thin", 100);
        weights.put("ExtraLight", 200);
        weights.put("Light", 300);
        weights.put("Regular", 400);
        weights.put("Medium", 500);
        weights.put("SemiBold", 600);
        weights.put("Bold", 700);
        weights.put("ExtraBold", 800);
        weights.put("Black", 900);
        fontWeights = weights;
    }

    public QueryBuilder(Object root, Object width, Object italic, Object weight, Object bestEffort, Object fontWeights) {
        this.familyName = root;
        this.width = width;
        this.italic = italic;
        this.weight = weight;
        this.bestEffort = bestEffort;
        this.fontWeights = fontWeights;
    }

    public View getRoot() {
        return (View) familyName;
    }

    public View getRootLayout() {
        return (View) familyName;
    }

    public View getRoot_2() {
        return (View) familyName;
    }

    /**
     * The Grab options screen: close bar, hotel image, title, subtitle and the options list.
     */
    public static QueryBuilder inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        Context context = inflater.getContext();
        LinearLayout root = column(context);
        FullScreenNavbar navbar = new FullScreenNavbar(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.drawable.ic_no_image);
        TextView title = new TextView(context);
        TextView subtitle = new TextView(context);
        RecyclerView options = new RecyclerView(context);
        root.addView(navbar);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 200)));
        root.addView(title);
        root.addView(subtitle);
        root.addView(options, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        attach(root, parent, attachToParent);
        return new QueryBuilder(root, title, image, subtitle, navbar, options);
    }

    /**
     * The Grab search screen: a hint text, the "around your location" row (its words and progress
     * bar), and the results list.
     */
    public static QueryBuilder inflateGrabSearch(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        Context context = inflater.getContext();
        LinearLayout root = column(context);
        TextView hint = new TextView(context);
        ConstraintLayout locationRow = new ConstraintLayout(context);
        TextView aroundLocation = new TextView(context);
        aroundLocation.setText(R.string.bookAStay_aroundLocation);
        aroundLocation.setGravity(Gravity.CENTER_VERTICAL);
        aroundLocation.setMinHeight(dp(context, 48));
        locationRow.addView(aroundLocation);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.INVISIBLE);
        ConstraintLayout.LayoutParams atEnd = new ConstraintLayout.LayoutParams(dp(context, 48), dp(context, 48));
        atEnd.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        locationRow.addView(progressBar, atEnd);
        RecyclerView results = new RecyclerView(context);
        root.addView(hint);
        root.addView(locationRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(results, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        attach(root, parent, attachToParent);
        return new QueryBuilder(root, progressBar, results, hint, locationRow, null);
    }

    /**
     * The Grab hotel list: the "no location" card and the hotel list.
     */
    public static QueryBuilder inflateGrabHotels(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        Context context = inflater.getContext();
        LinearLayout root = column(context);
        ConstraintLayout noLocation = new ConstraintLayout(context);
        RecyclerView hotels = new RecyclerView(context);
        root.addView(noLocation);
        root.addView(hotels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        attach(root, parent, attachToParent);
        return new QueryBuilder(root, null, hotels, null, noLocation, null);
    }

    private static LinearLayout column(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private static void attach(View root, ViewGroup parent, boolean attachToParent) {
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
