// Stand-in for the KingNet SDK's signed-in user bean.
package com.app.common_mg.bean;

public class KyUserInfo {
    private final String userId, access_token, gameUrl, userName;

    public KyUserInfo(String userId, String access_token, String gameUrl, String userName) {
        this.userId = userId;
        this.access_token = access_token;
        this.gameUrl = gameUrl;
        this.userName = userName;
    }

    public String getUserId() { return userId; }

    public String getAccess_token() { return access_token; }

    public String getGameUrl() { return gameUrl; }

    public String getUserName() { return userName; }
}
