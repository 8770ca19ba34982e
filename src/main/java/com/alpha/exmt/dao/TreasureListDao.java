/*
 * Models the mining reply. Result holds text, a ConfigLinkUrl of links, a reward, a show flag, a
 * MiningTipsInfo of tips and a list of TreasureInfo items. Result and miningTips start as empty
 * objects, so code that builds the object with new can read their fields without a null check.
 * TreasureInfo items sort by coinNum through Comparable.
 */
package com.alpha.exmt.dao;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 挖矿
 */
public class TreasureListDao extends BaseErr {
    /**
     * Because this no-argument constructor exists, Gson builds the object through it, so the
     * result initializer runs before the JSON values are applied.
     */
    public TreasureListDao() {
    }

    // 返回的对象
    @SerializedName("result")
    @Expose
    public TreasureListResult result = new TreasureListResult();

    public class TreasureListResult {

        public TreasureListResult() {
        }

        @SerializedName("desctxt")
        @Expose
        public String desctxt;

        @SerializedName("mapUrl")
        @Expose
        public ConfigLinkUrl mapUrl;


        // 链接地址
        @SerializedName("url")
        @Expose
        public String url;

        // 奖励
        @SerializedName("reward")
        @Expose
        public String reward;

        // 是否显示列表
        @SerializedName("isShow")
        @Expose
        public boolean isShow;

        // 显示信息
        @SerializedName("miningTips")
        @Expose
        public MiningTipsInfo miningTips = new MiningTipsInfo();

        /**
         * Unlike miningTips this has no default, so it stays null until Gson fills it.
         */
        @SerializedName("list")
        @Expose
        public List<TreasureInfo> list;

    }

    public class MiningTipsInfo {
        // 提示信息链接
        @SerializedName("tipsUrl")
        @Expose
        public String tipsUrl;

        // 提示信息内容
        @SerializedName("tipsContent")
        @Expose
        public String tipsContent;

        // 跑马灯链接
        @SerializedName("scrollBarUrl")
        @Expose
        public String scrollBarUrl;

        // 跑马灯内容
        @SerializedName("scrollBarContent")
        @Expose
        public String scrollBarContent;

        // 是否可生成矿石
        @SerializedName("treasureCreateEnbale")
        @Expose
        public boolean treasureCreateEnbale;
    }

    public class ConfigLinkUrl {
        // 今日矿石地址
        @SerializedName("todayIndexUrl")
        @Expose
        public String todayIndexUrl;

        // 今日收益地址
        @SerializedName("todayBenifitUrl")
        @Expose
        public String todayBenifitUrl;

        // 攻略地址
        @SerializedName("strategyUrl")
        @Expose
        public String strategyUrl;

        // 邀请地址
        @SerializedName("inviteUrl")
        @Expose
        public String inviteUrl;

        // 增强挖力的地址
        @SerializedName("increasePowerUrl")
        @Expose
        public String increasePowerUrl;

        // 挖矿介绍
        @SerializedName("miningIntroduction")
        @Expose
        public String miningIntroduction;
    }

    public class TreasureInfo implements Comparable<TreasureInfo> {
        // 是否默认项
        public boolean isDefault;
        // 数量
        @SerializedName("coinNum")
        @Expose
        public String coinNum;

        // 创建时间
        @SerializedName("createTime")
        @Expose
        public String createTime;

        // 创建日期
        @SerializedName("createDate")
        @Expose
        public String createDate;

        // 是否已收
        @SerializedName("isGot")
        @Expose
        public int isGot;

        // 修改时间
        @SerializedName("updateTime")
        @Expose
        public String updateTime;

        // 批次号
        @SerializedName("batchNum")
        @Expose
        public String batchNum;

        @SerializedName("isAuthenNotStyle")
        @Expose
        public boolean isAuthenNotStyle = false;

        // 记录id
        @SerializedName("recdId")
        @Expose
        public String recdId;

        // 用户id
        @SerializedName("userId")
        @Expose
        public String userId;

        /**
         * coinNum stays null here, so such an item must not be passed to compareTo until coinNum
         * is set.
         */
        public TreasureInfo(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public TreasureInfo(String coinNum, boolean isDefault) {
            this.coinNum = coinNum;
            this.isDefault = isDefault;
        }

        /**
         * Compares coinNum as text, not as a number, so "10" sorts before "9" because '1' comes
         * before '9'. Both values must be non-null, or String.compareTo throws
         * NullPointerException.
         */
        @Override
        public int compareTo(@NonNull TreasureInfo treasureInfo) {
            return coinNum.compareTo(treasureInfo.coinNum);
        }
    }
}
