package app.theme.walking.in.dusk.goldenwall;

import android.net.Uri;
import com.sun.net.httpserver.HttpServer;
import common.Urls;
import java.net.InetSocketAddress;
import java.nio.file.*;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

// Stand-in for the theme server, answering from stubs/themes.json.
public class ThemeServer {

    static JSONObject data;

    static synchronized void start() throws Exception {
        if (data != null) {
            return;
        }
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/themes.json")), "UTF-8"));
        HttpServer server = HttpServer.create(new InetSocketAddress(Uri.parse(Urls.LIST_URL).getPort()), 0);
        server.createContext("/", exchange -> {
            Uri uri = Uri.parse(exchange.getRequestURI().toString());
            JSONObject table = data.optJSONObject(uri.getPath().substring(1));
            Object answer = table == null ? null : table.opt(uri.getQueryParameter(uri.getPath().equals("/home") ? "pkg" : "type"));
            byte[] body = String.valueOf(answer).getBytes();
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    static void awaitAnswers() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
