package qualeza.csChat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import qualeza.StandInTest;

class PreviewAndDeathTest extends StandInTest {

    /** The commands that a printed line's click events carry, in order, without their slash. */
    private static List<String> clickCommands(String line) {
        // Matches the " {click: value}" form that the server's describe method appends, so a
        // command containing '}' would be cut short.
        Matcher click = Pattern.compile("\\{click: /([^}]*)}").matcher(line);
        List<String> commands = new ArrayList<>();
        while (click.find()) commands.add(click.group(1));
        return commands;
    }

    @Test
    void previewWindowsShowTheItemsAndAreReadOnly() {
        start();
        act("join Steve", "join Alex", "give Steve DIAMOND_SWORD", "ender Steve ENDER_PEARL", "tick 20");
        // Both commands are refused before Steve's chat line exists; the same calls succeed once
        // he has shown the items.
        assertEquals(List.of("[Alex] message: &cYou don't have permission to do that.", "[Alex] message: &cYou don't have permission to do that."),
                act("cmd Alex cschat _openchest Steve", "cmd Alex cschat _openinv Steve"));
        // The first printed line is Steve's own copy, since the server renders chat to players in
        // join order.
        List<String> commands = clickCommands(act("chat Steve [enderchest] [inventory]").get(0));
        assertEquals(List.of("cschat _openchest Steve", "cschat _openinv Steve"), commands);

        assertEquals(List.of("[Alex] inventory: &d[Steve's Ender Chest] [0 ENDER_PEARL x1]"),
                act("cmd Alex " + commands.get(0)));
        // Alex's click inside the preview is cancelled, so the window cannot be used to move
        // items.
        assertEquals(List.of("[Alex] click 0: cancelled"), act("click Alex 0"));
        assertEquals(List.of("[Alex] inventory: &a[Steve's Inventory] [0 DIAMOND_SWORD x1]"),
                act("cmd Alex " + commands.get(1)));
        // Steve has no window open, so this click lands in his own inventory, which stays usable.
        assertEquals(List.of("[Steve] click 0: not cancelled"), act("click Steve 0"));
        assertEquals(List.of("[Alex] message: &cThat player isn't online."), act("cmd Alex cschat _openchest Nobody"));
    }

    @Test
    void deathMessagesComeFromTheFileOrStayTheServers() {
        start();
        act("join Steve", "join Alex", "give Alex DIAMOND_SWORD");
        assertPrinted(act("die Steve FALL"), "[CONSOLE] message: &cSteve &7fell from a high place.");
        assertPrinted(act("die Steve ENTITY_ATTACK Alex"), "[CONSOLE] message: &cSteve &7was slain by &cAlex &7using &fDiamond Sword&7.");
        // Steve holds nothing, so the weapon reads as their hands.
        assertPrinted(act("die Alex ENTITY_ATTACK Steve"), "[CONSOLE] message: &cAlex &7was slain by &cSteve &7using &ftheir hands&7.");
        // Starvation gets no text from the file, so the server's plain message is kept.
        assertPrinted(act("die Steve STARVATION"), "[CONSOLE] message: Steve died");
    }
}
