/*
 * Checks the repeat-message block and its bypass permission, the replacement of emoji tokens, and
 * chat logging, which writes timestamped chat, staff chat and broadcast lines to chat.log only
 * while logging is enabled.
 */
package qualeza.csChat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import qualeza.StandInTest;

class SpamEmojiLogTest extends StandInTest {

    @Test
    void theSameMessageTwiceIsBlockedUnlessBypassed() throws Exception {
        // A zero cooldown leaves the repeat check as the only thing that can block the second
        // message.
        edit("config.yml", "chat-cooldown", 0);
        start();
        act("join Steve", "join Vip cschat.bypass.spam", "chat Steve Hello there");
        // Differing only in case and spacing still counts as the same message.
        assertEquals(List.of("[Steve] message: &cPlease don't repeat the same message."), act("chat Steve  hello THERE "));
        // Three copies: Steve, Vip and the console.
        assertCount(3, act("chat Steve something else"), "something else");
        act("chat Vip buy now");
        assertCount(3, act("chat Vip buy now"), "buy now");
    }

    @Test
    void anEmojiTokenShowsItsSymbolToEveryone() {
        start();
        act("join Steve", "join Alex");
        List<String> out = act("chat Steve i :heart: this");
        assertCount(3, out, "i ❤ this");
        assertNotPrinted(out, ":heart:");
    }

    @Test
    void chatStaffChatAndBroadcastsAreLoggedWhenLoggingIsOn() throws Exception {
        start();
        act("join Steve cschat.staffchat", "chat Steve hello log", "cmd Steve staffchat staff line", "cmd console broadcast big news");
        List<String> log = Files.readAllLines(dataFile("chat.log").toPath());
        assertEquals(3, log.size());
        // Each line starts with a bracketed yyyy-MM-dd HH:mm:ss timestamp, then the sender and the
        // text.
        assertTrue(log.get(0).matches("\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d] Steve: hello log"), log.get(0));
        assertTrue(log.get(1).endsWith("] Steve: staff line"));
        assertTrue(log.get(2).endsWith("] BROADCAST: big news"));
    }

    @Test
    void nothingIsLoggedWhenLoggingIsOff() throws Exception {
        // Both switches are off, so neither the general chat log nor the staff-chat log writes
        // anything.
        edit("config.yml", "features.logging", false, "logging.log-staff-chat", false);
        start();
        act("join Steve cschat.staffchat", "chat Steve hello log", "cmd Steve staffchat staff line", "cmd console broadcast big news");
        assertFalse(dataFile("chat.log").exists());
    }
}
