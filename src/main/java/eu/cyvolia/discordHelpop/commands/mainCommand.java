/*
 * Handles the dh command by its first argument, matched ignoring case. No argument or help prints
 * the helpMessages list, reload rereads the config for senders with dh.reload, info prints
 * pluginInfoMessage, and anything else gets argumentNotFound. Each reply is read from the current
 * config and colour-fixed before sending.
 */
package eu.cyvolia.discordHelpop.commands;

import static eu.cyvolia.discordHelpop.discordHelpop.instance;

import eu.cyvolia.discordHelpop.utils.chatColors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class mainCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            for (String line : instance.getConfig().getStringList("helpMessages")) {
                sender.sendMessage(chatColors.fixColor(line));
            }
        } else if (args[0].equalsIgnoreCase("reload")) {
            if (sender.hasPermission("dh.reload")) {
                instance.reloadConfig();
                // This line reads from the freshly reloaded config, so a changed Prefix or
                // configReloaded shows at once.
                sender.sendMessage(chatColors.fixColor(instance.getConfig().getString("Prefix") + instance.getConfig().getString("configReloaded")));
            } else {
                sender.sendMessage(chatColors.fixColor(instance.getConfig().getString("Prefix") + instance.getConfig().getString("noPermissions")));
            }
        } else if (args[0].equalsIgnoreCase("info"))  {

            for (String line : instance.getConfig().getStringList("pluginInfoMessage")) {
                sender.sendMessage(chatColors.fixColor(line));
            }
        } else {
            sender.sendMessage(chatColors.fixColor(instance.getConfig().getString("Prefix") + instance.getConfig().getString("argumentNotFound")));
        }

        // Always true, so the server never adds its own usage text.
        return true;

    }
}
