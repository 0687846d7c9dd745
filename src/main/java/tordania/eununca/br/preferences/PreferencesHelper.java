/*
 * Reads and writes single boolean and int values in one SharedPreferences file named by a string
 * resource, using the Context given at construction. Reads return false or 0 when the key is
 * missing or an exception occurs. Writes return true once the change is submitted and false when
 * an exception is caught.
 */
package tordania.eununca.br.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import tordania.eununca.br.R;

public class PreferencesHelper {

    private Context context;

    public PreferencesHelper(Context context) {
        this.context = context;
    }


    public boolean getBoolean(String key) {
        boolean result=false;
        try {

            SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE);
            return prefs.getBoolean(key,false);

        } catch (Exception e) {
            Log.e("Shared 7: ",e.toString());
            result=false;

        }
        return result;
    }


    public boolean putInt(String key,int value){
        try {
            SharedPreferences sharedPreferences=context.getSharedPreferences(context.getString(R.string.myPrefs),0);

            SharedPreferences.Editor edt =sharedPreferences.edit();

            edt.putInt(key, value);
            // apply and commit run on the same editor, and the method returns true without
            // checking commit's result.
            edt.apply();
            edt.commit();
            return true;


        }catch (Exception e) {
            Log.e("Shared 2: ",e.toString());
            // Unlike the other methods, a failure here is also shown to the user in a toast.
            Toast.makeText(context, ""+e.toString(), Toast.LENGTH_LONG).show();
        }
        return false;
    }


    public boolean putBoolean(String key,boolean value){
        try {
            SharedPreferences sharedPreferences=context.getSharedPreferences(context.getString(R.string.myPrefs),0);

            // The later putBoolean replaces the pending removal of the same key, so the stored
            // value ends up as the new boolean.
            SharedPreferences.Editor edt =sharedPreferences.edit().remove(key);

            edt.putBoolean(key,value).apply();

            return true;

        }catch (Exception e) {
            Log.e("Shared 3: ",e.toString());

        }
        return false;
    }

    public int getInt(String key)
    {
        int result=0;
        try {

            SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE);
            return prefs.getInt(key,0);

        } catch (Exception e) {
            Log.e("Shared 5: ",e.toString());
            result=0;

        }
        return result;
    }

}
