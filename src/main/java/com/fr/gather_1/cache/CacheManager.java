/*
 * Process-wide holder that creates all six caches and fills each from the local store on
 * construction. After a login it writes the server's data into both the caches and the store. init
 * must run before getInstance, which returns null until then. After a login the caller passes the
 * response to setLoginInfo and then calls load. logout only clears the saved user and leaves cache
 * contents and token in place.
 */
package com.fr.gather_1.cache;

import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.user.bean.LoginVerifyOutputBean;
import com.fr.gather_1.user.model.UserInfo;

/**
 * 缓存管理类
 *
 */
public class CacheManager {

    /**
     * Created once by init and not replaced or cleared afterwards.
     */
    private static CacheManager instance;
    private DictionaryCache dictionaryCache;
    private ConfigCache configCache;
    private RecordCache recordCache;
    private AuthorityCache authorityCache;
    private BizFlowConfigCache bizFlowCache;
    private TableConfigCache tableCache;
    /**
     * Held only between setLoginInfo and load. load nulls it, so each load needs a fresh
     * setLoginInfo call, and load throws NullPointerException if none was set.
     */
    private LoginVerifyOutputBean loginInfo;

    private UserInfo userInfo;

    private String token;

    private CacheManager() {
        dictionaryCache = new DictionaryCache();
        configCache = new ConfigCache();
        recordCache = new RecordCache();
        authorityCache = new AuthorityCache();
        bizFlowCache = new BizFlowConfigCache();
        tableCache = new TableConfigCache();

        // Restores the last saved login user so it is available before any new login.
        userInfo = PreferenceStore.getInstance().getLoginUser();

        // 初始化缓存
        dictionaryCache.refresh();
        configCache.refresh();
        recordCache.refresh();
        authorityCache.refresh();
        bizFlowCache.refresh();
        tableCache.refresh();

    }

    public static CacheManager getInstance() {
        return instance;
    }

    public static void init() {
        if (instance == null) {
            instance = new CacheManager();
        }
    }

    public void setLoginInfo(LoginVerifyOutputBean loginInfo) {
        this.loginInfo = loginInfo;
    }

    public AuthorityCache getAuthorityCache() {
        return authorityCache;
    }

    public BizFlowConfigCache getBizFlowCache() {
        return bizFlowCache;
    }

    public DictionaryCache getDictionaryCache() {
        return dictionaryCache;
    }

    public RecordCache getRecordCache() {
        return recordCache;
    }

    public ConfigCache getConfigCache() {
        return configCache;
    }

    public TableConfigCache getTableCache() {
        return tableCache;
    }

    public String getToken() {
        return token;
    }

    // 当前登录用户信息
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 登录成功后将登录数据写入缓存和本地数据库
     *
     */
    public void load() {

        userInfo = loginInfo.getUserInfo();
        PreferenceStore.getInstance().saveLoginUser(userInfo);

        // Each cache gets its new list and then reset, which clears the old map, rebuilds it from
        // the list and rewrites that cache's stored rows. A null list from the bean would instead
        // make that cache reload from the store.
        dictionaryCache.setDictionaries(loginInfo.getDictionarys());
        dictionaryCache.reset();

        configCache.setConfigs(loginInfo.getConfigs());
        configCache.reset();

        recordCache.setRecords(loginInfo.getRecords());
        recordCache.setRecordConfigs(loginInfo.getRecordConfigs());
        // 录音播放配置 record_tts
        recordCache.setRecordTts(loginInfo.getRecordTts());
        recordCache.reset();

        authorityCache.setAuthorities(loginInfo.getAuthoritys());
        authorityCache.reset();

        bizFlowCache.setConfigs(loginInfo.getBizFlowConfigs());
        bizFlowCache.reset();

        AppLog.logInfo("TableConfig:" + loginInfo.getTableConfigs());

        tableCache.setTableConfigs(loginInfo.getTableConfigs());
        tableCache.reset();

        loginInfo = null;
    }

    /**
     * 退出登录时清除记录
     *
     */
    public void logout() {
        userInfo = null;
        PreferenceStore.getInstance().clearLoginUser();
    }

    public void setToken(String token) {
        this.token = token;
    }
}
