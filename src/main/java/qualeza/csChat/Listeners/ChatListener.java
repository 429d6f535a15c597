/*
 * Runs every chat message through a fixed chain of gates: chat switched off, the sender's chat
 * cooldown, the word filter, anti-spam and a live chat game answer. Any of these gates can cancel
 * the event and return early. Messages that pass are logged if enabled, turned into a Component by
 * emoji, mention and preview processing, tinted with the sender's chosen colour, and handed to the
 * plugin's renderer. The sender's cooldown is only started for messages that are actually sent.
 */
package qualeza.csChat.Listeners;

import qualeza.csChat.CheckResult;
import qualeza.csChat.CsChat;
import qualeza.csChat.Games.ChatGame;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ChatListener implements Listener {

    private final CsChat plugin;

    public ChatListener(CsChat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerChat(AsyncChatEvent event) {
        Player player = event.getPlayer();
        String message = PlainTextComponentSerializer.plainText().serialize(event.message());

        // 1. Check Chat Enabled
        if (!plugin.isChatEnabled()) {
            event.setCancelled(true);
            player.sendMessage(plugin.getConfigManager().getMessage("disabled-chat"));
            return;
        }

        // 2. Check Cooldown
        if (plugin.getCsCooldownManager().isOnCooldown(player.getUniqueId(), "chat")) {
            event.setCancelled(true);
            long remaining = plugin.getCsCooldownManager().getRemainingSeconds(player.getUniqueId(), "chat");
            player.sendMessage(plugin.getConfigManager().getMessage("cooldown", "{time}", String.valueOf(remaining)));
            return;
        }

        // 3. Check Word Block & Filter
        CheckResult wordCheck = plugin.getWordBlockManager().check(player, message);
        if (wordCheck.isBlocked()) {
            event.setCancelled(true);
            String action = plugin.getConfig().getString("action", "cancel");
            if (action.equalsIgnoreCase("kick")) {
                // A kick must come from the main thread, not this chat thread.
                plugin.getServer().getScheduler().runTask(plugin, () -> player.kick(plugin.getConfigManager().getMessage("blocked-word")));
            } else {
                player.sendMessage(plugin.getConfigManager().getMessage("blocked-word"));
            }
            return;
        }
        // From here on the filtered text replaces the typed text, so anti-spam, the game check,
        // logging and rendering all see the filtered form.
        message = wordCheck.getResultMessage();

        // 4. Check Anti-Spam
        CheckResult spamCheck = plugin.getAntiSpamManager().check(player, message);
        if (spamCheck.isBlocked()) {
            event.setCancelled(true);
            // For a blocked result the result message is used as a message key to look up, not
            // shown to the player as is.
            player.sendMessage(plugin.getConfigManager().getMessage(spamCheck.getResultMessage()));
            return;
        }

        // 5. Check Chat Game Answer
        // Read once, since an answer on another chat thread may end the game meanwhile.
        ChatGame activeGame = plugin.getChatGameManager().getActiveGame();
        if (activeGame != null) {
            plugin.getLogger().info("[DEBUG] Checking: '" + message + "' vs '" + activeGame.getAnswer() + "'");
            // A correct guess is cancelled so the answer does not appear in chat, and the return
            // skips the cooldown; a wrong guess falls through and is sent as normal chat.
            if (plugin.getChatGameManager().checkAnswer(player, message)) {
                event.setCancelled(true);
                return;
            }
        }

        // 6. Logging
        if (plugin.getConfig().getBoolean("features.logging")) {
            plugin.getLogManager().logChat(player.getName(), message);
        }

        // --- RENDER SECTION ---

        // A. Process Emojis
        message = plugin.getEmojiManager().process(message);

        // B. Process Mentions
        message = plugin.getMentionManager().process(player, message);

        // C. Build Preview (and get the raw Component back out)
        Component finalMessageComponent = plugin.getPreviewManager().process(player, message);

        // D. Apply Chat Colour (if set)
        String colourCode = plugin.getChatColourManager().getColourCode(player);
        if (colourCode != null) {
            // A stored code of "&#" followed by six hex digits becomes "#" plus the digits; if the
            // result is not a valid hex colour, fromHexString gives null and the message keeps its
            // own colours.
            TextColor color = TextColor.fromHexString(colourCode.replace("&#", "#"));
            if (color != null) {
                finalMessageComponent = finalMessageComponent.color(color);
            }
        }

        event.message(finalMessageComponent);
        // Only the message body is set here; the format, name and placeholders are added per
        // viewer by the renderer.
        event.renderer(plugin.getChatRenderer());

        // E. Set Cooldown
        plugin.getCsCooldownManager().setCooldown(player.getUniqueId(), "chat", plugin.getChatCooldownSeconds());
    }
}
