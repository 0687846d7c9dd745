/*
 * Copies text to the system clipboard, using the text as the clip's label as well, and confirms
 * with a toast built from the copiado string and the text; copyLink takes the same path for a
 * link.
 */
package tordania.eununca.br.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import tordania.eununca.br.R;

public class ClipboardUtil {

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        ToastHelper.showToast(null, context.getString(R.string.copiado, text), context);
    }

    public static void copyLink(Context context, String link) {
        copyText(context, link);
    }
}
