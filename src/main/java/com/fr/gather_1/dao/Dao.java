/*
 * Declares an empty generic interface that BaseDao implements, with no methods.
 */
package com.fr.gather_1.dao;

public interface Dao<T, ID> {
}
