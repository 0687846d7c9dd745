/*
 * Loads rows from DatabaseHelper.listFrases(false) and binds their names to a spinner,
 * preselecting the row whose id matches selectedId. fillSpinner returns the same list it bound, so
 * a position chosen in the spinner indexes straight into it.
 */
package tordania.eununca.br.ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import tordania.eununca.br.database.DatabaseHelper;
import tordania.eununca.br.model.ListItem;

public class SpinnerHelper {
    public static ArrayList<ListItem> fillSpinner(Context context, Spinner spinner, int selectedId) {
        ArrayList<ListItem> listFrases = new DatabaseHelper(context).listFrases(false);
        bindSpinner(context, listFrases, selectedId, spinner);
        return listFrases;
    }

    private static void bindSpinner(Context context, ArrayList<ListItem> items, int selectedId, Spinner spinner) {
        ArrayList<String> names = new ArrayList<>();
        int index = 0;
        // Stays 0 when no item's id equals selectedId, so the first entry is selected. A later
        // duplicate id wins over an earlier one.
        int selection = 0;
        // For example, with ids 4, 7 and 9 and selectedId 7, all three names are added and
        // selection ends at 1.
        while (index < items.size()) {
            names.add(items.get(index).getName());
            if (items.get(index).getId() == selectedId) {
                selection = index;
            }
            index++;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, names);
        // The closed spinner shows simple_spinner_item, while the open list uses
        // select_dialog_item rows.
        adapter.setDropDownViewResource(android.R.layout.select_dialog_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selection);
    }
}
