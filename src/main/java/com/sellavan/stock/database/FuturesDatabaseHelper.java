/*
 * Creates and upgrades an SQLite database with three tables: one for market quotes and two with
 * the same layout for domestic and international futures contracts. Every non-key column is text,
 * not null, with an empty-string default, so rows can be inserted with only some fields set. One
 * helper instance is shared through getInstance. Android's SQLiteOpenHelper calls onCreate when
 * the database file is new and onUpgrade when the stored version is below DATABASE_VERSION. Both
 * run their DDL inside one transaction, and the upgrade steps rely on switch fall-through to chain
 * version steps.
 */
package com.sellavan.stock.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 期货合约数据库类
 */
public class FuturesDatabaseHelper extends SQLiteOpenHelper {

	/** 行情表 */
	public static final String MARKET_DATA_TABLE = "t_market_data";

	/** 国内期货合约表 */
	public static final String NATION_FUTURES_TABLE = "t_nation_futures";

	/** 国际期货合约表 */
	public static final String INTERNATIONAL_FUTURES_TABLE = "t_international_futures";

	/**
	 * Volatile makes sure a thread that sees a non-null instance outside the lock also sees it
	 * fully constructed, which the double-checked locking in getInstance depends on.
	 */
	private static volatile FuturesDatabaseHelper instance;

	private static final String DATABASE_NAME = "hrcfFutures.db";
	/**
	 * Raising this number makes Android call onUpgrade with the stored version as oldVersion, so
	 * each raise needs a matching case in onUpgrade.
	 */
	private static final int DATABASE_VERSION = 7;

	/**
	 * A dedicated monitor used only by getInstance, so no outside code can synchronize on it.
	 */
	private static final Object LOCK = new Object();

	/** 行情表的创建Sql */
	private final String marketDataSql = "create table t_market_data(id integer primary key autoincrement not null,"
			+ "contract_code text not null default ''," + // 合约代码
			"lastPrice text not null default ''," + // 最新价
			"averagePrice text not null default ''," + // 均价
			"closePrice text not null default ''," + // 收盘价
			"hightestPrice text not null default ''," + // 最高价
			"lowestPrice text not null default ''," + // 最低价
			"openPrice text not null default ''," + // 开盘价
			"bidPrice text not null default ''," + // 买价
			"bidVolume text not null default ''," + // 买量
			"askPrice text not null default ''," + // 卖价
			"askVolume text not null default ''," + // 卖量
			"updateTime text not null default ''," + // 更新时间
			"openInterest text not null default ''," + // 持仓量
			"contract_name text not null default ''," + // 合约名称
			"amount text not null default ''," +
			"cell text not null default ''," + // 合约单位
			"code text not null default ''," + // 合约代码
			"tradeTime text not null default ''," + // 交易时间
			"contract_type text not null default ''," +// 合约类型
			"minRiskMoney text not null default ''," +// 合约最低保证金
			"closeTime text not null default ''," +// 收盘时间
			"moneyRate text not null default ''," +// 保证金比例
			"riskRate text not null default '',"+
			"sort text not null default '',"+ // 排序
			"md_zhang_die text not null default ''," +// 涨跌额
			"md_zhang_die_fu text not null default ''," +// 涨跌幅
			"hp_hand_count text not null default ''," + //持仓手数
			"IsTrade text not null default ''," + // 合约状态
			"MoneyType text not null default ''," +//合约币种
			"TradeStatus text not null default ''," + //是否正在交易
			"NextTradeTime text not null default ''," + //下一开市时间
			"yesterdayClose text not null default ''," + //昨收
			"Fee text not null default ''," + //手续费
			"PriceDigit text not null default ''," + //精度
			"TradeNode text not null default ''," + //交易节点数据
			"MinuteInterval text not null default ''," + //分钟间隔
			"hp_profit_loss text not null default '')"; //持仓盈亏
			

	/** 国内期货合约表的创建Sql */
	private final String nationFuturesSql = "create table t_nation_futures(id integer primary key autoincrement not null,"
			+ "icon_path text not null default ''," + "hand_fee text not null default ''," + "trade_status text not null default ''," + "detail_text text not null default ''," + "title text not null default ''," + "contract_code text not null default '')";

	/** 国际期货合约表的创建Sql */
	private final String internationalFuturesSql = "create table t_international_futures(id integer primary key autoincrement not null,"
			+ "icon_path text not null default ''," + "hand_fee text not null default ''," + "trade_status text not null default ''," + "detail_text text not null default ''," + "title text not null default ''," + "contract_code text not null default '')";

	/**
	 * 构造方法
	 */
	private FuturesDatabaseHelper(Context context) {
		// The null argument selects the default cursor factory.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 获取该单例类实例
	 */
	public static FuturesDatabaseHelper getInstance(Context context) {
		// This first check without the lock lets most calls return the existing instance without
		// synchronizing.
		if (instance == null) {
			synchronized (LOCK) {
				// The second check under the lock stops two threads that both passed the first
				// check from building two helpers. Only the first caller's context is used; later
				// callers' contexts are ignored.
				if (instance == null) {
					instance = new FuturesDatabaseHelper(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Runs only for a database file that has no version yet, and it builds all three tables
	 * directly at the current schema.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The three creates commit together, so a fresh database never ends up holding just some
		// of the tables.
		db.beginTransaction();
		db.execSQL(marketDataSql);
		db.execSQL(nationFuturesSql);
		db.execSQL(internationalFuturesSql);
		// This is reached only if every execSQL above returned, so endTransaction then commits all
		// of them.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Android calls this when the stored version is lower than DATABASE_VERSION, so oldVersion
	 * ranges from 1 to 6 here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.beginTransaction();
		// Cases have no break except after case 3, so each older version runs its own step and the
		// later ones. For example, 1 runs 1, 2 and 3 and then stops, 4 runs 4, 5 and 6, and 6 runs
		// only 6. Any other value matches no case and commits an empty transaction.
		switch (oldVersion) {
			case 1 :
				// Version 1 adds seven columns to the quote table one by one. When reached from
				// version 1, case 3 then drops and rebuilds that table, so these columns do not
				// survive the upgrade.
				String updateMarketDataSql_1 = "alter table t_market_data add contract_type text not null default ''";
				String updateMarketDataSql_2 = "alter table t_market_data add tradeFee text not null default ''";
				String updateMarketDataSql_3 = "alter table t_market_data add closeTime text not null default ''";
				String updateMarketDataSql_4 = "alter table t_market_data add tradeTime text not null default ''";
				String updateMarketDataSql_5 = "alter table t_market_data add moneyRate text not null default ''";
				String updateMarketDataSql_6 = "alter table t_market_data add riskRate text not null default ''";
				String updateMarketDataSql_7 = "alter table t_market_data add minRiskMoney text not null default ''";
				db.execSQL(updateMarketDataSql_1);
				db.execSQL(updateMarketDataSql_2);
				db.execSQL(updateMarketDataSql_3);
				db.execSQL(updateMarketDataSql_4);
				db.execSQL(updateMarketDataSql_5);
				db.execSQL(updateMarketDataSql_6);
				db.execSQL(updateMarketDataSql_7);
			// Versions 1 and 2 had neither contract table, so both are created here with the same
			// DDL used in onCreate.
			case 2 : 
				// 添加国内期货合约表和国际期货合约表
				db.execSQL(nationFuturesSql);
				db.execSQL(internationalFuturesSql);
			// Versions 1 to 3 reach this case, which drops the quote table and all its rows, then
			// rebuilds it with the same column list as marketDataSql.
			case 3 : // 版本升为4,对应之前表的数据全部删除
				db.execSQL("drop table t_market_data");
				db.execSQL("create table t_market_data(id integer primary key autoincrement not null,"
						+ "contract_code text not null default ''," + // 合约代码
						"lastPrice text not null default ''," + // 最新价
						"averagePrice text not null default ''," + // 均价
						"closePrice text not null default ''," + // 收盘价
						"hightestPrice text not null default ''," + // 最高价
						"lowestPrice text not null default ''," + // 最低价
						"openPrice text not null default ''," + // 开盘价
						"bidPrice text not null default ''," + // 买价
						"bidVolume text not null default ''," + // 买量
						"askPrice text not null default ''," + // 卖价
						"askVolume text not null default ''," + // 卖量
						"updateTime text not null default ''," + // 更新时间
						"openInterest text not null default ''," + // 持仓量
						"contract_name text not null default ''," + // 合约名称
						"amount text not null default ''," +
						"cell text not null default ''," + // 合约单位
						"code text not null default ''," + // 合约代码
						"tradeTime text not null default ''," + // 交易时间
						"contract_type text not null default ''," +// 合约类型
						"minRiskMoney text not null default ''," +// 合约最低保证金
						"closeTime text not null default ''," +// 收盘时间
						"moneyRate text not null default ''," +// 保证金比例
						"riskRate text not null default '',"+
						"sort text not null default '',"+ // 排序
						"md_zhang_die text not null default ''," +// 涨跌额
						"md_zhang_die_fu text not null default ''," + //涨跌幅
						"hp_hand_count text not null default ''," + //持仓手数
						"IsTrade text not null default ''," + // 合约状态
						"MoneyType text not null default ''," +//合约币种
						"TradeStatus text not null default ''," + //是否正在交易
						"NextTradeTime text not null default ''," + //下一开市时间
						"yesterdayClose text not null default ''," + //昨收
						"Fee text not null default ''," + //手续费
						"PriceDigit text not null default ''," + //精度
						"TradeNode text not null default ''," + //交易节点数据
						"MinuteInterval text not null default ''," + //分钟间隔
						"hp_profit_loss text not null default '')"); //持仓盈亏
				// The break ends the chain for versions 1 to 3, so cases 4 to 6 run only when
				// oldVersion is 4, 5 or 6.
				break;
			// Version 4 adds six columns. Because execution falls through to case 6, which drops
			// the table, these columns matter only as steps before that rebuild.
			case 4 :
				db.execSQL("alter table t_market_data add Fee text not null default ''");
				db.execSQL("alter table t_market_data add TradeNode text not null default ''");
				db.execSQL("alter table t_market_data add MinuteInterval text not null default ''");
				db.execSQL("alter table t_market_data add NextTradeTime text not null default ''");
				db.execSQL("alter table t_market_data add yesterdayClose text not null default ''");
				db.execSQL("alter table t_market_data add TradeStatus text not null default ''");
			// Version 5 adds PriceDigit and then falls through to the rebuild in case 6.
			case 5 :
				db.execSQL("alter table t_market_data add PriceDigit text not null default ''");
			case 6 :
				// Every path from version 4, 5 or 6 ends here, which discards all quote rows and
				// recreates the table with the full current column list.
				db.execSQL("drop table t_market_data");
				db.execSQL("create table t_market_data(id integer primary key autoincrement not null,"
						+ "contract_code text not null default ''," + // 合约代码
						"lastPrice text not null default ''," + // 最新价
						"averagePrice text not null default ''," + // 均价
						"closePrice text not null default ''," + // 收盘价
						"hightestPrice text not null default ''," + // 最高价
						"lowestPrice text not null default ''," + // 最低价
						"openPrice text not null default ''," + // 开盘价
						"bidPrice text not null default ''," + // 买价
						"bidVolume text not null default ''," + // 买量
						"askPrice text not null default ''," + // 卖价
						"askVolume text not null default ''," + // 卖量
						"updateTime text not null default ''," + // 更新时间
						"openInterest text not null default ''," + // 持仓量
						"contract_name text not null default ''," + // 合约名称
						"amount text not null default ''," +
						"cell text not null default ''," + // 合约单位
						"code text not null default ''," + // 合约代码
						"tradeTime text not null default ''," + // 交易时间
						"contract_type text not null default ''," +// 合约类型
						"minRiskMoney text not null default ''," +// 合约最低保证金
						"closeTime text not null default ''," +// 收盘时间
						"moneyRate text not null default ''," +// 保证金比例
						"riskRate text not null default '',"+
						"sort text not null default '',"+ // 排序
						"md_zhang_die text not null default ''," +// 涨跌额
						"md_zhang_die_fu text not null default ''," + //涨跌幅
						"hp_hand_count text not null default ''," + //持仓手数
						"IsTrade text not null default ''," + // 合约状态
						"MoneyType text not null default ''," +//合约币种
						"TradeStatus text not null default ''," + //是否正在交易
						"NextTradeTime text not null default ''," + //下一开市时间
						"yesterdayClose text not null default ''," + //昨收
						"Fee text not null default ''," + //手续费
						"PriceDigit text not null default ''," + //精度
						"TradeNode text not null default ''," + //交易节点数据
						"MinuteInterval text not null default ''," + //分钟间隔
						"hp_profit_loss text not null default '')"); //持仓盈亏
		}

		// Marks the chain as successful only after every statement for the given oldVersion has
		// returned, so endTransaction commits the whole upgrade as one unit.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

}
