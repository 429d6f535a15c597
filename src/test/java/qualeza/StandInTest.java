package qualeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs both plugins in the stand-in server, from the classpath, in a fresh server folder, as a
 * server owner would: action lines in, printed lines back.
 */
public abstract class StandInTest {
    @TempDir
    protected File directory;
    private final List<String> printed = new ArrayList<>();
    private StandInServer server;

    protected List<String> start(boolean placeholderApi) {
        server = new StandInServer(directory, printed::add, placeholderApi);
        server.start(List.of(new File("src/main/plugins/CsAPI"), new File("src/main/plugins/CsChat")));
        return List.copyOf(printed);
    }

    protected List<String> start() {
        return start(false);
    }

    /** Runs the actions and gives back what they printed. */
    protected List<String> act(String... actions) {
        int from = printed.size();
        for (String action : actions) server.act(action);
        return List.copyOf(printed.subList(from, printed.size()));
    }

    @AfterEach
    protected void stop() {
        if (server != null) server.stop();
        server = null;
    }

    protected File dataFile(String name) {
        return new File(directory, "plugins/CsChat/" + name);
    }

    /** Edits a file of CsChat's data folder as an owner would (the bundled copy if none is there yet): path, value, ... */
    protected void edit(String name, Object... pathsAndValues) throws IOException {
        File file = dataFile(name);
        YamlConfiguration config = file.exists() ? YamlConfiguration.loadConfiguration(file)
                : YamlConfiguration.loadConfiguration(new InputStreamReader(
                        getClass().getResourceAsStream("/" + name), StandardCharsets.UTF_8));
        for (int i = 0; i < pathsAndValues.length; i += 2) config.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
        config.save(file);
    }

    /** Each expected line was printed, whole or followed by the hover texts and click commands it carries. */
    protected static void assertPrinted(List<String> printed, String... expected) {
        for (String line : expected) {
            if (printed.stream().noneMatch(out -> out.equals(line) || out.startsWith(line + " {"))) {
                fail("not printed: " + line + "\nprinted:\n" + String.join("\n", printed));
            }
        }
    }

    /** No printed line holds the text. */
    protected static void assertNotPrinted(List<String> printed, String text) {
        for (String line : printed) {
            if (line.contains(text)) fail("printed: " + line);
        }
    }

    protected static long count(List<String> printed, String text) {
        return printed.stream().filter(line -> line.contains(text)).count();
    }

    protected static void assertCount(long expected, List<String> printed, String text) {
        assertEquals(expected, count(printed, text), () -> "lines holding " + text + " in:\n" + String.join("\n", printed));
    }
}
