package qualeza.csChat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import qualeza.StandInTest;

class ChatPathTest extends StandInTest {

    /**
     * The hover text on the player's name; without PlaceholderAPI its placeholders print as
     * written.
     */
    private static final String NAME_HOVER = " {hover: &#ff0073%player_name%&r\\n&7Ping: &f%player_ping%ms}";

    @Test
    void theChatFormatRendersForEveryoneWithHoverStats() {
        start();
        act("join Steve", "join Alex");
        String line = " message: Steve &8» &rhello" + NAME_HOVER;
        assertEquals(List.of("[Steve]" + line, "[Alex]" + line, "[CONSOLE]" + line), act("chat Steve hello"));
    }

    @Test
    void placeholderApiFillsInTheHoverStats() {
        start(true);
        act("join Steve");
        // With PlaceholderAPI, %player_name% becomes Steve while %player_ping% still prints as
        // written.
        assertPrinted(act("chat Steve hello"), "[CONSOLE] message: Steve &8» &rhello {hover: &#ff0073Steve&r\\n&7Ping: &f%player_ping%ms}");
    }

    @Test
    void aMentionIsColouredAndNotifiesTheMentionedPlayer() throws Exception {
        edit("config.yml", "chat-cooldown", 0);
        start();
        act("join Steve", "join Alex");
        List<String> out = act("chat Steve hi @alex and @nobody");
        assertPrinted(out, "[Alex] action bar: &eSteve mentioned you!", "[Alex] sound: minecraft:entity.experience_orb.pickup",
                "[Alex] message: Steve &8» &rhi &#ffd000@Alex and @nobody");
        // substring(1, 5) takes the name inside the brackets, so only Alex got an action bar or a
        // sound.
        assertEquals(List.of("Alex"), out.stream().filter(l -> l.contains("action bar") || l.contains("sound")).map(l -> l.substring(1, 5)).distinct().toList());
        List<String> self = act("chat Steve me @Steve");
        assertPrinted(self, "[Steve] message: Steve &8» &rme &#ffd000@Steve");
        // By default a self mention is coloured but sends no notification; notify-self turns one
        // on.
        assertNotPrinted(self, "action bar");
        edit("config.yml", "mentions.notify-self", true);
        act("cmd console cschat reload");
        assertPrinted(act("chat Steve me @Steve"), "[Steve] action bar: &eSteve mentioned you!");
    }

    @Test
    void previewTokensCarryTheItemOrTheirClickCommands() throws Exception {
        edit("config.yml", "chat-cooldown", 0);
        start();
        act("join Steve", "join Alex", "give Steve DIAMOND_SWORD", "tick 20");
        // The item token hovers with the held item's id and amount, for example
        // "minecraft:diamond_sword x1".
        assertPrinted(act("chat Steve see [item]"), "[Alex] message: Steve &8» &rsee &b[Item]" + NAME_HOVER + " {hover: minecraft:diamond_sword x1}");
        // Alex holds nothing, so the token reads [Nothing].
        assertPrinted(act("chat Alex see [item]"), "[Alex] message: Alex &8» &rsee [Nothing]");
        assertPrinted(act("chat Steve [enderchest] [inventory]"), "[Alex] message: Steve &8» &d[Steve's Ender Chest]&r &a[Steve's Inventory]"
                + NAME_HOVER + " {click: /cschat _openchest Steve} {click: /cschat _openinv Steve}");
        edit("config.yml", "features.item-preview", false, "features.inventory-preview", false);
        act("cmd console cschat reload");
        // With both previews off the tokens stay as typed. assertPrinted also accepts trailing
        // hover and click texts, so the name hover need not be written out here.
        assertPrinted(act("chat Steve [item] [inventory]"), "[Alex] message: Steve &8» &r[item] [inventory]");
    }

    @Test
    void cancelBlocksWholeBlockedWordsInAnyCase() throws Exception {
        edit("config.yml", "chat-cooldown", 0);
        start();
        act("join Steve", "join Vip cschat.bypass.words");
        // The default cancel action blocks "IDIOT" in any case and answers only the sender.
        assertEquals(List.of("[Steve] message: &cYour message contains a blocked word."), act("chat Steve you IDIOT"));
        // Only whole words are blocked: "idiotic" and "badwords" go through to all three.
        assertCount(3, act("chat Steve idiotic badwords"), "&ridiotic badwords");
        assertCount(3, act("chat Vip you idiot"), "&ryou idiot");
    }

    @Test
    void censorReplacesEveryBlockedWord() throws Exception {
        edit("config.yml", "action", "censor");
        start();
        act("join Steve");
        // Every blocked word becomes four stars, whatever its length: "badword" has 7 letters and
        // "Idiot" has 5.
        assertPrinted(act("chat Steve badword and Idiot"), "[Steve] message: Steve &8» &r**** and ****");
    }

    @Test
    void kickRemovesThePlayer() throws Exception {
        edit("config.yml", "action", "kick");
        start();
        act("join Steve", "join Alex");
        // The kicked player's leave message then reaches the others and the console.
        assertEquals(List.of("[Steve] kick: &cYour message contains a blocked word.", "[Alex] message: &c- &7Steve",
                "[CONSOLE] message: &c- &7Steve"), act("chat Steve badword"));
    }
}
