package me.bai1.NewTrans;

import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Server;

import com.sun.net.httpserver.HttpServer;

import standin.Translator;

/**
 * The plug-in in the stand-in server, as the README's start command runs it, with the translate
 * stand-in on a free port where the JVM's proxy settings point (or nothing listening there).
 */
class TestServer {
    static final String VERSION_1_7 = "git-Bukkit-1.7.10-R0.1 (MC: 1.7.10)";

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final Server server;
    private final HttpServer translator;
    private int read;

    TestServer(File folder, String version, boolean translate, String... plugins) throws Exception {
        // Each start begins as a new JVM would, with the plug-in's static state empty.
        NewTrans.langs = new ConcurrentHashMap<String, Language>();
        NewTrans.msgReply.clear();
        NewTrans.connected = false;
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        translator = translate ? Translator.start(port) : null;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        server = new Server(folder, version, new PrintStream(output, true, StandardCharsets.UTF_8));
        List<String> descriptors = new ArrayList<>(List.of("plugin.yml"));
        descriptors.addAll(List.of(plugins));
        server.start(descriptors.toArray(new String[0]));
        expect(translate ? "Connected to the Google API" : "Could not connect to the Google API");
    }

    TestServer(File folder) throws Exception {
        this(folder, VERSION_1_7, true);
    }

    /** Types each line at the console, as a person would. */
    void type(String... lines) throws Exception {
        for (String line : lines) {
            server.console(line);
        }
    }

    /** Waits for the text in what was printed since the last expected text, and reads past it. */
    void expect(String text) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            int at = output().indexOf(text, read);
            if (at >= 0) {
                read = at + text.length();
                return;
            }
            Thread.sleep(20);
        }
        fail("Expected \"" + text + "\" in:\n" + output().substring(read));
    }

    String output() {
        return output.toString(StandardCharsets.UTF_8);
    }

    /** The endpoint stops answering, while the plug-in counts itself connected until its next probe. */
    void stopTranslator() {
        translator.stop(0);
    }

    void stop() throws InterruptedException {
        server.stop();
        if (translator != null) {
            translator.stop(0);
        }
    }
}
