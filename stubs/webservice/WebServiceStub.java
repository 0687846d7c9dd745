package webservice;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's PHP web service (network/Endpoints), which can't be had here: a small
 * HTTP server on 127.0.0.1 that serves the three scripts under the app's base path. The version
 * record comes from a properties file (versao.properties beside this file, or the one given); the
 * contact messages and suggested phrases it takes are appended to an outbox file, one per line.
 */
public class WebServiceStub {
    public static final String BASE_PATH = "/Arquivos/Webservices/Eununca/V1";

    private final HttpServer server;
    private final Path versionFile;
    private final Path outbox;

    public WebServiceStub(Path versionFile, Path outbox) throws IOException {
        this.versionFile = versionFile;
        this.outbox = outbox;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(BASE_PATH + "/puxaVersao.php", exchange -> answer(exchange, version()));
        server.createContext(BASE_PATH + "/contatoEununca.php", exchange -> answer(exchange, contact(form(exchange))));
        server.createContext(BASE_PATH + "/recebeFrases.php", exchange -> answer(exchange, phrases(form(exchange))));
        server.start();
    }

    /**
     * What Endpoints' base URL setting (eununca.baseUrl) is to point at.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject version() throws IOException {
        Properties record = new Properties();
        try (Reader reader = Files.newBufferedReader(versionFile, StandardCharsets.UTF_8)) {
            record.load(reader);
        }
        JsonObject json = new JsonObject();
        json.addProperty("versao", Integer.parseInt(record.getProperty("versao").trim()));
        for (String key : new String[]{"titulo", "mensagem", "site", "ok", "cancela"}) {
            json.addProperty(key, record.getProperty(key));
        }
        return json;
    }

    private JsonObject contact(Map<String, List<String>> form) throws IOException {
        String email = first(form, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return message("E-mail inválido, mensagem não enviada: " + email);
        }
        keep("contato", email, first(form, "tema"), first(form, "frase"));
        return message("Mensagem de " + email + " recebida: " + first(form, "tema"));
    }

    private JsonObject phrases(Map<String, List<String>> form) throws IOException {
        List<String> frases = form.getOrDefault("frase", new ArrayList<>());
        for (String frase : frases) {
            keep("frase", first(form, "tipo"), frase);
        }
        return message(frases.size() + " frase(s) recebida(s): " + String.join(" | ", frases));
    }

    private synchronized void keep(String... fields) throws IOException {
        Files.writeString(outbox, String.join("\t", fields).replace("\n", " ") + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static String first(Map<String, List<String>> form, String key) {
        List<String> values = form.get(key);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    private static JsonObject message(String text) {
        JsonObject json = new JsonObject();
        json.addProperty("mensagem", text);
        return json;
    }

    private static Map<String, List<String>> form(HttpExchange exchange) throws IOException {
        Map<String, List<String>> form = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] parts = pair.split("=", 2);
            form.computeIfAbsent(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                    .add(parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    private static void answer(HttpExchange exchange, JsonObject json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
