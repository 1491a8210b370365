// Stand-in for the app's API server: a JDK HttpServer on 127.0.0.1 (port 0) that checks each
// request's signature, decodes its values and answers its route (parameter r) from the JSON files
// in stubs/server/data, computing each answer from the request.
package apistub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ApiServer {
    static final String KEY = "shoppingguide-api-key";

    /** Answers one route from the decoded parameters; the answer is sent as JSON. */
    public interface Route {
        Object answer(Map<String, String> params);
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;

    private ApiServer() throws IOException {
        routes.put("home/agg-class", CategoryRoutes::aggClass);
        routes.put("list/cid", GoodsRoutes::listByCid);
        routes.put("app/version", PersonalRoutes::appVersion);
        routes.put("ddq/rounds", DdqRoutes::rounds);
        routes.put("ddq/goods", DdqRoutes::goods);
        CollectRoutes collect = new CollectRoutes();
        routes.put("collect/list", collect::list);
        routes.put("collect/delete", collect::delete);
        routes.put("search/hot-words", SearchRoutes::hotWords);
        routes.put("search/related-words", SearchRoutes::relatedWords);
        routes.put("search/goods", SearchRoutes::searchGoods);
        routes.put("index/hot-search", TodayRoutes::hotSearch);
        routes.put("nine/index", NineRoutes::index);
        routes.put("home/category", HomeRoutes::categories);
        routes.put("home/top-bar", HomeRoutes::topBar);
        routes.put("home/float-ad", HomeRoutes::floatAd);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static ApiServer start() throws IOException {
        ApiServer api = new ApiServer();
        api.server.start();
        return api;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> sent = new TreeMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                sent.put(decodeUrl(pair.substring(0, eq)), decodeUrl(pair.substring(eq + 1)));
            }
        }
        String sign = sent.remove("sign");
        int code;
        Object answer;
        if (sign == null || !sign.equals(signature(sent))) {
            code = HttpURLConnection.HTTP_FORBIDDEN;
            answer = error("sign error");
        } else {
            Map<String, String> params = new HashMap<>();
            for (Map.Entry<String, String> entry : sent.entrySet()) {
                params.put(entry.getKey(), new String(Base64.getUrlDecoder().decode(entry.getValue()), StandardCharsets.UTF_8));
            }
            Route route = routes.get(params.get("r"));
            code = route == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK;
            answer = route == null ? error("no route " + params.get("r")) : route.answer(params);
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, Object> error(String message) {
        Map<String, Object> error = new HashMap<>();
        error.put("status", -1);
        error.put("msg", message);
        return error;
    }

    private static String decodeUrl(String text) throws UnsupportedEncodingException {
        return URLDecoder.decode(text, "UTF-8");
    }

    /** md5 of "k1=v1&k2=v2&...&key=KEY" over the sent pairs sorted by name. */
    static String signature(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("key=").append(KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
