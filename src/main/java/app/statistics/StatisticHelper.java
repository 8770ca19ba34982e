/*
 * Keeps per-key usage counters through SpUtils and uploads them. addPageActionCount and
 * addTabActionCount increment counts; reportStatistics builds comma-joined code and count strings
 * from every tab key and every ActionKeys field. A successful upload calls reset, which writes 0
 * to all of them. Because ActionKeys is read by reflection, any field added there is counted,
 * reported and reset with no change here.
 */
package app.statistics;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.dao.BaseErr;
import com.alpha.exmt.proto.ProtoBase;

import api.request.CommonProto;
import app.util.LogUtil;
import app.util.SpUtils;
import app.util.StringUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class StatisticHelper {
    public static final String TAG ="StatisticHelper";

    public static void reset() {
        resetAllLocalStatisticData();

    }

    public static void resetAllLocalStatisticData() {
        LogUtil.logDebugWithPrefix(TAG, "resetAllLocalStatisticData");
        //清除所有的本地统计数据

        List<String> tabKeys = Arrays.asList(StatisticKeys.TabKeys.ALL);
        // Writes 0 rather than removing the key, and reportStatistics skips "0", so reset keys
        // drop out of the next report.
        for(int i =0; i<tabKeys.size(); i++) {
            if(StringUtils.isNotBlank(tabKeys.get(i))) {
                SpUtils.put(BaseApplication.getInstance(),tabKeys.get(i),0);
            }
        }

        // getDeclaredFields lists every field of ActionKeys; they are static, so get ignores its
        // argument and returns the key string itself.
        Field field[] = StatisticKeys.ActionKeys.class.getDeclaredFields();
        for(int i = 0; i<field.length; i++) {
            try {

                String key = (String) field[i].get(field[i].getName());
                SpUtils.put(BaseApplication.getInstance(), ""+key, 0);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 上报统计数据
     *
     * code: 批量化字符串,使用逗号隔开(与num一一对应)
     * num: 批量字符串,使用逗号隔开(与code一一对应)
     *
     */
    public static void reportStatistics() {
        List<String> tabKeys = Arrays.asList(StatisticKeys.TabKeys.ALL);
        StringBuilder codes = new StringBuilder();
        StringBuilder nums = new StringBuilder();

        //添加标签的值
        for(int i =0; i<tabKeys.size(); i++) {
            if(StringUtils.isNotBlank(tabKeys.get(i))) {
                // Zero counts are skipped. Each kept tab is followed by a comma: home 3 and trade
                // 1 give codes "app_home_page,app_trade," and nums "3,1," before the action keys
                // are added.
                String num = SpUtils.get(BaseApplication.getInstance(),tabKeys.get(i),0)+"";
                if("0".equals(num)) {
                    continue;
                }

                codes.append(tabKeys.get(i));
                nums.append(num);

                codes.append(",");
                nums.append(",");
            }
        }
        Field field[] = StatisticKeys.ActionKeys.class.getDeclaredFields();
        for(int i = 0; i<field.length; i++) {
            try {
                String key = (String) field[i].get(field[i].getName());
                String num = SpUtils.get(BaseApplication.getInstance(), ""+key, 0)+"";
                if("0".equals(num)) {
                    continue;
                }

                codes.append(key);
                nums.append(num);
                // The separator is left out only after the last declared field. codes and nums
                // always receive the same separator in the same step, so their entries stay paired
                // by position.
                codes.append((i==field.length-1)? "":",");
                nums.append((i==field.length-1)? "":",");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        LogUtil.logDebugWithPrefix(TAG,"codes ->"+codes.toString());
        LogUtil.logDebugWithPrefix(TAG,"nums  ->"+nums.toString());

        // When every counter is 0, nothing is sent.
        if(codes.toString().length() == 0) {
            return;
        }

        CommonProto protoBase = new CommonProto();

        CommonProto.StatisticsParams params = new CommonProto.StatisticsParams(
                codes.toString(),nums.toString());
        // Counters are cleared only in onSuccess; after a failure they stay stored and add up into
        // the next report.
        protoBase.uploadStatistics(params, new ProtoBase.ResultCallback<BaseErr>() {
            @Override
            public void onFailure(String msg, BaseErr error) {

            }

            @Override
            public void onSuccess(BaseErr baseErr) {
                reset();
            }
        });

    }


    /**
     * 增加Tab页面访问量 增加
     */
    public static void addPageActionCount(String key) {
        if(BaseApplication.getInstance() == null) {
            return;
        }

        if(StringUtils.isBlank(key)) {
            return;
        }

        // A missing key reads as 0, so the first call stores 1. The method returns early when
        // there is no application instance or the key is blank.
        int val = SpUtils.get(BaseApplication.getInstance(),key,0);

        val++;
        LogUtil.logVerbose(TAG, "addPageActionCount->"+ key + " "+ val);
        SpUtils.put(BaseApplication.getInstance(),key,val);
    }




    public static void addTabActionCount(int index) {
        // Only indexes below ALL.length are counted: 0 counts HOME_PAGE and 4 counts USER_CENTER.
        if(index < StatisticKeys.TabKeys.ALL.length) {
            StatisticHelper.addPageActionCount(StatisticKeys.TabKeys.ALL[index]);
        }
    }

}
