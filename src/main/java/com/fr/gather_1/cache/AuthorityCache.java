/*
 * Keeps authorities in memory by authority id and in step with the local store through
 * AuthorityDao. A list given to setAuthorities fills the map and, on the next refresh, replaces
 * every stored row. With no list set, refresh fills the map from the store instead. reset clears
 * the map first, so ids missing from the new list are dropped.
 */
package com.fr.gather_1.cache;

import com.fr.gather_1.dao.AuthorityDao;
import com.fr.gather_1.lib.comm.entity.Authority;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限缓存
 *
 */
public class AuthorityCache implements Cache {

    /**
     * refresh adds to this map without clearing it, so ids from earlier loads stay until reset.
     */
    private Map<String, Authority> authorityMap = new HashMap<>();

    private List<Authority> authorities;
    private AuthorityDao store = new AuthorityDao();

    public AuthorityCache() {
    }

    public void refresh() {

        boolean dataInMemory = true;

        if (authorities == null) {
            dataInMemory = false;
            authorities = store.queryAll();
        }

        for (Authority authority: authorities) {
            authorityMap.put(authority.getAuthorityId(), authority);
        }

        if (dataInMemory) {
            store.deleteAll();
            for (Authority authority: authorities) {
                store.create(authority);
            }
        }

        // Clearing the pending list makes the next refresh read from the store rather than rewrite
        // it.
        authorities = null;
    }

    public void reset() {
        authorityMap.clear();
        refresh();
    }

    /**
     * 是否存在此权限
     *
     * @param authorityId
     * @return
     */
    public boolean hasAuthority(String authorityId) {
        Authority authority = getAuthority(authorityId);
        return authority != null;
    }

    public void setAuthorities(List<Authority> authorities) {
        this.authorities = authorities;
    }

    /**
     * 通过权限Id获取权限对象
     * @param authorityId
     * @return
     */
    public Authority getAuthority(String authorityId) {
        return authorityMap.get(authorityId);
    }

}
