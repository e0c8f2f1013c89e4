// Stand-in for PlayGames.getAchievementsClient: the achievements client of the local player.
package gamesdata;

import achievements.AchievementUnlocker;

import games.ClientFactory;
import games.GamesApi;
import games.GamesSdk;

public final class AchievementsHolder {
    public static AchievementUnlocker getClient() {
        return new AchievementUnlocker(new GamesApi(ClientFactory.create(GamesSdk.getApplication()), 0));
    }
}
