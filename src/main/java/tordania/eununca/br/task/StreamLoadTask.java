package tordania.eununca.br.task;

import android.os.AsyncTask;

import java.io.InputStream;

import tordania.eununca.br.callbacks.ResultCallback;
import tordania.eununca.br.files.Unzipper;
import tordania.eununca.br.model.Result;

/**
 * Unzips the stream off the main thread; execute takes the output directory and the file name,
 * and the Result reaches the callback on the main thread.
 */
public class StreamLoadTask extends AsyncTask<String, Void, Result> {
    private final InputStream inputStream;
    private final ResultCallback callback;

    public StreamLoadTask(InputStream inputStream, ResultCallback callback) {
        this.inputStream = inputStream;
        this.callback = callback;
    }

    @Override
    protected Result doInBackground(String... args) {
        return Unzipper.unzip(inputStream, args[0], args[1]);
    }

    @Override
    protected void onPostExecute(Result result) {
        callback.onResult(result);
    }
}
