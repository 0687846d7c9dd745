/*
 * Callback interface that hands a single Result back to its caller.
 */
package tordania.eununca.br.callbacks;

import tordania.eununca.br.model.Result;

public interface ResultCallback {
    void onResult(Result result);
}
