// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.nio.file.*;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    /**
     * Named from the class, not from plugin.yml as in Bukkit.
     */
    private final Path file = Path.of("plugins", getClass().getSimpleName(), "config.yml");
    private FileConfiguration config;

    public abstract void onEnable();

    public abstract void onDisable();

    private static <T> T io(Callable<T> action) {
        try {
            return action.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void saveDefaultConfig() {
        if (Files.notExists(file)) {
            file.getParent().toFile().mkdirs();
            io(() -> Files.copy(getClass().getResourceAsStream("/config.yml"), file));
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // A missing file throws here, where Bukkit gives an empty config with the jar's
            // defaults.
            config = io(() -> new FileConfiguration(new Yaml().load(Files.readString(file))));
        }
        return config;
    }

    public void saveConfig() {
        io(() -> Files.writeString(file, getConfig().saveToString()));
    }

    public Logger getLogger() { return Logger.getLogger(getClass().getSimpleName()); }
}
