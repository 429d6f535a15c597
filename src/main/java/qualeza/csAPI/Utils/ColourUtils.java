/*
 * Turns '&'-coded legacy text, hex colours included, into Adventure components with italics
 * switched off, either for one string or mapped over a list.
 */
package qualeza.csAPI.Utils;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

public class ColourUtils {

    private static final LegacyComponentSerializer LEGACY_HEX = LegacyComponentSerializer.builder()
            .hexColors()
            .character('&')
            .build();

    private ColourUtils() {
        // Utility class, prevent instantiation.
    }

    public static Component colour(String input) {
        if (input == null) return Component.empty();
        // Italic is set to false rather than left unset, so places that italicise by default, such
        // as item names and lore, render upright.
        return LEGACY_HEX.deserialize(input).decoration(TextDecoration.ITALIC, false);
    }

    public static List<Component> colourList(List<String> lines) {
        if (lines == null) return List.of();
        return lines.stream()
            .map(ColourUtils::colour)
            .toList();
    }

}
