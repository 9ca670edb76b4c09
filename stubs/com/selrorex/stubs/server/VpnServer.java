/*
 * Stands in for the app's config server and user server: one HTTP server on
 * loopback that decrypts each text/plain body with the shared crypt and answers encrypted JSON.
 * The config comes from config.json beside this class, with the server's own address as its
 * domains and user service domain; the accounts live in memory.
 */
package com.selrorex.stubs.server;

import android.support.annotation.NonNull;

import com.selrorex.app_base.crypt.Crypt;
import com.selrorex.app_base.crypt.ICrypt;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class VpnServer {

    /**
     * The secret the app uses: its package name.
     */
    public static final String SECRET = "com.selrorex.app";

    private final ICrypt crypt;
    /**
     * Accounts by every device id that has asked for them.
     */
    private final Map<String, Account> accounts = new HashMap<>();
    private int installsTotal = 3;
    private HttpServer server;
    private String url;

    public VpnServer(@NonNull ICrypt crypt) {
        this.crypt = crypt;
    }

    /**
     * How many referred installs end a device's timer.
     */
    public synchronized void setInstallsTotal(int installsTotal) {
        this.installsTotal = installsTotal;
    }

    /**
     * Starts on a free port of 127.0.0.1 and returns the base URL, ending in '/'.
     */
    @NonNull
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return url;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = HttpURLConnection.HTTP_OK;
        JsonObject answer = new JsonObject();
        try {
            JsonObject body = new JsonParser().parse(crypt.decrypt(read(exchange.getRequestBody()))).getAsJsonObject();
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("config/") && path.endsWith("/2")) {
                answer = config();
            } else if (path.matches("user(/[23])?")) {
                answer = user(body).toJson();
            } else {
                // A referrer holds the id of the device that it counts an install for.
                Account account = accounts.get(body.get(path.startsWith("refer") ? "referrer" : "device_id").getAsString());
                if (null == account) {
                    code = HttpURLConnection.HTTP_NOT_FOUND;
                } else if (path.matches("refer(/2)?")) {
                    account.refer(installsTotal);
                } else if (path.equals("timer")) {
                    answer = account.timer(installsTotal);
                } else if (path.equals("purchase")) {
                    account.purchase(body, false);
                } else if (path.equals("subscribe/3")) {
                    for (JsonElement purchase : body.getAsJsonArray("purchases")) {
                        account.purchase(purchase.getAsJsonObject(), true);
                    }
                } else {
                    code = HttpURLConnection.HTTP_NOT_FOUND;
                }
            }
        } catch (Exception e) {
            code = HttpURLConnection.HTTP_BAD_REQUEST;
        }
        byte[] bytes = new byte[0];
        if (HttpURLConnection.HTTP_OK == code) {
            try {
                bytes = crypt.encrypt(answer.toString()).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @NonNull
    private JsonObject config() throws IOException {
        try (InputStream in = VpnServer.class.getResourceAsStream("config.json")) {
            JsonObject config = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray domains = new JsonArray();
            domains.add(url);
            config.add("domains", domains);
            config.addProperty("userServiceDomain", url);
            return config;
        }
    }

    /**
     * The account of the device, or of its old id, or a new one.
     */
    @NonNull
    private Account user(@NonNull JsonObject body) {
        String deviceId = body.get("device_id").getAsString();
        Account account = accounts.get(deviceId);
        if (null == account && body.has("old_device_id") && !body.get("old_device_id").isJsonNull()) {
            account = accounts.get(body.get("old_device_id").getAsString());
        }
        if (null == account) {
            account = new Account("user" + (accounts.size() + 1), UUID.randomUUID().toString().substring(0, 12));
        }
        accounts.put(deviceId, account);
        return account;
    }

    @NonNull
    private static String read(@NonNull InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static final class Account {
        private final String username;
        private final String password;
        private String type = "FREE";
        private boolean timer = true;
        private int installs;
        private final List<JsonObject> purchases = new ArrayList<>();

        private Account(@NonNull String username, @NonNull String password) {
            this.username = username;
            this.password = password;
        }

        private void refer(int total) {
            installs++;
            if (installs >= total) {
                timer = false;
            }
        }

        @NonNull
        private JsonObject timer(int total) {
            JsonObject json = new JsonObject();
            JsonObject installs = new JsonObject();
            installs.addProperty("total", total);
            installs.addProperty("current", this.installs);
            json.addProperty("enabled", timer);
            json.add("installs", installs);
            return json;
        }

        /**
         * Records the purchase; a bought subscription makes the account premium.
         */
        private void purchase(@NonNull JsonObject purchase, boolean subscription) {
            purchases.add(purchase);
            if (subscription && purchase.get("is_purchased").getAsBoolean()) {
                type = "PREMIUM";
                timer = false;
            }
        }

        @NonNull
        private JsonObject toJson() {
            JsonObject json = new JsonObject();
            json.addProperty("username", username);
            json.addProperty("password", password);
            json.addProperty("type", type);
            json.addProperty("timer", timer);
            return json;
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new VpnServer(new Crypt(SECRET)).start());
    }
}
