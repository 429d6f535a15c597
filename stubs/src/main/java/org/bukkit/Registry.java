// Stand-in for the Paper server API, not the real one: look-up of registered game objects by key.
package org.bukkit;

public interface Registry<T> {
    Registry<Sound> SOUNDS = key -> NamespacedKey.MINECRAFT.equals(key.getNamespace()) ? Sound.byName(key.getKey()) : null;

    /** Null when nothing is registered under the key. */
    T get(NamespacedKey key);
}
