package tordania.eununca.br.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
     * call.
     */
    public static Toast showToast(Toast toast, String text, Context context) {
        cancelToast(toast);
        Toast newToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        newToast.show();
        return newToast;
    }

    /**
     * colorId is a color resource id. Unlike showToast, the cancel below is not wrapped in a try.
     */
    public static Toast showCustomToast(Toast toast, View view, String text, int colorId, int duration, Context context) {
        View layout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_toast, view.findViewById(R.id.line_toast));
        TextView textView = layout.findViewById(R.id.alert_titulo);
        textView.setText(text);
        textView.setBackgroundColor(ContextCompat.getColor(context, colorId));
        if (toast != null) {
            toast.cancel();
        }
        Toast newToast = Toast.makeText(context, text, duration);
        newToast.setView(layout);
        newToast.show();
        return newToast;
    }
}
