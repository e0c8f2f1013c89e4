// Stand-in for Play Games v2 AchievementsClient: unlocks are kept in the local client's memory.
package achievements;

import games.GamesApi;

public final class AchievementUnlocker {
    public final GamesApi api;

    public AchievementUnlocker(GamesApi api) {
        this.api = api;
    }

    public void unlock(String achievementId) {
        api.client.unlockedAchievements.add(achievementId);
    }
}
