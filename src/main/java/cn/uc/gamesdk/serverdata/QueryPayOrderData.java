/*
 * Builds the body for a pay-order query: the session id, an order status filter and paging. String
 * fields fall back to empty strings. The paging fields get their defaults inside toJson, not in
 * the fields, which stay 0 until they are set.
 */
package cn.uc.gamesdk.serverdata;

import cn.uc.gamesdk.util.GameLog;

import org.json.JSONObject;

/**
 * 获取充值订单需要使用到的数据
 *
 */
public class QueryPayOrderData implements ServerData {
    private static final String LOG_TAG = "SDKServerDataQueryPayOrder";

    private String sid;

    /**
     * 订单状态
     */
    private String orderStatus;

    /**
     * (可选)页码。默认1
     */
    private int page;

    /**
     * (可选)每页的个数。默认10
     */
    private int count;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (sid != null) {
                json.put("sid", sid);
            } else {
                json.put("sid", "");
            }

            if (orderStatus != null) {
                json.put("orderStatus", orderStatus);
            } else {
                json.put("orderStatus", "");
            }

            // Zero means unset and becomes page 1; any other value, a negative one included, is
            // sent unchanged, so setPage(3) gives page 3.
            if (page != 0) {
                json.put("page", page);
            } else {
                json.put("page", 1);
            }

            // The same rule applies to count: 0 is sent as 10, so setCount(0) cannot ask for zero
            // items.
            if (count != 0) {
                json.put("count", count);
            } else {
                json.put("count", 10);
            }
        } catch (Exception e) {
            GameLog.warn(LOG_TAG, e.toString());
        }
        return json;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
