/*
 * Custom card view that shows a single disclaimer text. The constructor inflates the layout,
 * requires one text view, and wraps it in a SimpleSQLiteQuery. Outside layout preview it then gets
 * the FontProvider, reads the text from the first Disclaimer XML attribute when attributes are
 * given, and sets the font. Code can also change the text later through setDisclaimerText.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.R;
import ag.app.android.aeroguest.R.styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import ag.app.android.Utils.SimpleSQLiteQuery;
import ag.app.android.Utils.TextHelpers;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class Disclaimer extends LinearLayout {
    public final SimpleSQLiteQuery binding;

    @Inject
    public FontProvider fontProvider;

    public Disclaimer(Context context) {
        this(context, null);
    }

    public Disclaimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.disclaimer_layout, this, false);
        addView(view);

        TextView disclaimerText = (TextView) ViewBindings.findChildViewById(view, R.id.disclaimer_text);
        if (disclaimerText == null) {
            String resourceName = view.getResources().getResourceName(R.id.disclaimer_text);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Assigned before the preview check, so the final field is set on every path that does not
        // throw.
        binding = new SimpleSQLiteQuery((CardView) view, disclaimerText);

        // Layout preview stops before the application lookup, so the XML text attribute is not
        // applied there.
        if(isInEditMode())
            return;

        fontProvider = ((DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component).fontProvider.get();

        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.Disclaimer, 0, 0);

            // Index 0 is the first attribute of the Disclaimer styleable; a missing attribute
            // gives null, which setDisclaimerText ignores.
            setDisclaimerText(typedArray.getString(0));
            typedArray.recycle();
        }

        fontProvider.setFont((TextView) binding.mBindArgs, "Poppins-Bold");
    }

    public void setDisclaimerText(String text)
    {
        // Null or blank text keeps the current text, so it cannot be used to clear the view.
        if (TextHelpers.isBlank(text))
            return;

        ((TextView) binding.mBindArgs).setText(text);
    }
}
