package ag.app.android.Control.Dialog;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.SkipButtonClickListener;
import ag.app.android.View.Support.ConfirmButtonClickListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fields are set directly and then show() is called. Each call builds a new Dialog.
 */
public class ConfirmationDialog$Builder {
	public Context context;

	public String title;
	public String confirmationText;
	public String infoText;
	public ConfirmationDialog$IConfirmationDialogListener confirmationDialogListener;
	public Drawable image;
	public FontProvider fontProvider;
	public int color;
	public String skipText;
	public boolean showSkipTextButton = false;

	public ConfirmationDialog$Builder(Context context, FontProvider fontProvider) {
		this.context = context;
		this.fontProvider = fontProvider;
	}

	public void show() {
		// 0 means unset and falls back to colorPrimary, so a color value of 0 can't be chosen.
		int color = this.color;
		if (color == 0) {
			color = Utils.getColor(context, R.color.colorPrimary);
		}
		Dialog dialog = new Dialog(context);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		}
		dialog.setCanceledOnTouchOutside(false);
		// The findViewById calls below find views only after the content view is set.
		dialog.setContentView(R.layout.confirmation_dialog);
		// The dialog covers 90% of the screen in both directions
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
		int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// For example, a 1080x1920 screen gives a 972x1728 dialog.
		dialog.getWindow().setLayout(width, (int) (screenHeight * 0.9));
		if (image != null) {
			ImageView imageView = (ImageView) dialog.findViewById(R.id.image);
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageDrawable(image);
		}
		TextView titleView = (TextView) dialog.findViewById(R.id.title);
		TextView infoTextView = (TextView) dialog.findViewById(R.id.confirmation_info_text);
		AgButton confirmButton = (AgButton) dialog.findViewById(R.id.dialog_confirm_button);
		TextView skipButton = (TextView) dialog.findViewById(R.id.dialog_confirm_skip_text_button);
		if (fontProvider != null) {
			fontProvider.setFont(skipButton, "Poppins-Bold");
			fontProvider.setFont((View) titleView, "Poppins-Bold");
			fontProvider.setFont(infoTextView, "Poppins-Regular");
		}
		// The skip button stays hidden unless this flag is set. Setting skipText alone has no
		// effect.
		if (showSkipTextButton) {
			if (skipText != null) {
				skipButton.setText(skipText);
			}
			skipButton.setVisibility(View.VISIBLE);
			skipButton.setOnClickListener(new SkipButtonClickListener(dialog, confirmationDialogListener));
		}
		if (title != null) {
			titleView.setText(title);
		}
		if (infoText != null) {
			infoTextView.setText(infoText);
		} else {
			// GONE also frees the view's space, so the layout closes up.
			infoTextView.setVisibility(View.GONE);
		}
		confirmButton.setColor(color);
		skipButton.setTextColor(color);
		LinearLayout termsLayout = (LinearLayout) dialog.findViewById(R.id.terms_and_conditions_checkbox_dialog);
		CheckBox termsCheckBox = (CheckBox) dialog.findViewById(R.id.signup_accept_terms_checkbox);
		if (confirmationText != null) {
			confirmButton.setButtonText(confirmationText);
		}
		confirmButton.setOnClickListener(new ConfirmButtonClickListener(confirmationDialogListener, dialog));
		// The key listener returns false, so keys such as back keep their default handling.
		dialog.setOnKeyListener(new ConfirmationDialogKeyListener(confirmationDialogListener));
		dialog.show();
	}
}
