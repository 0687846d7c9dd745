/*
 * Callback that receives either an exception or a JSON response, together with an integer code.
 */
package tordania.eununca.br.callbacks;

import com.google.gson.JsonObject;

public interface ErrorCallback {
    void onError(Exception error, JsonObject response, int errorCode);
}
