/*
 * Runs plug-in code on its scheduler's main thread, except chat, which runs on its own thread that
 * the console waits for, and prints every delivery tagged with the receiver's name.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import standin.Translator;

/**
 * Stand-in for a Bukkit server (not the real one, which no reachable registry serves). It loads
 * plug-ins from their plugin.yml, keeps the online players, and reads its console from standard
 * input: "join NAME", "op NAME", "NAME: text" (a /command, or chat), "/command" (as the console)
 * and "stop". It prints each message with the name of whoever receives it, and the log.
 */
public class Server {
    private final File pluginsFolder;
    private final String version;
    private final PrintStream out;
    private final Logger logger;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final Set<String> ops = ConcurrentHashMap.newKeySet();
    private final Map<String, Command> commands = new ConcurrentHashMap<>();
    private final Map<String, Object> permissionDefaults = new ConcurrentHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            deliver(getName(), message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File pluginsFolder, String version, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.version = version;
        this.out = out;
        this.logger = logger("");
    }

    /** Starts with the plug-in in plugin.yml; each argument names another plug-in's descriptor. */
    public static void main(String[] args) throws Exception {
        // The translate stand-in listens where the JVM's proxy settings send the plug-in's requests.
        Integer proxyPort = Integer.getInteger("http.proxyPort");
        if (proxyPort != null) {
            Translator.start(proxyPort);
        }
        Server server = new Server(new File("plugins"), "git-Bukkit-1.7.10-R0.1 (MC: 1.7.10)", System.out);
        List<String> descriptors = new ArrayList<>(List.of("plugin.yml"));
        descriptors.addAll(Arrays.asList(args));
        server.start(descriptors.toArray(new String[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
            server.console(line);
        }
        server.stop();
        System.exit(0);
    }

    /** Creates every plug-in named by a plugin.yml-style resource, then enables them in order. */
    @SuppressWarnings("unchecked")
    public void start(String... descriptors) throws Exception {
        Bukkit.server = this;
        pluginsFolder.mkdirs();
        for (String descriptor : descriptors) {
            Map<String, Object> description;
            try (InputStream in = getClass().getClassLoader().getResourceAsStream(descriptor)) {
                description = new Yaml().load(in);
            }
            String name = (String) description.get("name");
            JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
                    .getDeclaredConstructor().newInstance();
            plugin.init(new File(pluginsFolder, name), logger("[" + name + "] "));
            Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
            if (declared != null) {
                declared.forEach((label, options) -> {
                    Command command = new Command(label);
                    commands.put(label, command);
                    if (options != null && options.get("aliases") != null) {
                        ((List<String>) options.get("aliases")).forEach(alias -> commands.put(alias, command));
                    }
                });
            }
            Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
            if (permissions != null) {
                permissions.forEach((permission, options) -> permissionDefaults.put(permission, options.get("default")));
            }
            pluginManager.addPlugin(name, plugin);
            plugins.add(plugin);
        }
        scheduler.runOnMainThread(() -> plugins.forEach(JavaPlugin::onEnable));
    }

    /** Takes one line as typed at the console, and returns once the main thread has handled it. */
    public void console(String line) throws Exception {
        String[] words = line.split(" ", 2);
        Player player = words.length == 2 && words[0].endsWith(":")
                ? getPlayer(words[0].substring(0, words[0].length() - 1)) : null;
        if (line.startsWith("/")) {
            scheduler.runOnMainThread(() -> dispatch(console, line.substring(1)));
        } else if (words[0].equals("join") && words.length == 2) {
            scheduler.runOnMainThread(() -> join(words[1]));
        } else if (words[0].equals("op") && words.length == 2) {
            ops.add(words[1].toLowerCase());
            logger.info("Made " + words[1] + " a server operator");
        } else if (player != null) {
            if (words[1].startsWith("/")) {
                scheduler.runOnMainThread(() -> dispatch(player, words[1].substring(1)));
            } else {
                // Unlike Bukkit, which sends nothing for a cancelled AsyncPlayerChatEvent and uses
                // the event's message and recipients, this stub broadcasts the typed text to
                // everyone after the event, whatever the handlers did.
                Thread chat = new Thread(() -> {
                    pluginManager.callEvent(new AsyncPlayerChatEvent(player, words[1]));
                    broadcastMessage("<" + player.getName() + "> " + words[1]);
                }, "Chat Thread");
                chat.start();
                chat.join();
            }
        } else {
            logger.info("Unknown input. Type: join NAME, op NAME, NAME: text, /command or stop");
        }
    }

    /** Ends the main thread once its delayed tasks have run, then disables the plug-ins. */
    public void stop() throws InterruptedException {
        scheduler.shutdown();
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    private void join(String name) {
        if (getPlayer(name) != null) {
            return;
        }
        Player player = new Player(this, name);
        players.add(player);
        logger.info(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            logger.log(Level.SEVERE, "Exception executing command '" + words[0] + "'", e);
        }
    }

    /**
     * Bukkit's broadcastMessage returns the number of receivers; this one returns nothing.
     */
    public void broadcastMessage(String message) {
        players.forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    /** Prints a message as its receiver gets it, without the colour codes. */
    public void deliver(String receiver, String message) {
        print("[to " + receiver + "] " + message);
    }

    /**
     * Here an operator holds every permission, even one declared with default false, whereas
     * Bukkit gives operators only permissions whose default is true or op.
     */
    public boolean hasPermission(Player player, String permission) {
        return ops.contains(player.getName().toLowerCase())
                || "true".equals(String.valueOf(permissionDefaults.get(permission)));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public String getVersion() {
        return version;
    }

    public Collection<Player> getOnlinePlayers() {
        return players;
    }

    /**
     * Bukkit's getPlayer also matches a player whose name starts with the given text when no exact
     * name is online; this stub matches only the whole name, in any case.
     */
    public Player getPlayer(String name) {
        return players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Logger getLogger() {
        return logger;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    private Logger logger(String prefix) {
        Logger log = Logger.getAnonymousLogger();
        log.setUseParentHandlers(false);
        log.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + prefix + record.getMessage()
                        + (record.getThrown() == null ? "" : ": " + record.getThrown()));
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return log;
    }

    private synchronized void print(String line) {
        out.println(line.replaceAll("§.", ""));
        out.flush();
    }
}
