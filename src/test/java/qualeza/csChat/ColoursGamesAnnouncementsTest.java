package qualeza.csChat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import qualeza.StandInTest;

class ColoursGamesAnnouncementsTest extends StandInTest {

    private static final String TRIVIA_START = "message: &#ff0073Trivia &8» &fWhat is the capital of France?";

    /** One trivia question only, so that every game is the same. */
    private void oneTriviaQuestion(Object... more) throws Exception {
        // Turns off the other game kinds and removes the planet question, since setting a path to
        // null deletes it, leaving only the capital question.
        edit("chatgames.yml", "games.unreverse.enabled", false, "games.reaction.enabled", false,
                "games.trivia.questions.planet", null);
        // Any extra path and value pairs are written in a second edit of the same file.
        if (more.length > 0) edit("chatgames.yml", more);
    }

    @Test
    void aChosenColourShowsIsSavedAndCanBeReset() throws Exception {
        edit("config.yml", "chat-cooldown", 0);
        start();
        act("join Steve");
        assertPrinted(act("cmd Steve cschat colour pink"), "[Steve] message: &#ff0073CsChat &8» &aYour chat colour is now pink.");
        assertPrinted(act("chat Steve hi"), "[Steve] message: Steve &8» &#ff0073hi");
        // The chosen colour is stored by name in playercolours.yml, so it outlives the restart
        // below.
        assertEquals(true, Files.readString(dataFile("playercolours.yml").toPath()).contains(": pink"));
        stop();
        start();
        act("join Steve");
        assertPrinted(act("chat Steve again"), "[Steve] message: Steve &8» &#ff0073again");
        act("cmd Steve cschat colour reset");
        assertPrinted(act("chat Steve plain"), "[Steve] message: Steve &8» &rplain");
        String invalid = "[Steve] message: &cInvalid usage. Use /cschat help.";
        // An unknown colour and a missing colour both give the usage message.
        assertEquals(List.of(invalid), act("cmd Steve cschat colour purple"));
        assertEquals(List.of(invalid), act("cmd Steve cschat colour"));
        // Gold needs a permission that pink does not, so Steve is refused.
        assertEquals(List.of("[Steve] message: &cYou don't have permission to do that."), act("cmd Steve cschat colour gold"));
    }

    @Test
    void aForcedGameIsWonByTheRightAnswer() throws Exception {
        oneTriviaQuestion();
        start();
        act("join Steve", "join Alex");
        assertEquals(List.of("[Alex] message: &cYou don't have permission to do that."), act("cmd Alex cschat chatgame force"));
        List<String> started = act("cmd console cschat chatgame force");
        assertPrinted(started, "[Steve] " + TRIVIA_START, "[Alex] " + TRIVIA_START);
        // Only one game runs at a time, so a second force is refused.
        assertPrinted(act("cmd console cschat chatgame force"), "[CONSOLE] message: &#ff0073CsChat &8» &cA chat game is already running.");
        // A wrong answer is sent to chat as an ordinary message to all three receivers.
        assertCount(3, act("chat Alex london"), "&rlondon");
        List<String> won = act("chat Steve  PARIS ");
        // The winning answer matches regardless of case and surrounding spaces, and it is not
        // shown as chat.
        assertNotPrinted(won, "Steve &8»");
        // Each reward command is run from the console with the winner's name filled in.
        assertPrinted(won, "[Alex] message: &#ff0073Trivia &8» &aSteve &fanswered &aparis&f!", "[CONSOLE] runs: give Steve diamond 1",
                "[CONSOLE] runs: xp add Steve 50 points");
    }

    @Test
    void randomRewardsRunOneCommand() throws Exception {
        oneTriviaQuestion("games.trivia.rewards.mode", "RANDOM", "games.trivia.rewards.commands", List.of("say a", "say b"));
        start();
        act("join Steve", "cmd console cschat chatgame force");
        // In RANDOM mode exactly one of the listed commands runs.
        assertCount(1, act("chat Steve paris"), "[CONSOLE] runs: say ");
    }

    @Test
    void anUnansweredGameTimesOutWithTheAnswer() throws Exception {
        oneTriviaQuestion();
        start();
        act("join Steve", "cmd console cschat chatgame force");
        assertNotPrinted(act("tick 1199"), "Nobody got it");
        // The default timeout ends the game after exactly 1200 ticks, which is 60 seconds, and
        // reveals the answer.
        assertEquals(List.of("[Steve] message: &#ff0073Trivia &8» &fNobody got it. The answer was &aparis&f."), act("tick 1"));
    }

    @Test
    void automaticGamesStartAnIntervalAfterTheLastEnded() throws Exception {
        oneTriviaQuestion("interval", 10, "timeout", 5);
        start();
        act("join Steve");
        // With an interval of 10 the first game starts within 200 ticks, and with a timeout of 5
        // it ends within 100 ticks after that.
        assertCount(1, act("tick 200"), TRIVIA_START);
        assertCount(1, act("tick 100"), "Nobody got it");
        // The next game starts 200 ticks after the last one ended, not after the last one started.
        assertCount(0, act("tick 199"), TRIVIA_START);
        assertCount(1, act("tick 1"), TRIVIA_START);
    }

    @Test
    void afterAReloadOnlyTheNewManagerStartsGames() throws Exception {
        oneTriviaQuestion("interval", 10);
        start();
        act("join Steve", "cmd console cschat reload");
        // Only one game starts after the reload, so the old manager's timer no longer runs.
        assertCount(1, act("tick 200"), TRIVIA_START);
    }

    @Test
    void aWonGameLeavesNoOldTimerToStartAGameAfterAReload() throws Exception {
        oneTriviaQuestion("interval", 10);
        start();
        act("join Steve", "tick 100", "cmd console cschat chatgame force", "chat Steve paris", "cmd console cschat reload");
        // Counting from the win and reload at tick 100, the next game comes 200 ticks later; the
        // timer set at startup would have fired sooner.
        assertCount(0, act("tick 199"), TRIVIA_START);
        assertCount(1, act("tick 1"), TRIVIA_START);
        assertPrinted(act("chat Steve paris"), "[Steve] message: &#ff0073Trivia &8» &aSteve &fanswered &aparis&f!");
    }

    @Test
    void withGamesDisabledAForcedGameStartsNoCycle() throws Exception {
        oneTriviaQuestion("enabled", false, "interval", 10, "timeout", 5);
        start();
        act("join Steve", "cmd console cschat chatgame force", "tick 100");
        // The forced game times out, and with games disabled no new game follows.
        assertCount(0, act("tick 400"), TRIVIA_START);
    }

    @Test
    void announcementsTakeTurnsWithTheirSounds() throws Exception {
        edit("announcements.yml", "welcome.time", 10, "rules.time", 10, "rules.sound", "no.such.sound");
        // An unknown sound name is reported as a warning at startup, and the plugin still enables.
        assertPrinted(start(), "[CsChat] WARNING: Invalid announcement sound: no.such.sound");
        act("join Steve", "join Alex");
        List<String> first = act("tick 200");
        assertCount(2, first, "Welcome!");
        // The first announcement plays its sound to each player.
        assertPrinted(first, "[Steve] sound: minecraft:entity.player.levelup", "[Alex] sound: minecraft:entity.player.levelup");
        List<String> second = act("tick 200");
        assertPrinted(second, "[Alex] message: &#ff0073CsChat &8» &fBe kind, and keep the chat friendly.");
        // The announcement whose sound is invalid is still shown, just without any sound.
        assertNotPrinted(second, "sound");
        // After the second announcement the rotation comes back to the first.
        assertCount(2, act("tick 200"), "Welcome!");
    }
}
