/*
 * Provides Base64 and DES/CBC helpers and MD5 hex hashing, and builds a signature digest for order
 * requests. encryptWsParams triples a price and pads or cuts it to five decimals. It joins that
 * with a given MD5 value, a commission text and a timestamp shifted by adjustTimestamp according
 * to the request path. It then hashes the whole line with md5. The same inputs and the same
 * currentSeconds always give the same digest.
 */
package app.util;

import android.util.Base64;

import app.constants2.ApiEndpoints;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCryptoUtil {

    public final static String ALGORITHM = "DES";
    public final static String TRANSFORMATION = "DES/CBC/PKCS5Padding";
    /**
     * The IV and key go through String.getBytes, and this eight-character text gives the
     * eight-byte block that DES/CBC requires.
     */
    public final static String IV = "01020304";
    public static final String TAG = "DecryptUtil";

    public String encodeBase64(String str) {
        // getBytes and new String use the platform default charset, and Base64.DEFAULT adds line
        // breaks to the encoded text.
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    public String encodeBase64(byte[] b) {
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    public String decodeBase64(String str) {
        return new String(Base64.decode(str, Base64.DEFAULT));
    }

    public String decodeBase64(byte[] b) {
        return new String(Base64.decode(b, Base64.DEFAULT));
    }

    public String desEncrypt(String key, String data) {
        try {
            // DESKeySpec uses the first eight key bytes and throws if there are fewer. Every
            // failure in key setup, cipher or padding is swallowed and returned as "".
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(IV.getBytes()));
            byte[] encryptData = cipher.doFinal(data.getBytes());
            return encodeBase64(encryptData);
        } catch (Exception e) {
            return "";
        }
    }

    public String desDecrypt(String key, String data) {
        try {
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(IV.getBytes()));
            // Input must be Base64 of ciphertext made with the same key and IV, as desEncrypt
            // produces. A wrong key usually shows up as a padding failure, which gives "".
            byte[] decryptData = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(decryptData);
        } catch (Exception e) {
            return "";
        }
    }

    public String md5(String data) {
        try {
            //生成实现指定摘要算法的 MessageDigest 对象。
            MessageDigest md = MessageDigest.getInstance("md5");
            //使用指定的字节数组更新摘要。
            md.update(data.getBytes());
            //通过执行诸如填充之类的最终操作完成哈希计算。
            byte[] digest = md.digest();
            //创建具有指定大小和字符的可变字符序列。
            StringBuilder hexString = new StringBuilder();
            for (byte digestItem : digest) {
                //运算符-按位 AND(&)
                //返回一个字符串表示第一个参数的整数值就像是用基数16的参数
                String hex = Integer.toHexString(digestItem & 0xFF);
                // Integer.toHexString drops leading zeros, so byte 0x0a becomes "a". Prefixing
                // keeps every byte two characters and the result 32 characters long.
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                //将对应的hex值添加进字符
                hexString.append(hex);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static long currentTimeSeconds() {
        long time = System.currentTimeMillis();
        // Integer division truncates, so 12999 ms gives 12 s.
        return time / 1000;
    }

    /**
     * 从md5加密计算值得到新的加密值
     */
    public static String encryptWsParams(String path, String md5Value, String commWithQuote, String multiPrice, boolean formatMark, long currentSeconds) {
        LogUtil.logDebugWithPrefix(TAG, "encryptWsParams->" + md5Value + " " + commWithQuote + " " + multiPrice);
        String ruleEncrypt = "";
        // If any of the three inputs is blank, the method returns "" without hashing anything.
        if (StringUtils.isBlank(md5Value) || StringUtils.isBlank(commWithQuote) || StringUtils.isBlank(multiPrice)) {
            return ruleEncrypt;
        }
        try {
            //每个值乘以三得到加密值  md51|commWithQuote|每个值乘以三|时间戳
            BigDecimal multiValue = new BigDecimal(multiPrice);
            BigDecimal multiRuleEncrypt = new BigDecimal(3);
            // BigDecimal keeps the scale of the parsed text, so "1.25" × 3 gives "3.75" and "2"
            // gives "6".
            BigDecimal newEncrypt = multiValue.multiply(multiRuleEncrypt);
            ruleEncrypt = newEncrypt.toPlainString();
            //从三得到的100.00格式，然后要保留五位小数转换为100.00000
            if (ruleEncrypt.contains(".")) {
                String[] splitEncrypt = ruleEncrypt.split("\\.");
                // Extra decimals are cut, not rounded: "1.234567" × 3 = "3.703701" becomes
                // "3.70370". Short ones are padded: "3.75" becomes "3.75000".
                if (splitEncrypt[1].length() > 5) {
                    ruleEncrypt = splitEncrypt[0] + "." + splitEncrypt[1].substring(0, 5);
                } else {
                    int thisLen = 5 - splitEncrypt[1].length();
                    for (int i = 0; i < thisLen; i++) {
                        ruleEncrypt += "0";
                    }
                }
            } else {
                // Whole numbers get ".00000" only when formatMark is set; otherwise "6" stays "6",
                // which changes the hashed text.
                if (formatMark) {
                    ruleEncrypt += ".00000";
                }
            }
        } catch (Exception e) {
            // If multiPrice is not a number, ruleEncrypt stays "" and the line below is still
            // hashed with an empty price field.
            e.printStackTrace();
        }
        //拼接成最后需要加密的字符串
        String beforeUpdate = md5Value + "|" + commWithQuote + "|" + ruleEncrypt + "|" + adjustTimestamp(path, currentSeconds);
        LogUtil.logDebugWithPrefix(TAG, "加密前的值->" + beforeUpdate);
        DesCryptoUtil util = new DesCryptoUtil();
        ruleEncrypt = util.md5(beforeUpdate);
        LogUtil.logDebugWithPrefix(TAG, "加密后的值->" + ruleEncrypt);
        return ruleEncrypt.toLowerCase();
    }

    public static String adjustTimestamp(String path, long currentSeconds) {
        // A null path makes the timestamp field empty in the hashed text.
        if (path == null) {
            return "";
        }
        // Paths not matched below keep offset 0, so the seconds pass through unchanged.
        int pointValue = 0;
        if (path.equals(ApiEndpoints.openOrderPath)) {
            pointValue = 18;
        } else if (path.equals(ApiEndpoints.openPendingOrderPath)) {
            pointValue = 21;
        } else if (path.equals(ApiEndpoints.modifyPendingOrderPath)) {
            pointValue = 22;
        } else if (path.equals(ApiEndpoints.modifyOrderPath)) {
            pointValue = 20;
        } else if (path.equals(ApiEndpoints.deletePendingOrderPath)) {
            pointValue = 23;
        } else if (path.equals(ApiEndpoints.closeOrderPath)) {
            pointValue = 19;
        }
        //奇数秒加偏移量，偶数秒减偏移量
        currentSeconds = currentSeconds % 2 != 0 ? currentSeconds + pointValue : currentSeconds - pointValue;
        // The parity test uses the unshifted seconds. With offset 18, 101 (odd) becomes 119 and
        // 100 (even) becomes 82.
        return "" + currentSeconds;
    }
}
