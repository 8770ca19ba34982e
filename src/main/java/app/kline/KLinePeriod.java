/*
 * Period codes given in minutes as strings, plus a helper that computes a Unix-seconds start time
 * reaching back a number of periods from now.
 */
package app.kline;

import app.util.StringUtils;

public class KLinePeriod {

    public final static String MINUTE_1 = "1";
    public final static String MINUTE_5 = "5";
    public final static String MINUTE_15 = "15";
    public final static String MINUTE_30 = "30";
    public final static String MINUTE_60 = "60";
    public final static String MINUTE_120 = "120";
    public final static String MINUTE_240 = "240";
    public final static String MINUTE_1440 = "1440";
    public final static String MINUTE_10080 = "10080";
    public final static String MINUTE_43200 = "43200";


    //根据周期换算
    public static String getStartTimestamp(int dataCount , String period){

        if(StringUtils.isBlank(period)){
            return (System.currentTimeMillis()/1000)+"";
        }

        try {
            // Example: period "15" gives 900 seconds per candle, so a dataCount of 100 returns now
            // minus 90000 seconds. A blank or non-numeric period returns the current time.
            int t = Integer.parseInt(period) * 60;

            return ((System.currentTimeMillis()/1000) -(dataCount * t))+"";

        }catch (Exception e){
            e.printStackTrace();
            return (System.currentTimeMillis()/1000)+"";
        }

    }
}
