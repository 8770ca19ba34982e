package com.alpha.exmt.dao.local;

import java.io.Serializable;

/**
 * 转账
 */
public class TransferAccountDao implements Serializable{
    /**
     * 转账到哪个token地址
     */
    public String toToken;
    /**
     * 数量
     */
    public String amount;
    /**
     * 矿工费
     */
    public String charge="0";
    /**
     * 支付密码
     */
    public String fundPwdMd5;
    /**
     * 最少转出多少
     */
    public String leastTransferOutAmount;
    /**
     * 币种
     */
    public String coinName;

    /**
     * 此转出钱包是否为钱包内地址
     */
    public boolean isCoinAddrInWallet;
}
