/*
 * Picks the RecordTts row for a record and business type whose terminal group and dealer group
 * each equal the given value or the wildcard "ALL". The built SQL is logged at debug level, and a
 * query failure returns null.
 */
package com.fr.gather_1.dao;

import android.text.TextUtils;

import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.lib.comm.entity.RecordTts;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class RecordTtsDao extends BaseDao<RecordTts, String> {
    public RecordTts findTts(RecordTts tts) {
        try {
            QueryBuilder<RecordTts, String> builder = dao.queryBuilder();
            Where<RecordTts, String> where = builder.where();
            where.eq("recordId", tts.getRecordId());
            where.eq("businessType", tts.getBusinessType());
            // A null or empty terminal group id matches only "ALL" rows; the dealer group is
            // handled the same way below.
            if (TextUtils.isEmpty(tts.getTerminalGroupId())) {
                where.eq("terminalGroupId", "ALL");
            }
            else {
                where.eq("terminalGroupId", tts.getTerminalGroupId());
                where.eq("terminalGroupId", "ALL");
                where.or(2);
            }
            if (TextUtils.isEmpty(tts.getDealerGroupId())) {
                where.eq("dealerGroupId", "ALL");
            }
            else {
                where.eq("dealerGroupId", tts.getDealerGroupId());
                where.eq("dealerGroupId", "ALL");
                where.or(2);
            }
            where.and(4);
            // Each CASE gives 0 for a specific group and 1 for "ALL", and the terminal key sorts
            // first. Example: with terminal T1 and dealer D1, row (T1, ALL) has keys (0,1) and
            // beats (ALL, D1) with keys (1,0).
            builder.orderByRaw("CASE WHEN terminalGroupId = ? THEN 1 ELSE 0 END, "
                    + "CASE WHEN dealerGroupId = ? THEN 1 ELSE 0 END",
                    new SelectArg(SqlType.STRING, "ALL"), new SelectArg(SqlType.STRING, "ALL"));
            // Logs the statement text with its placeholders, not the bound values.
            AppLog.logDebug(builder.prepareStatementString());
            // and(4) joins the recordId, businessType, terminal and dealer clauses. Rows are
            // ordered so a group-specific row comes back before an "ALL" row.
            return dao.queryForFirst(builder.prepare());
        }
        catch (SQLException e) {
            return null;
        }
    }
}
