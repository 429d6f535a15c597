package qualeza.csAPI.Utils;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Orbit calculation utilities for any plugin attached to CsAPI.
 */
public class OrbitUtils {

    private OrbitUtils() {}

    /**
     * Calculates a single orbit point around a player at the given angle.
     *
     * @param player         the player to orbit around
     * @param radius         horizontal distance from the player
     * @param heightOffset   vertical offset from the player's feet
     * @param angleDegrees   angle in degrees around the player
     * @return a Location representing the orbit point
     */
    public static Location getOrbitPoint(Player player, double radius, double heightOffset, double angleDegrees) {
        double angleRad = Math.toRadians(angleDegrees);
        double x = player.getLocation().getX() + radius * Math.cos(angleRad);
        double z = player.getLocation().getZ() + radius * Math.sin(angleRad);
        double y = player.getLocation().getY() + heightOffset;
        return new Location(player.getWorld(), x, y, z);
    }
}
