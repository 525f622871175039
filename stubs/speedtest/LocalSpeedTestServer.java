// Stands in for the speed-test servers the network check measures against (download files, an
// upload sink, ping), which can't be had here. A small HTTP/1.1 server on 127.0.0.1 only:
//   GET  /ping              -> 200, a few bytes (latency is timed by the client)
//   GET  /download?bytes=N  -> 200, N bytes (default 32 MB, at most 64 MB)
//   POST /upload            -> reads and drops the body (Content-Length or chunked), 200 with the count
//   GET  /ip                -> 200, the caller's address as text
// It stops by itself after IDLE_MS without a request or LIFETIME_MS in all.
// Start: java -cp <classes> speedtest.LocalSpeedTestServer [port]   (default port 8765), then
// point the app at it with -Dspeedtest.server=http://127.0.0.1:<port>/ (the default already is port 8765).
package speedtest;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class LocalSpeedTestServer implements AutoCloseable {
    public static final long IDLE_MS = 60_000L;
    public static final long LIFETIME_MS = 600_000L;
    private static final long DEFAULT_BYTES = 32L * 1024 * 1024;
    private static final long MAX_BYTES = 64L * 1024 * 1024;

    private final ServerSocket serverSocket;
    private final long startedMs = System.currentTimeMillis();
    private volatile long lastRequestMs = startedMs;
    private volatile boolean stopped;

    public LocalSpeedTestServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        serverSocket.setSoTimeout(1000);
        Thread acceptor = new Thread(this::acceptLoop, "local-speedtest");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    @Override
    public void close() {
        stopped = true;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    private void acceptLoop() {
        while (!stopped) {
            long now = System.currentTimeMillis();
            if (now - lastRequestMs > IDLE_MS || now - startedMs > LIFETIME_MS) {
                close();
                break;
            }
            try {
                final Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket));
                worker.setDaemon(true);
                worker.start();
            } catch (IOException ignored) {
                // accept timeout: check the limits again
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(15_000);
            InputStream in = s.getInputStream();
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (!stopped) {
                String requestLine = readLine(in);
                if (requestLine == null || requestLine.isEmpty()) {
                    return;
                }
                lastRequestMs = System.currentTimeMillis();
                long contentLength = -1;
                boolean chunked = false;
                boolean close = false;
                String line;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-length:")) {
                        contentLength = Long.parseLong(line.substring(15).trim());
                    } else if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) {
                        chunked = true;
                    } else if (lower.startsWith("connection:") && lower.contains("close")) {
                        close = true;
                    }
                }
                String[] parts = requestLine.split(" ");
                String target = parts.length > 1 ? parts[1] : "/";
                String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
                long received = chunked ? drainChunked(in) : drain(in, Math.max(0, contentLength));
                if (path.equals("/ping")) {
                    respond(out, 200, "pong".getBytes(StandardCharsets.US_ASCII));
                } else if (path.equals("/ip")) {
                    respond(out, 200, s.getInetAddress().getHostAddress().getBytes(StandardCharsets.US_ASCII));
                } else if (path.equals("/upload")) {
                    respond(out, 200, Long.toString(received).getBytes(StandardCharsets.US_ASCII));
                } else if (path.equals("/download")) {
                    long size = Math.min(MAX_BYTES, queryLong(target, "bytes", DEFAULT_BYTES));
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                            + size + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    byte[] chunk = new byte[16 * 1024];
                    for (long left = size; left > 0 && !stopped; left -= chunk.length) {
                        out.write(chunk, 0, (int) Math.min(chunk.length, left));
                    }
                    out.flush();
                } else {
                    respond(out, 404, new byte[0]);
                }
                if (close) {
                    return;
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static void respond(OutputStream out, int code, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: text/plain\r\nContent-Length: "
                + body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static long queryLong(String target, String name, long fallback) {
        int q = target.indexOf('?');
        if (q < 0) {
            return fallback;
        }
        for (String pair : target.substring(q + 1).split("&")) {
            if (pair.startsWith(name + "=")) {
                try {
                    return Long.parseLong(pair.substring(name.length() + 1));
                } catch (NumberFormatException e) {
                    return fallback;
                }
            }
        }
        return fallback;
    }

    private static long drain(InputStream in, long length) throws IOException {
        byte[] buffer = new byte[16 * 1024];
        long total = 0;
        while (total < length) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, length - total));
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    private static long drainChunked(InputStream in) throws IOException {
        long total = 0;
        while (true) {
            String sizeLine = readLine(in);
            if (sizeLine == null) {
                return total;
            }
            int semi = sizeLine.indexOf(';');
            long size = Long.parseLong((semi >= 0 ? sizeLine.substring(0, semi) : sizeLine).trim(), 16);
            if (size == 0) {
                String trailer;
                while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                    // trailers are dropped
                }
                return total;
            }
            total += drain(in, size);
            readLine(in);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                int len = sb.length();
                return len > 0 && sb.charAt(len - 1) == '\r' ? sb.substring(0, len - 1) : sb.toString();
            }
            sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        LocalSpeedTestServer server = new LocalSpeedTestServer(port);
        System.out.println("speed-test stand-in at " + server.getUrl() + " (stops after "
                + IDLE_MS / 1000 + " s idle or " + LIFETIME_MS / 1000 + " s in all)");
        while (!server.isStopped()) {
            Thread.sleep(500);
        }
    }
}
