/*
 * Acts as the plugin entry point. On enable it stores itself in the static instance, writes the
 * default config if none exists, and binds helpop and dh to their executors.
 */
package eu.cyvolia.discordHelpop;

import eu.cyvolia.discordHelpop.commands.helpopCommand;
import eu.cyvolia.discordHelpop.commands.mainCommand;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class discordHelpop extends JavaPlugin {

    public static Plugin instance;

    @Override
    public void onDisable() {

    }

    @Override
    public void onEnable() {
        // Set before any command is bound, because both executors read the config through this
        // field.
        instance = this;
        saveDefaultConfig();
        this.getCommand("helpop").setExecutor(new helpopCommand(this));
        this.getCommand("dh").setExecutor(new mainCommand());
    }

    public FileConfiguration get() {
        return this.getConfig();
    }
}
