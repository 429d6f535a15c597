package qualeza.csAPI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

import qualeza.StandInTest;
import qualeza.csAPI.Utils.ColourUtils;
import qualeza.csAPI.Utils.OrbitUtils;

class CsAPITest extends StandInTest {

    @Test
    void csApiEnablesFirstAndDoesNothingElse() {
        List<String> started = start();
        // Only lines from the server or CsAPI are kept, so exactly these two prove CsAPI prints
        // nothing of its own.
        assertEquals(List.of("[server] Enabling CsAPI v1.0", "[server] Enabling CsChat v1.0"),
                started.stream().filter(line -> line.startsWith("[server]") || line.startsWith("[CsAPI]")).toList());
    }

    @Test
    void colourListColoursEachLine() {
        assertEquals(List.of("&aGreen", "&#ff0073Pink &lbold"),
                ColourUtils.colourList(List.of("&aGreen", "&#ff0073Pink &lbold")).stream().map(Server::describe).toList());
    }

    @Test
    void anOrbitPointLiesAtTheRadiusHeightAndAngle() {
        start();
        act("join Steve");
        // Radius 2 at 90 degrees lands on x 0 and z 2, and y is 1.5 above 64.
        Location point = OrbitUtils.getOrbitPoint(Bukkit.getPlayer("Steve"), 2, 1.5, 90);
        assertEquals(0, point.getX(), 1e-9);
        assertEquals(65.5, point.getY(), 1e-9);
        assertEquals(2, point.getZ(), 1e-9);
    }
}
