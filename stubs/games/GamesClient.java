// Stand-in for the Play Games v2 client: a local signed-in player, unlocks and scores in memory.
package games;

import gamesdata.AuthResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import tasks.ResultTask;
import tasks.SourceTask;
import tasks.TaskThreads;

public final class GamesClient {
    public final AtomicReference<SourceTask> pendingTask = new AtomicReference<>(new SourceTask(new AuthResult(true)));
    public final TaskThreads handle = TaskThreads.MAIN;
    public final HashSet<String> unlockedAchievements = new HashSet<>();
    public final HashMap<String, Long> bestScores = new HashMap<>();

    /**
     * Nothing is registered with a server; the local player needs no sign-in step.
     */
    public static void register(GamesApi api) {
    }

    /**
     * The sign-in result, which is known at once.
     */
    public static ResultTask attach(TaskThreads handle, SourceTask source) {
        return source.task;
    }
}
