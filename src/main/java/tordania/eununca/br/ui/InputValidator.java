package tordania.eununca.br.ui;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import text.TextKt;

public class InputValidator {

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A field is valid when it holds more than whitespace. Otherwise it shows the error, and takes
     * the focus when focus is true.
     */
    public static boolean validateField(EditText field, String error, boolean focus) {
        if (TextKt.trim(field.getText()).length() > 0) {
            return true;
        }
        field.setError(error);
        if (focus) {
            field.requestFocus();
        }
        return false;
    }

    public static void setHtmlText(String html, TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(html));
        }
    }
}
