/*
 * Turns comma-separated quote records into fields on ContractBean and HoldPositionBean. Each
 * record needs at least 13 numeric-or-text fields in the order given in the class comment. A
 * shorter record or a non-numeric price throws out of these methods. applyRefreshQuotes updates
 * both contracts and positions and reports which indexes changed. parseHoldQuotes updates
 * positions only. A position-change push just asks HoldPositionManager to query again.
 */
package com.sellavan.stock.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HoldPositionBean;
import com.sellavan.stock.bean.RefreshMarkBean;

import java.util.List;

/**
 * 行情数据解析：一条行情为 合约代码,最新价,开盘,最高,最低,成交量,昨收,买价,买量,卖价,卖量,更新时间,持仓量
 */
public class QuoteParser {

    /**
     * Takes the fields as separate JSON array elements rather than one comma-joined string. The
     * first element becomes InstrumentId. Returns null only when the array itself is null.
     */
    public static ContractBean parseContractDetail(JSONArray fields) {
        if (fields == null) {
            return null;
        }
        String[] items = new String[fields.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = fields.getString(i);
        }
        ContractBean contract = new ContractBean();
        contract.InstrumentId = items[0];
        applyQuote(contract, items);
        return contract;
    }

    public static RefreshMarkBean applyRefreshQuotes(JSONObject response, List<ContractBean> contracts, List<HoldPositionBean> holdPositions) {
        JSONArray data = response.getJSONArray("Data");
        // Returns null when the response has no records, so callers must handle a null mark.
        if (data == null || data.isEmpty()) {
            return null;
        }
        RefreshMarkBean mark = new RefreshMarkBean();
        for (int i = 0; i < data.size(); i++) {
            String[] items = data.getString(i).split(",");
            // Every contract with a matching code is updated. futureIndex keeps only the last
            // match across all records: records for contracts at indexes 2 and then 5 leave it at
            // 5.
            for (int j = 0; j < contracts.size(); j++) {
                ContractBean contract = contracts.get(j);
                if (items[0].equalsIgnoreCase(contract.InstrumentId)) {
                    applyQuote(contract, items);
                    mark.futureIndex = j;
                }
            }
            for (int j = 0; j < holdPositions.size(); j++) {
                // holdArray lists each position index updated by any record, each index once.
                if (applyHoldQuote(holdPositions.get(j), items) && !mark.holdArray.contains(j)) {
                    mark.holdArray.add(j);
                }
            }
        }
        return mark;
    }

    public static void parseHoldQuotes(JSONObject response, List<HoldPositionBean> holdPositions) {
        JSONArray data = response.getJSONArray("Data");
        // A null Data array leaves positions untouched; an empty one simply loops zero times.
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            String[] items = data.getString(i).split(",");
            for (HoldPositionBean holdPosition : holdPositions) {
                applyHoldQuote(holdPosition, items);
            }
        }
    }

    /**
     * 持仓有变化（推送 300）：重新查询持仓
     */
    public static void handleQueryHoldPosition(JSONObject response) {
        HoldPositionManager.getInstance().refresh();
    }

    private static void applyQuote(ContractBean contract, String[] items) {
        contract.lastPrice = Double.parseDouble(items[1]);
        // closePrice is set to the last price, not read from the record.
        contract.closePrice = contract.lastPrice;
        contract.openPrice = Double.parseDouble(items[2]);
        contract.highestPrice = Double.parseDouble(items[3]);
        contract.lowestPrice = Double.parseDouble(items[4]);
        // Counts are parsed as doubles and then truncated, so "1234.0" is accepted and any
        // fraction is dropped.
        contract.totalVolume = (long) Double.parseDouble(items[5]);
        contract.yesterdayClose = Double.parseDouble(items[6]);
        contract.bidPrice = Double.parseDouble(items[7]);
        contract.bidVolume = (int) Double.parseDouble(items[8]);
        contract.askPrice = Double.parseDouble(items[9]);
        contract.askVolume = (int) Double.parseDouble(items[10]);
        contract.updateTime = items[11];
        contract.totalHold = (long) Double.parseDouble(items[12]);
        // For example, last 105 and yesterday's close 100 give a change of 5 and a change
        // percentage of 5.0. A zero yesterday's close gives 0 percent instead of an infinite
        // value.
        contract.md_zhang_die = contract.lastPrice - contract.yesterdayClose;
        contract.md_zhang_die_fu = contract.yesterdayClose == 0 ? 0 : contract.md_zhang_die * 100 / contract.yesterdayClose;
    }

    private static boolean applyHoldQuote(HoldPositionBean position, String[] items) {
        // Returns false without touching the position when the codes differ, ignoring case.
        if (!items[0].equalsIgnoreCase(position.contCode)) {
            return false;
        }
        position.bidPrice = Double.parseDouble(items[7]);
        position.askPrice = Double.parseDouble(items[9]);
        position.updateTime = items[11];
        // Longs are valued at the bid and shorts at the ask, on the open quantity opVolume minus
        // sellVolume. For example, long at opPrice 100 with bid 102, amount 10, opVolume 3,
        // sellVolume 1 and moneyRate 1 gives 2 × 10 × 2 × 1 = 40. A short at 100 with ask 98 also
        // gives 40.
        if (position.isBuy == 1) { //做多
            position.calculateFloatingIncome = ((position.bidPrice - position.opPrice) * position.amount
                    * (position.opVolume - position.sellVolume)) * (position.moneyRate); //浮动盈亏
        } else { //做空
            position.calculateFloatingIncome = ((position.opPrice - position.askPrice) * position.amount
                    * (position.opVolume - position.sellVolume)) * (position.moneyRate);
        }
        return true;
    }
}
