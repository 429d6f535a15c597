package qualeza.csChat.Managers;

import qualeza.csChat.CheckResult;
import qualeza.csChat.CsChat;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

public class WordBlockManager {
    private final CsChat plugin;
    private final List<Pattern> blockedPatterns;
    private final String action;
    private final char replacement;

    public WordBlockManager(CsChat plugin) {
        this.plugin = plugin;
        List<String> words = plugin.getConfig().getStringList("blocked-words");
        // Each word is quoted so regex characters match literally, and bounded by \b so it does
        // not match inside a longer word. Case is ignored.
        this.blockedPatterns = words.stream()
                .map(word -> Pattern.compile("\\b" + Pattern.quote(word) + "\\b", Pattern.CASE_INSENSITIVE))
                .toList();

        this.action = plugin.getConfig().getString("action", "cancel");
        String replacementStr = plugin.getConfig().getString("replacement", "*");
        // An empty replacement falls back to '*'. Only the first character of a longer value is
        // used.
        this.replacement = replacementStr.isEmpty() ? '*' : replacementStr.charAt(0);
    }

    public CheckResult check(Player player, String message) {
        if (player.hasPermission("cschat.bypass.words")) {
            return new CheckResult(false, message);
        }

        String censored = message;
        for (Pattern pattern : this.blockedPatterns) {
            if (pattern.matcher(message).find()) {
                // Censor applies every matching pattern, so no blocked word stays in the result.
                // Any other action, including the default "cancel", returns true with the message
                // unchanged at the first match.
                if (this.action.equalsIgnoreCase("censor")) {
                    // Each blocked word is replaced by four copies of the replacement character
                    censored = pattern.matcher(censored).replaceAll(Matcher.quoteReplacement(String.valueOf(this.replacement).repeat(4)));
                } else {
                    return new CheckResult(true, message);
                }
            }
        }
        return new CheckResult(false, censored);
    }
}
