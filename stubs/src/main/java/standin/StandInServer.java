// Stand-in for the Paper server, not the real one: a console server that loads plugin jars (or, from
// tests, plugin folders whose classes are on the classpath) and takes one action a line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs a console server. start loads each plugin in the given order from a jar or a folder, reads
 * its plugin.yml, builds its main class, registers its commands and enables it, and reports a
 * failure without stopping. Each act line is split into words and checked for an online player
 * where the action needs one. It is then handed to the shared Server and followed by a run of due
 * scheduler tasks. stop disables the enabled plugins in reverse order and closes the jars.
 */
public final class StandInServer {
    private final Server server;
    private final boolean placeholderApi;
    private final List<JavaPlugin> enabled = new ArrayList<>();
    private final List<JarFile> jars = new ArrayList<>();
    private final JarLoader jarLoader = new JarLoader();

    /** The server's data lives under directory; every line it prints goes to output. */
    public StandInServer(File directory, Consumer<String> output, boolean placeholderApi) {
        this.server = new Server(directory, output);
        this.placeholderApi = placeholderApi;
        Bukkit.setServer(server);
    }

    /** java -jar stand-in.jar [--placeholderapi] PLUGIN.jar ...; then one action a line until "stop" or the end of input. */
    public static void main(String[] args) throws IOException {
        List<File> plugins = new ArrayList<>();
        for (String arg : args) if (!arg.equals("--placeholderapi")) plugins.add(new File(arg));
        StandInServer standIn = new StandInServer(new File("."), System.out::println, List.of(args).contains("--placeholderapi"));
        standIn.start(plugins);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.strip().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) standIn.act(line.strip());
        }
        standIn.stop();
    }

    /** Loads and enables the plugins in the given order. */
    public void start(List<File> plugins) {
        // PlaceholderAPI is only a named entry here, with no classes behind it, so that a depend
        // check on it finds a plugin.
        if (placeholderApi) server.getPluginManager().addPlugin(() -> "PlaceholderAPI");
        for (File plugin : plugins) {
            try {
                load(plugin);
            } catch (IOException | ReflectiveOperationException | RuntimeException | LinkageError e) {
                server.printError("loading " + plugin, e);
            }
        }
        server.getScheduler().runDueTasks();
    }

    private void load(File source) throws IOException, ReflectiveOperationException {
        Function<String, InputStream> resources;
        ClassLoader classes;
        if (source.isDirectory()) {
            // A plugin folder: plugin.yml and files in it, the rest from the classpath.
            classes = StandInServer.class.getClassLoader();
            resources = name -> {
                File file = new File(source, name);
                try {
                    return file.isFile() ? new FileInputStream(file) : classes.getResourceAsStream(name);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            };
        } else {
            JarFile jar = new JarFile(source);
            jars.add(jar);
            jarLoader.add(source.toURI().toURL());
            classes = jarLoader;
            resources = name -> {
                try {
                    return jar.getJarEntry(name) == null ? null : jar.getInputStream(jar.getJarEntry(name));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            };
        }
        YamlConfiguration description;
        try (InputStream in = resources.apply("plugin.yml")) {
            if (in == null) throw new IOException("no plugin.yml in " + source);
            description = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String name = description.getString("name");
        // Dependencies are checked only against plugins loaded earlier in the given list, whereas
        // Paper orders loading by the depend entries itself.
        for (String dependency : description.getStringList("depend")) {
            if (server.getPluginManager().getPlugin(dependency) == null) {
                server.print("[server] Could not load " + name + ": unknown dependency " + dependency);
                return;
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, classes)
                .getDeclaredConstructor().newInstance();
        plugin.init(server, name, resources);
        ConfigurationSection commands = description.getConfigurationSection("commands");
        if (commands != null) {
            for (String command : commands.getKeys(false)) server.registerCommand(new PluginCommand(command, plugin));
        }
        server.getPluginManager().addPlugin(plugin);
        server.print("[server] Enabling " + name + " v" + description.getString("version"));
        // No onLoad step runs before this, unlike on Paper.
        plugin.onEnable();
        enabled.add(plugin);
    }

    /** One action line; see the README for the actions. */
    public void act(String line) {
        String[] words = line.split(" ");
        try {
            Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
            boolean needsPlayer = !words[0].equals("join") && !words[0].equals("tick")
                    && !(words[0].equals("cmd") && words.length > 1 && words[1].equals("console"));
            if (needsPlayer && player == null) {
                server.print("[server] no such player online: " + line);
                return;
            }
            switch (words[0]) {
                case "join" -> server.join(words[1], Set.of(Arrays.copyOfRange(words, 2, words.length)));
                case "quit" -> server.quit(player);
                case "chat" -> server.chat(player, line.split(" ", 3)[2]);
                case "cmd" -> {
                    CommandSender sender = player != null ? player : server.getConsoleSender();
                    server.dispatchCommand(sender, line.split(" ", 3)[2]);
                }
                case "give" -> player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[2].toUpperCase())));
                case "ender" -> player.getEnderChest().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase())));
                case "click" -> server.click(player, Integer.parseInt(words[2]));
                case "die" -> server.die(player, EntityDamageEvent.DamageCause.valueOf(words[2].toUpperCase()),
                        words.length > 3 ? server.getPlayer(words[3]) : null);
                case "tick" -> server.getScheduler().tick(Long.parseLong(words[1]));
                default -> server.print("[server] unknown action: " + line);
            }
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            server.print("[server] cannot do: " + line + " (" + e.getMessage() + ")");
        }
        server.getScheduler().runDueTasks();
    }

    /** Disables the plugins, the last enabled first. */
    public void stop() {
        for (int i = enabled.size() - 1; i >= 0; i--) {
            server.print("[server] Disabling " + enabled.get(i).getName());
            try {
                enabled.get(i).onDisable();
            } catch (RuntimeException e) {
                server.printError("disabling " + enabled.get(i).getName(), e);
            }
        }
        for (JarFile jar : jars) {
            try {
                jar.close();
            } catch (IOException ignored) {
                // Nothing left to read from it.
            }
        }
    }

    /** One class loader for every plugin jar, so that a plugin sees the classes of the plugins it depends on. */
    private static final class JarLoader extends URLClassLoader {
        JarLoader() { super(new URL[0], StandInServer.class.getClassLoader()); }

        void add(URL jar) { addURL(jar); }
    }
}
