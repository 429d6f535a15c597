/*
 * Turns [item], [enderchest] and [inventory] tokens in a chat message into Adventure components
 * and colours the text around them. [item] becomes a label whose hover shows the sender's last
 * snapshotted main-hand item. [enderchest] and [inventory] become labels that run a /cschat
 * command when clicked, and they record the sender's UUID in the set that hasSharedEnderchest or
 * hasSharedInventory checks. When a token type is switched off under features, that token stays as
 * plain text.
 */
package qualeza.csChat.Managers;

import qualeza.csAPI.Utils.ColourUtils;
import qualeza.csChat.CsChat;
import qualeza.csChat.Snapshots.PlayerInventorySnapshot;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PreviewManager {

    /**
     * Matches only these exact, case-sensitive tokens; a ] outside a character class needs no
     * escape.
     */
    private static final Pattern TOKEN_PATTERN = Pattern.compile("\\[item]|\\[enderchest]|\\[inventory]");

    private final CsChat plugin;
    private final boolean itemPreviewEnabled;
    private final boolean enderchestPreviewEnabled;
    private final boolean inventoryPreviewEnabled;
    /** Players who have shown their ender chest or inventory in chat; only those can be opened. */
    private final Set<UUID> sharedEnderchests = ConcurrentHashMap.newKeySet();
    private final Set<UUID> sharedInventories = ConcurrentHashMap.newKeySet();

    public PreviewManager(CsChat plugin) {
        this.plugin = plugin;
        this.itemPreviewEnabled = plugin.getConfig().getBoolean("features.item-preview");
        this.enderchestPreviewEnabled = plugin.getConfig().getBoolean("features.enderchest-preview");
        this.inventoryPreviewEnabled = plugin.getConfig().getBoolean("features.inventory-preview");
    }

    /**
     * Appends, in order, the coloured text before each token and then that token's component. For
     * example, "see [item] now" gives colour("see "), the item label, then colour(" now"). A
     * message with no tokens becomes an empty component followed by the whole message coloured.
     */
    public Component process(Player sender, String message) {
        Matcher matcher = TOKEN_PATTERN.matcher(message);
        Component result = Component.empty();
        int lastEnd = 0;

        while (matcher.find()) {
            // Preceding text
            result = result.append(ColourUtils.colour(message.substring(lastEnd, matcher.start())));

            // Component in place of token
            String token = matcher.group();
            result = result.append(buildTokenComponent(sender, token));
            lastEnd = matcher.end();
        }

        // Appended even when empty, so a message ending in a token gets an empty coloured tail.
        result = result.append(ColourUtils.colour(message.substring(lastEnd)));
        return result;
    }

    private Component buildTokenComponent(Player sender, String token) {
        return switch (token) {
            case "[item]" -> itemPreviewEnabled ? buildItemComponent(sender) : Component.text(token);
            case "[enderchest]" -> enderchestPreviewEnabled ? buildEnderchestComponent(sender) : Component.text(token);
            case "[inventory]" -> inventoryPreviewEnabled ? buildInventoryComponent(sender) : Component.text(token);
            default -> Component.text(token);
        };
    }

    private Component buildItemComponent(Player sender) {
        // Reads the stored snapshot, not the live inventory, so the item shown is the one held at
        // the last refresh. No snapshot or an empty hand gives [Nothing].
        PlayerInventorySnapshot snapshot = plugin.getInventorySnapshotManager().get(sender);
        ItemStack item = snapshot != null ? snapshot.getMainHandItem() : null;

        if (item == null || item.getType().isAir()) return ColourUtils.colour("[Nothing]");

        // {item} is filled with the fixed word Item; the actual item appears only in the hover.
        Component labelText = plugin.getConfigManager().getMessage("item-preview", "{item}", "Item");
        return labelText.hoverEvent(item.asHoverEvent());
    }

    public boolean hasSharedEnderchest(Player player) { return sharedEnderchests.contains(player.getUniqueId()); }

    public boolean hasSharedInventory(Player player) { return sharedInventories.contains(player.getUniqueId()); }

    private Component buildEnderchestComponent(Player sender) {
        // Added each time the token is used and never removed here, so the sender stays in the set
        // for the life of this manager.
        sharedEnderchests.add(sender.getUniqueId());
        Component labelText = plugin.getConfigManager().getMessage("enderchest-preview", "{player}", sender.getName());
        // Clicking the label makes the viewer's client send this command, naming the sender.
        return labelText.clickEvent(ClickEvent.runCommand("/cschat _openchest " + sender.getName()));
    }

    private Component buildInventoryComponent(Player sender) {
        // Mirrors the ender chest path with its own set and command.
        sharedInventories.add(sender.getUniqueId());
        Component labelText = plugin.getConfigManager().getMessage("inventory-preview", "{player}", sender.getName());
        return labelText.clickEvent(ClickEvent.runCommand("/cschat _openinv " + sender.getName()));
    }
}
