// Stand-in for the Play-services / Firebase-auth client internals, which are not rebuilt; only what the decompiled sign-in files call.
package app.training;

public class RefreshTokenResponse {
    private final String token;

    public RefreshTokenResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
