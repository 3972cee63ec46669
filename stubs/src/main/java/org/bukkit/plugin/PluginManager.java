package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Stand-in for Bukkit's plug-in manager: the installed plug-ins by name, and the event handlers.
 * Every registration is kept, so a listener registered twice receives each event twice.
 */
public class PluginManager {
    private final Map<String, Plugin> plugins = new ConcurrentHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    private record Handler(Listener listener, Method method) {
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void addPlugin(String name, Plugin plugin) {
        plugins.put(name, plugin);
    }

    /**
     * Ignores the plugin, so unlike Bukkit nothing throws for a disabled plug-in; only public
     * handler methods are found, where Bukkit also takes declared private ones.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(listener, method));
            }
        }
    }

    public void callEvent(Object event) {
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName(),
                            e instanceof InvocationTargetException ? e.getCause() : e);
                }
            }
        }
    }
}
