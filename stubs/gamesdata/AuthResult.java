// Stand-in for Play Games v2 AuthenticationResult.
package gamesdata;

public final class AuthResult {
    public final boolean authenticated;

    public AuthResult(boolean authenticated) {
        this.authenticated = authenticated;
    }
}
