package qualeza.csChat.Managers;

import qualeza.csChat.CsChat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class LogManager {
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final CsChat plugin;
    private final File logFile;

    public LogManager(CsChat plugin) {
        this.plugin = plugin;
        this.logFile = new File(plugin.getDataFolder(), "chat.log");
    }

    /**
     * Appends "[date time] name: message" to chat.log. Called from the chat thread and the main
     * thread alike, so it is synchronized and lines never interleave. A failed write is logged and
     * chat goes on.
     */
    public synchronized void logChat(String name, String message) {
        String line = "[" + LocalDateTime.now().format(TIME_FORMAT) + "] " + name + ": " + message + System.lineSeparator();
        try {
            Files.writeString(logFile.toPath(), line, StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            plugin.getLogger().warning("Could not write to chat.log: " + e.getMessage());
        }
    }
}
