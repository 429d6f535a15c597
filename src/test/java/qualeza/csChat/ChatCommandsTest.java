package qualeza.csChat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import qualeza.StandInTest;

class ChatCommandsTest extends StandInTest {

    @Test
    void helpListsTheCommandsAndAnUnknownSubcommandIsInvalid() {
        start();
        act("join Steve");
        List<String> help = act("cmd Steve cschat");
        assertPrinted(help, "[Steve] message: &#ff0073CsChat commands", "[Steve] message: &f/cschat help &7- shows this list");
        // A bare /cschat prints exactly the same lines as /cschat help.
        assertEquals(help, act("cmd Steve cschat help"));
        assertPrinted(act("cmd Steve cschat nonsense"), "[Steve] message: &cUnknown subcommand. Use /cschat help.");
    }

    @Test
    void reloadNeedsAdminAndPicksUpEditedFiles() throws Exception {
        start();
        act("join Steve");
        // Steve lacks cschat.admin; the console is allowed to reload.
        assertPrinted(act("cmd Steve cschat reload"), "[Steve] message: &cYou don't have permission to do that.");
        edit("messages.yml", "chat-format", "{player} says {message}", "plugin-reloaded", "&aDone.");
        edit("config.yml", "features.emojis", false);
        // The reload reply comes from the edited messages.yml, prefixed with the plugin tag.
        assertPrinted(act("cmd console cschat reload"), "[CONSOLE] message: &#ff0073CsChat &8» &aDone.");
        // After the reload the new chat format is used and, with emojis off, :heart: stays as
        // typed.
        assertPrinted(act("chat Steve hi :heart:"), "[Steve] message: Steve says hi :heart:");
    }

    @Test
    void clearBlanksEveryPlayersChat() {
        start();
        act("join Steve", "join Alex");
        List<String> out = act("cmd console cschat clear");
        // Clearing sends 100 blank lines to every player, matched by the two spaces after
        // "message:".
        assertCount(100, out, "[Steve] message:  ");
        assertCount(100, out, "[Alex] message:  ");
        assertPrinted(out, "[Alex] message: &#ff0073CsChat &8» &aThe chat has been cleared.",
                "[CONSOLE] message: &#ff0073CsChat &8» &aThe chat has been cleared.");
    }

    @Test
    void disableStopsChatAndEnableStartsIt() {
        start();
        act("join Steve", "join Alex cschat.admin");
        assertPrinted(act("cmd Steve cschat disable"), "[Steve] message: &cYou don't have permission to do that.");
        act("cmd Alex cschat disable");
        List<String> out = act("chat Steve hello");
        // While chat is disabled, only the sender gets a line and nobody else sees the message.
        assertEquals(List.of("[Steve] message: &cChat is disabled right now."), out);
        assertPrinted(act("cmd Alex cschat enable"), "[Alex] message: &#ff0073CsChat &8» &aChat has been enabled.");
        // Once chat is enabled again, the message reaches Steve, Alex and the console: three
        // lines.
        assertCount(3, act("chat Steve hello"), "&8» &rhello");
    }

    @Test
    void aSecondMessageWithinTheCooldownIsCancelled() {
        start();
        act("join Steve", "chat Steve one");
        List<String> out = act("chat Steve two");
        assertEquals(1, out.size());
        // The second message is held back with only one line to the sender; the remaining time may
        // print as 2s or 3s.
        assertEquals(true, out.get(0).matches("\\[Steve] message: &cPlease wait [23]s before chatting again\\."), out.get(0));
    }

    @Test
    void joinAndLeaveMessagesShowUnlessTurnedOff() throws Exception {
        start();
        // A join message reaches everyone online, including the joiner, plus the console.
        assertEquals(List.of("[Steve] message: &a+ &7Steve", "[CONSOLE] message: &a+ &7Steve"), act("join Steve"));
        act("join Alex");
        assertEquals(List.of("[Alex] message: &c- &7Steve", "[CONSOLE] message: &c- &7Steve"), act("quit Steve"));
        edit("config.yml", "features.join-leave-messages", false);
        act("cmd console cschat reload");
        // With the feature off, the server's own join and leave messages come back.
        assertPrinted(act("join Steve"), "[CONSOLE] message: &eSteve joined the game");
        assertPrinted(act("quit Steve"), "[Alex] message: &eSteve left the game");
    }
}
