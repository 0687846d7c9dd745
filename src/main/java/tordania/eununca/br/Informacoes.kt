/*
 * Screen that shows the app version, copies links to the clipboard and offers a contact dialog
 * whose input is checked before RemoteService sends it as an e-mail. onCreate wires the site link
 * and tip button to this activity's onClick, which either copies text or builds the dialog. Back
 * navigation, from the back key or from the action bar's up arrow, goes through onBackPressed. The
 * send handler reads the dialog's fields, validates the e-mail and then the topic, and sends only
 * if both pass.
 */
package tordania.eununca.br

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import tordania.eununca.br.network.RemoteService
import tordania.eununca.br.ui.ClipboardUtil
import tordania.eununca.br.ui.DialogBuilder
import tordania.eununca.br.ui.InputValidator
import tordania.eununca.br.ui.RootViewHelper

class Informacoes : AppCompatActivity(), View.OnClickListener {

    /**
     * An intent with the "notification" extra set to true starts TelaInicial first, so closing
     * this screen does not leave the user with nothing behind it.
     */
    override fun onBackPressed() {
        if (intent.getBooleanExtra("notification", false))
            startActivity(Intent(this, TelaInicial::class.java))

        finish()
        overridePendingTransition(R.anim.enter_left, R.anim.right_out)
    }

    fun showVersion() {
        // If the package lookup throws NameNotFoundException, "1.0" is shown instead.
        val version: String = try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "1.0"
        }
        val versionText = findViewById<TextView>(R.id.text_versao)
        versionText.text = "${getString(R.string.versaodoapp)} $version"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_tela_informacoes, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_informacoes)
        // The !! throws unless the theme supplies a support action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val siteLink = findViewById<TextView>(R.id.sitericci)
        val btndica = findViewById<Button>(R.id.bt_dica)
        siteLink.setOnClickListener(this)
        btndica.setOnClickListener(this)
        showVersion()
    }

    /**
     * Returns true for every item, so the event counts as handled even for ids not matched here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item1 -> ClipboardUtil.copyLink(this, getString(R.string.linkapp))
            // The up arrow reuses onBackPressed, so the notification case and the exit animation
            // apply here too.
            android.R.id.home -> onBackPressed()
        }
        return true
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.sitericci -> ClipboardUtil.copyText(
                applicationContext,
                getString(R.string.riccihttp)
            )
            R.id.bt_dica -> showContactDialog()
        }
    }

    private fun showContactDialog() {
        //Feedback
        val dialogBuilder = DialogBuilder(this)
        // The dialog is created before its buttons because both button handlers need a reference
        // to it.
        val dialog = dialogBuilder.createAlertDialog(R.layout.alert_contato, R.style.AppTheme_DialogZoom, getString(R.string.contato), null, RootViewHelper.getRootViewGroup(this), false)

        dialogBuilder.setNegativeButton(getString(R.string.cancelar), dialog,
            CancelClickListener(dialog)
        )

        dialogBuilder.setPositiveButton(getString(R.string.enviar), dialog) {
            val email = dialog.findViewById<EditText>(R.id.edt_email)
            val tema = dialog.findViewById<EditText>(R.id.edt_tema)
            val frase = dialog.findViewById<EditText>(R.id.edt_frase)

            // apply returns the Boolean unchanged; on failure it also marks the e-mail field with
            // an error and gives it focus.
            val isValidEmail =
                (InputValidator.isValidEmail(email!!.text.toString())).apply {
                    if(!this) {
                        email.error = getString(R.string.campovazioouinvalido)
                        email.requestFocus()
                    }
                }

            // The topic is only validated once the e-mail is valid
            val isValidTopic = isValidEmail &&
                (InputValidator.validateField(
                    tema,
                    getString(R.string.campovazioouinvalido),
                    true
                ) && InputValidator.validateField(
                    tema,
                    getString(R.string.campovazioouinvalido),
                    false
                ))

            if (isValidEmail && isValidTopic) {
                // The message field is not validated. Its trimmed text gets an HTML footer with
                // fixed package and version strings, not the version that showVersion reads.
                val text = frase!!.text.toString().trim() + "<b><br>" +
                        "===============DEVICE===============</b>" +
                        "<br> com.example.eununca" +
                        "<br>Versão: 1.0.6"
                // The field views were already looked up, so their text can still be read after
                // the dialog is cancelled.
                dialog.cancel()
                RemoteService.sendEmail(
                    email.text.toString().trim(),
                    tema!!.text.toString().trim(),
                    text,
                    this
                )
            }
        }
    }
}
