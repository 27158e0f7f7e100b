/*
 * Names the worker thread after the concrete subclass before running doWork; for example, a
 * subclass FooTask runs on a thread named "FooTask AsyncTask".
 */
package com.bridania.master.util;

import android.os.AsyncTask;

public abstract class NamedAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected abstract Result doWork(Params... params);

    @Override
    protected final Result doInBackground(Params... params) {
        Thread.currentThread().setName(getClass().getSimpleName() + " AsyncTask");
        return doWork(params);
    }

}
