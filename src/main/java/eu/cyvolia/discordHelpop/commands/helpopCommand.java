/*
 * Handles the helpop command. A player's arguments are joined into one message and sent as chat
 * lines to every online player holding dh.see. The message is then posted to a Discord webhook as
 * a red embed, and the sender gets a configured reply. All text comes from the plugin config, read
 * through the static instance, and placeholders fills %player% and %message% in each staff line.
 * Non-players and calls with no arguments only get a configured reply.
 */
package eu.cyvolia.discordHelpop.commands;

import static eu.cyvolia.discordHelpop.discordHelpop.instance;

import com.google.gson.Gson;

import eu.cyvolia.discordHelpop.discordHelpop;
import eu.cyvolia.discordHelpop.utils.DiscordWebhook;
import eu.cyvolia.discordHelpop.utils.chatColors;

import java.awt.Color;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class helpopCommand implements CommandExecutor {

    discordHelpop plugin;

    private final Gson gson = new Gson();

    public helpopCommand(discordHelpop plugin) {
        this.plugin = plugin;
    }

    Date date = new Date();
    SimpleDateFormat formattedDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {

        if (!(sender instanceof Player)) {
            sender.sendMessage(chatColors.fixColor(instance.getConfig().getString("Prefix") + instance.getConfig().getString("onlyInGame")));
        } else if (args.length > 0) {
            StringBuilder fromMessage = new StringBuilder();
            Player who = (Player) sender;

            // Each argument is followed by one space, so args "need" and "help" give "need help "
            // with a trailing space, and that text goes into both the chat lines and the embed.
            for (String s : args) {

                fromMessage.append(s + " " );
            }

            // Staff are told in chat before the webhook is tried, so they see the request even
            // when the URL is empty or the post fails.
            for (Player pl : Bukkit.getOnlinePlayers()) {
                if (pl.hasPermission("dh.see")) {
                    // Each line of the adminHelpopMessage list is sent on its own after
                    // placeholder replacement, so an empty list sends nothing.
                    for (String line : instance.getConfig().getStringList("adminHelpopMessage")) {
                        pl.sendMessage(chatColors.fixColor(placeholders(line, who, fromMessage.toString())));
                    }
                }
            }

            // An empty webhook_url skips the post and tells the sender the URL is missing, but the
            // staff chat lines above have already gone out.
            if (instance.getConfig().getString("webhook_url").isEmpty() && instance.getConfig().getString("webhook_url") != null) {
                sender.sendMessage(chatColors.fixColor(instance.getConfig().getString("Prefix") + instance.getConfig().getString("urlMissing")));
            } else {

                DiscordWebhook wh = new DiscordWebhook(instance.getConfig().getString("webhook_url"));

                // Mention the staff role when enabled in the config
                if (instance.getConfig().getString("mentionStaff").equalsIgnoreCase("true")) {
                    // This is Discord's role mention form, with roleID placed between the markers.
                    wh.setContent("<@&" + instance.getConfig().getString("roleID") + ">");
                }

                // An empty webhook_avatar gives a 100-pixel helm image of the sender's name, the
                // value cube (any case) gives a 50-pixel cube image, and any other value is used
                // as the avatar URL itself.
                if (instance.getConfig().getString("webhook_avatar").isEmpty() && instance.getConfig().getString("webhook_avatar") != null) {
                    wh.setAvatarUrl("https://minotar.net/helm/" + sender.getName() + "/100.png");
                //CUBE
                } else if (instance.getConfig().getString("webhook_avatar").equalsIgnoreCase("cube")) {
                    wh.setAvatarUrl("https://minotar.net/cube/" + sender.getName() + "/50.png");
                } else
                // USE CUSTOM AVATAR URL
                    wh.setAvatarUrl(instance.getConfig().getString("webhook_avatar"));

                // The webhook posts under the sender's name, so the Discord message shows who
                // asked.
                wh.setUsername(sender.getName());
                wh.addEmbed(new DiscordWebhook.EmbedObject()
                        .setDescription(fromMessage.toString())
                        .setColor(Color.RED));
                // A failed post only prints the stack trace, and the sender still gets the
                // messageSent reply below.
                try {
                    wh.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                sender.sendMessage(chatColors.fixColor(instance.getConfig().getString("Prefix") + instance.getConfig().getString("messageSent")));
            }
        } else {
            sender.sendMessage(chatColors.fixColor(instance.getConfig().getString("Prefix") + instance.getConfig().getString("commandUsage")));
        }

        // Returning true in every branch means the server never adds the command's own usage text,
        // since usage comes from the config instead.
        return true;
    }

    // Placeholder System
    public String placeholders(String message, Player player, String playerMessage) {

        // Every occurrence is replaced, and %player% is done first, so a %player% typed inside the
        // player's own message stays as typed.
        message = message.replace("%player%", player.getName());
        message = message.replace("%message%", playerMessage);

        return message;
    }
}
