/*
 * Stand-in for Amazon S3, which can't be had: a small HTTP server on loopback that takes the
 * app's video uploads (TransferUtility's PutObject, path-style PUT /bucket/key, the body in signed
 * aws-chunked encoding) and keeps each object's bytes in memory, answering their hex MD5 as ETag
 * as S3 does.
 * Signatures are not checked. main(port) serves until killed; tests use start(port), object(path)
 * and stop().
 */
package stubs.server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

public final class S3Server {
    private static HttpServer server;
    private static final Map<String, byte[]> objects = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 9000);
        System.out.println("S3 stand-in on http://127.0.0.1:" + port + "/");
    }

    /** Starts serving on loopback at port (0 picks a free one), empty, and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        objects.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ex -> {
            if (!"PUT".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
            } else {
                byte[] body = ex.getRequestBody().readAllBytes();
                String sha256 = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
                if (sha256 != null && sha256.startsWith("STREAMING-")) body = unchunk(body);
                synchronized (S3Server.class) { objects.put(ex.getRequestURI().getPath(), body); }
                ex.getResponseHeaders().set("ETag", "\"" + HexFormat.of().formatHex(md5(body)) + "\"");
                ex.sendResponseHeaders(200, -1);
            }
            ex.close();
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The stored bytes at path ("/bucket/key"), or null. */
    public static synchronized byte[] object(String path) {
        return objects.get(path);
    }

    /** The data of a signed aws-chunked body: chunks of "hex-size;chunk-signature=...\r\n" data "\r\n", up to size 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (true) {
            int lineEnd = indexOf(body, at);
            String header = new String(body, at, lineEnd - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.substring(0, header.indexOf(';')), 16);
            if (size == 0) return out.toByteArray();
            out.write(body, lineEnd + 2, size);
            at = lineEnd + 2 + size + 2;
        }
    }

    private static int indexOf(byte[] body, int from) {
        for (int i = from; i + 1 < body.length; i++) if (body[i] == '\r' && body[i + 1] == '\n') return i;
        throw new IllegalArgumentException("A chunk has no header line");
    }

    private static byte[] md5(byte[] body) {
        try {
            return MessageDigest.getInstance("MD5").digest(body);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
