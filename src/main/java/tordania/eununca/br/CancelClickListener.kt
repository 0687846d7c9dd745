/*
 * Click listener that cancels the AlertDialog it was constructed with.
 */
package tordania.eununca.br

import android.view.View
import androidx.appcompat.app.AlertDialog

class CancelClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancel()
    }
}
