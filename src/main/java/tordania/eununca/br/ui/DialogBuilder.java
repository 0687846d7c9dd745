/*
 * Builds and shows AlertDialogs from custom layouts, inflating a layout and setting it as the
 * dialog's view. The static builders use fixed layouts and the zoom window animation.
 * createAlertDialog takes the layout, animation and parent from the caller and uses the context
 * held by the instance. The buttons are bt_positivo and bt_negativo inside the layout, not
 * AlertDialog buttons. setPositiveButton and setNegativeButton find them through the dialog, which
 * createAlertDialog has already shown before returning.
 */
package tordania.eununca.br.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import tordania.eununca.br.R;

public class DialogBuilder {
    private Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Shows a title-only dialog that cannot be cancelled and returns it, so the caller must
     * dismiss it when its work ends.
     */
    public static AlertDialog createLoadDialog(String title, Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The parent from RootViewHelper may be null when no Activity root can be found.
        View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_load, RootViewHelper.getRootViewGroup(context));
        dialog.setView(layout);
        ((TextView) layout.findViewById(R.id.text_titulo)).setText(title);
        dialog.setCancelable(false);
        // When there is no window, only the animation is skipped and the dialog still shows.
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.AppTheme_DialogZoom;
        }
        dialog.show();
        return dialog;
    }

    /**
     * layoutId is a layout resource id. A null title leaves the layout's own title, and a null text
     * hides the text view. cancelable is unboxed, so it must not be null.
     */
    public AlertDialog createAlertDialog(int layoutId, int windowAnimations, String title, String text, ViewGroup viewGroup, Boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(this.context).create();
        // With attachToRoot false, viewGroup only supplies layout params, and the inflated layout
        // itself is returned.
        View layout = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, viewGroup, false);
        dialog.setView(layout);
        if (title != null) {
            // A layout without text_titulo makes findViewById return null, and the resulting
            // exception from setText is logged instead of thrown.
            try {
                ((TextView) layout.findViewById(R.id.text_titulo)).setText(title);
            } catch (Exception e) {
                Log.e("titulonullAlert_Layout", e.toString());
            }
        }
        // The same guard covers hiding, so a layout with no text_texto view is also tolerated.
        try {
            if (text != null) {
                ((TextView) layout.findViewById(R.id.text_texto)).setText(text);
            } else {
                layout.findViewById(R.id.text_texto).setVisibility(View.GONE);
            }
        } catch (Exception e2) {
            Log.e("textonullAlert_Layout", e2.toString());
        }
        dialog.setCancelable(cancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = windowAnimations;
        }
        dialog.show();
        return dialog;
    }

    /**
     * html is the body, copiedText the text the positive button copies, and positiveLabel and
     * negativeLabel the button labels. Copying does not close the dialog; only the negative button
     * does.
     */
    public static void showHtmlDialog(String title, String html, String copiedText, String positiveLabel, String negativeLabel, Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_html, RootViewHelper.getRootViewGroup(context));
        dialog.setView(layout);
        ((TextView) layout.findViewById(R.id.text_titulo)).setText(title);
        InputValidator.setHtmlText(html, layout.findViewById(R.id.texto));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.AppTheme_DialogZoom;
        }
        // The buttons are looked up in the inflated layout, so wiring them after show still takes
        // effect.
        dialog.show();
        Button positiveButton = layout.findViewById(R.id.bt_positivo);
        Button negativeButton = layout.findViewById(R.id.bt_negativo);
        positiveButton.setText(positiveLabel);
        positiveButton.setOnClickListener(view -> ClipboardUtil.copyText(context, copiedText));
        negativeButton.setText(negativeLabel);
        negativeButton.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * A null listener hides the button and ignores the label. With a listener, a null label falls
     * back to the cancelar string resource.
     */
    public void setNegativeButton(String label, AlertDialog dialog, View.OnClickListener onClickListener) {
        Button button = dialog.findViewById(R.id.bt_negativo);
        if (onClickListener == null) {
            button.setVisibility(View.GONE);
            return;
        }
        if (label == null) {
            label = this.context.getString(R.string.cancelar);
        }
        button.setText(label);
        button.setOnClickListener(onClickListener);
    }

    /**
     * Unlike setNegativeButton, there is no default label here, so a null label goes straight to
     * setText.
     */
    public void setPositiveButton(String label, AlertDialog dialog, View.OnClickListener onClickListener) {
        Button button = dialog.findViewById(R.id.bt_positivo);
        if (onClickListener == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(label);
        button.setOnClickListener(onClickListener);
    }
}
