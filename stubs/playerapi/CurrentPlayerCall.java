// Stand-in for the Play Games v2 get-current-player call.
package playerapi;

public final class CurrentPlayerCall {
    public CurrentPlayerCall(int methodKey) {
    }
}
