/*
 * Main plugin class: on enable it writes the default config and messages files, builds every
 * manager, binds five commands and five listeners, and starts a once-per-second snapshot refresh.
 * Startup and reloadManagers share initializeManagers, so a reload swaps every manager for a new
 * instance, and code that fetches managers through the getters sees the new ones. The global chat
 * switch and the chat cooldown length also live here and are read from config on each build.
 */
package qualeza.csChat;

import qualeza.csAPI.Managers.ConfigManager;
import qualeza.csAPI.Managers.CooldownManager;
import qualeza.csAPI.Managers.MessageManager;
import qualeza.csChat.Commands.AdminChatCommand;
import qualeza.csChat.Commands.BroadcastCommand;
import qualeza.csChat.Commands.ChatCommands;
import qualeza.csChat.Commands.MsgCommand;
import qualeza.csChat.Commands.StaffChatCommand;
import qualeza.csChat.Listeners.ChatListener;
import qualeza.csChat.Listeners.CsChatRenderer;
import qualeza.csChat.Listeners.DeathMessageListener;
import qualeza.csChat.Listeners.JoinLeaveListener;
import qualeza.csChat.Listeners.PlayerCleanupListener;
import qualeza.csChat.Listeners.PreviewGuiListener;
import qualeza.csChat.Managers.AnnouncementManager;
import qualeza.csChat.Managers.AntiSpamManager;
import qualeza.csChat.Managers.BroadcastManager;
import qualeza.csChat.Managers.ChatColourManager;
import qualeza.csChat.Managers.ChatGameManager;
import qualeza.csChat.Managers.CsChatConfigManager;
import qualeza.csChat.Managers.DeathMessageManager;
import qualeza.csChat.Managers.EmojiManager;
import qualeza.csChat.Managers.HoverStatsManager;
import qualeza.csChat.Managers.InventorySnapshotManager;
import qualeza.csChat.Managers.LogManager;
import qualeza.csChat.Managers.MentionManager;
import qualeza.csChat.Managers.PreviewManager;
import qualeza.csChat.Managers.PrivateMessageManager;
import qualeza.csChat.Managers.StaffChatManager;
import qualeza.csChat.Managers.WordBlockManager;

import org.bukkit.plugin.java.JavaPlugin;

public final class CsChat extends JavaPlugin {

    private CsChatConfigManager csConfigManager;
    private CooldownManager csCooldownManager;
    private MessageManager messageManager;
    private ChatGameManager chatGameManager;
    private AntiSpamManager antiSpamManager;
    private MentionManager mentionManager;
    private WordBlockManager wordBlockManager;
    private InventorySnapshotManager inventorySnapshotManager;
    private PreviewManager previewManager;
    private HoverStatsManager hoverStatsManager;
    private CsChatRenderer chatRenderer;
    private LogManager logManager;
    private StaffChatManager staffChatManager;
    private EmojiManager emojiManager;
    private PrivateMessageManager privateMessageManager;
    private DeathMessageManager deathMessageManager;
    private ChatColourManager chatColourManager;
    private BroadcastManager broadcastManager;
    private AnnouncementManager announcementManager;

    private boolean chatEnabled;
    private int chatCooldownSeconds;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Passing false keeps an existing messages.yml instead of overwriting it with the bundled
        // copy.
        saveResource("messages.yml", false);

        // Managers are built before any command or listener is registered, so handlers created
        // below find them already in place.
        initializeManagers();

        getCommand("cschat").setExecutor(new ChatCommands(this));
        getCommand("staffchat").setExecutor(new StaffChatCommand(this));
        getCommand("adminchat").setExecutor(new AdminChatCommand(this));
        getCommand("msg").setExecutor(new MsgCommand(this));
        getCommand("broadcast").setExecutor(new BroadcastCommand(this));

        getServer().getPluginManager().registerEvents(new ChatListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerCleanupListener(this), this);
        getServer().getPluginManager().registerEvents(new PreviewGuiListener(), this);
        getServer().getPluginManager().registerEvents(new JoinLeaveListener(this), this);
        getServer().getPluginManager().registerEvents(new DeathMessageListener(this), this);

        // The lambda reads the field on every run, so after a reload the new snapshot manager is
        // the one refreshed; with a delay of 0 and a period of 20 ticks it runs once a second.
        getServer().getScheduler().runTaskTimer(this, () -> inventorySnapshotManager.refreshAll(), 0L, 20L);
    }

    private void initializeManagers() {
        // The old announcement and chat game managers cancel their tasks before being replaced, so
        // their timers do not keep running beside the new ones; on the first call both are null.
        if (announcementManager != null) announcementManager.cancelAll();
        if (chatGameManager != null) chatGameManager.cancelAll();

        // One API ConfigManager is shared by CsChatConfigManager and MessageManager, so both work
        // from the same loaded files.
        ConfigManager apiConfigManager = new ConfigManager(this);
        csConfigManager = new CsChatConfigManager(this, apiConfigManager);
        csConfigManager.loadConfig("config.yml");
        csConfigManager.loadConfig("messages.yml");

        messageManager = new MessageManager(apiConfigManager, "messages.yml");
        csCooldownManager = new CooldownManager();
        // Missing keys default to chat on and a 5-second cooldown, and any toggle made through the
        // command is reset here.
        chatEnabled = getConfig().getBoolean("chat-enabled", true);
        chatCooldownSeconds = getConfig().getInt("chat-cooldown", 5);
        // Fields are assigned in this order, so a constructor calling getters on the plugin sees
        // managers above it already set and those below it still holding old instances, or null at
        // startup.
        antiSpamManager = new AntiSpamManager(this);
        mentionManager = new MentionManager(this);
        wordBlockManager = new WordBlockManager(this);
        inventorySnapshotManager = new InventorySnapshotManager(this);
        previewManager = new PreviewManager(this);
        hoverStatsManager = new HoverStatsManager(this);
        chatRenderer = new CsChatRenderer(this);
        logManager = new LogManager(this);
        staffChatManager = new StaffChatManager(this);
        emojiManager = new EmojiManager(this);
        privateMessageManager = new PrivateMessageManager(this);
        deathMessageManager = new DeathMessageManager(this);
        chatColourManager = new ChatColourManager(this);
        broadcastManager = new BroadcastManager(this);
        announcementManager = new AnnouncementManager(this);
        chatGameManager = new ChatGameManager(this);
    }

    public void reloadManagers() {
        // The config is reloaded from disk first so that the getConfig reads inside
        // initializeManagers see the new values.
        reloadConfig();
        initializeManagers();
    }

    @Override
    public void onDisable() {
        // Only these two managers are cancelled; the null checks cover a disable that happens
        // before the managers were built.
        if (announcementManager != null) announcementManager.cancelAll();
        if (chatGameManager != null) chatGameManager.cancelAll();
    }

    /**
     * Each getter returns the current instance, which a reload replaces.
     */
    public CsChatConfigManager getConfigManager() { return csConfigManager; }
    public CooldownManager getCsCooldownManager() { return csCooldownManager; }
    public MessageManager getMessageManager() { return messageManager; }
    public AntiSpamManager getAntiSpamManager() { return antiSpamManager; }
    public MentionManager getMentionManager() { return mentionManager; }
    public WordBlockManager getWordBlockManager() { return wordBlockManager; }
    public InventorySnapshotManager getInventorySnapshotManager() { return inventorySnapshotManager; }
    public PreviewManager getPreviewManager() { return previewManager; }
    public HoverStatsManager getHoverStatsManager() { return hoverStatsManager; }
    public CsChatRenderer getChatRenderer() { return chatRenderer; }
    public LogManager getLogManager() { return logManager; }
    public StaffChatManager getStaffChatManager() { return staffChatManager; }
    public EmojiManager getEmojiManager() { return emojiManager; }
    public PrivateMessageManager getPrivateMessageManager() { return privateMessageManager; }
    public DeathMessageManager getDeathMessageManager() { return deathMessageManager; }
    public ChatColourManager getChatColourManager() { return chatColourManager; }
    public BroadcastManager getBroadcastManager() { return broadcastManager; }
    public AnnouncementManager getAnnouncementManager() { return announcementManager; }
    public ChatGameManager getChatGameManager() { return chatGameManager; }

    public boolean isChatEnabled() { return chatEnabled; }
    /**
     * The flag is kept only in memory and is never written back to config.
     */
    public void setChatEnabled(boolean enabled) { this.chatEnabled = enabled; }
    public int getChatCooldownSeconds() { return chatCooldownSeconds; }
}
