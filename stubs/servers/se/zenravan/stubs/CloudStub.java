package se.zenravan.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the cloud configuration service, on 127.0.0.1. It checks the devices' basic
 * credentials, binds a device to a room on a valid activation code and answers the room's
 * settings, all from its data file (stubs/cloud-data.properties, read again when it changes).
 * Start it with: java stubs/servers/se/zenravan/stubs/CloudStub.java [data file] [port]
 */
public class CloudStub {
    private final Path dataFile;
    private final HttpServer server;
    private Properties data = new Properties();
    private long loadedAt = -1;

    public CloudStub(Path dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/bar/activate", exchange -> answer(exchange, () -> activate(exchange)));
        server.createContext("/bar/settings", exchange -> answer(exchange, () -> settings(exchange)));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Path file = Paths.get(args.length > 0 ? args[0] : "stubs/cloud-data.properties");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8480;
        new CloudStub(file, port);
        System.out.println("Cloud stand-in on http://127.0.0.1:" + port + "/bar with " + file);
    }

    private synchronized Properties data() throws IOException {
        long modified = Files.getLastModifiedTime(dataFile).toMillis();
        if (modified != loadedAt) {
            Properties fresh = new Properties();
            try (InputStream in = new FileInputStream(dataFile.toFile())) {
                fresh.load(in);
            }
            data = fresh;
            loadedAt = modified;
        }
        return data;
    }

    private boolean authorized(HttpExchange exchange) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String expected = data().getProperty("auth.user") + ":" + data().getProperty("auth.password");
        return header != null && header.startsWith("Basic ")
                && expected.equals(new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8));
    }

    private String activate(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("uid=\"([^\"]*)\"").matcher(body);
        String code = matcher.find() ? matcher.group(1) : "";
        if (code.isEmpty()) {
            return error("SERActivationError", "CLOUDMissingPinCode");
        }
        String binding = data().getProperty("code." + code.toUpperCase());
        if (binding == null) {
            return error("SERActivationError", "CLOUDInvalidPinCode");
        }
        String[] parts = binding.split(",");
        if (parts.length > 1 && parts[1].trim().equals("expired")) {
            return error("SERActivationExpired", "CLOUDExpiredPinCode");
        }
        String room = "room." + parts[0].trim() + ".";
        if (data().getProperty(room + "uid") == null) {
            return error("SETNotAvailable", "CLOUDNonExistingRoom");
        }
        return "<roomConnectRequest userId=\"" + value(room + "userId") + "\" roomId=\"" + parts[0].trim()
                + "\" uid=\"" + value(room + "uid") + "\" level=\"" + value(room + "level")
                + "\" refreshRate=\"" + value(room + "refreshRate") + "\"><equipment name=\""
                + value(room + "calendar") + "\"/></roomConnectRequest>";
    }

    private String settings(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int split = pair.indexOf('=');
            if (split > 0) {
                query.put(pair.substring(0, split), URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
            }
        }
        String room = "room." + query.getOrDefault("roomId", "") + ".";
        String uid = data().getProperty(room + "uid");
        if (uid == null || !uid.equals(query.get("uid"))) {
            return error("SETNotAvailable", "CLOUDNonExistingRoom");
        }
        StringBuilder reply = new StringBuilder("<settings refreshRate=\"" + value(room + "refreshRate")
                + "\" level=\"" + value(room + "level") + "\" reboot=\"" + value(room + "reboot") + "\"><room");
        for (String key : new String[] {"name", "location", "roomEmail", "userEmail", "version", "area", "capacity", "allowDeviceToChange"}) {
            reply.append(' ').append(key).append("=\"").append(value(room + key)).append('"');
        }
        reply.append("/><equipment");
        for (String key : new String[] {"server", "serviceUrl", "username", "password", "useSSL",
                "useMeetingConfirmation", "useAutodiscover", "useRoomCalendar"}) {
            reply.append(' ').append(key).append("=\"").append(value(room + key)).append('"');
        }
        return reply.append("/></settings>").toString();
    }

    private String value(String key) throws IOException {
        return data().getProperty(key, "").replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static String error(String code, String key) {
        return "<error errorCode=\"" + code + "\" errorMessage=\"" + key + "\"/>";
    }

    private interface Reply {
        String get() throws IOException;
    }

    private void answer(HttpExchange exchange, Reply reply) throws IOException {
        if (!authorized(exchange)) {
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"bar\"");
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        byte[] bytes = reply.get().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
