// Stand-in for the Play Games v2 get-achievements-intent call.
package achievementapi;

public final class AchievementsIntentCall {
    public AchievementsIntentCall(int methodKey) {
    }
}
