package com.alnedex.base;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** A loopback server for tests that keeps each form request it gets and answers them all with one JSON reply. */
public class RecordingServer {

    /** One request: the path with its query, and the form fields of query and body. */
    public static class Request {
        public String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
    }

    public final List<Request> requests = new CopyOnWriteArrayList<Request>();
    public volatile String reply = "{\"code\":200,\"msg\":\"成功\"}";
    public final String base;
    private final HttpServer http;

    public RecordingServer() throws IOException {
        // Loopback on a free port; base carries the port that was chosen.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            Request r = new Request();
            String query = exchange.getRequestURI().getRawQuery();
            // path keeps the query still encoded, while params holds the decoded values.
            r.path = exchange.getRequestURI().getPath() + (query == null ? "" : "?" + query);
            parse(query, r.params);
            // Body fields are parsed after the query, so a body field replaces a query field of
            // the same name.
            parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), r.params);
            requests.add(r);
            // reply may be changed between requests; every request gets status 200, whatever it
            // asked.
            byte[] out = reply.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last request whose path starts with prefix (below the base), or null. */
    public Request last(String prefix) {
        Request found = null;
        for (Request r : requests) {
            // prefix is matched after the leading slash; later requests replace earlier ones, so
            // the newest match is returned.
            if (r.path.startsWith("/" + prefix)) {
                found = r;
            }
        }
        return found;
    }

    public void stop() {
        http.stop(0);
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty name are dropped; a repeated name keeps its last
            // value.
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, len);
        }
        return bytes.toByteArray();
    }
}
