/*
 * Gives every entity DAO the same data access over an ORMLite RuntimeExceptionDao. The constructor
 * reads the entity and id classes from the subclass's type arguments, then asks DbHelper for the
 * dao of that entity. Each id-based operation first refuses entity types declared with a Void id;
 * create, createIfNotExists, queryAll and deleteAll have no such check.
 */
package com.fr.gather_1.dao;

import com.fr.gather_1.db.DbHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class BaseDao<T, ID> implements Dao<T, ID> {
	protected DbHelper manager;
	/**
	 * Protected so subclasses can build their own queries on it; ORMLite's RuntimeExceptionDao
	 * rethrows SQLExceptions as runtime exceptions.
	 */
	protected RuntimeExceptionDao<T, ID> dao;
	private Class<T> entityClass;
	private Class<ID> idClass;

	@SuppressWarnings("unchecked")
	public BaseDao() {
		// For AuthorityDao this yields Authority and String; the runtime class must extend BaseDao
		// directly with concrete type arguments for the cast to a ParameterizedType to hold.
		ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();

		if (type != null) {
			Type[] generics = type.getActualTypeArguments();
			entityClass = (Class<T>) generics[0];
			idClass = (Class<ID>) generics[1];
		}

		manager = DbHelper.getInstance();
		dao = manager.getRuntimeExceptionDao((Class<T>) entityClass);
	}

	public void create(T data) {
		dao.create(data);
	}

	public void createIfNotExists(T data) {
		dao.createIfNotExists(data);
	}

	public void delete(T data) {
		// DictionaryDao and RecordConfigDao declare Void as the id type, so every id-based method
		// throws for them.
		if (idClass == Void.class) {
			throw new RuntimeException("Class " + entityClass.getName()
					+ " does not have an id field");
		}

		dao.delete(data);
	}

	public void deleteById(ID id) {
		if (idClass == Void.class) {
			throw new RuntimeException("Class " + entityClass.getName()
					+ " does not have an id field");
		}

		dao.deleteById(id);
	}

	public T queryById(ID id) {
		if (idClass == Void.class) {
			throw new RuntimeException("Class " + entityClass.getName()
					+ " does not have an id field");
		}

		return dao.queryForId(id);
	}

	public void refresh(T data) {
		if (idClass == Void.class) {
			throw new RuntimeException("Class " + entityClass.getName()
					+ " does not have an id field");
		}

		dao.refresh(data);
	}

	public void update(T data) {
		if (idClass == Void.class) {
			throw new RuntimeException("Class " + entityClass.getName()
					+ " does not have an id field");
		}

		dao.update(data);
	}

	public void deleteByIds(Collection<ID> ids) {
		if (idClass == Void.class) {
			throw new RuntimeException("Class " + entityClass.getName()
					+ " does not have an id field");
		}

		dao.deleteIds(ids);
	}

	public List<T> queryAll() {
		return dao.queryForAll();
	}

	public void deleteAll() {
		try {
			// A delete builder with no where clause removes every row of the table; a SQLException
			// ends the call without being reported.
			dao.deleteBuilder().delete();
		}
		catch (SQLException e) {
		}
	}
}
