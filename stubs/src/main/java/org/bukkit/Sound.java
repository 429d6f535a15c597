// Stand-in for the Paper server API, not the real one: the sounds that the plugins' bundled files name.
package org.bukkit;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class Sound {
    private static final Map<String, Sound> KNOWN = Stream.of(
                    "entity.player.levelup", "entity.experience_orb.pickup", "block.note_block.pling")
            .collect(Collectors.toMap(Function.identity(), name -> new Sound(NamespacedKey.minecraft(name))));

    private final NamespacedKey key;

    private Sound(NamespacedKey key) { this.key = key; }

    static Sound byName(String name) { return KNOWN.get(name); }

    public NamespacedKey getKey() { return key; }
}
