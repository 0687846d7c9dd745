package tordania.eununca.br.network;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.c_2;

import c.b.b.h;
import c.b.b.r.d_2;
import c.b.b.r.i;
import c.b.b.r.o;
import c.b.b.r.r;
import c.b.b.r.s;

import java.util.List;
import java.util.Map;

import tordania.eununca.br.R;
import tordania.eununca.br.callbacks.ErrorCallback;
import tordania.eununca.br.ui.DialogBuilder;

public class RemoteService {


    public static void checkVersion(Context context, ErrorCallback errorCallback){
        o mRequestQueue = h.c(context);
        mRequestQueue.a(Endpoints.urls.getVersionUrl());
        ((d_2) mRequestQueue).a().b((error, result) -> {
            if(error != null){
                Log.e("Connections 17:",error.toString());
                errorCallback.onError(error,null,0);
            }else{
                // Success is also reported through onError; the handler must test which argument
                // is null.
                errorCallback.onError(null, result, 0);
            }
        });
    }


    public static void sendEmail(String to, String subject, String text, Context context) {

        String loadingMessage = context.getString(R.string.enviando);
        c_2 loadingDialog = DialogBuilder.createLoadDialog(loadingMessage,context);
        // The cache is cleared before every request.
        CacheCleaner.clearCache(context);

        o<d_2> mRequestQueue = h.c(context);
        mRequestQueue.a(Endpoints.urls.getContactUrl());

        r req = (d_2) mRequestQueue;

        // The subject is sent twice, under both "tema" and "titulo".
        req.a("email",to);
        req.a("frase",text);
        req.a("tema",subject);
        req.a("titulo",subject);
        ((d_2) req)
                .a()
                .b((error, result) -> {
                    if(error != null){
                        // The loading dialog is cancelled in both branches, so it never stays open
                        // once the request answers.
                        loadingDialog.cancel();
                        Log.e("Erro: ", error.toString());
                        Toast.makeText(context, "Erro ao enviar e-mail, tente novamente mais tarde " + error.toString(), Toast.LENGTH_LONG).show();
                    }
                    else{
                        // The toast text is read from the "mensagem" entry of the response.
                        Toast.makeText(context, result.a("mensagem").i(), Toast.LENGTH_LONG).show();
                        loadingDialog.cancel();
                    }
                });


    }

    /**
     * params go to the phrases endpoint. This uses the same dialog, cache and toast pattern as
     * sendEmail, with a different error text.
     */
    public static void postData(Map<String,List<String>> params,Context context,String loading_message) {
        c_2 mLoadingDialog = DialogBuilder.createLoadDialog(loading_message,context);
        CacheCleaner.clearCache(context);

        o<d_2> mRequestQueue = h.c(context);
        mRequestQueue.a(Endpoints.urls.getPhrasesUrl());

        s req = (d_2) mRequestQueue;

        req.a(params);

        ((i) req)
                .a()
                .b((error, result) -> {
                    if(error != null){
                        mLoadingDialog.cancel();
                        Log.e("Erro: ", error.toString());
                        Toast.makeText(context, "Conexão falhou, tente novamente mais tarde " + error.toString(), Toast.LENGTH_LONG).show();
                    }
                    else{
                        Toast.makeText(context, result.a("mensagem").i(), Toast.LENGTH_LONG).show();
                        mLoadingDialog.cancel();
                    }
                });

    }

}
