/*
 * Reads hover-stats.enabled and hover-stats.lines once, checks whether PlaceholderAPI is loaded,
 * and uses those values for every name it builds. Each configured line is resolved for the given
 * player when PlaceholderAPI is present, then coloured and joined into the tooltip.
 */
package qualeza.csChat.Managers;

import qualeza.csAPI.Utils.ColourUtils;
import qualeza.csChat.CsChat;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Builds the player name component with a placeholder-powered hover tooltip.
 */
public class HoverStatsManager {

    private final CsChat plugin;
    private final boolean featureEnabled;
    private final boolean papiPresent;
    private final List<String> lines;

    public HoverStatsManager(CsChat plugin) {
        this.plugin = plugin;
        this.featureEnabled = plugin.getConfig().getBoolean("hover-stats.enabled");
        // Checked only at construction, so a PlaceholderAPI loaded or removed later is not
        // noticed.
        this.papiPresent = Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null;
        this.lines = plugin.getConfig().getStringList("hover-stats.lines");

        if (featureEnabled && !papiPresent) {
            plugin.getLogger().warning("hover-stats is enabled in config, but PlaceholderAPI is not installed. Hover stats will show unresolved placeholder text.");
        }
    }

    /**
     * Returns {@code player.getName()} wrapped in a hover tooltip when enabled.
     */
    public Component buildNameComponent(Player player) {
        String name = player.getName();

        // An empty lines list gives a bare name with no hover, even when the feature is on.
        if (!featureEnabled || lines.isEmpty()) {
            return Component.text(name);
        }

        Component tooltip = Component.empty();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            String resolved = papiPresent ? PlaceholderAPI.setPlaceholders(player, line) : line;
            tooltip = tooltip.append(ColourUtils.colour(resolved));
            // Breaks go only between lines, so three lines give two newlines and no trailing blank
            // line.
            if (i < lines.size() - 1) tooltip = tooltip.append(Component.newline());
        }

        return Component.text(name).hoverEvent(tooltip);
    }
}
