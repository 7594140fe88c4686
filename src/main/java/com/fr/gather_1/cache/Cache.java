package com.fr.gather_1.cache;

/**
 * 缓存的接口
 *
 */
public interface Cache {

}
