/*
 * Wraps one upgrade pass's connection and database so table creation and ALTER statements go
 * through a single object that remembers, by class name, which tables it created. Statements for
 * those classes are then skipped. Each new instance starts empty, so this memory covers one
 * onUpgrade call only.
 */
package com.fr.gather_1.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * 数据库升级辅助类：记录本次升级中新建的表，避免对这些表重复执行变更语句
 */
class SchemaMigrator {
    final DbHelper helper;
    final ConnectionSource connectionSource;
    final SQLiteDatabase database;
    /**
     * Holds fully qualified class names from Class.getName(), not table names.
     */
    private Set<String> createdTables;

    SchemaMigrator(DbHelper helper, ConnectionSource connectionSource, SQLiteDatabase database) {
        this.helper = helper;
        this.connectionSource = connectionSource;
        this.database = database;
        this.createdTables = new HashSet<>();
    }

    final void createTable(Class<?> dataClass) throws SQLException {
        // The class is recorded only after createTable returns, so a table whose creation threw is
        // not marked.
        TableUtils.createTable(this.connectionSource, dataClass);
        // 创建过表的类名记录起来
        this.createdTables.add(dataClass.getName());
    }

    /**
     * 执行sql命令，但若目标类的表已在本次升级中由ORMLite新建（已包含最新的字段），则跳过
     */
    final void execSqlIfMissing(Class<?> dataClass, String sql) {
        String className = dataClass.getName();
        // 目标类的表已在本次升级中创建，不需要再执行
        if (this.createdTables.contains(className)) {
            return;
        }
        // 否则照常增加字段/创建索引
        this.database.execSQL(sql);
    }
}
