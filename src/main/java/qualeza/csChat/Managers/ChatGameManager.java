/*
 * Runs one chat mini-game at a time, built from chatgames.yml. forceGame gathers every complete
 * entry of each enabled trivia, unreverse and reaction type into ChatGame objects, picks one at
 * random, broadcasts its start and arms a timeout. The game then ends one of two ways: checkAnswer
 * clears activeGame on a correct message, or the timeout task clears it when time runs out. Either
 * path broadcasts the result and calls scheduleNext, which re-arms the interval timer only when
 * enabled and automatic are both true. activeGame is shared between chat threads and scheduler
 * tasks, and it is cleared under this object's lock so only one of those two paths ends a given
 * game.
 */
package qualeza.csChat.Managers;

import qualeza.csAPI.Utils.ColourUtils;
import qualeza.csChat.CsChat;
import qualeza.csChat.Games.ChatGame;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * Manages the mini-game system for CsChat.
 *
 * Handles scheduling, answer detection, timeout, and reward dispatching.
 */
public class ChatGameManager {

    private final CsChat plugin;
    /**
     * Loaded from disk only in the constructor. Every setting, game entry and message template
     * below is read from this object.
     */
    private final FileConfiguration gameConfig;
    /**
     * Shared by game selection and by RANDOM reward picking.
     */
    private final Random random = new Random();

    /**
     * The currently active game.
     */
    private volatile ChatGame activeGame = null;

    /**
     * Timeout task for active games.
     */
    private BukkitTask timeoutTask = null;

    /**
     * Scheduled task for next automatic game trigger.
     */
    private BukkitTask intervalTask = null;

    /**
     * Copies the bundled chatgames.yml into the data folder only when no file exists there, so an
     * edited file is never overwritten, and then loads it.
     */
    public ChatGameManager(CsChat plugin) {
        this.plugin = plugin;
        File file = new File(plugin.getDataFolder(), "chatgames.yml");
        if (!file.exists()) plugin.saveResource("chatgames.yml", false);
        this.gameConfig = YamlConfiguration.loadConfiguration(file);

        // If either flag is false, no timer is armed, and games start only through forceGame.
        if (gameConfig.getBoolean("enabled") && gameConfig.getBoolean("automatic")) {
            scheduleNext();
        }
    }

    public boolean isGameActive() {
        return activeGame != null;
    }

    public ChatGame getActiveGame() {
        return activeGame;
    }

    /**
     * Checks a chat message against the active game and, if correct, ends the game
     * and hands the win logic to the main thread. Synchronized, so of two answers on two chat
     * threads only one claims the game.
     */
    public synchronized boolean checkAnswer(Player player, String message) {
        if (activeGame == null) return false;
        // A wrong answer returns false and leaves the game and its timeout untouched.
        if (!activeGame.isCorrect(message)) return false;

        // The game is kept in a local before the field is cleared, because the main-thread task
        // below still needs it for the messages and rewards.
        ChatGame won = activeGame;
        activeGame = null; // claim it here; the timeout task will find null and skip
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }

        // Schedule the win logic on the main thread
        Bukkit.getScheduler().runTask(plugin, () -> {
            broadcastWon(won, player);
            dispatchRewards(won, player);
            // The next interval is timed from this win, so automatic games never overlap.
            scheduleNext();
        });
        // Returns true as soon as the game is claimed. The broadcast and rewards happen later, in
        // the scheduled main-thread task.
        return true;
    }

    /**
     * Dispatches reward commands as console, either all of them or one at random.
     */
    private void dispatchRewards(ChatGame game, Player winner) {
        // Rewards are skipped when disabled or when the command list is missing or empty. The
        // empty check also keeps nextInt from being called with zero, which would throw.
        if (!game.isRewardsEnabled()) return;
        List<String> commands = game.getRewardCommands();
        if (commands == null || commands.isEmpty()) return;

        if (game.getRewardMode() == ChatGame.RewardMode.ALL) {
            for (String cmd : commands) {
                // Each command runs as the console, with %player% replaced by the winner's name,
                // so the winner's own permissions do not limit it.
                String resolved = cmd.replace("%player%", winner.getName());
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), resolved);
            }
        } else {
            // Picks one command uniformly; for example, with three commands nextInt(3) returns 0,
            // 1 or 2.
            String cmd = commands.get(random.nextInt(commands.size()));
            String resolved = cmd.replace("%player%", winner.getName());
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), resolved);
        }
    }

    /**
     * Starts a random game unless one is already running.
     */
    public void forceGame() {
        // Does nothing while a game runs. An interval that fires during a forced game is used up,
        // and the next interval is armed only when that game ends.
        if (activeGame != null) return;
        ChatGame game = pickRandomGame();
        // With no complete entry in any enabled type, no timeout or interval is armed, so
        // automatic games do not resume until forceGame is called again.
        if (game == null) {
            plugin.getLogger().warning("[ChatGames] No enabled game types found in chatgames.yml.");
            return;
        }
        // Set before the broadcast, so answers typed as soon as the start message arrives are
        // already checked against this game.
        activeGame = game;
        broadcastStart(game);
        scheduleTimeout();
    }

    private void scheduleNext() {
        // The constructor's rule: automatic games only when both enabled and automatic are true.
        if (!gameConfig.getBoolean("enabled") || !gameConfig.getBoolean("automatic")) return;
        // Config values are in seconds and the server runs 20 ticks per second, so the default of
        // 300 seconds becomes 6000 ticks.
        long intervalTicks = gameConfig.getLong("interval", 300L) * 20L;
        // The timer this one replaces may still be pending (a forced game ran before it fired).
        if (intervalTask != null) intervalTask.cancel();
        intervalTask = Bukkit.getScheduler().runTaskLater(plugin, this::forceGame, intervalTicks);
    }

    private void scheduleTimeout() {
        // The default of 60 seconds becomes 1200 ticks.
        long timeoutTicks = gameConfig.getLong("timeout", 60L) * 20L;
        timeoutTask = Bukkit.getScheduler().runTaskLater(plugin, () -> {
            ChatGame timedOut;
            // Claimed under checkAnswer's lock, so an answer on a chat thread can't win it meanwhile.
            synchronized (this) {
                if (activeGame == null) return;
                timedOut = activeGame;
                // endGame takes the lock this block already holds, which Java monitors allow. It
                // also cancels timeoutTask, which is the task now running.
                endGame();
            }
            // The broadcast and the next interval run after the lock is released.
            broadcastTimeout(timedOut);
            scheduleNext();
        }, timeoutTicks);
    }

    /**
     * Clears the game and cancels its pending timeout. It is shared by the timeout task and
     * cancelAll.
     */
    private synchronized void endGame() {
        activeGame = null;
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * Ends the active game and cancels all scheduled tasks.
     */
    public void cancelAll() {
        // No message is broadcast for a game ended here and scheduleNext is not called, so nothing
        // restarts until forceGame runs.
        endGame();
        if (intervalTask != null) {
            intervalTask.cancel();
            intervalTask = null;
        }
    }

    private ChatGame pickRandomGame() {
        List<ChatGame> candidates = new ArrayList<>();
        // All entries of all enabled types share one pool, so types with more entries win more
        // often. For example, with 8 trivia and 2 reaction entries, trivia is chosen 8 times in
        // 10.
        candidates.addAll(loadTriviaGames());
        candidates.addAll(loadUnreverseGames());
        candidates.addAll(loadReactionGames());

        if (candidates.isEmpty()) return null;
        return candidates.get(random.nextInt(candidates.size()));
    }

    /**
     * Each key under games.trivia.questions becomes one game, with its question as display text.
     * Entries missing a question or answer are skipped, and every trivia game shares the type's
     * reward flag, mode and command list.
     */
    private List<ChatGame> loadTriviaGames() {
        List<ChatGame> list = new ArrayList<>();
        if (!gameConfig.getBoolean("games.trivia.enabled")) return list;
        ConfigurationSection qs = gameConfig.getConfigurationSection("games.trivia.questions");
        if (qs == null) return list;
        boolean rewardsEnabled = gameConfig.getBoolean("games.trivia.rewards.enabled");
        ChatGame.RewardMode mode = parseMode(gameConfig.getString("games.trivia.rewards.mode", "ALL"));
        List<String> commands = gameConfig.getStringList("games.trivia.rewards.commands");
        for (String key : qs.getKeys(false)) {
            String question = qs.getString(key + ".question");
            String answer = qs.getString(key + ".answer");
            if (question == null || answer == null) continue;
            list.add(new ChatGame(ChatGame.Type.TRIVIA, question, answer, rewardsEnabled, mode, commands));
        }
        return list;
    }

    /**
     * Same shape as the trivia loader, reading word and answer under games.unreverse.words.
     */
    private List<ChatGame> loadUnreverseGames() {
        List<ChatGame> list = new ArrayList<>();
        if (!gameConfig.getBoolean("games.unreverse.enabled")) return list;
        ConfigurationSection ws = gameConfig.getConfigurationSection("games.unreverse.words");
        if (ws == null) return list;
        boolean rewardsEnabled = gameConfig.getBoolean("games.unreverse.rewards.enabled");
        ChatGame.RewardMode mode = parseMode(gameConfig.getString("games.unreverse.rewards.mode", "ALL"));
        List<String> commands = gameConfig.getStringList("games.unreverse.rewards.commands");
        for (String key : ws.getKeys(false)) {
            String word = ws.getString(key + ".word");
            String answer = ws.getString(key + ".answer");
            if (word == null || answer == null) continue;
            list.add(new ChatGame(ChatGame.Type.UNREVERSE, word, answer, rewardsEnabled, mode, commands));
        }
        return list;
    }

    /**
     * Same shape as the trivia loader, reading word and answer under games.reaction.words.
     */
    private List<ChatGame> loadReactionGames() {
        List<ChatGame> list = new ArrayList<>();
        if (!gameConfig.getBoolean("games.reaction.enabled")) return list;
        ConfigurationSection ws = gameConfig.getConfigurationSection("games.reaction.words");
        if (ws == null) return list;
        boolean rewardsEnabled = gameConfig.getBoolean("games.reaction.rewards.enabled");
        ChatGame.RewardMode mode = parseMode(gameConfig.getString("games.reaction.rewards.mode", "ALL"));
        List<String> commands = gameConfig.getStringList("games.reaction.rewards.commands");
        for (String key : ws.getKeys(false)) {
            String word = ws.getString(key + ".word");
            String answer = ws.getString(key + ".answer");
            if (word == null || answer == null) continue;
            list.add(new ChatGame(ChatGame.Type.REACTION, word, answer, rewardsEnabled, mode, commands));
        }
        return list;
    }

    /**
     * Case-insensitive: "random" and "Random" both give RANDOM. Any other text, including a
     * misspelling, falls back to ALL.
     */
    private ChatGame.RewardMode parseMode(String raw) {
        if (raw == null) return ChatGame.RewardMode.ALL;
        return switch (raw.toUpperCase()) {
            case "RANDOM" -> ChatGame.RewardMode.RANDOM;
            default -> ChatGame.RewardMode.ALL;
        };
    }

    private void broadcastStart(ChatGame game) {
        // Templates are kept per type; for example, a trivia game reads
        // games.trivia.messages.start. A missing list comes back empty, so nothing is sent.
        String path = "games." + typePath(game.getType()) + ".messages.start";
        // No player or answer is passed, so %player% and %answer% become empty text in start
        // messages.
        broadcast(gameConfig.getStringList(path), game.getDisplay(), null, null);
    }

    private void broadcastWon(ChatGame game, Player winner) {
        String path = "games." + typePath(game.getType()) + ".messages.won";
        broadcast(gameConfig.getStringList(path), game.getDisplay(), winner.getName(), game.getAnswer());
    }

    private void broadcastTimeout(ChatGame game) {
        String path = "games." + typePath(game.getType()) + ".messages.timeout";
        broadcast(gameConfig.getStringList(path), game.getDisplay(), null, game.getAnswer());
    }

    /**
     * Every line is sent to every online player in turn. %question% and %word% both take the
     * game's display text, so a template for any type may use either one.
     */
    private void broadcast(List<String> lines, String display, String playerName, String answer) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            for (String line : lines) {
                String resolved = line
                        .replace("%question%", display != null ? display : "")
                        .replace("%word%", display != null ? display : "")
                        .replace("%player%", playerName != null ? playerName : "")
                        .replace("%answer%", answer != null ? answer : "");
                player.sendMessage(ColourUtils.colour(resolved));
            }
        }
    }

    private String typePath(ChatGame.Type type) {
        // A switch expression over the enum with no default, so a new Type without a case here
        // fails to compile.
        return switch (type) {
            case TRIVIA -> "trivia";
            case UNREVERSE -> "unreverse";
            case REACTION -> "reaction";
        };
    }
}
