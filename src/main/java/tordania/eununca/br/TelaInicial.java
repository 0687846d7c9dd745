/*
 * Main screen that builds one EuNuncaFragment tab per phrase category read from the database, in a
 * scrollable TabLayout bound to a ViewPager. The fragments list keeps tab order, so activity and
 * permission results go to the fragment at the selected tab position. Leaving a tab deletes
 * temporary ETEMP rows. At startup it also asks RemoteService for version info, handled in
 * onError, and either advances a stored rating counter or shows a rating prompt.
 */
package tordania.eununca.br;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import tordania.eununca.br.callbacks.ErrorCallback;
import tordania.eununca.br.fragments.EuNuncaFragment;
import tordania.eununca.br.database.DatabaseHelper;
import tordania.eununca.br.model.ListItem;
import tordania.eununca.br.network.RemoteService;
import tordania.eununca.br.ui.Constants;
import tordania.eununca.br.ui.DialogBuilder;
import tordania.eununca.br.ui.FragmentTabAdapter;
import tordania.eununca.br.ui.RatingPrompt;

public class TelaInicial extends AppCompatActivity implements ErrorCallback {

    private DatabaseHelper database;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Matches the adapter's pages one to one and is indexed by the selected tab position.
     */
    private ArrayList<EuNuncaFragment> fragments;

    /**
     * Each item becomes one page titled by getTitle and given its getType as the tipo argument;
     * fragments.get(i) pairs the new fragment with item i only while the list starts empty, and
     * any exception is only logged.
     */
    private void setupViewPager(ViewPager viewPager, ArrayList<ListItem> items) {
        try {
            FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
            for (int i = 0; i < items.size(); i++) {
                fragments.add(new EuNuncaFragment());

                adapter.addFragment(fragments.get(i), items.get(i).getTitle());

                Bundle b = new Bundle();
                b.putInt("tipo", items.get(i).getType());
                fragments.get(i).setArguments(b);

            }
            viewPager.setAdapter(adapter);
        } catch (Exception e) {
            Log.v("setupViewPager", e.toString());
        }
    }

    /**
     * Called whenever a tab is unselected; it asks deleteRows to clear ETEMP rows with TEMP_COD >=
     * 0 and only logs a failure.
     */
    private void deleteTemporaryRecords() {
        try {
            database.deleteRows(" ETEMP ", " TEMP_COD >=", "0");
            Log.i("TempDeletado", " ETEMP " + " TEMP_COD >=" + "0");
        } catch (Exception e) {
            Log.i("deleteTemp", e.toString());
        }
    }

    /**
     * A non-null json is read as version info, and any missing key or wrong type is caught and
     * logged; without json only the exception is logged.
     */
    @Override
    public void onError(Exception erro, JsonObject json, int code) {

        if (json != null) {
            try {
                int codigoVersao = json.get("versao").getAsInt();
                // Example: versao 7 opens the HTML dialog with the title, message, link and button
                // labels from the json; versao 6 only logs.
                if (codigoVersao > 6) {
                    DialogBuilder.showHtmlDialog(json.get("titulo").getAsString(), json.get("mensagem").getAsString(), json.get("site").getAsString(), json.get("ok").getAsString(), json.get("cancela").getAsString(), TelaInicial.this);
                } else {
                    Log.v("Ok 1", "Sem atualização");
                }

            } catch (Exception e) {
                Log.e("callBackJson", e.toString());
            }
        } else {
            Log.e("trataDadosVersao", erro.toString());
        }
    }

    public void setupTabs() {

        ArrayList<ListItem> categorias = database.listFrases(true);
        // listFrases must return at least one item, because get(0) is unguarded; the first
        // category moves to the end, e.g. [A, B, C, D] becomes [B, C, D, A].
        ListItem mixed = categorias.get(0);
        categorias.remove(0);
        categorias.add(mixed);


        setupViewPager(viewPager, categorias);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorAccent));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));

        ArrayList<Integer> icones = new ArrayList<Integer>();
        icones.add(R.mipmap.ic_angel);
        icones.add(R.mipmap.ic_fire);
        icones.add(R.mipmap.ic_pepper);
        icones.add(R.mipmap.ic_row_mixed);

        // Icons are assigned by position; a fifth category makes icones.get throw, which is caught
        // and logged, so that tab has no icon.
        for (int i = 0; i < categorias.size(); i++) {
            if (tabLayout.getTabAt(i) == null) continue;
            try {
                tabLayout.getTabAt(i).setIcon(icones.get(i));

            } catch (Exception e) {
                Log.e(Constants.tabIconKey, e.toString());
            }

        }

        // Only the unselect event does work: switching tabs clears the temporary records.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                deleteTemporaryRecords();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the fragment of the current tab, found through the shared tab order.
        if (tabLayout != null && fragments.size() > 0) {
            fragments.get(tabLayout.getSelectedTabPosition()).onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tela_inicial);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        database = new DatabaseHelper(this);

        fragments = new ArrayList<EuNuncaFragment>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        setupTabs();

        // The activity is both context and ErrorCallback, so the version reply arrives in onError.
        RemoteService.checkVersion(this, this);

        // A stored count of 6 shows the rating dialog and anything below counts this launch. Values
        // above 6 are left alone.
        int rateCount = RatingPrompt.actions.getRateCount(this);
        if (rateCount == 6) {
            RatingPrompt.actions.showRatingDialog(this, rateCount);
        } else if (rateCount < 6) {
            RatingPrompt.actions.incrementRateCount(this, rateCount);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tela_inicial, menu);
        return true;
    }

    /**
     * Opens Informacoes, or the privacy policy read-only; both return here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_informacoes) {
            startActivity(new Intent(this, Informacoes.class));
        } else if (item.getItemId() == R.id.item_politica) {
            // visuliza true opens the policy read-only, with its acceptance controls hidden.
            startActivity(new Intent(this, PoliticaPrivacidade.class).putExtra("visuliza", true));
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Reached only for the two handled items, because other items return through super.
        overridePendingTransition(R.anim.enter_right, R.anim.left_out);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Assumes a tab is selected and its fragment is in the list before forwarding the
        // permission result.
        int pos = tabLayout.getSelectedTabPosition();
        fragments.get(pos).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
