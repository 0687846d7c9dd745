/*
 * Calls the Endpoints URLs through Ion and handles each result asynchronously. The version check
 * passes either the error or the JSON to an ErrorCallback. The two form-sending helpers open a
 * loading dialog, clear the cache, send the fields, and then show either the server's mensagem
 * field or the error in a toast. The dialog is cancelled and the toasts appear inside Ion's
 * callback, after the calling method has already returned.
 */
package tordania.eununca.br.network;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.List;
import java.util.Map;

import tordania.eununca.br.R;
import tordania.eununca.br.callbacks.ErrorCallback;
import tordania.eununca.br.ui.DialogBuilder;

public class RemoteService {


    public static void checkVersion(Context context, ErrorCallback errorCallback){
        // Both outcomes go through onError, always with code 0. On failure it receives the error
        // and a null response. On success it receives a null error and the parsed JSON.
        Ion.with(context).load(Endpoints.urls.getVersionUrl()).asJsonObject().setCallback((error, result) -> {
            if(error != null){
                Log.e("Connections 17:",error.toString());
                errorCallback.onError(error,null,0);
            }else{
                errorCallback.onError(null, result, 0);
            }
        });
    }


    public static void sendEmail(String to, String subject, String text, Context context) {

        String loadingMessage = context.getString(R.string.enviando);
        AlertDialog loadingDialog = DialogBuilder.createLoadDialog(loadingMessage,context);
        CacheCleaner.clearCache(context);

        Builders.Any.B req = Ion.with(context).load(Endpoints.urls.getContactUrl());

        req.setBodyParameter("email",to);
        req.setBodyParameter("frase",text);
        req.setBodyParameter("tema",subject);
        // The subject is sent twice, under the tema and titulo fields.
        req.setBodyParameter("titulo",subject);
        req.asJsonObject()
                .setCallback((error, result) -> {
                    if(error != null){
                        loadingDialog.cancel();
                        Log.e("Erro: ", error.toString());
                        Toast.makeText(context, "Erro ao enviar e-mail, tente novamente mais tarde " + error.toString(), Toast.LENGTH_LONG).show();
                    }
                    else{
                        // Success handling requires a mensagem field in the response. The dialog
                        // is cancelled only after the toast has been shown.
                        Toast.makeText(context, result.get("mensagem").getAsString(), Toast.LENGTH_LONG).show();
                        loadingDialog.cancel();
                    }
                });


    }

    public static void postData(Map<String,List<String>> params,Context context,String loadingMessage) {
        AlertDialog loadingDialog = DialogBuilder.createLoadDialog(loadingMessage,context);
        CacheCleaner.clearCache(context);

        Builders.Any.B req = Ion.with(context).load(Endpoints.urls.getPhrasesUrl());

        // Each key can carry several values, and each value is sent as its own form field under
        // that key.
        req.setBodyParameters(params);

        req.asJsonObject()
                .setCallback((error, result) -> {
                    if(error != null){
                        loadingDialog.cancel();
                        Log.e("Erro: ", error.toString());
                        Toast.makeText(context, "Conexão falhou, tente novamente mais tarde " + error.toString(), Toast.LENGTH_LONG).show();
                    }
                    else{
                        Toast.makeText(context, result.get("mensagem").getAsString(), Toast.LENGTH_LONG).show();
                        loadingDialog.cancel();
                    }
                });

    }

}
