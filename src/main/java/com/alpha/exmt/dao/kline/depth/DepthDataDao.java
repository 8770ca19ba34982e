/*
 * Gson-mapped order-book snapshot for one symbol. Each ask and bid level is a double array holding
 * the price at index 0 and the amount at index 1. DepthDataHelper sums index 1 to draw depth bars.
 * The class is Serializable, so it can be stored or passed in serialized form.
 */
package com.alpha.exmt.dao.kline.depth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DepthDataDao implements Serializable{
    /**
     * 卖出7 ，......, 卖出3, 卖出2, 卖出1
     * asks：[ [卖出1价格，数量]，。。。， [卖出7价格，数量]]
     * bids：[ [买入1价格，数量]，。。。， [买入7价格，数量]]
     *      {
     *          "symbol": "BTC/USDTm",
     *          "timestamp": 1536046123,   // 时间戳
     *          "asks": [
     *              [7215.72, 0.1345],       // 卖出1 [价格，数量]
     *              [7218.6, 0.1299],
     *              [7223.51, 0.2769],
     *              [7224.27, 0.2247],
     *              [7224.61, 0.0966],
     *              [7228.64, 0.1216],
     *              [7229.99, 0.6383],
     *              [7230.62, 0.2794],
     *              [7645.41, 2.193],
     *              [7680, 0.3646]           // 卖出10 [价格，数量]
     *          ],
     *          "bids": [
     *              [7180.32, 0.0278],       // 买入10 [价格，数量]
     *              [7155.31, 1.7616],
     *              [7149.72, 0.4302],
     *              [7144.19, 0.277],
     *              [7138.6, 0.0829],
     *              [7136.52, 0.1075],
     *              [7136.04, 0.4976],
     *              [7135.34, 0.1023],
     *              [7133.76, 0.07],
     *              [7133.75, 0.0019]        // 买入1 [价格，数量]
     *          ]
     *      }
     */

    @Expose
    @SerializedName("symbol")
    public String symbol;

    /**
     * Sell levels, kept in server order with no sorting. Arrays shorter than two elements still
     * reach DepthDataHelper, which counts no amount for them.
     */
    @Expose
    @SerializedName("asks")
    public List<double[]> asks;

    /**
     * Buy levels in server order, formatted by DepthDataHelper the same way as the asks.
     */
    @Expose
    @SerializedName("bids")
    public List<double[]> bids;
}
