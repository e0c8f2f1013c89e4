// Stand-in for the Play Games v2 API call dispatcher: each call is answered at once, locally.
package games;

import android.content.Intent;

import achievementapi.AchievementsIntentCall;
import gamesdata.PlayerInfo;
import leaderboardapi.LeaderboardsIntentCall;
import playerapi.CurrentPlayerCall;
import tasks.ResultTask;

import java.util.ArrayList;

public final class GamesApi {
    public final GamesClient client;

    public GamesApi(GamesClient client, int kind) {
        this.client = client;
    }

    /**
     * Keeps the best score per leaderboard.
     */
    public ResultTask call(ScoreSubmission submission) {
        Long best = client.bestScores.get(submission.leaderboardId);
        if (best == null || best < submission.score) {
            client.bestScores.put(submission.leaderboardId, submission.score);
        }
        return new ResultTask(null);
    }

    /**
     * The achievements screen, with the ids unlocked so far.
     */
    public ResultTask call(AchievementsIntentCall call) {
        Intent intent = new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        intent.putStringArrayListExtra("unlocked", new ArrayList<>(client.unlockedAchievements));
        return new ResultTask(intent);
    }

    /**
     * The leaderboards screen, with the best scores so far.
     */
    public ResultTask call(LeaderboardsIntentCall call) {
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        intent.putExtra("scores", client.bestScores);
        return new ResultTask(intent);
    }

    public ResultTask call(CurrentPlayerCall call) {
        return new ResultTask(new PlayerInfo());
    }
}
