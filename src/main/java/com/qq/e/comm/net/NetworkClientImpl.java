/*
 * One shared client runs each submitted request as a task on a pool of two threads. Tasks that
 * find both threads busy wait in a priority queue, ordered first by priority and then by
 * submission order, so requests of equal priority leave first-in, first-out. Each task opens an
 * HttpURLConnection, writes any body, reads the status code, hands the callback a Response built
 * by the request, then disconnects. Failures go to the callback, or to the log when there is no
 * callback.
 */
package com.qq.e.comm.net;

import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.util.GDTLogger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/** Sends requests with HttpURLConnection on a small pool, the waiting ones by priority. */
public class NetworkClientImpl implements NetworkClient {
    private static final NetworkClientImpl INSTANCE = new NetworkClientImpl();

    /**
     * Core and maximum size are both 2, and the PriorityBlockingQueue is unbounded, so extra tasks
     * always queue rather than spawn threads; that queue needs Comparable elements, which Task
     * provides.
     */
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
    /**
     * Gives each task a unique, increasing number that breaks ties between equal priorities.
     */
    private final AtomicLong sequence = new AtomicLong();

    private NetworkClientImpl() {
        // Lets even the two core threads end after 30 idle seconds, so an idle client holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
    }

    public static NetworkClientImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void submit(Request request) {
        // With no callback, the response is dropped and a failure is only logged.
        submit(request, Priority.Mid, null);
    }

    @Override
    public void submit(Request request, Priority priority, NetworkCallBack callBack) {
        executor.execute(new Task(request, priority, callBack, sequence.getAndIncrement()));
    }

    private static void send(Request request, NetworkCallBack callBack) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // The Method names GET and POST are the HTTP verbs that setRequestMethod expects.
            connection.setRequestMethod(request.getMethod().name());
            byte[] body = request.getPostData();
            if (body != null) {
                connection.setDoOutput(true);
                // The body must be written before getResponseCode, which sends the request.
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            // Blocks until the status line arrives; error statuses such as 404 return normally
            // here instead of throwing.
            int statusCode = connection.getResponseCode();
            if (callBack != null) {
                // Runs before the finally block disconnects, so the callback has to read the body
                // inside onResponse; reading it after onResponse returns would hit a closed
                // connection.
                callBack.onResponse(request, request.initResponse(connection, statusCode));
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onException(e);
            } else {
                GDTLogger.w("request failed: " + request.getUrl(), e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Queue entry that carries the request, its priority, its callback and its submission number.
     */
    private static final class Task implements Runnable, Comparable<Task> {
        private final Request request;
        private final Priority priority;
        private final NetworkCallBack callBack;
        private final long order;

        Task(Request request, Priority priority, NetworkCallBack callBack, long order) {
            this.request = request;
            this.priority = priority;
            this.callBack = callBack;
            this.order = order;
        }

        @Override
        public void run() {
            send(request, callBack);
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = priority.compareTo(other.priority);
            // Example: a High task numbered 7 runs before a Mid task numbered 3, while two Mid
            // tasks numbered 3 and 7 run in that order.
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }
}
