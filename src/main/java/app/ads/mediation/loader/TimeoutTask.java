/*
 * Timer task that, once the loader's timeout elapses, marks it paused and pushes accumulated
 * items.
 */
package app.ads.mediation.loader;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    final BatchLoader batchLoader;

    TimeoutTask(BatchLoader batchLoader) {
        this.batchLoader = batchLoader;
    }

    @Override
    public final void run() {
        batchLoader.paused = true;
        batchLoader.flushItems();
    }
}
