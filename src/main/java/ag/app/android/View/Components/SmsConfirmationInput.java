package ag.app.android.View.Components;

import ag.app.android.R;
import ag.app.android.Utils.SmsEditText;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.AgButtonBinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.viewbinding.ViewBindings;

/**
 * Six-digit SMS code input: one SmsEditText (binding.agButton) typed over six underscores. The
 * underscore under the cursor is highlighted, and the listener gets the code once all six digits
 * are typed.
 */
public class SmsConfirmationInput extends LinearLayout implements SmsEditText.ConfirmationEditTextListener {

    /**
     * Told when the whole code is typed.
     */
    public interface ConfirmSmsCodeListener {
        void smsCodeEntered(String code);
    }

    public static final int CODE_LENGTH = 6;

    public AgButtonBinding binding;
    /**
     * The underscores in order; SmsEditText indexes this with the cursor position.
     */
    public List<View> underscores = new ArrayList<>();
    public ConfirmSmsCodeListener listener;

    public SmsConfirmationInput(Context context) {
        this(context, null);
    }

    public SmsConfirmationInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.sms_confirmation_input, this, false);
        addView(root);

        int[] ids = {R.id.sms_code_edit_text, R.id.underscore_1, R.id.underscore_2, R.id.underscore_3,
                R.id.underscore_4, R.id.underscore_5, R.id.underscore_6, R.id.underscores_layout};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        binding = new AgButtonBinding((ConstraintLayout) root, (SmsEditText) views[0], views[1], views[2], views[3],
                views[4], views[5], views[6], (LinearLayout) views[7]);
        underscores.addAll(Arrays.asList(views).subList(1, 1 + CODE_LENGTH));

        SmsEditText codeEditText = (SmsEditText) binding.agButton;
        codeEditText.setListener(this);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing again clears an earlier error.
                codeEditText.setError(null);
                highlightUnderScore(underscores.get(Math.min(s.length(), CODE_LENGTH - 1)));
                if (s.length() == CODE_LENGTH && listener != null) {
                    listener.smsCodeEntered(s.toString());
                }
            }
        });
    }

    public void setListener(ConfirmSmsCodeListener listener) {
        this.listener = listener;
    }

    public String getCode() {
        return ((SmsEditText) binding.agButton).getText().toString();
    }

    /**
     * Marks this underscore as the current position and dims the others.
     */
    public void highlightUnderScore(View underscore) {
        for (View view : underscores) {
            int color = view == underscore ? R.color.AG_MineShaftBlack : R.color.colorPrimaryDeactivated;
            view.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(getContext(), color)));
        }
    }

    /**
     * Shows the message on the input and turns the underscores red; the typed code is kept.
     */
    public void setError(String message) {
        ((SmsEditText) binding.agButton).setError(message);
        for (View view : underscores) {
            view.setBackgroundTintList(ColorStateList.valueOf(Utils.getColor(getContext(), R.color.alizaring_red)));
        }
    }
}
