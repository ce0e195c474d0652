// Stand-in for a Minecraft server: loads a plugin jar, then runs the console lines in README.md.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {

    private static final Map<String, Player> players = new LinkedHashMap<>();

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public static void main(String[] args) throws Exception {
        players.clear();
        JavaPlugin plugin = JavaPlugin.load(args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            if (words[0].equals("join")) {
                players.put(words[1], sender(Player.class, words[1], Arrays.copyOfRange(words, 2, words.length)));
            } else {
                int at = words[0].startsWith("/") ? 0 : 1;
                String label = words[at].substring(1);
                plugin.getCommand(label).execute(at == 0 ? sender(CommandSender.class, "CONSOLE") : players.get(words[0]),
                        label, Arrays.copyOfRange(words, at + 1, words.length));
            }
        }
        plugin.onDisable();
    }

    // Prints each message as "[NAME] message"; a player holds just the given permissions, the console all.
    static <T> T sender(Class<T> type, String name, String... permissions) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> switch (method.getName()) {
            case "getName" -> name;
            // Only the permissions on the join line count; Bukkit also grants by op status and by
            // each permission's declared default.
            case "hasPermission" -> type != Player.class || List.of(permissions).contains(args[0]);
            default -> {
                System.out.println("[" + name + "] " + args[0]);
                yield null;
            }
        }));
    }
}
