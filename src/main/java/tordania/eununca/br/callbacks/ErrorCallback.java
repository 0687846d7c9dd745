package tordania.eununca.br.callbacks;

import c.a.c.e_2;

public interface ErrorCallback {
    /**
     * checkVersion passes 0 as errorCode in both branches and also calls this on success, with a
     * null error and the response set.
     */
    void onError(Exception error, e_2 response, int errorCode);
}
