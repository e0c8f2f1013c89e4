// Stand-in for the Play Games v2 get-all-leaderboards-intent call.
package leaderboardapi;

public final class LeaderboardsIntentCall {
    public LeaderboardsIntentCall(int methodKey) {
    }
}
