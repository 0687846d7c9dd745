package tordania.eununca.br.ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import tordania.eununca.br.database.DatabaseHelper;
import tordania.eununca.br.model.ListItem;

public class SpinnerHelper {
    public static ArrayList<ListItem> fillSpinner(Context context, Spinner spinner, int i) {
        // The returned list's indices match the spinner positions, so callers can map a selection
        // back to its item.
        ArrayList<ListItem> listFrases = new DatabaseHelper(context).listFrases(false);
        bindSpinner(context, listFrases, i, spinner);
        return listFrases;
    }

    private static void bindSpinner(Context context, ArrayList<ListItem> arrayList, int i, Spinner spinner) {
        ArrayList arrayList2 = new ArrayList();
        int i2 = 0;
        // Stays 0 when no item's id equals i, so the first entry is selected. A later duplicate id
        // wins over an earlier one.
        int i3 = 0;
        while (i2 < arrayList.size()) {
            arrayList2.add(arrayList.get(i2).getName());
            if (arrayList.get(i2).getId() == i) {
                i3 = i2;
            }
            i2++;
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, arrayList2);
        arrayAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);
        spinner.setAdapter(arrayAdapter);
        spinner.setSelection(i3);
    }
}
