/*
 * Holds one chat game round: its type, the text shown to players, the expected answer and the
 * reward settings, all fixed at construction. The answer is stored lower-cased and trimmed, and
 * isCorrect normalises each guess the same way before an exact comparison.
 */
package qualeza.csChat.Games;

import java.util.List;

public class ChatGame {
    public enum Type { TRIVIA, UNREVERSE, REACTION }
    public enum RewardMode { ALL, RANDOM }

    private final Type type;
    private final String display;
    private final String answer;
    private final boolean rewardsEnabled;
    private final RewardMode rewardMode;
    private final List<String> rewardCommands;

    public ChatGame(Type type, String display, String answer, boolean rewardsEnabled, RewardMode rewardMode, List<String> rewardCommands) {
        this.type = type;
        this.display = display;
        this.answer = answer.toLowerCase().trim();
        this.rewardsEnabled = rewardsEnabled;
        this.rewardMode = rewardMode;
        this.rewardCommands = rewardCommands;
    }

    public Type getType() { return type; }
    public String getDisplay() { return display; }
    public String getAnswer() { return answer; }
    public boolean isRewardsEnabled() { return rewardsEnabled; }
    public RewardMode getRewardMode() { return rewardMode; }
    public List<String> getRewardCommands() { return rewardCommands; }

    public boolean isCorrect(String input) {
        // Case and outer spaces are ignored, so with a stored answer of "paris" the guess "  Paris
        // " matches, while "par is" does not.
        return input.toLowerCase().trim().equals(answer);
    }
}
