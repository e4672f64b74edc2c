/*
 * Reads an asset text file whose lines are each base64 encoded and DES encrypted, decrypts every
 * line with a fixed key and IV, and sorts the resulting "name,type" records into two lists.
 * readWeChatContacts drives the loop and calls decryptLine for each line, which builds a fresh
 * cipher through createDesCipher. getSignatureHash separately returns the app's signing
 * certificates as one string. The key and IV are static and are shared by all decryption.
 */
package com.lanlevio.cleaner.function.clean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.to.base.common.AppLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 微信相关配置读取助手
 *
 * 读取 assets 中逐行加密的配置文件（base64 + DES/CBC/PKCS5Padding），
 * 解密后按类型分组返回。
 */
public class WeChatDb {

    private static final String TAG = "WxDBHelper";

    /** DES 解密所用的密钥字符串 */
    private static String sourceHex = "30820309308201f1a00302010202043c3a301d300d06092a864886f70d01010b05003035310b300906035504061302383631";

    /** DES/CBC 的初始化向量 */
    private static final byte[] IV = "12345678".getBytes();

    /**
     * 读取并解密配置列表。
     *
     * 读取流程：
     * 1. 从 assets/database/wechat.db 逐行读取
     * 2. 每行先 base64 解码
     * 3. 再用 {@link #sourceHex} 作为密钥做 DES/CBC/PKCS5Padding 解密
     * 4. 解析结果：每行 "名称,类型"
     *
     * @param ctx Android 上下文
     * @return key=1 为类型 0 的列表, key=2 为类型 1 的列表
     */
    public static Map<Integer, List<String>> readWeChatContacts(Context ctx) {
        // Both keys are put before reading, so callers get two lists, possibly empty, even when
        // the asset cannot be read.
        Map<Integer, List<String>> dbMap = new HashMap<>(2);
        List<String> group = new ArrayList<>();
        List<String> friend = new ArrayList<>();
        dbMap.put(1, group);
        dbMap.put(2, friend);

        try {
            // Any exception in this block, such as a missing asset, a line that is not valid
            // base64, or a record without a comma, ends the loop and returns whatever was
            // collected before it.
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(ctx.getAssets().open("database/wechat.db")));
            String line;
            while ((line = br.readLine()) != null) {
                // 解密每行数据
                String desKey = sourceHex;
                line = decryptLine(desKey, line);
                // decryptLine returns an empty string on padding or block-size errors, so such
                // lines are skipped here rather than stopping the read.
                if (!TextUtils.isEmpty(line)) {
                    // 解析 "名称,类型" 格式
                    String[] userInfo = line.split(",");
                    int type = TextUtils.isEmpty(userInfo[1]) ? 0 : Integer.parseInt(userInfo[1]);
                    String nickName = userInfo[0];
                    AppLog.d(TAG, type + " # " + nickName);
                    // 按类型分类，其余类型忽略
                    switch (type) {
                        case 0:
                            group.add(nickName);
                            break;
                        case 1:
                            friend.add(nickName);
                            break;
                    }
                }
            }
            br.close();
        } catch (Exception ignore) {
            // 读取或解析失败时返回已收集的结果
        }
        return dbMap;
    }

    /**
     * 获取当前应用的签名字符串。
     */
    public static String getSignatureHash(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        String sigCode = "";
        StringBuilder sb = new StringBuilder();
        try {
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), flags);
            Signature[] signs = pi.signatures;
            // Each signature is appended in its hex character form with no separator; if the
            // package lookup fails, the empty string is returned.
            for (Signature sign : signs) {
                sb.append(sign.toCharsString());
            }
            sigCode = sb.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sigCode;
    }

    /**
     * 使用 DES 算法解密一行数据。
     *
     * 解密流程：
     * 1. base64 解码得到加密的字节数组
     * 2. DES/CBC/PKCS5Padding 解密
     *
     * @param sig  DES 密钥字符串
     * @param data 加密的 base64 字符串
     * @return 解密后的明文字符串，失败返回空串
     */
    public static String decryptLine(String sig, String data) {
        try {
            // A new cipher is built for each line, each one initialised with the same key and IV.
            Cipher cipher = createDesCipher(sig, Cipher.DECRYPT_MODE);
            // The decrypted bytes become a string in the platform default charset.
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)));
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 创建 DES/CBC/PKCS5Padding 模式的 Cipher 实例。
     *
     * @param sigCode DES 密钥字符串
     * @param mode    加密模式（DECRYPT_MODE 解密，ENCRYPT_MODE 加密）
     * @return 配置好的 Cipher 实例，失败返回 null
     */
    private static Cipher createDesCipher(String sigCode, int mode) {
        Cipher cipher = null;
        try {
            // DESKeySpec reads only the first 8 bytes of the array as the key.
            DESKeySpec keySpec = new DESKeySpec(sigCode.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);

            // 使用 DES/CBC/PKCS5Padding 模式
            cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // DES in CBC mode needs an 8-byte IV, which the constant supplies.
            IvParameterSpec iv = new IvParameterSpec(IV);
            cipher.init(mode, key, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipher;
    }
}
