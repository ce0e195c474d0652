/*
 * Runs the plugin end to end. Each test writes config.yml under plugins/discordHelpop, feeds
 * console lines such as "join Ann" or "Ann /helpop $1" to Bukkit.main through System.in, and
 * compares everything printed to System.out. Webhook posts go to a local WebhookServer, whose
 * printed request body lands in the same output.
 */
package eu.cyvolia.discordHelpop;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import discord.WebhookServer;

import java.io.*;
import java.net.ServerSocket;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

// Runs the plugin on the stand-in server, in target/.
class discordHelpopTest {

    static final Path bundled = Path.of("classes/config.yml");
    static final Path config = Path.of("plugins/discordHelpop/config.yml");
    static final String ann = "[Ann] §c[Helpop] §7";
    static final String staff = "[Sam] §c[Helpop] §fAnn§7: $1 \n";

    // Writes the bundled config.yml; "key: value" lines after it override its own.
    static void config(String... settings) throws IOException {
        Files.createDirectories(config.getParent());
        // The bundled file must end in a newline so that the first setting starts its own line;
        // with no settings the copy is exact.
        Files.writeString(config, Files.readString(bundled) + String.join("\n", settings));
    }

    static InputStream input(String lines) {
        return new ByteArrayInputStream(lines.getBytes());
    }

    static String run(InputStream in) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bukkit.main wraps System.in when it is called, so the swap comes first; only System.out
        // is put back, and each run sets its own input.
        System.setIn(in);
        System.setOut(new PrintStream(out, true, UTF_8));
        Bukkit.main(new String[] {"classes"});
        System.setOut(console);
        return out.toString(UTF_8);
    }

    // Ann runs "/helpop $1", Sam is staff; checks the replies and the one post.
    static void assertPost(String expected, String... settings) throws Exception {
        // Port 0 picks a free port, and closing the socket frees it for the server, which keeps
        // running after the test.
        ServerSocket free = new ServerSocket(0);
        free.close();
        WebhookServer.main(new String[] {"" + free.getLocalPort()});
        config(String.join("\n", settings), "webhook_url: http://127.0.0.1:" + free.getLocalPort());
        String out = run(input("join Ann\njoin Sam dh.see\nAnn /helpop $1"));
        // The first output line is Sam's copy and the third is Ann's reply. The post lands between
        // them because execute waits for the 204, which the server sends only after printing.
        String post = out.split("\n")[1];
        assertEquals(staff + post + "\n" + ann + "Sent to the staff.\n", out);
        // JsonParser is lenient, so unquoted keys and single quotes parse, and key order does not
        // matter; 16711680 is 0xFF0000.
        assertEquals(JsonParser.parseString(expected + ", embeds: [{description: '$1 ', color: 16711680}]}"), JsonParser.parseString(post));
    }

    @Test
    void enablingWritesTheBundledConfigAndDhShowsHelpInfoOrUnknownArgument() throws Exception {
        Files.deleteIfExists(config);
        String help = "[Ann] §c/helpop <message>§7, §c/dh info§7, §c/dh reload\n";
        assertEquals(help + help + "[Ann] §cdiscordHelpop §71.0\n" + ann + "Unknown argument.\n",
                run(input("join Ann\nAnn /dh\nAnn /dh help\nAnn /dh info\nAnn /dh nope")));
        assertEquals(Files.readString(bundled), Files.readString(config));
    }

    @Test
    void reloadNeedsThePermissionAndRereadsTheFile() throws Exception {
        config();
        // The edit runs when the reader first asks for bytes past Bob's line, and its -1 makes
        // SequenceInputStream go on to Ann's lines. So Bob's refusal shows the bundled prefix, and
        // both reloads show the emptied one.
        InputStream edit = new InputStream() {
            public int read() throws IOException {
                config("Prefix: ''");
                return -1;
            }
        };
        // Edits the file once Bob's try has read it.
        assertEquals("[Bob] §c[Helpop] §7No permission.\n[Ann] Config reloaded.\n[CONSOLE] Config reloaded.\n",
                run(new SequenceInputStream(new SequenceInputStream(input("join Ann dh.reload\njoin Bob\nBob /dh reload\n"), edit), input("Ann /dh reload\n/dh reload"))));
    }

    @Test
    void helpopReachesTheStaffAndPostsToTheWebhook() throws Exception {
        assertPost("{username: Ann, avatar_url: 'https://minotar.net/helm/Ann/100.png'");
    }

    @Test
    void helpopFollowsTheConfig() throws Exception {
        assertPost("{content: '<@&42>', username: Ann, avatar_url: 'https://minotar.net/cube/Ann/50.png'",
                "webhook_avatar: cube", "mentionStaff: true", "roleID: 42");

        // Nothing listens on port 1, so the post fails, yet Ann is still told it was sent and no
        // error is printed.
        config("webhook_url: http://127.0.0.1:1");
        assertEquals(ann + "Sent to the staff.\n", run(input("join Ann\nAnn /helpop $1")));
        config();
        assertEquals(staff + ann + "No webhook_url is set.\n" + ann + "Usage: /helpop <message>\n[CONSOLE] §c[Helpop] §7Players only.\n",
                run(input("join Ann\njoin Sam dh.see\nAnn /helpop $1\nAnn /helpop\n/helpop $1")));
    }
}
