package ag.app.android.Control.Dialog;

import ag.app.android.Fonts.FontProvider;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.SkipButtonClickListener;
import ag.app.android.View.Support.ConfirmButtonClickListener;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Yes/no dialog on the confirmation_dialog layout. It is shown either as a DialogFragment (texts
 * from the constructor or the setters) or straight on a Context; Builder is the field-by-field form.
 */
public class ConfirmationDialog extends DialogFragment {

	public enum DialogStyle {
		DEFAULT
	}

	/**
	 * Told which button closed the dialog.
	 */
	public interface IConfirmationDialogListener {
		void onActionConfirmed();

		void onActionSkipped();
	}

	/**
	 * For listeners that only act on confirmation; skipping does nothing.
	 */
	public static abstract class ConfirmationDialogListener implements IConfirmationDialogListener {
		@Override
		public void onActionSkipped() {
		}
	}

	private Context context;
	private FragmentManager fragmentManager;
	private String title;
	private String message;
	private String confirm;
	private String decline;
	private boolean cancelable = true;
	private DialogStyle style = DialogStyle.DEFAULT;
	private IConfirmationDialogListener listener;
	private DialogInterface.OnDismissListener dismissListener;

	public ConfirmationDialog() {
	}

	public ConfirmationDialog(Context context, IConfirmationDialogListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public ConfirmationDialog(String title, String message, boolean cancelable, IConfirmationDialogListener listener, String decline, String confirm) {
		this.title = title;
		this.message = message;
		this.cancelable = cancelable;
		this.listener = listener;
		this.decline = decline;
		this.confirm = confirm;
	}

	public static ConfirmationDialog newInstance(FragmentManager fragmentManager) {
		ConfirmationDialog dialog = new ConfirmationDialog();
		dialog.fragmentManager = fragmentManager;
		return dialog;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setConfirm(String confirm) {
		this.confirm = confirm;
	}

	public void setDecline(String decline) {
		this.decline = decline;
	}

	public void setStyle(DialogStyle style) {
		this.style = style;
	}

	public void setListener(IConfirmationDialogListener listener) {
		this.listener = listener;
	}

	public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	/**
	 * Shows on the fragment manager given to newInstance, or else straight on the constructor's
	 * context.
	 */
	public void show() {
		if (fragmentManager != null) {
			show(fragmentManager, ConfirmationDialog.class.getSimpleName());
		} else {
			createDialog(context).show();
		}
	}

	public void show(Context context, String title, String message, String decline, String confirm, boolean cancelable, IConfirmationDialogListener listener) {
		this.title = title;
		this.message = message;
		this.decline = decline;
		this.confirm = confirm;
		this.cancelable = cancelable;
		this.listener = listener;
		createDialog(context).show();
	}

	/**
	 * The system rebuilds a shown dialog fragment (after a rotation, say) with the no-argument
	 * constructor, so its texts and listener are gone: that copy is closed instead of shown.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			dismiss();
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setCancelable(cancelable);
		return createDialog(requireContext());
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		if (dismissListener != null) {
			dismissListener.onDismiss(dialog);
		}
	}

	/**
	 * Unset texts keep the layout's own, so an unset decline shows the layout's cancel text. Both
	 * buttons close the dialog before the listener is told.
	 */
	private Dialog createDialog(Context context) {
		Dialog dialog = new Dialog(context);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		}
		dialog.setContentView(R.layout.confirmation_dialog);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		TextView titleView = (TextView) dialog.findViewById(R.id.title);
		TextView infoTextView = (TextView) dialog.findViewById(R.id.confirmation_info_text);
		AgButton confirmButton = (AgButton) dialog.findViewById(R.id.dialog_confirm_button);
		TextView skipButton = (TextView) dialog.findViewById(R.id.dialog_confirm_skip_text_button);
		if (title != null) {
			titleView.setText(title);
		}
		if (message != null) {
			infoTextView.setText(message);
		}
		if (confirm != null) {
			confirmButton.setButtonText(confirm);
		}
		int color = Utils.getColor(context, R.color.colorPrimary);
		confirmButton.setColor(color);
		skipButton.setTextColor(color);
		confirmButton.setOnClickListener(v -> {
			dialog.dismiss();
			if (listener != null) {
				listener.onActionConfirmed();
			}
		});
		if (decline != null) {
			skipButton.setText(decline);
		}
		skipButton.setVisibility(View.VISIBLE);
		skipButton.setOnClickListener(v -> {
			dialog.dismiss();
			if (listener != null) {
				listener.onActionSkipped();
			}
		});
		return dialog;
	}

	/**
	 * Fields are set directly and then show() is called. Each call builds a new Dialog.
	 */
	public static class Builder {
		public Context context;

		public String title;
		public String confirmationText;
		public String infoText;
		public IConfirmationDialogListener confirmationDialogListener;
		public Drawable image;
		public FontProvider fontProvider;
		public int color;
		public String skipText;
		public boolean showSkipTextButton = false;

		public Builder(Context context, FontProvider fontProvider) {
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
}
