/*
 * Reads announcements.yml, copying the bundled default when it is missing, and schedules one
 * repeating task per distinct interval. Announcements that share an interval form a group that the
 * task walks round-robin, sending each line and an optional sound to every online player.
 * Scheduling happens in the constructor, and the tasks are kept so cancelAll can stop them.
 */
package qualeza.csChat.Managers;

import qualeza.csAPI.Utils.ColourUtils;
import qualeza.csChat.CsChat;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class AnnouncementManager {

    private final CsChat plugin;
    private final List<BukkitTask> scheduledTasks = new ArrayList<>();

    public AnnouncementManager(CsChat plugin) {
        this.plugin = plugin;
        loadAndSchedule();
    }

    private void loadAndSchedule() {
        File file = new File(plugin.getDataFolder(), "announcements.yml");
        if (!file.exists()) plugin.saveResource("announcements.yml", false);
        FileConfiguration config = YamlConfiguration.loadConfiguration(file);

        // Insertion order keeps the intervals in the order they first appear in the file, so tasks
        // are created in that order.
        Map<Long, List<Announcement>> announcementsByInterval = new LinkedHashMap<>();

        for (String key : config.getKeys(false)) {
            ConfigurationSection section = config.getConfigurationSection(key);
            if (section == null) continue;

            // Each top-level section is one announcement; a missing time means 120 seconds, and a
            // missing lines list gives an empty list, so only the sound is played.
            long timeSeconds = section.getLong("time", 120);
            String soundName = section.getString("sound", "none");
            List<String> lines = section.getStringList("lines");
            Sound sound = resolveSound(soundName);

            // The scheduler counts in ticks at 20 per second, so 120 seconds becomes 2400 ticks.
            long ticks = timeSeconds * 20;
            // Entries with the same interval share a list: times of 60, 60 and 300 give two tasks,
            // one every 1200 ticks alternating the first two entries and one every 6000 ticks.
            announcementsByInterval
                    .computeIfAbsent(ticks, ignored -> new ArrayList<>())
                    .add(new Announcement(lines, sound));
        }

        for (Map.Entry<Long, List<Announcement>> entry : announcementsByInterval.entrySet()) {
            AnnouncementGroup group = new AnnouncementGroup(entry.getValue());
            long ticks = entry.getKey();

            BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin,
                    () -> broadcastAnnouncement(group.next()), ticks, ticks);
            scheduledTasks.add(task);
        }
    }

    private void broadcastAnnouncement(Announcement announcement) {
        broadcastAnnouncement(announcement.lines, announcement.sound);
    }

    private void broadcastAnnouncement(List<String> lines, Sound sound) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            for (String line : lines) {
                player.sendMessage(ColourUtils.colour(line));
            }
            if (sound != null) {
                player.playSound(player.getLocation(), sound, 1.0f, 1.0f);
            }
        }
    }

    private Sound resolveSound(String soundName) {
        if (soundName == null || soundName.equalsIgnoreCase("none")) return null;
        // The name is lower-cased and looked up in the minecraft namespace; an unknown name is
        // logged and returns null, which the broadcast treats as no sound.
        Sound resolved = Registry.SOUNDS.get(NamespacedKey.minecraft(soundName.toLowerCase()));
        if (resolved == null) {
            plugin.getLogger().warning("Invalid announcement sound: " + soundName);
        }
        return resolved;
    }

    public void cancelAll() {
        for (BukkitTask task : scheduledTasks) task.cancel();
        scheduledTasks.clear();
    }

    private static class Announcement {
        private final List<String> lines;
        private final Sound sound;

        private Announcement(List<String> lines, Sound sound) {
            this.lines = lines;
            this.sound = sound;
        }
    }

    private static class AnnouncementGroup {
        private final List<Announcement> announcements;
        private int nextIndex = 0;

        private AnnouncementGroup(List<Announcement> announcements) {
            this.announcements = announcements;
        }

        private Announcement next() {
            Announcement announcement = announcements.get(nextIndex);
            // Groups are only created with at least one entry, so the modulo is never by zero;
            // with three entries the order is 0, 1, 2, 0.
            nextIndex = (nextIndex + 1) % announcements.size();
            return announcement;
        }
    }
}
