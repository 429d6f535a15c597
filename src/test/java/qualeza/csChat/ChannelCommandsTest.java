package qualeza.csChat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import qualeza.StandInTest;

class ChannelCommandsTest extends StandInTest {

    @Test
    void staffAndAdminChatReachOnlyHoldersAndTheConsole() {
        start();
        // Words after a name in a join action are the permissions that player holds.
        act("join Mod cschat.staffchat", "join Boss cschat.staffchat cschat.adminchat", "join Steve");
        // Steve holds no staff permission and gets nothing, while the console always receives
        // channel messages.
        assertEquals(List.of("[Mod] message: &b[Staff] &fMod&7: &fneed help here",
                        "[Boss] message: &b[Staff] &fMod&7: &fneed help here",
                        "[CONSOLE] message: &b[Staff] &fMod&7: &fneed help here"),
                act("cmd Mod staffchat need help here"));
        // Mod lacks cschat.adminchat, so only Boss and the console see the admin line.
        assertEquals(List.of("[Boss] message: &c[Admin] &fBoss&7: &fsecret",
                        "[CONSOLE] message: &c[Admin] &fBoss&7: &fsecret"),
                act("cmd Boss adminchat secret"));
    }

    @Test
    void eachCommandRefusesNoPermissionAndAMissingArgument() {
        start();
        act("join Steve", "join Alex", "join Boss cschat.staffchat cschat.adminchat cschat.admin");
        String noPermission = "[Steve] message: &cYou don't have permission to do that.";
        // Steve lacks every permission, so each command stops at the permission check before the
        // argument check.
        assertEquals(List.of(noPermission), act("cmd Steve staffchat hi"));
        assertEquals(List.of(noPermission), act("cmd Steve adminchat hi"));
        assertEquals(List.of(noPermission), act("cmd Steve broadcast hi"));
        for (String command : List.of("staffchat", "adminchat", "broadcast")) {
            // Boss holds every permission, so an empty command reaches the usage message.
            assertEquals(List.of("[Boss] message: &cInvalid usage. Use /cschat help."), act("cmd Boss " + command));
        }
        // "msg Alex" has only one argument, and at least two are needed.
        assertEquals(List.of("[Steve] message: &cInvalid usage. Use /cschat help."), act("cmd Steve msg Alex"));
        assertEquals(List.of("[Steve] message: &cThat player isn't online."), act("cmd Steve msg Nobody hi"));
    }

    @Test
    void aPrivateMessageReachesBothEndsFilteredAndIsLogged() throws Exception {
        edit("config.yml", "action", "censor");
        start();
        act("join Steve", "join Alex");
        // The censor action applies to private messages as well, and both ends see the starred
        // text.
        assertEquals(List.of("[Steve] message: &7[me -> Alex] &fyou ****", "[Alex] message: &7[Steve -> me] &fyou ****"),
                act("cmd Steve msg alex you idiot"));
        // The log line carries the censored text, so filtering happens before logging.
        assertTrue(Files.readString(dataFile("chat.log").toPath()).contains("Steve: (PM to Alex) you ****"));
    }

    @Test
    void privateMessagesTurnedOffSendNothing() throws Exception {
        edit("config.yml", "features.private-messages", false);
        start();
        act("join Steve", "join Alex");
        assertEquals(List.of("[Steve] message: &cPrivate messages are disabled."), act("cmd Steve msg Alex hi"));
        // With private messages off, nothing is logged and chat.log is never even created.
        assertFalse(dataFile("chat.log").exists());
    }

    @Test
    void aBroadcastFollowsTheBroadcastType() throws Exception {
        start();
        act("join Steve");
        assertEquals(List.of("[Steve] message: &#ff0073[Broadcast] &fserver restart",
                "[CONSOLE] message: &#ff0073[Broadcast] &fserver restart"), act("cmd console broadcast server restart"));
        edit("config.yml", "broadcast-type", "title");
        act("cmd console cschat reload");
        // A title goes only to players, so the console prints nothing here.
        assertEquals(List.of("[Steve] title: &#ff0073&lBROADCAST / &fsoon"), act("cmd console broadcast soon"));
        edit("config.yml", "broadcast-type", "ALL");
        act("cmd console cschat reload");
        // ALL is accepted in capitals and yields three printed lines holding the text.
        assertCount(3, act("cmd console broadcast now"), "now");
    }
}
