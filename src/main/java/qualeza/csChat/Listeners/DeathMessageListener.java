package qualeza.csChat.Listeners;

import qualeza.csChat.CsChat;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class DeathMessageListener implements Listener {

    private final CsChat plugin;

    public DeathMessageListener(CsChat plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        EntityDamageEvent lastDamage = victim.getLastDamageCause();
        // With no last damage the server's own message stays.
        if (lastDamage == null) return;

        Player killer = victim.getKiller();
        String weaponName = killer != null ? readableName(killer.getInventory().getItemInMainHand()) : null;
        Component message = plugin.getDeathMessageManager().buildDeathMessage(victim, lastDamage.getCause(), killer, weaponName);
        // Null for a cause that deathmessages.yml has no entry for; the server's own message stays.
        if (message != null) {
            event.deathMessage(message);
        }
    }

    /**
     * DIAMOND_SWORD reads as "Diamond Sword". An empty hand gives null.
     */
    private String readableName(ItemStack item) {
        if (item == null || item.getType().isAir()) return null;
        StringBuilder name = new StringBuilder();
        for (String word : item.getType().name().toLowerCase().split("_")) {
            if (!name.isEmpty()) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
