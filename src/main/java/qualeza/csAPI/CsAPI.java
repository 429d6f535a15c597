package qualeza.csAPI;

import org.bukkit.plugin.java.JavaPlugin;

public final class CsAPI extends JavaPlugin {

    @Override
    public void onEnable() {
        // Util-only plugin — no listeners or commands
    }

    @Override
    public void onDisable() {
        // Nothing to clean up
    }
}
