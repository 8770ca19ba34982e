/*
 * Static helpers for the k-line screen's text views. They grey the labels for the first candle and
 * show change amount and percentage against a reference price. They choose which period view is
 * selected and mark the latest price with a colour and arrow compared with the text it already
 * shows. Each helper catches and prints its own exceptions instead of throwing.
 */
package app.kline;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alpha.exmt.dao.kline.KLineTypeEntity;
import com.apzx.epzx.R;
import com.github.fujianlian.klinechart.KLineEntity;

import app.util.BigDecimalUtils;
import app.util.LogUtil;
import app.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class KLineViewHelper {

    public static final String TAG = "KLineHelper";

    /**
     * Returns early for an out-of-range index, a null list or entity, or a CLOSE of 0. For the
     * first candle, only four labels are greyed.
     */
    public static void updateCurrentPrice(Context context, List<KLineEntity> currentList, int currentIndsex, KLineEntity kLineEntity,
                                   TextView mCurrentTimeTV,TextView mCurrentOpenTV, TextView mCurrentHighTV, TextView mCurrentLowTV, TextView mCurrentCloseTV,
                                   TextView mProfitTV,boolean realTimePriceEnabled,String first,boolean klineFlag){
        try {

            if (currentIndsex < 0 || currentList == null || currentIndsex >= currentList.size() || kLineEntity == null || kLineEntity.CLOSE == 0){
                return;
            }

            if (currentIndsex == 0){//第一条
                mCurrentTimeTV.setTextColor( ContextCompat.getColor(context, R.color.mt_text_gray));
                mCurrentOpenTV.setTextColor(ContextCompat.getColor(context, R.color.mt_text_gray));
                mCurrentHighTV.setTextColor(ContextCompat.getColor(context, R.color.mt_text_gray));
                mCurrentLowTV.setTextColor(ContextCompat.getColor(context, R.color.mt_text_gray));
            }else {
                KLineEntity lastKLine = currentList.get(currentIndsex - 1);//上一条K记录

                if(lastKLine == null || kLineEntity == null){
                    return;
                }

                double b =  lastKLine.CLOSE;

                final double closePrice = kLineEntity.CLOSE;//当前收盘价

                // When realtime price is enabled and first is non-blank, first replaces the
                // previous candle's close as the reference value that is logged.
                if(realTimePriceEnabled && StringUtils.isNotBlank(first)){
                    BigDecimal k = new BigDecimal(first);
                    b = k.floatValue();
                }

                LogUtil.logVerbose(TAG, "当前报价及收盘价->" + kLineEntity.CLOSE + " " + b);

                // The change text is derived from first and this candle's CLOSE, not from the
                // previous candle.
                if(klineFlag){
                    setChangeRate(context,mProfitTV,first,String.valueOf(kLineEntity.CLOSE));
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Parses first as the reference f and close as y, then computes rate = (y - f) / f * 100 in
     * floats. Example: first "100" and close "105" give a difference of 5 and a rate of 5, shown
     * with plus signs in green. Blank inputs or a null context leave the view unchanged.
     */
    public static void setChangeRate(Context context,TextView mProfitTV, String first, String close){

        if(!StringUtils.isBlank(first) && !StringUtils.isBlank(close) && context != null){
            try {

                BigDecimal k = new BigDecimal(first);
                float  f = k.floatValue();

                BigDecimal l = new BigDecimal(close);
                float   y = l.floatValue();

                float ver = y -f;
                float rate = ver/f*100;

                LogUtil.logVerbose(TAG, "当前报价及收盘价->" + y + " " + f);

                // Zero shows a fixed "0    0%" in grey. A rise gets explicit plus signs and green,
                // and a fall uses the negative values as computed and red.
                if(rate == 0){
                    mProfitTV.setText("0" + "    0%");
                    mProfitTV.setTextColor(ContextCompat.getColor(context, R.color.mt_text_gray));

                }else if(rate > 0){
                    mProfitTV.setText("+" + BigDecimalUtils.subtractStrings(String.valueOf(y),String.valueOf(f)) + "    +" + StringUtils.roundToString(String.valueOf(rate), 2) + "%");
                    mProfitTV.setTextColor(ContextCompat.getColor(context, R.color.mt_green));
                }else{
                    mProfitTV.setText(BigDecimalUtils.subtractStrings(String.valueOf(y),String.valueOf(f)) + "    " + StringUtils.roundToString(String.valueOf(rate), 2) + "%");
                    mProfitTV.setTextColor(ContextCompat.getColor(context, R.color.red));
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the id of the view to select for the entity's timeScope. A null entity or blank
     * scope selects the day view, and an exception returns 0.
     */
    public static int selectTimeScopeView(@NonNull  Context context,TextView mFiveTV,TextView mThirtyTV,TextView mHourTV,
                                          TextView mFourHourTV, TextView mDayTV,
                                          TextView mOthertimeTV, KLineTypeEntity kLineTypeEntity){
        int result = 0;

        if(kLineTypeEntity == null || StringUtils.isBlank(kLineTypeEntity.getTimeScope())){
            return mDayTV.getId();
        }

        try {
            switch (kLineTypeEntity.getTimeScope()){

                case KLinePeriod.MINUTE_5://5分钟K
                    result = mFiveTV.getId();
                    break;
                case KLinePeriod.MINUTE_30:
                    result = mThirtyTV.getId();
                    break;
                case KLinePeriod.MINUTE_60:
                    result = mHourTV.getId();
                    break;
                case KLinePeriod.MINUTE_240:
                    result = mFourHourTV.getId();
                    break;
                case KLinePeriod.MINUTE_1440:
                    result = mDayTV.getId();
                    break;
                // The 1, 15, weekly and monthly periods share mOthertimeTV, and its label is
                // rewritten to name the period.
                case KLinePeriod.MINUTE_1:
                    result = mOthertimeTV.getId();
                    mOthertimeTV.setText(context.getString(R.string.one_m));
                    break;
                case KLinePeriod.MINUTE_15:
                    result = mOthertimeTV.getId();
                    mOthertimeTV.setText(context.getString(R.string.fifteen_m));
                    break;
                case KLinePeriod.MINUTE_10080:
                    result = mOthertimeTV.getId();
                    mOthertimeTV.setText(context.getString(R.string.week_k));
                    break;
                case KLinePeriod.MINUTE_43200:
                    result = mOthertimeTV.getId();
                    mOthertimeTV.setText(context.getString(R.string.month_k));
                    break;
                // An unknown period code also uses mOthertimeTV and labels it with the entity's
                // name. A null name shows as "null" through string concatenation.
                default:
                    result = mOthertimeTV.getId();
                    mOthertimeTV.setText(kLineTypeEntity.getName()+"");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
        return result;
    }


    /**
     * The view's current text acts as the previous price. If that text is blank or contains a
     * minus sign, nothing is compared and the view is left unchanged.
     */
    public static void setPriceArrow(Context context,TextView mLatestTxt,String newPrice){

        try {

            if(StringUtils.isNotBlank(mLatestTxt.getText().toString()) && !mLatestTxt.getText().toString().contains("-")){

                double lastPrice = Double.parseDouble(mLatestTxt.getText().toString());
                double nowPrice = Double.parseDouble(newPrice);

                // Equal prices remove the arrow but leave the text colour as it was. A rise sets
                // green with an up arrow, and a fall sets red with a down arrow.
                if(lastPrice == nowPrice){
                    mLatestTxt.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }else if(nowPrice > lastPrice){
                    mLatestTxt.setTextColor(ContextCompat.getColor(context, R.color.mt_green));
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_arrow_green_up);
                    mLatestTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

                }else{
                    mLatestTxt.setTextColor(ContextCompat.getColor(context, R.color.mt_red));
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_arrow_red_down);
                    mLatestTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }

        } catch (Exception e) {
            // A text or newPrice that fails to parse removes any arrow.
            e.printStackTrace();
            mLatestTxt.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }

    }
}
