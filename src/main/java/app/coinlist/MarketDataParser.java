/*
 * Parses a JSON response string into a list of tabs, each holding product entries. When the
 * "result" field is anything other than "0", every key of the "data" object becomes one tab named
 * after that key. Each element of that key's array is mapped to a ProductDetailEntity with Gson.
 * The method returns null on blank input, on a "result" of "0", or when any parsing step throws.
 */
package app.coinlist;

import com.alpha.exmt.dao.trade.ProductDetailEntity;
import com.alpha.exmt.dao.trade.TabSymbolsEntity;

import app.util.LogUtil;
import app.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketDataParser {

    public static final String TAG = "MarketDataHelper";


    /**
     * Example: {"result":"1","data":{"USD":[{...},{...}]}} yields one tab named "USD" with two
     * entries. Tabs come out in the order JSONObject.keys() yields them.
     */
    public static List<TabSymbolsEntity> parseTabList(String result) {

        LogUtil.logDebugWithPrefix(TAG, "parseTabResult->" + result);

        if(StringUtils.isBlank(result)){
            return null;
        }

        try {

            List<TabSymbolsEntity> symbolList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(result);
            String results = jsonObject.getString("result");
            if(!"0".equals(results)){

                // org.json's getJSONObject throws JSONException when "data" is missing or is not
                // an object, so that case ends in the catch below and returns null.
                JSONObject oldObject = jsonObject.getJSONObject("data");
                if(oldObject == null){
                    return null;
                }
                Iterator iterator =  oldObject.keys();

                while(iterator.hasNext()){
                    String productCode =(String) iterator.next();

                    JSONArray jsList = oldObject.getJSONArray(productCode);
                    //创建productdetailentity的列表
                    List<ProductDetailEntity>  newList = new ArrayList<>();

                    for(int i = 0;i<jsList.length();i++){
                        JSONObject newJs  = jsList.getJSONObject(i);
                        // A fresh Gson instance parses each element. Any element that comes back
                        // null is dropped rather than added as a null entry.
                        ProductDetailEntity detailEntity = new Gson().fromJson(newJs.toString(),ProductDetailEntity.class);
                        if(detailEntity!=null){
                            newList.add(detailEntity);
                        }
                    }

                    // A blank key still has its array parsed, but no tab is built for it and those
                    // entries are discarded.
                    if(StringUtils.isNotBlank(productCode)){
                        TabSymbolsEntity tabSymbolsEntity = new TabSymbolsEntity();
                        tabSymbolsEntity.setTabName(productCode);
                        tabSymbolsEntity.setList(newList);
                        symbolList.add(tabSymbolsEntity);
                    }
                }

                return symbolList;
            }else{
                // Logs the "msg" field and then falls through to return null. If "msg" is absent,
                // getString throws and the catch handles it.
                LogUtil.logDebugWithPrefix(TAG, "code码不为0——>" + results + " " + jsonObject.getString("msg"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
}
