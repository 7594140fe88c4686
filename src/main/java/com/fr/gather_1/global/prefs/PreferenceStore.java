/*
 * Wraps one private SharedPreferences file, "MyPreferences", behind an eagerly created singleton
 * with typed getters and setters. init must run before any other method, since prefs stays null
 * until then. Every write uses apply, so the value is visible to readers at once while the disk
 * write happens later. The login user is kept as one key per field, and the change log and recent
 * login ids as single strings joined by '#' and ',' respectively.
 */
package com.fr.gather_1.global.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fr.gather_1.global.model.PasswordInfoDto;
import com.fr.gather_1.global.util.StringUtils;
import com.fr.gather_1.user.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PreferenceStore {
    private static PreferenceStore instance = new PreferenceStore();
    private SharedPreferences prefs;

    // Preference keys
    private static final String KEY_FIRST_INIT_TTS = "firstInitTts";
    private static final String KEY_GESTURE_LOCK_PWD = "gestureLockPwd";
    private static final String KEY_PHOTO_TTS_ENABLED = "photoTtsEnabled";
    private static final String KEY_VIDEO_TTS_ENABLED = "videoTtsEnabled";
    private static final String KEY_DOWNLOAD_ID = "downloadId";

    // 分别存储用户属性
    private static final String KEY_U_LOGIN_ID = "u_loginId";
    private static final String KEY_U_PASSWORD = "u_password";
    private static final String KEY_U_NAME = "u_name";
    private static final String KEY_U_USER_TYPE = "u_userType";
    private static final String KEY_U_ORGAN_ID = "u_organId";
    private static final String KEY_U_ORGAN_NAME = "u_organName";
    private static final String KEY_U_ORGAN_TYPE = "u_organType";
    private static final String KEY_U_DATA_SOURCE = "u_dataSource";
    private static final String KEY_U_BRANCH_ID = "u_branchId";
    private static final String KEY_U_BRANCH_NAME = "u_branchName";
    private static final String KEY_U_SIEBEL_NO = "u_siebelNo";
    private static final String KEY_U_DEALER_GROUP_ID = "u_dealerGroupId";
    private static final String KEY_U_DEALER_GROUP_NAME = "u_dealerGroupName";
    private static final String KEY_U_TERMINAL_GROUP_ID = "u_terminalGroupId";
    private static final String KEY_U_TERMINAL_GROUP_NAME = "u_terminalGroupName";

    private static final String KEY_PWD_RULE_TIPS = "pwd_ruleTips";

    private static final String KEY_FIRST_LOGINED = "firstlogined";
    private static final String KEY_SHOW_WELCOME = "showwelcome";

    private static final String KEY_CHANGE_LOG = "changeLog";

    private static final String KEY_SUCCESS_LOGIN_IDS = "successLoginIds";

    public static PreferenceStore getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Calling init again simply rebinds prefs to the same named file; the mode keeps it
        // private to the app.
        prefs = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Each code gets its own key, so code "A1" reads "volume_A1"; -1 means no volume was ever
     * saved for it.
     */
    public int getVolume(String code) {
        return prefs.getInt("volume_" + code, -1);
    }

    public void setVolume(String code, int volume) {
        prefs.edit().putInt("volume_" + code, volume).apply();
    }

    /**
     * An empty string means no config version has been saved yet.
     */
    public String getConfigVersion() {
        return prefs.getString("configVersion", "");
    }

    public void setConfigVersion(String configVersion) {
        prefs.edit().putString("configVersion", configVersion).apply();
    }

    /**
     * Reads as true until setFirstInitTts(false) is stored.
     */
    public boolean isFirstInitTts() {
        return prefs.getBoolean(KEY_FIRST_INIT_TTS, true);
    }

    public void setFirstInitTts(boolean value) {
        prefs.edit().putBoolean(KEY_FIRST_INIT_TTS, value).apply();
    }

    /**
     * An empty string means no gesture password is stored.
     */
    public String getGestureLockPwd() {
        return prefs.getString(KEY_GESTURE_LOCK_PWD, "");
    }

    public void setGestureLockPwd(String value) {
        prefs.edit().putString(KEY_GESTURE_LOCK_PWD, value).apply();
    }

    /**
     * Both TTS switches default to on when never set.
     */
    public boolean isPhotoTtsEnabled() {
        return prefs.getBoolean(KEY_PHOTO_TTS_ENABLED, true);
    }

    public void setPhotoTtsEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_PHOTO_TTS_ENABLED, value).apply();
    }

    public boolean isVideoTtsEnabled() {
        return prefs.getBoolean(KEY_VIDEO_TTS_ENABLED, true);
    }

    public void setVideoTtsEnabled(boolean value) {
        prefs.edit().putBoolean(KEY_VIDEO_TTS_ENABLED, value).apply();
    }

    public boolean isDeleteTtsModel() {
        return prefs.getBoolean("deleteTtsModel", false);
    }

    public void setDeleteTtsModel(boolean value) {
        prefs.edit().putBoolean("deleteTtsModel", value).apply();
    }

    public void setDownloadId(long id) {
        prefs.edit().putLong(KEY_DOWNLOAD_ID, id).apply();
    }

    /**
     * Defaults to false when never set.
     */
    public boolean isForceLogin() {
        return prefs.getBoolean("forceLogin", false);
    }

    public void setForceLogin(boolean forceLogin) {
        prefs.edit().putBoolean("forceLogin", forceLogin).apply();
    }

    /**
     * Updates only the password key and leaves the other user fields untouched.
     */
    public void savePassword(String password) {
        prefs.edit().putString(KEY_U_PASSWORD, password).apply();
    }

    /**
     * The login id alone decides whether a user is stored: empty or missing gives null, while any
     * other missing field comes back as an empty string.
     */
    public UserInfo getLoginUser() {
        String loginId = prefs.getString(KEY_U_LOGIN_ID, "");
        if (TextUtils.isEmpty(loginId)) {
            return null;
        }

        UserInfo userInfo = new UserInfo();
        userInfo.setLoginId(loginId);
        userInfo.setPassword(prefs.getString(KEY_U_PASSWORD, ""));
        userInfo.setName(prefs.getString(KEY_U_NAME, ""));
        userInfo.setUserType(prefs.getString(KEY_U_USER_TYPE, ""));
        userInfo.setOrganId(prefs.getString(KEY_U_ORGAN_ID, ""));
        userInfo.setOrganName(prefs.getString(KEY_U_ORGAN_NAME, ""));
        userInfo.setOrganType(prefs.getString(KEY_U_ORGAN_TYPE, ""));
        userInfo.setDataSource(prefs.getString(KEY_U_DATA_SOURCE, ""));
        userInfo.setBranchId(prefs.getString(KEY_U_BRANCH_ID, ""));
        userInfo.setBranchName(prefs.getString(KEY_U_BRANCH_NAME, ""));
        userInfo.setSiebelNo(prefs.getString(KEY_U_SIEBEL_NO, ""));
        userInfo.setDealerGroupId(prefs.getString(KEY_U_DEALER_GROUP_ID, ""));
        userInfo.setDealerGroupName(prefs.getString(KEY_U_DEALER_GROUP_NAME, ""));
        userInfo.setTerminalGroupId(prefs.getString(KEY_U_TERMINAL_GROUP_ID, ""));
        userInfo.setTerminalGroupName(prefs.getString(KEY_U_TERMINAL_GROUP_NAME, ""));
        return userInfo;
    }

    /**
     * A null field is passed to putString, which SharedPreferences treats as removing that key, so
     * it reads back as an empty string.
     */
    public void saveLoginUser(UserInfo loginUser) {
        if (loginUser == null) {
            return;
        }

        // All fields go through one editor, so they are applied together rather than one key at a
        // time.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_U_LOGIN_ID, loginUser.getLoginId())
                .putString(KEY_U_PASSWORD, loginUser.getPassword())
                .putString(KEY_U_NAME, loginUser.getName())
                .putString(KEY_U_USER_TYPE, loginUser.getUserType())
                .putString(KEY_U_ORGAN_ID, loginUser.getOrganId())
                .putString(KEY_U_ORGAN_NAME, loginUser.getOrganName())
                .putString(KEY_U_ORGAN_TYPE, loginUser.getOrganType())
                .putString(KEY_U_DATA_SOURCE, loginUser.getDataSource())
                .putString(KEY_U_BRANCH_ID, loginUser.getBranchId())
                .putString(KEY_U_BRANCH_NAME, loginUser.getBranchName())
                .putString(KEY_U_SIEBEL_NO, loginUser.getSiebelNo())
                .putString(KEY_U_DEALER_GROUP_ID, loginUser.getDealerGroupId())
                .putString(KEY_U_DEALER_GROUP_NAME, loginUser.getDealerGroupName())
                .putString(KEY_U_TERMINAL_GROUP_ID, loginUser.getTerminalGroupId())
                .putString(KEY_U_TERMINAL_GROUP_NAME, loginUser.getTerminalGroupName());
        editor.apply();
    }

    /**
     * Removes the same fifteen keys that saveLoginUser writes, after which getLoginUser returns
     * null.
     */
    public void clearLoginUser() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(KEY_U_LOGIN_ID)
                .remove(KEY_U_PASSWORD)
                .remove(KEY_U_NAME)
                .remove(KEY_U_USER_TYPE)
                .remove(KEY_U_ORGAN_ID)
                .remove(KEY_U_ORGAN_NAME)
                .remove(KEY_U_ORGAN_TYPE)
                .remove(KEY_U_DATA_SOURCE)
                .remove(KEY_U_BRANCH_ID)
                .remove(KEY_U_BRANCH_NAME)
                .remove(KEY_U_SIEBEL_NO)
                .remove(KEY_U_DEALER_GROUP_ID)
                .remove(KEY_U_DEALER_GROUP_NAME)
                .remove(KEY_U_TERMINAL_GROUP_ID)
                .remove(KEY_U_TERMINAL_GROUP_NAME);
        editor.apply();
    }

    /**
     * Defaults to false, whereas the welcome flag read below defaults to true.
     */
    public boolean isFirstLogined() {
        return prefs.getBoolean(KEY_FIRST_LOGINED, false);
    }

    public void setFirstLogined(boolean value) {
        prefs.edit().putBoolean(KEY_FIRST_LOGINED, value).apply();
    }

    public boolean isShowWelcome() {
        return prefs.getBoolean(KEY_SHOW_WELCOME, true);
    }

    public void setShowWelcome(boolean value) {
        prefs.edit().putBoolean(KEY_SHOW_WELCOME, value).apply();
    }

    /**
     * Returns null, not an empty list, when nothing is logged. Split drops trailing empty parts,
     * and an entry containing '#' comes back as two entries; "a#b" gives [a, b] in a modifiable
     * ArrayList.
     */
    public List<String> getChangeLog() {
        String log = prefs.getString(KEY_CHANGE_LOG, "");
        if (log == null || log.isEmpty()) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(log.split("#")));
    }

    public void clearChangeLog() {
        prefs.edit().remove(KEY_CHANGE_LOG).apply();
    }

    /**
     * messages must not be null; an empty list writes nothing. New entries follow the old ones, so
     * stored "a" plus [b, c] becomes "a#b#c".
     */
    public void appendChangeLog(List<String> messages) {
        if (messages.size() == 0) {
            return;
        }
        String log = prefs.getString(KEY_CHANGE_LOG, "");
        // TextUtils.join puts '#' only between items, so a single message is stored as just that
        // message.
        String newLog = TextUtils.join("#", messages);
        if (!TextUtils.isEmpty(log)) {
            newLog = log + "#" + newLog;
        }
        prefs.edit().putString(KEY_CHANGE_LOG, newLog).apply();
    }

    /**
     * Only the rule tips text is persisted; an empty value yields null instead of an empty dto.
     */
    public PasswordInfoDto getPasswordRuleInfo() {
        String ruleTips = prefs.getString(KEY_PWD_RULE_TIPS, "");

        if (TextUtils.isEmpty(ruleTips)) {
            return null;
        }

        PasswordInfoDto passwordInfo = new PasswordInfoDto();
        passwordInfo.setPasswordRuleTips(ruleTips);

        return passwordInfo;
    }

    /**
     * A null dto is ignored rather than clearing the stored tips; clearPasswordRuleInfo does that.
     */
    public void savePasswordRuleInfo(PasswordInfoDto passwordInfo) {
        if (passwordInfo == null) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_PWD_RULE_TIPS, passwordInfo.getPasswordRuleTips());
        editor.apply();
    }

    public void clearPasswordRuleInfo() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(KEY_PWD_RULE_TIPS);
        editor.apply();
    }

    /**
     * Reads its own key, separate from the list kept by recordLoginId, and returns an empty string
     * when it is absent.
     */
    public String getLastSuccessLoginId() {
        return prefs.getString("lastSuccessLoginId", "");
    }

    /**
     * Keeps the recent login ids newest first. With no stored list the id is saved alone;
     * otherwise a matching entry is moved to the front, and a new id is inserted at the front with
     * the oldest dropped once more than five are held. Example: [a,b,c,d,e] plus f gives
     * [f,a,b,c,d]; plus c gives [c,a,b,d,e].
     */
    public void recordLoginId(String loginId) {
        List<String> ids = getSuccessLoginIds();
        if (ids != null) {
            boolean removed = false;
            for (Iterator<String> it = ids.iterator(); it.hasNext(); ) {
                String id = StringUtils.nullToEmpty(it.next());
                // Only the first match is removed; a list built solely by this method holds no
                // duplicates.
                if (id.equals(loginId)) {
                    it.remove();
                    removed = true;
                    break;
                }
            }

            ids.add(0, loginId);

            // A moved id leaves the size unchanged, so trimming is needed only when a new id was
            // added.
            if (!removed) {
                if (ids.size() > 5) {
                    ids.remove(ids.size() - 1);
                }
            }

            // Ids are joined with commas, so an id containing a comma would come back as two ids
            // from getSuccessLoginIds.
            StringBuilder builder = new StringBuilder();
            for (String id : ids) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(id);
            }
            prefs.edit().putString(KEY_SUCCESS_LOGIN_IDS, builder.toString()).apply();
            return;
        }

        // On the first successful login, the list is just this one id.
        prefs.edit().putString(KEY_SUCCESS_LOGIN_IDS, loginId).apply();
    }

    /**
     * Null when nothing is stored; otherwise a modifiable list in stored order, newest first.
     */
    public List<String> getSuccessLoginIds() {
        String idString = prefs.getString(KEY_SUCCESS_LOGIN_IDS, "");

        if (idString == null || idString.isEmpty()) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(idString.split(",")));
    }
}
