/*
 * Builds a card dialog from two sources: the title, icon resource and message that init stores in
 * the arguments, and the button texts and listeners set through the chained setters before show.
 * onCreateView fills the layout from these. onStart then sizes the window and applies the
 * outside-touch rule. Subclasses change the look by overriding defaultIcon and cardColor.
 */
package com.common.nicedialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solverio.inputmethod.R;

/**
 * A dialog with a title, a message and up to two buttons (cancel, confirm). A button closes the
 * dialog, then runs its listener if one was given.
 */
public class BaseNiceDialog extends DialogFragment {

    /**
     * Read only in onStart, where it decides whether a tap outside the card closes the dialog.
     */
    private boolean outCancel = true;
    /**
     * A null text hides the matching button, so a dialog with neither text set shows no buttons.
     */
    private String cancelText, confirmText;
    private OnDialogClickListener cancelListener, confirmListener;

    /**
     * Returns the same instance, so subclass factories can chain it; the icon is stored as an int,
     * and 0 means none was given.
     */
    protected static <T extends BaseNiceDialog> T init(T dialog, String title, int iconRes, String message) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("icon", iconRes);
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    /** Icon shown when newInstance was given 0; 0 = no icon. */
    protected int defaultIcon() {
        return 0;
    }

    /** Background colour of the dialog's card. */
    protected int cardColor() {
        return Color.WHITE;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setCancel(String text, OnDialogClickListener listener) {
        cancelText = text;
        cancelListener = listener;
        return this;
    }

    public BaseNiceDialog setConfirm(String text, OnDialogClickListener listener) {
        confirmText = text;
        confirmListener = listener;
        return this;
    }

    /**
     * The simple class name serves as the fragment tag.
     */
    public BaseNiceDialog show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_nice, container, false);
        view.setBackgroundColor(cardColor());
        // With no arguments, an empty Bundle is used, which leaves the title and message null and
        // the icon 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.nice_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.nice_message)).setText(args.getString("message"));
        // A nonzero icon argument wins; for example, 0 falls back to defaultIcon(), and if that
        // also returns 0 the icon view is hidden.
        int icon = args.getInt("icon") != 0 ? args.getInt("icon") : defaultIcon();
        ImageView iconView = view.findViewById(R.id.nice_icon);
        iconView.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        bindButton(view.findViewById(R.id.nice_cancel), cancelText, cancelListener);
        bindButton(view.findViewById(R.id.nice_confirm), confirmText, confirmListener);
        return view;
    }

    private void bindButton(TextView button, String text, OnDialogClickListener listener) {
        button.setVisibility(text != null ? View.VISIBLE : View.GONE);
        button.setText(text);
        button.setOnClickListener(v -> {
            // The dialog closes before the listener runs, so a listener that shows another dialog
            // is not covered by this one.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window exist only once the dialog is showing, so the window is set up
        // here rather than in onCreateView.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().setCanceledOnTouchOutside(outCancel);
            // The window's background is made transparent so that only the card's own background
            // colour shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The card is 80% of the screen width; on a 1080 px wide screen, for example, that is
            // 864 px.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
