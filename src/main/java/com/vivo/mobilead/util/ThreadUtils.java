/*
 * All tasks share one executor thread, so they run one at a time in the order they were given;
 * this class never shuts the executor down.
 */
package com.vivo.mobilead.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One worker thread for the SDK's background tasks; a task that throws does not stop the ones after it. */
public class ThreadUtils {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static void runOnWorker(Runnable task) {
        WORKER.execute(task);
    }
}
