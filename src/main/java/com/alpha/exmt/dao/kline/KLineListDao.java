/*
 * Gson-mapped socket message carrying a list of candlestick entries and the symbol they belong to.
 * Only the annotated fields take part in JSON mapping when Gson is set to honour @Expose. Any
 * other fields come from SocketBaseDao.
 */
package com.alpha.exmt.dao.kline;

import com.alpha.exmt.dao.base.SocketBaseDao;
import com.github.fujianlian.klinechart.KLineEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KLineListDao extends SocketBaseDao{

    /**
     * {"NAME":"KLINEDATA","SYMBOL":"ETHEURm","KLINEDATA":
     * [
     *      {"MARTID":0,"RATESET":1,"value":4505,"CLOSE":4505.000000,"OPEN":4490.290001,"CHANGE":4490.290001,"LOW":4490.290001,"TIME":1536036000,"HIGH":4520.000000},
     *      {"MARTID":0,"RATESET":1,"value":4490,"CLOSE":4490.290001,"OPEN":4476.970001,"CHANGE":4476.970001,"LOW":4476.970001,"TIME":1536039600,"HIGH":4506.430000},
     *      {"MARTID":0,"RATESET":1,"value":4476,"CLOSE":4476.970001,"OPEN":4475.920000,"CHANGE":4475.920000,"LOW":4475.920000,"TIME":1536043200,"HIGH":4489.270000},
     *      {"MARTID":0,"RATESET":1,"value":4475,"CLOSE":4475.920000,"OPEN":4464.320000,"CHANGE":4464.320000,"LOW":4464.320000,"TIME":1536046800,"HIGH":4478.830000},
     * ,...]
     * }
     */

    @Expose
    @SerializedName("KLINEDATA")
    public List<KLineEntity> list;

    /**
     * Names the instrument the candles belong to, for example ETHEURm in the sample above.
     */
    @Expose
    @SerializedName("SYMBOL")
    public String symbol;
}
