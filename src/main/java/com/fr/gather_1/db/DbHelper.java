/*
 * Opens the app's SQLite database through ORMLite and keeps it at schema version 28. A fresh
 * install builds every entity table in onCreate. An existing install runs onUpgrade, which walks a
 * chain of version blocks in ascending order so a device several versions behind applies every
 * step it missed. The blocks share one SchemaMigrator, which remembers the tables created during
 * this pass so later column additions for them are skipped. They also share a change-log list and
 * a force-login flag, which are written to PreferenceStore only after every block succeeds; init
 * must run before getInstance hands out the shared helper.
 */
package com.fr.gather_1.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.global.util.AppLog;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.lib.comm.entity.Authority;
import com.fr.gather_1.lib.comm.entity.BizFlowConfig;
import com.fr.gather_1.lib.comm.entity.Config;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.CustomerRecord;
import com.fr.gather_1.lib.comm.entity.Dictionary;
import com.fr.gather_1.lib.comm.entity.ExtendInfo;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.lib.comm.entity.Mortgage;
import com.fr.gather_1.lib.comm.entity.PushBusiness;
import com.fr.gather_1.lib.comm.entity.Record;
import com.fr.gather_1.lib.comm.entity.RecordConfig;
import com.fr.gather_1.lib.comm.entity.RecordTts;
import com.fr.gather_1.lib.comm.entity.TableConfig;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton: because the constructor is private, the only instance is the one init creates.
 */
public class DbHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Stored schema version. Raising it makes the framework call onUpgrade with the device's old
     * value, so each raise needs a matching oldVersion < N block below.
     */
    private static final int VERSION = 28;

    private DbHelper(Context context) {
        // Every instance works on the file gather.db with the default cursor factory (null).
        super(context, "gather.db", null, VERSION);
    }

    public static void init(Context context) {
        // Later calls keep the first instance and ignore their context; until the first call,
        // getInstance returns null.
        if (instance == null) {
            instance = new DbHelper(context);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        AppLog.logDebug("DbHelper onCreate");
        try {
            // Runs only when gather.db does not exist yet, so each table is built straight from
            // its entity's current fields and no upgrade step is needed for it.
            TableUtils.createTable(connectionSource, Config.class);
            TableUtils.createTable(connectionSource, Dictionary.class);
            TableUtils.createTable(connectionSource, Record.class);
            TableUtils.createTable(connectionSource, RecordConfig.class);
            TableUtils.createTable(connectionSource, BizFlowConfig.class);
            TableUtils.createTable(connectionSource, Gather.class);
            TableUtils.createTable(connectionSource, Customer.class);
            TableUtils.createTable(connectionSource, CustomerRecord.class);
            TableUtils.createTable(connectionSource, Authority.class);
            TableUtils.createTable(connectionSource, PushBusiness.class);
            TableUtils.createTable(connectionSource, RecordTts.class);
            TableUtils.createTable(connectionSource, Mortgage.class);
            TableUtils.createTable(connectionSource, TableConfig.class);
            TableUtils.createTable(connectionSource, ExtendInfo.class);
        } catch (SQLException e) {
            AppLog.logError("DbHelper onCreate error", e);
            // Rethrown unchecked so opening the database fails rather than handing out a helper
            // with some tables missing.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        AppLog.logDebug("DbHelper onUpgrade oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        try {
            // The change log and force-login flag are gathered across blocks and saved once at the
            // end, so a failing block stores neither.
            PreferenceStore prefs = PreferenceStore.getInstance();
            // 记录变更日志
            List<String> changeLog = new ArrayList<>();
            // 是否强制登出
            boolean forceLoginFlg = false;

            // DB升级辅助类
            SchemaMigrator helper = new SchemaMigrator(this, connectionSource, db);
            // Each block tests only oldVersion, not newVersion, so the blocks are cumulative:
            // upgrading from 25 runs the 26, 27 and 28 blocks in that order. Order matters where a
            // later block relies on an earlier one, as the 27 block does on createTableFlg.
            if (oldVersion < 3) {
                // execSqlIfMissing is keyed by class. These ALTERs run unless this same pass
                // already created the gather table through helper.createTable, in which case the
                // new table already has the column.
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN bizReturnReason VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN basicReturnReason VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN businessSubmitDatetime VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN returnDatetime VARCHAR");
                helper.execSqlIfMissing(Customer.class, "ALTER TABLE customer ADD COLUMN createDatetime VARCHAR");
                helper.execSqlIfMissing(Customer.class, "ALTER TABLE customer ADD COLUMN returnReason VARCHAR");
                // Going through helper rather than TableUtils records Authority as created in this
                // pass.
                helper.createTable(Authority.class);
            }

            if (oldVersion < 4) {
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN operatorLoginId VARCHAR");
                // 取出上次登录成功的登录ID并记录
                String lastLoginId = prefs.getLastSuccessLoginId();
                // Only a non-empty stored ID is recorded again; with none, nothing is written.
                if (!TextUtils.isEmpty(lastLoginId)) {
                    prefs.recordLoginId(lastLoginId);
                }
            }

            if (oldVersion < 5) {
                helper.execSqlIfMissing(Record.class, "ALTER TABLE record ADD COLUMN recordMarking VARCHAR");
                helper.execSqlIfMissing(Record.class, "ALTER TABLE record ADD COLUMN frameType VARCHAR");
                helper.execSqlIfMissing(Record.class, "ALTER TABLE record ADD COLUMN frameAngle INTEGER");
                helper.execSqlIfMissing(Record.class, "ALTER TABLE record ADD COLUMN recordStage VARCHAR");
                helper.execSqlIfMissing(Record.class, "ALTER TABLE record ADD COLUMN sortNo INTEGER");
                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given,
                // so every existing row receives '10'.
                helper.execSqlIfMissing(RecordConfig.class, "ALTER TABLE recordConfig ADD COLUMN businessStatus VARCHAR NOT NULL DEFAULT '10'");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN businessType VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN businessStatus VARCHAR NOT NULL DEFAULT '10'");
                // Index creation shares the same class check, so it is skipped together with the
                // columns if gather was created in this pass.
                helper.execSqlIfMissing(Gather.class, "CREATE INDEX gather_businessStatus_idx ON gather(businessStatus)");
                // 重建customerRecord表，并迁移原有数据
                db.execSQL("DROP INDEX customerRecord_fileId_idx");
                db.execSQL("DROP INDEX customerRecord_recordId_idx");
                db.execSQL("DROP INDEX customerRecord_personId_idx");
                // Renaming frees the customerRecord name so ORMLite can create the table in its
                // current layout. The indexes were dropped first because SQLite index names are
                // database-wide and stay attached to the renamed table, so they would clash with
                // the ones createTable builds.
                db.execSQL("ALTER TABLE customerRecord RENAME TO tmp_customerRecord");
                helper.createTable(CustomerRecord.class);
                // Column list taken from the old table, so the copy names exactly the columns that
                // existed before; any column only the rebuilt table has is left at its default.
                String columns1 = getColumnNames(db, "tmp_customerRecord");
                db.execSQL("INSERT INTO customerRecord(" + columns1 + ") SELECT " + columns1 + " FROM tmp_customerRecord");
                // The temporary copy is dropped only after its rows have been moved.
                db.execSQL("DROP TABLE tmp_customerRecord");
            }

            if (oldVersion < 6) {
                // failList and its index are removed outright, with no data carried over.
                db.execSQL("DROP INDEX failList_gatherId_idx");
                db.execSQL("DROP TABLE failList");
                helper.execSqlIfMissing(Dictionary.class, "ALTER TABLE dictionary ADD COLUMN delFlg VARCHAR");
                helper.execSqlIfMissing(Customer.class, "ALTER TABLE customer ADD COLUMN delFlg VARCHAR");
                helper.execSqlIfMissing(Customer.class, "ALTER TABLE customer ADD COLUMN chgFlg VARCHAR");
            }

            if (oldVersion < 7) {
                // Notes pile up in block order, so an install coming from version 6 collects every
                // note from the 7 block onward.
                changeLog.add("将业务内的档案进行了合并");
                helper.execSqlIfMissing(Record.class, "ALTER TABLE record ADD COLUMN recordMergeName VARCHAR");
                helper.execSqlIfMissing(Record.class, "ALTER TABLE record ADD COLUMN recordShortName VARCHAR");
            }

            if (oldVersion < 8) {
                changeLog.add("未查看过的业务有小红点提示");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN notViewedFlg VARCHAR");
                changeLog.add("开通消息推送功能");
                helper.createTable(PushBusiness.class);
                helper.execSqlIfMissing(CustomerRecord.class, "ALTER TABLE customerRecord ADD COLUMN dispFlag VARCHAR");
            }

            if (oldVersion < 9) {
                helper.execSqlIfMissing(CustomerRecord.class, "ALTER TABLE customerRecord ADD COLUMN md5 VARCHAR");
            }

            // This block changes no schema and only adds notes, yet it still runs for any install
            // older than 12.
            if (oldVersion < 12) {
                changeLog.add("查看照片时支持手势缩放、双击缩放");
                changeLog.add("拍摄提示从功能介绍移到了拍摄界面里");
            }

            if (oldVersion < 13) {
                changeLog.add("新增业务查询功能");
                changeLog.add("拍摄档案时可以获取到拍摄位置");
                helper.execSqlIfMissing(CustomerRecord.class, "ALTER TABLE customerRecord ADD COLUMN location VARCHAR");
            }

            if (oldVersion < 14) {
                helper.execSqlIfMissing(Record.class, "ALTER TABLE record ADD COLUMN recordSizeLevel VARCHAR");
            }

            if (oldVersion < 15) {
                changeLog.add("录制视频时支持语音播放拍摄提示");
                helper.execSqlIfMissing(Record.class, "ALTER TABLE record ADD COLUMN ttsInfo VARCHAR");
            }

            if (oldVersion < 16) {
                changeLog.add("支持前置摄像头拍摄");
                changeLog.add("查看照片时可以旋转并覆盖保存");
                // Every block from 16 to 27 sets this flag (24 only off the test server), and
                // nothing resets it to false, so crossing any one of them forces a new login.
                forceLoginFlg = true;
            }

            if (oldVersion < 17) {
                changeLog.add("新建业务前需要先选择业务类型");
                forceLoginFlg = true;
                helper.execSqlIfMissing(Record.class, "ALTER TABLE record ADD COLUMN businessType VARCHAR");
                helper.createTable(BizFlowConfig.class);
            }

            if (oldVersion < 18) {
                changeLog.add("调整签约界面里业务档案的显示位置");
                changeLog.add("一笔业务里最多允许有两个共同借款人");
                forceLoginFlg = true;
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN bizRecordReturnReason VARCHAR");
                // Runs directly on db, so it updates every existing customer row whose
                // customerType is '1', regardless of what the migrator recorded.
                String sql = "UPDATE customer SET sortNo = 1 WHERE customerType = '1'";
                db.execSQL(sql);
            }

            if (oldVersion < 19) {
                changeLog.add("签约界面里允许动态添加共同借款人和担保人");
                changeLog.add("业务查询结果为审核不通过时会显示审核意见语");
                changeLog.add("继续签约时会先进行业务有效性检查，若检查结果为无效则不允许继续签约");
                forceLoginFlg = true;
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN bizCheckResult VARCHAR");
            }

            if (oldVersion < 20) {
                changeLog.add("新增业务流程【申请】");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN visitAddress VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN loanAmount VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN loanExpiration INTEGER");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN plateNo VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN carModel VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN vin VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN engineNo VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN engineEmission VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN kilometers INTEGER");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN estimateValue VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN operatorName VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN visitorName VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN mobileBusinessId VARCHAR");
                changeLog.add("客户基本信息里追加【联系电话】");
                helper.execSqlIfMissing(Customer.class, "ALTER TABLE customer ADD COLUMN phone VARCHAR");
                forceLoginFlg = true;
            }
            if (oldVersion < 21) {
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN piccnbBranchId VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN selTerminalBranchId VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN piccnbBranchName VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN selTerminalBranchName VARCHAR");
                forceLoginFlg = true;
            }

            if (oldVersion < 22) {
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN dealerGroupId VARCHAR");
                helper.createTable(RecordTts.class);
                forceLoginFlg = true;
            }

            if (oldVersion < 23) {
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN bankName VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN bankCardNo VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN bankOrgCode VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN bankCardPersonId INTEGER REFERENCES customer(personId) ON DELETE SET NULL");
                forceLoginFlg = true;
            }

            if (oldVersion < 24) {
                // When AppUtils.isTestServer() is true, this block changes nothing and does not
                // set forceLoginFlg.
                if (!AppUtils.isTestServer()) {
                    helper.execSqlIfMissing(Customer.class, "ALTER TABLE customer ADD COLUMN maritalStatus VARCHAR");
                    helper.createTable(Mortgage.class);
                    forceLoginFlg = true;
                }
            }

            if (oldVersion < 25) {
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN repaymentMethodCode VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN repaymentDay VARCHAR");
                helper.execSqlIfMissing(Gather.class, "ALTER TABLE gather ADD COLUMN contractNo VARCHAR");
                forceLoginFlg = true;
            }

            // Records whether this pass created tableConfig; the 27 block reads it, so it must be
            // set before that block runs.
            boolean createTableFlg = false;
            if (oldVersion < 26) {
                helper.createTable(TableConfig.class);
                helper.createTable(ExtendInfo.class);
                createTableFlg = true;
                forceLoginFlg = true;
            }
            if (oldVersion < 27) {
                // 本次升级新建的tableConfig表已包含该字段
                if (!createTableFlg) {
                    // The skip for a freshly created tableConfig comes from createTableFlg, not
                    // from the migrator, whose check here is against Gather. Upgrading from 25
                    // creates the table with the column and skips this; upgrading from 26 runs the
                    // ALTER.
                    helper.execSqlIfMissing(Gather.class, "ALTER TABLE tableConfig ADD COLUMN businessType VARCHAR");
                }
                forceLoginFlg = true;
            }
            if (oldVersion < 28) {
                if (AppUtils.isReleaseChannel()) {
                    // Fills only NULL businessType values with '0', and only on the release
                    // channel; other channels leave them NULL.
                    helper.execSqlIfMissing(Gather.class, "UPDATE gather SET businessType = '0' WHERE businessType is NULL");
                }
            }

            // 记录变更日志
            prefs.appendChangeLog(changeLog);

            // 需要时设置强制登出
            if (forceLoginFlg) {
                // Written only when at least one crossed block asked for it; otherwise the stored
                // value is left as it was.
                prefs.setForceLogin(true);
            }
        } catch (Exception e) {
            // 系统出问题了，退出系统
            AppLog.logError("DbHelper onUpgrade error", e);
            // A failure in any block ends the process before the change log or force-login is
            // saved and before the schema version is updated, so the next open calls onUpgrade
            // again with the same oldVersion.
            System.exit(0);
            throw new RuntimeException(e);
        }
    }

    public static DbHelper getInstance() {
        // Null until init has run.
        return instance;
    }

    private static String getColumnNames(SQLiteDatabase db, String tableName) {
        // WHERE 1 = 0 returns no rows, but the cursor still reports the table's column names, so
        // no data is read.
        Cursor cur = db.rawQuery("SELECT * FROM " + tableName + " WHERE 1 = 0", null);
        String[] cols = cur.getColumnNames();
        cur.close();
        // Names are joined with commas, e.g. {a, b, c} becomes "a,b,c", ready to place in both
        // INSERT column lists; the cursor is closed before returning.
        return TextUtils.join(",", cols);
    }

    /**
     * Shared instance, set once by init.
     */
    private static DbHelper instance;

}
