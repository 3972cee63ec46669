package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the translate endpoint http://translate.google.com/translate_a/t, which this
 * machine cannot reach: a small HTTP server on loopback that the JVM's proxy settings
 * (http.proxyHost, http.proxyPort) point the plug-in at. It answers
 * {"sentences":[{"trans":...}],"src":...}, translating q from sl to tl word by word with
 * glossary.tsv (one row a meaning, one column a language code); a word it lacks passes unchanged.
 * For sl=auto the source is the language whose column holds most of the words.
 */
public class Translator {
    public static HttpServer start(int port) throws IOException {
        List<String[]> glossary;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Translator.class.getResourceAsStream("glossary.tsv"), StandardCharsets.UTF_8))) {
            glossary = in.lines().map(line -> line.split("\t")).collect(Collectors.toList());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/translate_a/t", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
            }
            String[] words = query.get("q").trim().split(" +");
            String source = query.get("sl").equals("auto") ? detect(glossary, words) : query.get("sl");
            JSONObject sentence = new JSONObject();
            sentence.put("trans", translate(glossary, words, source, query.get("tl")));
            JSONArray sentences = new JSONArray();
            sentences.add(sentence);
            JSONObject reply = new JSONObject();
            reply.put("sentences", sentences);
            reply.put("src", source);
            byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** The language code whose column holds most of the words; the first column on a tie. */
    static String detect(List<String[]> glossary, String[] words) {
        String[] codes = glossary.get(0);
        int best = 0;
        long bestCount = -1;
        for (int column = 0; column < codes.length; column++) {
            int col = column;
            long count = List.of(words).stream().filter(word -> row(glossary, col, word) != null).count();
            if (count > bestCount) {
                best = column;
                bestCount = count;
            }
        }
        return codes[best];
    }

    static String translate(List<String[]> glossary, String[] words, String from, String to) {
        List<String> codes = List.of(glossary.get(0));
        int source = codes.indexOf(from);
        int target = codes.indexOf(to);
        StringBuilder text = new StringBuilder();
        for (String word : words) {
            String[] row = source < 0 || target < 0 ? null : row(glossary, source, word);
            text.append(text.length() == 0 ? "" : " ").append(row == null ? word : row[target]);
        }
        return text.toString();
    }

    private static String[] row(List<String[]> glossary, int column, String word) {
        for (String[] row : glossary.subList(1, glossary.size())) {
            if (row[column].equalsIgnoreCase(word)) {
                return row;
            }
        }
        return null;
    }
}
