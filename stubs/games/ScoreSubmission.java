// Stand-in for the Play Games v2 submit-score call: a leaderboard id and a score.
package games;

public final class ScoreSubmission {
    public final String leaderboardId;
    public final long score;

    public ScoreSubmission(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }
}
