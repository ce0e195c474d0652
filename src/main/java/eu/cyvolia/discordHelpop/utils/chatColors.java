/*
 * Turns &-prefixed colour codes in text into Minecraft § codes.
 */
package eu.cyvolia.discordHelpop.utils;

import org.bukkit.ChatColor;

public class chatColors {

    public static String fixColor(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
