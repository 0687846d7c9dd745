/*
 * Shows one category's game page, reading the category from the "tipo" argument. A phrase is drawn
 * through DatabaseHelper.nextFrase, which also records it in ETEMP, so it is not drawn again until
 * ETEMP is cleared. Drawing happens when the view is built if the page is already visible, and
 * otherwise later in setUserVisibleHint. The suggest button opens a dialog whose spinner lists
 * categories, and a valid phrase is posted through RemoteService with the chosen category's id.
 */
package tordania.eununca.br.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.TextKt;
import tordania.eununca.br.CancelClickListener;
import tordania.eununca.br.R;
import tordania.eununca.br.database.DatabaseHelper;
import tordania.eununca.br.model.ListItem;
import tordania.eununca.br.network.RemoteService;
import tordania.eununca.br.ui.DialogBuilder;
import tordania.eununca.br.ui.InputValidator;
import tordania.eununca.br.ui.RootViewHelper;
import tordania.eununca.br.ui.SpinnerHelper;

/**
 * The game page of one category, the "tipo" of its arguments: it shows a phrase that ETEMP doesn't
 * hold yet, and a button draws the next.
 */
public class EuNuncaFragment extends Fragment {
    /**
     * Category code passed to nextFrase; DatabaseHelper.MIXED (0) draws from every category.
     */
    private int tipo;
    /**
     * Stays null until onCreateView, which is why setUserVisibleHint checks it before drawing.
     */
    private TextView fraseText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eununca, container, false);
        // requireArguments throws when no arguments were set; a bundle without "tipo" yields 0
        // from getInt, which is the mixed category.
        tipo = requireArguments().getInt("tipo");
        fraseText = view.findViewById(R.id.text_frase);
        view.findViewById(R.id.bt_proxima).setOnClickListener(v -> showNextPhrase());
        view.findViewById(R.id.bt_sugerir).setOnClickListener(v -> showSuggestDialog());
        // A page that was already visible had its earlier setUserVisibleHint call find fraseText
        // null, so the first draw has to happen here.
        if (getUserVisibleHint()) showNextPhrase();
        return view;
    }

    /**
     * The pager shows a page: it draws then, after the tab change has cleared ETEMP, so a page
     * made beforehand off screen records nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are ignored; the check in onCreateView covers
        // that page later.
        if (isVisibleToUser && fraseText != null) showNextPhrase();
    }

    private void showNextPhrase() {
        // nextFrase returns null once every phrase of this category is in ETEMP, and the semfrases
        // text is shown instead.
        String frase = new DatabaseHelper(requireContext()).nextFrase(tipo);
        fraseText.setText(frase != null ? frase : getString(R.string.semfrases));
    }

    /**
     * Sends a phrase the user suggests, under the category chosen in the spinner.
     */
    private void showSuggestDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder(requireActivity());
        AlertDialog dialog = dialogBuilder.createAlertDialog(R.layout.alert_sugestao, R.style.AppTheme_DialogZoom, getString(R.string.sugerir), null, RootViewHelper.getRootViewGroup(requireActivity()), false);
        Spinner spinner = dialog.findViewById(R.id.spinner_categoria);
        // The spinner's selected position is later read against this list, so the list and the
        // spinner entries must stay in the same order.
        ArrayList<ListItem> categorias = SpinnerHelper.fillSpinner(requireContext(), spinner, tipo);

        dialogBuilder.setNegativeButton(getString(R.string.cancelar), dialog, new CancelClickListener(dialog));
        dialogBuilder.setPositiveButton(getString(R.string.enviar), dialog, v -> {
            EditText frase = dialog.findViewById(R.id.edt_frase);
            // Blank or whitespace-only input shows the error on the field and keeps the dialog
            // open; nothing is sent.
            if (InputValidator.validateField(frase, getString(R.string.campovazioouinvalido), true)) {
                Map<String, List<String>> params = new HashMap<>();
                // The phrase is sent trimmed at both ends.
                params.put("frase", Collections.singletonList(TextKt.trim(frase.getText()).toString()));
                params.put("tipo", Collections.singletonList(String.valueOf(categorias.get(spinner.getSelectedItemPosition()).getId())));
                // The dialog closes before the post starts, so it does not stay on screen while
                // the enviando progress runs.
                dialog.cancel();
                RemoteService.postData(params, requireActivity(), getString(R.string.enviando));
            }
        });
    }
}
