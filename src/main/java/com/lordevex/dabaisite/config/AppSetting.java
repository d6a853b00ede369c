/*
 * Keeps app-wide settings in one private SharedPreferences file: the server address, the login
 * token, and the login user stored as Gson JSON with the site configuration nested inside that
 * user. The storage directories are fixed paths under external storage, computed once when the
 * class loads. Each getter reads the preferences afresh and each setter commits before returning,
 * so a value written is seen by the next read. The session counts as logged in only while both a
 * token and a user are stored, and cleanUserCache removes both.
 */
package com.lordevex.dabaisite.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.google.gson.Gson;
import com.lordevex.dabaisite.DaBaiApplication;
import com.lordevex.dabaisite.R;
import com.lordevex.dabaisite.entity.DabaiOperator;
import com.lordevex.dabaisite.entity.DabaiSiteSysConfig;
import com.lordevex.dabaisite.util.StringUtils;

/**
 * 应用设置：存储目录、登录会话（用户、token、站点配置）和服务器地址，保存在 SharedPreferences 中。
 */
public class AppSetting {

    /**
     * The other roots are sub paths of this one, e.g. IMAGE_ROOT is STORE_ROOT + "/image/";
     * TASK_ROOT, unlike the other three, ends without a slash.
     */
    public static final String STORE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dabaisite";
    public static final String IMAGE_ROOT = STORE_ROOT + "/image/";
    public static final String VOICE_ROOT = STORE_ROOT + "/voice/";
    public static final String TASK_ROOT = STORE_ROOT + "/task";
    public static final String LOGO_ROOT = STORE_ROOT + "/logo/";

    private static final String PREFS_NAME = "app_setting";
    private static final String KEY_LOGIN_USER = "login_user";
    private static final String KEY_LOGIN_TOKEN = "login_token";
    private static final String KEY_SERVER_URL = "server_url";

    /**
     * Created eagerly; it holds only the Gson instance, and all state lives in the preferences
     * file.
     */
    private static final AppSetting sInstance = new AppSetting();
    private final Gson mGson = new Gson();

    public static AppSetting getInstance() {
        return sInstance;
    }

    /**
     * Looked up through the application instance on each call rather than cached, so the
     * application must already exist.
     */
    private SharedPreferences prefs() {
        return DaBaiApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 后台服务器地址（不带结尾的/），默认取 R.string.server_url。
     */
    public String getServerUrl() {
        return prefs().getString(KEY_SERVER_URL, DaBaiApplication.getInstance().getString(R.string.server_url));
    }

    public void setServerUrl(String pServerUrl) {
        // commit writes synchronously and returns once the value is stored, unlike apply.
        prefs().edit().putString(KEY_SERVER_URL, pServerUrl).commit();
    }

    public String getLoginToken() {
        return prefs().getString(KEY_LOGIN_TOKEN, null);
    }

    /**
     * Called by the network layer when the backend issues a token at login.
     */
    public void setLoginToken(String pToken) {
        prefs().edit().putString(KEY_LOGIN_TOKEN, pToken).commit();
    }

    public DabaiOperator getLoginUser() {
        String lJson = prefs().getString(KEY_LOGIN_USER, null);
        // A missing key gives null without parsing; otherwise a new DabaiOperator is parsed on
        // every call, so changes to the returned object are only kept if it is passed back to
        // setLoginUser.
        return lJson == null ? null : mGson.fromJson(lJson, DabaiOperator.class);
    }

    public void setLoginUser(DabaiOperator pUser) {
        // A null user puts a null string, which SharedPreferences treats as removing the key, so
        // getLoginUser then returns null.
        prefs().edit().putString(KEY_LOGIN_USER, pUser == null ? null : mGson.toJson(pUser)).commit();
    }

    public String getUserId() {
        DabaiOperator lUser = getLoginUser();
        return lUser == null ? null : lUser.operatorId;
    }

    /**
     * Agrees with MainActivity's check: a token and a stored user.
     */
    public boolean isLogin() {
        // For example, a stored user with no token, or a token with no user, is not logged in.
        return !StringUtils.isBlank(getLoginToken()) && getLoginUser() != null;
    }

    public DabaiSiteSysConfig getSiteConfig() {
        DabaiOperator lUser = getLoginUser();
        return lUser == null ? null : lUser.mDabaiSiteConfig;
    }

    /**
     * Kept in the login user's mDabaiSiteConfig, so it goes with the session.
     */
    public void setSiteConfig(DabaiSiteSysConfig pConfig) {
        // Read-modify-write: the user is reloaded, its config replaced and the whole user written
        // back; with no stored user the config is dropped without notice.
        DabaiOperator lUser = getLoginUser();
        if (lUser != null) {
            lUser.mDabaiSiteConfig = pConfig;
            setLoginUser(lUser);
        }
    }

    /**
     * 退出登录或 token 过期：清除用户和 token。
     */
    public void cleanUserCache() {
        // The server url is kept; both keys go in one commit.
        prefs().edit().remove(KEY_LOGIN_USER).remove(KEY_LOGIN_TOKEN).commit();
    }
}
