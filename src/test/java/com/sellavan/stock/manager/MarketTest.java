/*
 * Tests how QuoteParser reads quote rows and revalues positions, first on hand-built beans and
 * then end to end. In the second test a new user opens a position through the backend, subscribes
 * to its contract, moves the backend price and checks that the pushed bid reaches the position's
 * floating profit.
 */
package com.sellavan.stock.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sellavan.stock.AppTest;
import com.sellavan.stock.bean.ContractBean;
import com.sellavan.stock.bean.HoldPositionBean;
import com.sellavan.stock.bean.RefreshMarkBean;
import com.sellavan.stock.callback.NetworkCallback;
import com.sellavan.stock.network.EventBus;
import com.sellavan.stock.network.ResponseCallback;
import com.sellavan.stock.network.StockApi;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


public class MarketTest extends AppTest {
    /**
     * One comma-separated quote row read by position: code, last price, yesterday's close at index
     * 6, bid at 7, ask at 9 and update time at 11.
     */
    static final String TICK = "CL2502,72.53,72.50,72.60,72.40,1234,72.10,72.52,5,72.54,7,2025-01-02 10:00:01,5000";

    /**
     * Three lots opened with one sold, so profit is figured on two lots; the id joins code and
     * side, for example CL25021.
     */
    static HoldPositionBean hold(String code, int isBuy, double opPrice) {
        HoldPositionBean h = new HoldPositionBean();
        h.id = code + isBuy;
        h.contCode = code;
        h.isBuy = isBuy;
        h.opPrice = opPrice;
        h.opVolume = 3;
        h.sellVolume = 1;
        h.amount = 1000;
        h.moneyRate = 7.1;
        return h;
    }

    @Test
    public void quoteLinesUpdateContractsAndFloatingProfit() {
        ContractBean c = QuoteParser.parseContractDetail(JSON.parseArray(
                "[\"CL2502\",72.53,\"72.50\",72.6,72.4,1234,72.10,72.52,5,72.54,7,\"2025-01-02 10:00:01\",5000]"));
        assertEquals("CL2502", c.InstrumentId);
        assertEquals(72.53, c.lastPrice, 1e-9);
        assertEquals(72.10, c.yesterdayClose, 1e-9);
        assertEquals(1234, c.totalVolume);
        // Change percent is (last minus yesterday's close) times 100 over yesterday's close:
        // (72.53 - 72.10) * 100 / 72.10, about 0.596.
        assertEquals(0.43 * 100 / 72.10, c.md_zhang_die_fu, 1e-9);
        assertNull(QuoteParser.parseContractDetail(null));

        ContractBean other = new ContractBean(), cl = new ContractBean();
        other.InstrumentId = "GC2502";
        // Lower case on purpose: the upper-case CL2502 row must still match this contract.
        cl.InstrumentId = "cl2502";
        List<ContractBean> contracts = Arrays.asList(other, cl);
        List<HoldPositionBean> holds = Arrays.asList(hold("GC2502", 1, 1), hold("CL2502", 1, 72.00), hold("CL2502", 2, 73.00));
        JSONObject push = JSON.parseObject("{\"Method\":\"200\",\"IsQuit\":0,\"Data\":[\"" + TICK + "\"]}");
        RefreshMarkBean mark = QuoteParser.applyRefreshQuotes(push, contracts, holds);
        // futureIndex is the matching contract's place in the list, and holdArray gives the places
        // of the matching positions, here the long and short CL2502 ones.
        assertEquals(1, mark.futureIndex);
        assertEquals(Arrays.asList(1, 2), mark.holdArray);
        assertEquals(72.54, cl.askPrice, 1e-9);
        assertEquals("2025-01-02 10:00:01", cl.updateTime);
        // long: (bid - open) * amount * lots * rate; short: (open - ask) * ...
        assertEquals(0.52 * 1000 * 2 * 7.1, holds.get(1).calculateFloatingIncome, 1e-6);
        // Worked out, the long side is 72.52 - 72.00 = 0.52, so 0.52 * 1000 * 2 * 7.1 = 7384; the
        // short side is 73.00 - 72.54 = 0.46, giving 6532.
        assertEquals(0.46 * 1000 * 2 * 7.1, holds.get(2).calculateFloatingIncome, 1e-6);
        // The GC2502 position gets no row, so its profit stays at the default zero.
        assertEquals(0, holds.get(0).calculateFloatingIncome, 0);

        // An unknown code still yields a mark, but with futureIndex -1.
        assertEquals(-1, QuoteParser.applyRefreshQuotes(JSON.parseObject("{\"Method\":\"200\",\"Data\":[\"XX1,1,1,1,1,1,1,1,1,1,1,t,1\"]}"), contracts, holds).futureIndex);
        // An IsQuit of 1 yields no mark at all.
        assertNull(QuoteParser.applyRefreshQuotes(JSON.parseObject("{\"Method\":\"200\",\"IsQuit\":1,\"Data\":[]}"), contracts, holds));
    }

    @Test
    public void pushedQuotesReachCallbacksAndRevalueTheManagersPositions() throws Exception {
        String phone = newPhone();
        // Positions need a logged-in account, so a new phone is registered and its token stored
        // first.
        logIn(phone, register(phone));

        // the contract list feeds the position manager; then a simulated long position is opened
        final List<ContractBean> loaded = new ArrayList<>();
        ContractManager.getInstance().addListener(new ContractManager.ContractListener() {
            @Override
            public void onContractsLoaded(List<ContractBean> contracts) {
                loaded.addAll(contracts);
            }
        });
        await("contracts", () -> !loaded.isEmpty());
        ContractBean cl = HoldPositionManager.getInstance().findContract("cl2502");
        StockApi.placeOrder(2, cl.Code, cl.InstrumentId, 1, 0, 1, 5000, -5000, "", 0, new ResponseCallback<String>() {
            @Override
            public void onResponse(String s, int id) {
            }
        });

        final List<HoldPositionBean> holds = new ArrayList<>();
        HoldPositionManager.getInstance().addListener(new HoldPositionManager.HoldPositionListener(1, holds) {
            @Override
            public void onPositionsUpdated(List<HoldPositionBean> positions) {
                holds.clear();
                holds.addAll(positions);
            }
        });
        // The listener may first fire with an empty list; a non-empty one means the order has
        // become a position.
        await("position", () -> !holds.isEmpty());
        final HoldPositionBean h = holds.get(0);
        // The position's amount per lot is taken from its contract.
        assertEquals(cl.Amount, h.amount, 0);

        // quotes pushed by the server reach the registered callback on the main thread
        final List<String> ticks = new ArrayList<>();
        // Five price cells above the open price, so the long position shows a profit once the bid
        // follows.
        final double target = h.opPrice + 5 * cl.Cell;
        EventBus.getInstance().register(new NetworkCallback() {
            @Override
            public void onQuoteMessage(String message) {
                // Push messages must arrive on the main looper, which await pumps.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                JSONObject msg = JSON.parseObject(message);
                // Only rows for CL2502 are used; other methods and contracts are ignored.
                if ("200".equals(msg.getString("Method")) && msg.getJSONArray("Data").getString(0).startsWith("CL2502,")) {
                    QuoteParser.parseHoldQuotes(msg, holds);
                    ticks.add(msg.getJSONArray("Data").getString(0));
                }
            }

            @Override
            public boolean handleResponse(JSONObject response) {
                return false;
            }
        });
        StockApi.subscribeCode("CL2502");
        // The subscription reply carries a first row, so the list has content before the price
        // moves.
        await("subscription reply", () -> !ticks.isEmpty());
        be.setPrice("CL2502", target);
        // Earlier rows may still carry the old price, so the wait is for a row whose last price,
        // at two decimals, equals the target.
        await("pushed price", () -> ticks.get(ticks.size() - 1).startsWith(String.format("CL2502,%.2f,", target)));
        double bid = Double.parseDouble(ticks.get(ticks.size() - 1).split(",")[7]);
        assertEquals(bid, holds.get(0).bidPrice, 1e-9);
        // The same long formula as in the first test, with the full opened volume as the lot
        // count.
        assertEquals((bid - h.opPrice) * h.amount * h.opVolume * h.moneyRate, holds.get(0).calculateFloatingIncome, 1e-6);
        assertTrue(holds.get(0).calculateFloatingIncome > 0);
    }
}
