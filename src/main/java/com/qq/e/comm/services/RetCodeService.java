/*
 * A single shared collector of per-request statistics. send appends each record to an in-memory
 * list under the instance lock and logs it at debug level.
 */
package com.qq.e.comm.services;

import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

/** Return-code statistics of the SDK's requests: kept in memory and logged. */
public class RetCodeService {
    private static final RetCodeService INSTANCE = new RetCodeService();

    private final List<RetCodeInfo> infos = new ArrayList<RetCodeInfo>();

    public static RetCodeService getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because ArrayList is not thread-safe when several threads call send.
     */
    public synchronized void send(RetCodeInfo info) {
        infos.add(info);
        GDTLogger.d("ret code " + info);
    }

    /**
     * Immutable record of one request: host, path, server ip, result code, time taken in
     * milliseconds, request and response sizes, and rate.
     */
    public static class RetCodeInfo {
        private final String host;
        private final String path;
        private final String ip;
        private final int code;
        private final int costMs;
        private final int requestSize;
        private final int responseSize;
        private final int rate;

        public RetCodeInfo(String host, String path, String ip, int code, int costMs, int requestSize, int responseSize,
                           int rate) {
            this.host = host;
            this.path = path;
            this.ip = ip;
            this.code = code;
            this.costMs = costMs;
            this.requestSize = requestSize;
            this.responseSize = responseSize;
            this.rate = rate;
        }

        @Override
        public String toString() {
            // Host and path are joined with no separator, so a path should begin with a slash;
            // example: host "h", path "/p", ip "ip", code 0, 10 ms, sizes 5 and 9, rate 1 gives
            // "h/p ip code=0 ms=10 req=5 resp=9 rate=1".
            return host + path + " " + ip + " code=" + code + " ms=" + costMs + " req=" + requestSize + " resp="
                    + responseSize + " rate=" + rate;
        }
    }
}
