/*
 * Finds a parent ViewGroup to use when inflating dialog layouts. Any failure, such as a context
 * that is not an Activity or a parent that is not a ViewGroup, is logged and yields null.
 */
package tordania.eununca.br.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

public class RootViewHelper {
    public static ViewGroup getRootViewGroup(Context context) {
        ViewGroup viewGroup;
        try {
            viewGroup = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView().getParent();
        } catch (Exception e) {
            Log.e("AlertdViewg", e.toString());
            viewGroup = null;
        }
        return viewGroup;
    }
}
