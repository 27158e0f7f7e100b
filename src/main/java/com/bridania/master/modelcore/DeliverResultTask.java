/*
 * Posted by ModelLoadTask to its Handler, so the CacheStore callback's save receives the result on
 * that Handler's thread.
 */
package com.bridania.master.modelcore;

import com.bridania.master.modelcore.cache2.ModelResult;

class DeliverResultTask implements Runnable {
    final ModelLoadTask task;
    final ModelResult result;

    DeliverResultTask(ModelLoadTask task, ModelResult result) {
        this.task = task;
        this.result = result;
    }

    @Override public void run() {
        task.callback.save(result);
    }
}
