/*
 * RC4 helpers: createSBox turns a key string into a 256-byte state, and rc4Crypt XORs the input
 * with the keystream drawn from that state. XOR with the same keystream undoes itself, so rc4Crypt
 * both encrypts and decrypts. encryptToHex goes from string to bytes, through rc4Crypt, then to
 * hex; decryptToString reverses this through hexToBytes. The key is encoded with the platform
 * default charset, so both sides must share it as well as the text charset.
 */
package app.util;

import java.io.UnsupportedEncodingException;

public class Rc4Utils {
    /**
     * 将String类型RC4加密,编码为byte[]
     */
    public static byte[] encryptToBytes(String aInput, String aKey, String charset) throws UnsupportedEncodingException {
        if (aInput == null || aKey == null) {
            return null;
        }
        byte[] output = null;
        if (charset != null && !charset.isEmpty()) {
            // A null or empty charset falls back to the platform default encoding.
            output = rc4Crypt(aInput.getBytes(charset), aKey);
        } else {
            output = rc4Crypt(aInput.getBytes(), aKey);
        }
        return output;
    }

    public static String decryptToString(String aHex, String aKey, String charset) throws UnsupportedEncodingException {
        if (aHex == null || aKey == null) {
            return null;
        }
        byte[] input = hexToBytes(aHex);
        // Here charset is used as given, with no fallback, and must match the one used when
        // encrypting.
        String result = new String(rc4Crypt(input, aKey), charset);
        return result;
    }


    /**
     * 将String类型RC4加密,先编码为byte[],然后转为十六进制
     */
    public static String encryptToHex(String aInput, String aKey, String charset) throws UnsupportedEncodingException {
        if (aInput == null || aKey == null) {
            return null;
        }
        return bytesToHex(encryptToBytes(aInput, aKey, charset));
    }

    /**
     * 字节数组转16进制
     *
     * @param bytes 需要转换的byte数组
     * @return 转换后的Hex字符串
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes exactly two lower-case hex digits: -1 is shifted to 255 and written as
        // "ff", and 10 gets a leading zero to become "0a".
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成十六进制字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    /**
     * 据一个密钥初始化S盒子并返回
     */
    public static byte[] createSBox(String aKey) {
        byte[] key = aKey.getBytes();
        byte[] s = new byte[256];
        int i, j;
        int tmp;
        //初始化
        for (i = 0; i < 256; i++) {
            s[i] = (byte) i;
        }
        // An empty key gives null after the identity fill; otherwise the key bytes repeat
        // cyclically across the 256 swaps.
        if (key.length == 0) {
            return null;
        }
        //密钥排序成S盒子
        j = 0;
        for (i = 0; i < 256; i++) {
            // The & 0xff masks read the signed bytes as 0 to 255 and keep j inside the table.
            j = (j + (key[i % key.length] & 0xff) + (s[i] & 0xff)) & 0xff;
            tmp = s[i];
            s[i] = s[j];
            s[j] = (byte) tmp;
        }
        return s;
    }

    /*
         独立函数，将字符串16进制转化为byte数组
         */
    public static byte[] hexToBytes(String aInput) {
        int len = aInput.length();
        // An odd-length string is padded with one leading zero, so "abc" is read as "0abc" and
        // gives {0x0a, 0xbc}. A non-hex character makes Integer.parseInt throw
        // NumberFormatException.
        if (len % 2 == 1) {
            byte[] tempOutput = new byte[(len + 1) / 2];
            aInput = "0" + aInput;
            int j = 0;
            for (int i = 0; i < len + 1; i += 2) {
                tempOutput[j++] = (byte) Integer.parseInt(aInput.substring(i, i + 2), 16);
            }
            return tempOutput;
        }
        byte[] output = new byte[len / 2];
        int j = 0;
        for (int i = 0; i < len; i += 2) {
            output[j++] = (byte) Integer.parseInt(aInput.substring(i, i + 2), 16);
        }
        return output;
    }

    /**
     * RC4加密 , 输入 byte[] , 输出 byte[].
     */
    public static byte[] rc4Crypt(byte[] aInput, String aKey) {
        int i = 0;
        int j = 0;
        int t;
        int tmp;
        // A fresh state is built on every call, so the keystream always restarts at its first
        // byte; a decrypt must cover the whole ciphertext from its start.
        byte[] s = createSBox(aKey);
        byte[] output = new byte[aInput.length];
        //加密
        for (int k = 0; k < aInput.length; k++) {
            // Each step advances i, moves j by s[i], swaps the two entries and takes the keystream
            // byte at (s[i] + s[j]) mod 256. The output has the same length as the input.
            i = (i + 1) & 0xff;
            j = (j + (s[i] & 0xff)) & 0xff;
            tmp = s[i];
            s[i] = s[j];
            s[j] = (byte) tmp;
            t = ((s[i] & 0xff) + (s[j] & 0xff)) & 0xff;
            output[k] = (byte) ((int) aInput[k] ^ (int) s[t]);
        }
        return output;
    }
}
