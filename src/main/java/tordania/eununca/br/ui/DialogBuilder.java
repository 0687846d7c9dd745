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

/**
 * Builds dialogs from custom layouts that share the ids text_titulo, text_texto, bt_positivo and
 * bt_negativo.
 */
public class DialogBuilder {
    private Context context;

    public DialogBuilder(Context context2) {
        this.context = context2;
    }

    /**
     * Shows a loading dialog that cannot be cancelled and returns it. The caller must dismiss it.
     */
    public static AlertDialog createLoadDialog(String str, Context context2) {
        AlertDialog dialog = new AlertDialog.Builder(context2).create();
        View inflate = ((LayoutInflater) context2.getSystemService("layout_inflater")).inflate(R.layout.alert_load, RootViewHelper.getRootViewGroup(context2));
        dialog.setView(inflate);
        ((TextView) inflate.findViewById(R.id.text_titulo)).setText(str);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.AppTheme_DialogZoom;
        }
        dialog.show();
        return dialog;
    }

    /**
     * i is a layout resource id. A null title leaves the layout's own title, and a null text hides
     * the text view. bool is unboxed, so it must not be null.
     */
    public AlertDialog createAlertDialog(int i, int windowAnimations, String str, String str2, ViewGroup viewGroup, Boolean bool) {
        AlertDialog dialog = new AlertDialog.Builder(this.context).create();
        // attachToRoot is false, so viewGroup only supplies layout params and may be null.
        View inflate = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(i, viewGroup, false);
        dialog.setView(inflate);
        if (str != null) {
            // Layouts without text_titulo throw here; the error is logged and the dialog is still
            // shown.
            try {
                ((TextView) inflate.findViewById(R.id.text_titulo)).setText(str);
            } catch (Exception e) {
                Log.e("titulonullAlert_Layout", e.toString());
            }
        }
        try {
            if (str2 != null) {
                ((TextView) inflate.findViewById(R.id.text_texto)).setText(str2);
            } else {
                ((TextView) inflate.findViewById(R.id.text_texto)).setVisibility(8);
            }
        } catch (Exception e2) {
            Log.e("textonullAlert_Layout", e2.toString());
        }
        dialog.setCancelable(bool.booleanValue());
        // The window can be null; the animation must be set before show().
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = windowAnimations;
        }
        dialog.show();
        return dialog;
    }

    /**
     * str is the title, str2 the HTML body, str3 the text the positive button copies, and
     * str4/str5 the button labels. Copying does not close the dialog; only the negative button
     * does.
     */
    public static void showHtmlDialog(String str, String str2, String str3, String str4, String str5, Context context2) {
        AlertDialog dialog = new AlertDialog.Builder(context2).create();
        View inflate = ((LayoutInflater) context2.getSystemService("layout_inflater")).inflate(R.layout.alert_html, RootViewHelper.getRootViewGroup(context2));
        dialog.setView(inflate);
        ((TextView) inflate.findViewById(R.id.text_titulo)).setText(str);
        InputValidator.setHtmlText(str2, (TextView) inflate.findViewById(R.id.texto));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.AppTheme_DialogZoom;
        }
        dialog.show();
        Button button = (Button) inflate.findViewById(R.id.bt_positivo);
        Button button2 = (Button) inflate.findViewById(R.id.bt_negativo);
        button.setText(str4);
        button.setOnClickListener(view -> ClipboardUtil.copyText(context2, str3));
        button2.setText(str5);
        button2.setOnClickListener(view -> dialog.dismiss());
    }

    public void setNegativeButton(String str, AlertDialog dialog, View.OnClickListener onClickListener) {
        Button button = (Button) dialog.findViewById(R.id.bt_negativo);
        // A null listener hides the button, and the label is ignored.
        if (onClickListener == null) {
            button.setVisibility(8);
            return;
        }
        // Only the negative button falls back to a default label.
        if (str == null) {
            str = this.context.getString(R.string.cancelar);
        }
        button.setText(str);
        button.setOnClickListener(onClickListener);
    }

    public void setPositiveButton(String str, AlertDialog dialog, View.OnClickListener onClickListener) {
        Button button = (Button) dialog.findViewById(R.id.bt_positivo);
        if (onClickListener == null) {
            button.setVisibility(8);
            return;
        }
        button.setText(str);
        button.setOnClickListener(onClickListener);
    }
}
