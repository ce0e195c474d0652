/*
 * Collects a Discord webhook message as a map of top-level JSON keys and posts it to the URL given
 * at construction. Each setter puts one key, and addEmbed appends to a single list kept under
 * "embeds". Gson writes a Map subclass as its entries, so the url and embeds fields stay out of
 * the JSON. Embeds are maps too, filled by chained setters.
 */
package eu.cyvolia.discordHelpop.utils;

import com.google.gson.Gson;

import java.awt.Color;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// A webhook message: the JSON of what was set.
public class DiscordWebhook extends HashMap<String, Object> {

    private final String url;
    private final List<EmbedObject> embeds = new ArrayList<>();

    public DiscordWebhook(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        put("content", content);
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setAvatarUrl(String avatarUrl) {
        put("avatar_url", avatarUrl);
    }

    public void addEmbed(EmbedObject embed) {
        embeds.add(embed);
        put("embeds", embeds);
    }

    public void execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true); // a POST
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("User-Agent", "discordHelpop");
        connection.getOutputStream().write(new Gson().toJson(this).getBytes("UTF-8"));
        // An HTTP error status throws here.
        connection.getInputStream().close();
    }

    public static class EmbedObject extends HashMap<String, Object> {

        public EmbedObject setDescription(String description) {
            put("description", description);
            return this;
        }

        public EmbedObject setColor(Color color) {
            // getRGB carries alpha in the top byte, and the mask keeps only the 24-bit RGB, so
            // red's 0xFFFF0000 gives 16711680.
            put("color", color.getRGB() & 0xFFFFFF);
            return this;
        }
    }
}
