package com.alpha.exmt.dao;

import b.a.NonNull;

import e.i.c.z.Exposed;
import e.i.c.z.SerialName;

import java.util.List;

/**
 * 挖矿
 */
public class TreasureListDao extends BaseErr {
    /**
     * The field initializers create result and result.miningTips for every new dao. After
     * construction neither is null until something overwrites it.
     */
    public TreasureListDao() {
    }

    // 返回的对象
    @SerialName("result")
    @Exposed
    public TreasureListResult result = new TreasureListResult();

    public class TreasureListResult {

        public TreasureListResult() {
        }

        @SerialName("desctxt")
        @Exposed
        public String desctxt;

        @SerialName("mapUrl")
        @Exposed
        public ConfigLinkUrl mapUrl;


        // 链接地址
        @SerialName("url")
        @Exposed
        public String url;

        // 奖励
        @SerialName("reward")
        @Exposed
        public String reward;

        // 是否显示列表
        @SerialName("isShow")
        @Exposed
        public boolean isShow;

        // 显示信息
        @SerialName("miningTips")
        @Exposed
        public MiningTipsInfo miningTips = new MiningTipsInfo();

        /**
         * Has no default, unlike miningTips, so it is null until it is set.
         */
        @SerialName("list")
        @Exposed
        public List<TreasureInfo> list;

    }

    public class MiningTipsInfo {
        // 提示信息链接
        @SerialName("tipsUrl")
        @Exposed
        public String tipsUrl;

        // 提示信息内容
        @SerialName("tipsContent")
        @Exposed
        public String tipsContent;

        // 跑马灯链接
        @SerialName("scrollBarUrl")
        @Exposed
        public String scrollBarUrl;

        // 跑马灯内容
        @SerialName("scrollBarContent")
        @Exposed
        public String scrollBarContent;

        // 是否可生成矿石
        @SerialName("treasureCreateEnbale")
        @Exposed
        public boolean treasureCreateEnbale;
    }

    public class ConfigLinkUrl {
        // 今日矿石地址
        @SerialName("todayIndexUrl")
        @Exposed
        public String todayIndexUrl;

        // 今日收益地址
        @SerialName("todayBenifitUrl")
        @Exposed
        public String todayBenifitUrl;

        // 攻略地址
        @SerialName("strategyUrl")
        @Exposed
        public String strategyUrl;

        // 邀请地址
        @SerialName("inviteUrl")
        @Exposed
        public String inviteUrl;

        // 增强挖力的地址
        @SerialName("increasePowerUrl")
        @Exposed
        public String increasePowerUrl;

        // 挖矿介绍
        @SerialName("miningIntroduction")
        @Exposed
        public String miningIntroduction;
    }

    /**
     * Non-static inner class: creating one needs an enclosing TreasureListDao.
     */
    public class TreasureInfo implements Comparable<TreasureInfo> {
        // 是否默认项
        public boolean isDefault;
        // 数量
        @SerialName("coinNum")
        @Exposed
        public String coinNum;

        // 创建时间
        @SerialName("createTime")
        @Exposed
        public String createTime;

        // 创建日期
        @SerialName("createDate")
        @Exposed
        public String createDate;

        // 是否已收
        @SerialName("isGot")
        @Exposed
        public int isGot;

        // 修改时间
        @SerialName("updateTime")
        @Exposed
        public String updateTime;

        // 批次号
        @SerialName("batchNum")
        @Exposed
        public String batchNum;

        /**
         * Setting it to false matches the boolean default, so a missing key and an explicit false
         * look the same.
         */
        @SerialName("isAuthenNotStyle")
        @Exposed
        public boolean isAuthenNotStyle = false;

        // 记录id
        @SerialName("recdId")
        @Exposed
        public String recdId;

        // 用户id
        @SerialName("userId")
        @Exposed
        public String userId;

        public TreasureInfo(boolean isDefault) {
            this.isDefault = isDefault;
        }

        public TreasureInfo(String coinNum, boolean isDefault) {
            this.coinNum = coinNum;
            this.isDefault = isDefault;
        }

        /**
         * Orders by coinNum as text, not by number: "10" sorts before "9". Throws
         * NullPointerException when either coinNum is null, as it is after TreasureInfo(boolean).
         */
        @Override
        public int compareTo(@NonNull TreasureInfo treasureInfo) {
            return coinNum.compareTo(treasureInfo.coinNum);
        }
    }
}
