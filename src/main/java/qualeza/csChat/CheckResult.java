/*
 * Immutable holder that pairs a blocked flag with a message string; both are fixed at
 * construction.
 */
package qualeza.csChat;

public class CheckResult {
    private final boolean blocked;
    private final String resultMessage;

    public CheckResult(boolean blocked, String resultMessage) {
        this.blocked = blocked;
        this.resultMessage = resultMessage;
    }

    public boolean isBlocked() { return blocked; }
    public String getResultMessage() { return resultMessage; }
}
