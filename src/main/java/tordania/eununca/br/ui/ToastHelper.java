package tordania.eununca.br.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import tordania.eununca.br.R;

public class ToastHelper {
    private static void cancelToast(Toast toast) {
        if (toast != null) {
            try {
                toast.cancel();
            } catch (Exception e) {
                Log.e("cancelToasy", e.toString());
            }
        }
    }

    /**
     * Cancels the previous toast so messages do not queue. Pass the returned toast in on the next
     * call. Duration 0 is Toast.LENGTH_SHORT.
     */
    public static Toast showToast(Toast toast, String str, Context context) {
        cancelToast(toast);
        Toast makeText = Toast.makeText(context, str, 0);
        makeText.show();
        return makeText;
    }

    /**
     * i is a color resource id and i2 the toast duration. Unlike showToast, the cancel below is
     * not wrapped in a try.
     */
    public static Toast showCustomToast(Toast toast, View view, String str, int i, int i2, Context context) {
        View inflate = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.alert_toast, (ViewGroup) view.findViewById(R.id.line_toast));
        TextView textView = (TextView) inflate.findViewById(R.id.alert_titulo);
        textView.setText(str);
        textView.setBackgroundColor(ContextCompat.getColor(context, i));
        if (toast != null) {
            toast.cancel();
        }
        Toast makeText = Toast.makeText(context, str, i2);
        makeText.setView(inflate);
        makeText.show();
        return makeText;
    }
}
