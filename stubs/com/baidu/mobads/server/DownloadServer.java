/*
 * Answers every request for a stored path with 200 and the whole body, whatever the method, so a
 * HEAD request also gets the bytes, where an HTTP/1.1 server sends none. Range headers are
 * ignored, and each connection is closed after one response.
 */
package com.baidu.mobads.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the servers the ad SDK downloads from, on 127.0.0.1 only: it serves the files put into it (any other
 * path is 404) and keeps each request line. It reads requests itself, since the SDK's downloader sends a header line
 * with a blank name, which stock HTTP servers refuse.
 */
public class DownloadServer {
    private final ServerSocket socket;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public DownloadServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try (Socket client = socket.accept()) {
                        serve(client);
                    } catch (IOException e) {
                        // closed, or the client went away
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + socket.getLocalPort() + path;
    }

    public void put(String path, byte[] body) {
        files.put(path, body);
    }

    /** The request lines received so far, e.g. "GET /app.apk". */
    public List<String> requests() {
        return requests;
    }

    public void close() throws IOException {
        socket.close();
    }

    private void serve(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        String requestLine = readLine(in);
        int length = 0;
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            if (line.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        for (int i = 0; i < length; i++) {
            in.read();
        }
        String[] parts = requestLine.split(" ");
        requests.add(parts[0] + " " + parts[1]);
        String path = parts[1].split("\\?")[0];
        byte[] body = files.get(path);
        String status = body != null ? "200 OK" : "404 Not Found";
        if (body == null) {
            body = new byte[0];
        }
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("US-ASCII");
    }
}
