/*
 * Stores ContractBean market quotes in the SQLite table t_market_data and reads them back. Writers
 * copy each bean field into a ContentValues keyed by column name, then either insert, or update by
 * contract_name and insert when nothing matched. Readers rebuild each row as a ContractBean
 * through its positional constructor plus direct field assignments. Every method takes the same
 * class-wide lock, fetches the database from the shared FuturesDatabaseHelper and closes it before
 * leaving the lock, so calls from several threads run one at a time.
 */
package com.sellavan.stock.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sellavan.stock.bean.ContractBean;

import java.util.ArrayList;
import java.util.List;

public class MarketDataDao {
	/**
	 * Supplies the database for every call; the DAO keeps no other state between calls.
	 */
	private FuturesDatabaseHelper helper;
	public MarketDataDao(FuturesDatabaseHelper helper){
		this.helper = helper;
	}
	
	/**
	 * Adds a new row for contract without first looking for an existing one, so whether a second
	 * row for the same contract is accepted depends on the table's constraints. Returns true only
	 * when SQLite reports a positive rowid, and then also writes the new id back into contract.id.
	 */
	public boolean insert(ContractBean contract){
		boolean flag = false;
		// The lock is on the class object, not the instance, so every MarketDataDao in the process
		// waits on the same monitor.
		synchronized (MarketDataDao.class) {
			SQLiteDatabase db = helper.getWritableDatabase();
			// When the database is not open, nothing is written and false is returned.
			if(db.isOpen()){
				ContentValues values = new ContentValues();
				// No id value is put, so the database assigns the row id, which is read back after
				// the insert.
				values.put("contract_code", contract.InstrumentId);
				values.put("lastPrice", contract.lastPrice);
				values.put("averagePrice", contract.averagePrice);
				values.put("closePrice", contract.closePrice);
				// The column key is hightestPrice while the field is highestPrice; both query
				// methods read the same key, so any rename must change writers and readers
				// together.
				values.put("hightestPrice", contract.highestPrice);
				values.put("lowestPrice", contract.lowestPrice);
				values.put("openPrice", contract.openPrice);
				values.put("bidPrice", contract.bidPrice);
				values.put("bidVolume", contract.bidVolume);
				values.put("askPrice", contract.askPrice);
				values.put("askVolume", contract.askVolume);
				values.put("updateTime", contract.updateTime);
				values.put("openInterest", contract.openInterest);
			
				values.put("contract_name", contract.InstrumentName);
				values.put("amount", contract.Amount);
				values.put("PriceDigit", contract.PriceDigit);
				values.put("IsTrade", contract.IsTrade);
				values.put("MoneyType", contract.MoneyType);
				values.put("cell", contract.Cell);
				values.put("code", contract.Code);
				values.put("tradeTime", contract.tradeTime);
				values.put("contract_type", contract.InstrumentType);
				values.put("minRiskMoney", contract.minRiskMoney);
				values.put("moneyRate", contract.MoneyRate);
				values.put("riskRate", contract.riskRate);
				values.put("sort", contract.Sort);
				values.put("md_zhang_die", contract.md_zhang_die);
				// String.valueOf renders a NaN floating value as the text NaN, so 0 is stored in
				// its place; every other value, infinities included, is stored as it is.
				if (String.valueOf(contract.md_zhang_die_fu).equalsIgnoreCase("NaN")){
					values.put("md_zhang_die_fu", 0);
				}else {
					values.put("md_zhang_die_fu", contract.md_zhang_die_fu);
				}
				values.put("hp_hand_count", contract.hp_hand_count);
				values.put("hp_profit_loss", contract.hp_profit_loss);
				values.put("closeTime", contract.closeTime);
				values.put("yesterdayClose", contract.yesterdayClose);
				values.put("Fee", contract.Fee);
				values.put("TradeNode", contract.TradeNode);
				values.put("TradeStatus", contract.TradeStatus);
				values.put("MinuteInterval", contract.MinuteInterval);
				values.put("NextTradeTime", contract.NextTradeTime);

				// With FROM t_market_data, SQLite returns one row per table row, and every row
				// holds the same last_insert_rowid() value.
				String sql = "select last_insert_rowid() from t_market_data";
				long index = db.insert("t_market_data", null, values);
				// SQLiteDatabase.insert returns -1 when the insert fails, which leaves flag false.
				flag = index > 0;

				Cursor cursor = db.rawQuery(sql, null);
				// last_insert_rowid() 是指上一个成功插入的id
				if (!cursor.isClosed() && cursor.moveToNext()) {
					// Only the first row is read, since all rows carry the same value; if the
					// table is empty the cursor has no row and contract.id keeps its old value.
					contract.id = cursor.getInt(0);
				}
				cursor.close();
			
				// The database is closed at the end of each call, and the next call fetches it
				// again from the helper.
				db.close();
			}
			return flag;
		}
	}
	
	/**
	 * Overwrites every row whose contract_name equals contract.InstrumentName with all of the
	 * bean's values. Only when no row matched is a new row inserted and its id copied into
	 * contract.id; on the update path contract.id is left alone. Returns true when at least one
	 * row was updated or the insert gave a positive rowid.
	 */
	public boolean upsert(ContractBean contract){
		boolean flag = false;
		synchronized (MarketDataDao.class) {
			SQLiteDatabase db = helper.getWritableDatabase();
			if(db.isOpen()){
				ContentValues values = new ContentValues();
				values.put("contract_code", contract.InstrumentId);
				values.put("lastPrice", contract.lastPrice);
				values.put("averagePrice", contract.averagePrice);
				values.put("closePrice", contract.closePrice);
				values.put("hightestPrice", contract.highestPrice);
				values.put("lowestPrice", contract.lowestPrice);
				values.put("openPrice", contract.openPrice);
				values.put("bidPrice", contract.bidPrice);
				values.put("bidVolume", contract.bidVolume);
				values.put("askPrice", contract.askPrice);
				values.put("askVolume", contract.askVolume);
				values.put("updateTime", contract.updateTime);
				values.put("openInterest", contract.openInterest);
				
				values.put("contract_name", contract.InstrumentName);
				values.put("amount", contract.Amount);
				values.put("PriceDigit", contract.PriceDigit);
				values.put("IsTrade", contract.IsTrade);
				values.put("MoneyType", contract.MoneyType);
				values.put("cell", contract.Cell);
				values.put("code", contract.Code);
				values.put("tradeTime", contract.tradeTime);
				values.put("contract_type", contract.InstrumentType);
				values.put("minRiskMoney", contract.minRiskMoney);
				values.put("moneyRate", contract.MoneyRate);
				values.put("riskRate", contract.riskRate);
				values.put("sort", contract.Sort);
				values.put("md_zhang_die", contract.md_zhang_die);
				// Same NaN replacement as in insert, so an updated row never receives NaN for this
				// column either.
				if (String.valueOf(contract.md_zhang_die_fu).equalsIgnoreCase("NaN")){
					values.put("md_zhang_die_fu", 0);
				}else {
					values.put("md_zhang_die_fu", contract.md_zhang_die_fu);
				}
				values.put("hp_hand_count", contract.hp_hand_count);
				values.put("hp_profit_loss", contract.hp_profit_loss);
				values.put("closeTime", contract.closeTime);
				values.put("yesterdayClose", contract.yesterdayClose);
				values.put("Fee", contract.Fee);
				values.put("TradeNode", contract.TradeNode);
				values.put("TradeStatus", contract.TradeStatus);
				values.put("MinuteInterval", contract.MinuteInterval);
				values.put("NextTradeTime", contract.NextTradeTime);

				// Rows are matched by name, not by code. For example, if two stored rows share the
				// name of this contract, both are rewritten and both take this contract's
				// contract_code.
				String selection = "contract_name=?";
				String[] selectionArgs = {contract.InstrumentName};
				int row = db.update("t_market_data", values, selection, selectionArgs);

				flag = row > 0;
				// Insert is tried only when the update touched zero rows, which keeps at most one
				// insert per call.
				if (!flag) {
					long index = db.insert("t_market_data", null, values);
					flag = index > 0;

					String sql = "select last_insert_rowid() from t_market_data";
					Cursor cursor = db.rawQuery(sql, null);
					// last_insert_rowid() 是指上一个成功插入的id
					if (!cursor.isClosed() && cursor.moveToNext()) {
						contract.id = cursor.getInt(0);
					}
					cursor.close();

				}
				// Closed on both paths, after the fallback insert and its rowid read have
				// finished.
				db.close();
			}
			return flag;
		}
	}
	
	/**
	 * Applies the same update-by-name-then-insert step as upsert to each contract, under one lock
	 * and one open database, but does not read back ids. Because flag is reassigned on each pass,
	 * the result reflects only the last contract. For example, if A is updated and then B's insert
	 * fails, false is returned. An empty list also returns false.
	 */
	public boolean insertAll(List<ContractBean> contracts){
		boolean flag = false;
		synchronized (MarketDataDao.class) {
			SQLiteDatabase db = helper.getWritableDatabase();
			if(db.isOpen()){
				// No transaction wraps the loop, so each update or insert commits on its own, and
				// earlier contracts stay written whatever happens to later ones.
				for(ContractBean contract : contracts){
					ContentValues values = new ContentValues();
					values.put("contract_code", contract.InstrumentId);
					values.put("lastPrice", contract.lastPrice);
					values.put("averagePrice", contract.averagePrice);
					values.put("closePrice", contract.closePrice);
					values.put("hightestPrice", contract.highestPrice);
					values.put("lowestPrice", contract.lowestPrice);
					values.put("openPrice", contract.openPrice);
					values.put("bidPrice", contract.bidPrice);
					values.put("bidVolume", contract.bidVolume);
					values.put("askPrice", contract.askPrice);
					values.put("askVolume", contract.askVolume);
					values.put("updateTime", contract.updateTime);
					values.put("openInterest", contract.openInterest);
					
					values.put("contract_name", contract.InstrumentName);
					values.put("amount", contract.Amount);
					values.put("PriceDigit", contract.PriceDigit);
					values.put("IsTrade", contract.IsTrade);
					values.put("MoneyType", contract.MoneyType);
					values.put("cell", contract.Cell);
					values.put("code", contract.Code);
					values.put("tradeTime", contract.tradeTime);
					values.put("contract_type", contract.InstrumentType);
					values.put("minRiskMoney", contract.minRiskMoney);
					values.put("moneyRate", contract.MoneyRate);
					values.put("riskRate", contract.riskRate);
					values.put("sort", contract.Sort);
					values.put("md_zhang_die", contract.md_zhang_die);
					if (String.valueOf(contract.md_zhang_die_fu).equalsIgnoreCase("NaN")){
						values.put("md_zhang_die_fu", 0);
					}else {
						values.put("md_zhang_die_fu", contract.md_zhang_die_fu);
					}
					values.put("hp_hand_count", contract.hp_hand_count);
					values.put("hp_profit_loss", contract.hp_profit_loss);
					values.put("closeTime", contract.closeTime);
					values.put("yesterdayClose", contract.yesterdayClose);
					values.put("Fee", contract.Fee);
					values.put("TradeNode", contract.TradeNode);
					values.put("TradeStatus", contract.TradeStatus);
					values.put("MinuteInterval", contract.MinuteInterval);
					values.put("NextTradeTime", contract.NextTradeTime);

					// The match is on contract_name, exactly as in upsert, so one name can
					// overwrite several stored rows.
					String selection = "contract_name=?";
					String[] selectionArgs = {contract.InstrumentName};
					int row = db.update("t_market_data", values, selection, selectionArgs);

					flag = row > 0;
					if (!flag) {
						long index = db.insert("t_market_data", null, values);
						flag = index > 0;
					}
				}
				db.close();
			}
			return flag;
		}
	}
	
	/**
	 * Returns every row for type -1, rows with contract_type 0 for type 0, and rows with
	 * contract_type above 0 for any positive type. No ORDER BY is given, so the order is whatever
	 * SQLite yields. An empty list comes back when nothing matches or the database is not open.
	 */
	public ArrayList<ContractBean> queryByType(int type){
		ArrayList<ContractBean> markets = new ArrayList<ContractBean>();
		synchronized (MarketDataDao.class) {
			SQLiteDatabase db = helper.getReadableDatabase();
			if(db.isOpen()){
				Cursor cursor = null;
				// -1 is the value that skips the contract_type filter.
				if(type == -1){
					String sql = "select * from t_market_data";
					cursor = db.rawQuery(sql, null);
				}else{
					if(type == 0){
						String sql = "select * from t_market_data where contract_type=0";
						cursor = db.rawQuery(sql, null);
					}else if(type > 0){
						String sql = "select * from t_market_data where contract_type>0";
						cursor = db.rawQuery(sql, null);
					}
				
				
				}
			
				// Columns are looked up by name for every row, and getColumnIndex gives -1 for an
				// unknown name, so each name here must match the table schema.
				while(!cursor.isClosed() && cursor.moveToNext()){
					// Arguments are positional and must follow the order of ContractBean's
					// constructor; closeTime sits between minRiskMoney and moneyRate there. Every
					// column the writers put is read back, either here or in the assignments
					// below.
					ContractBean contract = new ContractBean(
							cursor.getInt(cursor.getColumnIndex("id")), 
							cursor.getString(cursor.getColumnIndex("contract_code")), 
							cursor.getDouble(cursor.getColumnIndex("lastPrice")), 
							cursor.getDouble(cursor.getColumnIndex("averagePrice")), 
							cursor.getDouble(cursor.getColumnIndex("closePrice")), 
							cursor.getDouble(cursor.getColumnIndex("hightestPrice")), 
							cursor.getDouble(cursor.getColumnIndex("lowestPrice")), 
							cursor.getDouble(cursor.getColumnIndex("openPrice")), 
							cursor.getDouble(cursor.getColumnIndex("bidPrice")), 
							cursor.getInt(cursor.getColumnIndex("bidVolume")), 
							cursor.getDouble(cursor.getColumnIndex("askPrice")), 
							cursor.getInt(cursor.getColumnIndex("askVolume")), 
							cursor.getString(cursor.getColumnIndex("updateTime")), 
							cursor.getInt(cursor.getColumnIndex("openInterest")),
							cursor.getString(cursor.getColumnIndex("contract_name")),
							cursor.getDouble(cursor.getColumnIndex("amount")),
							cursor.getDouble(cursor.getColumnIndex("cell")),
							cursor.getString(cursor.getColumnIndex("code")),
							cursor.getString(cursor.getColumnIndex("tradeTime")), 
							cursor.getInt(cursor.getColumnIndex("contract_type")), 
						cursor.getDouble(cursor.getColumnIndex("minRiskMoney")), 
							cursor.getString(cursor.getColumnIndex("closeTime")),
							cursor.getDouble(cursor.getColumnIndex("moneyRate")),
							cursor.getDouble(cursor.getColumnIndex("riskRate")),
							cursor.getInt(cursor.getColumnIndex("sort")),
							cursor.getDouble(cursor.getColumnIndex("md_zhang_die")),
							cursor.getDouble(cursor.getColumnIndex("md_zhang_die_fu")),
							cursor.getInt(cursor.getColumnIndex("hp_hand_count")),
							cursor.getDouble(cursor.getColumnIndex("hp_profit_loss")));
				
					// These fields are not constructor parameters, so they are set after
					// construction: Fee, TradeNode, TradeStatus, MinuteInterval, NextTradeTime,
					// yesterdayClose, PriceDigit, IsTrade and MoneyType.
					contract.Fee = cursor.getDouble(cursor.getColumnIndex("Fee"));
					contract.TradeNode = cursor.getString(cursor.getColumnIndex("TradeNode"));
					contract.TradeStatus = cursor.getInt(cursor.getColumnIndex("TradeStatus"));
					contract.MinuteInterval = cursor.getString(cursor.getColumnIndex("MinuteInterval"));
					contract.NextTradeTime = cursor.getString(cursor.getColumnIndex("NextTradeTime"));
					contract.yesterdayClose = cursor.getDouble(cursor.getColumnIndex("yesterdayClose"));
					contract.PriceDigit = cursor.getInt(cursor.getColumnIndex("PriceDigit"));
					contract.IsTrade = cursor.getInt(cursor.getColumnIndex("IsTrade"));
					contract.MoneyType = cursor.getInt(cursor.getColumnIndex("MoneyType"));
					markets.add(contract);
				}
				cursor.close();
				db.close();
			}
			return markets;
		}
	}
	
	/**
	 * Deletes all rows of t_market_data. The result is true whenever the database was open, even
	 * if the table was already empty, because execSQL reports no row count.
	 */
	public boolean clear(){
		boolean flag = false;
		synchronized (MarketDataDao.class) {
			SQLiteDatabase db = helper.getWritableDatabase();
			if(db.isOpen()){
				flag = true;
				String sql = "delete from t_market_data;";
				db.execSQL(sql);
				db.close();
			}
			return flag;
		}
	}
	
	/**
	 * Reads the whole table and compares contract_code in Java while ignoring case, so a code of
	 * abc matches a stored ABC. It returns the first matching row, or null when none matches or
	 * the database is not open. code must not be null, because equalsIgnoreCase is called on it.
	 */
	public ContractBean queryByCode(String code){
		ContractBean contract = null;
		synchronized (MarketDataDao.class) {
			SQLiteDatabase db = this.helper.getReadableDatabase();
			if(db.isOpen()){
				String sql = "select * from t_market_data";
				Cursor cursor = db.rawQuery(sql, null);
				while(cursor.moveToNext()){
					// Rows whose contract_code is null never match, since equalsIgnoreCase returns
					// false for a null argument.
					if(code.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("contract_code")))){
						contract = new ContractBean(
								cursor.getInt(cursor.getColumnIndex("id")), 
								cursor.getString(cursor.getColumnIndex("contract_code")), 
								cursor.getDouble(cursor.getColumnIndex("lastPrice")), 
								cursor.getDouble(cursor.getColumnIndex("averagePrice")), 
								cursor.getDouble(cursor.getColumnIndex("closePrice")), 
								cursor.getDouble(cursor.getColumnIndex("hightestPrice")), 
								cursor.getDouble(cursor.getColumnIndex("lowestPrice")), 
								cursor.getDouble(cursor.getColumnIndex("openPrice")), 
								cursor.getDouble(cursor.getColumnIndex("bidPrice")), 
								cursor.getInt(cursor.getColumnIndex("bidVolume")), 
								cursor.getDouble(cursor.getColumnIndex("askPrice")), 
								cursor.getInt(cursor.getColumnIndex("askVolume")), 
								cursor.getString(cursor.getColumnIndex("updateTime")), 
								cursor.getInt(cursor.getColumnIndex("openInterest")),
					
								cursor.getString(cursor.getColumnIndex("contract_name")),
								cursor.getDouble(cursor.getColumnIndex("amount")),
								cursor.getDouble(cursor.getColumnIndex("cell")),
								cursor.getString(cursor.getColumnIndex("code")),
								cursor.getString(cursor.getColumnIndex("tradeTime")), 
								cursor.getInt(cursor.getColumnIndex("contract_type")), 
							cursor.getDouble(cursor.getColumnIndex("minRiskMoney")), 
								cursor.getString(cursor.getColumnIndex("closeTime")),
								cursor.getDouble(cursor.getColumnIndex("moneyRate")),
								cursor.getDouble(cursor.getColumnIndex("riskRate")),
								cursor.getInt(cursor.getColumnIndex("sort")),
								cursor.getDouble(cursor.getColumnIndex("md_zhang_die")),
								cursor.getDouble(cursor.getColumnIndex("md_zhang_die_fu")),
								cursor.getInt(cursor.getColumnIndex("hp_hand_count")),
								cursor.getDouble(cursor.getColumnIndex("hp_profit_loss")));
							
						// The fields outside the constructor are filled the same way as in
						// queryByType, so both readers give equally complete beans.
						contract.yesterdayClose = cursor.getDouble(cursor.getColumnIndex("yesterdayClose"));
						contract.Fee = cursor.getDouble(cursor.getColumnIndex("Fee"));
						contract.TradeNode = cursor.getString(cursor.getColumnIndex("TradeNode"));
						contract.TradeStatus = cursor.getInt(cursor.getColumnIndex("TradeStatus"));
						contract.MinuteInterval = cursor.getString(cursor.getColumnIndex("MinuteInterval"));
						contract.NextTradeTime = cursor.getString(cursor.getColumnIndex("NextTradeTime"));
						contract.PriceDigit = cursor.getInt(cursor.getColumnIndex("PriceDigit"));
						contract.IsTrade = cursor.getInt(cursor.getColumnIndex("IsTrade"));
						contract.MoneyType = cursor.getInt(cursor.getColumnIndex("MoneyType"));

						// Stops at the first match, so when several rows share a code only the
						// first in scan order is returned, and later rows are never read.
						break;
					}
				}
				cursor.close();
				db.close();
			}
			return contract;
		}
	}
	
	/**
	 * Removes the rows whose contract_code equals code. The comparison is done by SQLite, not
	 * case-insensitively in Java as in queryByCode. Returns true when at least one row was
	 * removed, and false when none matched or the database was not open.
	 */
	public boolean deleteByCode(String code){
		boolean flag = false;
		synchronized (MarketDataDao.class) {
			SQLiteDatabase db = this.helper.getWritableDatabase();
			if(db.isOpen()){
				String whereClause = "contract_code = ?";
				String[] whereArgs = {code};
			
				int sum = db.delete("t_market_data", whereClause, whereArgs);
			
				db.close();
			
				// sum is a plain count already returned by delete, so checking it after close is
				// unaffected by closing the database.
				if(sum > 0){
					flag = true;
				}
			}
		
			return flag;
		}
	}
}
