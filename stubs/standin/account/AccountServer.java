// Stand-in for the account server (a sign-in service): a plain local HTTP server answering the
// four calls the app makes. It starts with no account; a caller adds accounts itself.
package standin.account;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountServer {
    private final HttpServer server;
    /** Access code by lower-cased email. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Current token by lower-cased email. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Legacy accounts by lower-cased username: {access token, email}. */
    private final Map<String, String[]> legacy = new ConcurrentHashMap<>();

    private AccountServer(HttpServer server) {
        this.server = server;
    }

    public static AccountServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AccountServer accounts = new AccountServer(http);
        http.createContext("/v2/login/ios/index.php", e -> accounts.reply(e, accounts.login(query(e))));
        http.createContext("/v2/checkaccesstoken/index.php", e -> accounts.reply(e, accounts.checkToken(query(e))));
        http.createContext("/v2/logout/index.php", e -> accounts.reply(e, accounts.logout(query(e))));
        http.createContext("/v2/get_email/index.php", e -> accounts.reply(e, accounts.getEmail(query(e))));
        http.start();
        return accounts;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void addAccount(String email, String accessCode) {
        codes.put(lower(email), accessCode);
    }

    public void addLegacyAccount(String username, String accessToken, String email) {
        legacy.put(lower(username), new String[] {accessToken, email});
    }

    public void stop() {
        server.stop(0);
    }

    private String login(Map<String, String> params) {
        String email = lower(params.get("email"));
        String code = codes.get(email);
        if (code == null) {
            return "{\"status\":404}";
        }
        if (!code.equalsIgnoreCase(params.get("password"))) {
            return "{\"status\":401}";
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(email, token);
        return "{\"status\":200,\"token\":\"" + token + "\"}";
    }

    private String checkToken(Map<String, String> params) {
        return findSession(params) != null || legacySession(params) != null ? "{\"status\":200}" : "{\"status\":404}";
    }

    private String logout(Map<String, String> params) {
        String username = legacySession(params);
        if (username != null) {
            legacy.remove(username);
            return "{\"status\":200}";
        }
        String email = findSession(params);
        if (email == null || tokens.remove(email) == null) {
            return "{\"status\":404}";
        }
        return "{\"status\":200}";
    }

    private String getEmail(Map<String, String> params) {
        String username = legacySession(params);
        if (username == null) {
            return "{\"status\":404}";
        }
        return "{\"status\":200,\"email\":\"" + legacy.get(username)[1] + "\"}";
    }

    /** The lower-cased username of the legacy account whose username and token match, without regard to case. */
    private String legacySession(Map<String, String> params) {
        String username = lower(params.get("username"));
        String[] account = legacy.get(username);
        return account != null && account[0].equalsIgnoreCase(params.get("accessToken")) ? username : null;
    }

    /**
     * The email of the account whose access code is username (without regard to case, as login
     * sends it upper-cased) and whose current token is accessToken, exactly as it was issued.
     */
    private String findSession(Map<String, String> params) {
        for (Map.Entry<String, String> account : codes.entrySet()) {
            String token = tokens.get(account.getKey());
            if (account.getValue().equalsIgnoreCase(params.get("username"))
                    && token != null && token.equals(params.get("accessToken"))) {
                return account.getKey();
            }
        }
        return null;
    }

    private void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
