// Stand-in for Play Games v2 Player: the local player.
package gamesdata;

public final class PlayerInfo {
    public String getPlayerId() {
        // Fixed here, unlike Play Games.
        return "local_player";
    }
}
