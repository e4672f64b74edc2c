/*
 * Reads and writes RubbishEntity rows through the shared database's DAO, encoding fields before a
 * save and decoding them after a read. Each reader fetches rows, decodes each one in place through
 * decryptRubbishInfo and, for some readers, filters by package name. Because stored package names
 * are encoded, the filter runs after decoding. saveEncryptedRubbish is the writing side: it tags
 * rows as APK rubbish and encodes their fields before inserting them.
 */
package com.lanlevio.cleaner.db;

import android.text.TextUtils;

import com.lanlevio.cleaner.db.test.RubbishCipher;
import com.lanlevio.cleaner.junk.model.RubbishEntity;
import com.lib.common.utils.CodecUtils;
import com.lib.common.utils.CryptoUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

public class RubbishRepository {

    /**
     * @param packageNames 监听包名列表
     * @return 监听包下的缓存数据
     */
    public static List<RubbishEntity> getRubbishInList(List<String> packageNames) {
        List<RubbishEntity> rubbishEntities = new ArrayList<>();
        List<RubbishEntity> temp = AppRubbishDataBase.getInstance().getRubbishDao().getCacheRubbish();
        for (RubbishEntity entity : temp) {
            decryptRubbishInfo(entity);
            // The filter compares decoded package names; an empty list returns an empty result,
            // and duplicates in the list change nothing.
            if (!packageNames.contains(entity.packageName)) continue;
            rubbishEntities.add(entity);
        }
        return rubbishEntities;
    }

    /**
     * @param packageNames 监听包名列表
     * @return 监听包下的广告数据
     */
    public static List<RubbishEntity> getAdRubbishInList(List<String> packageNames) {
        List<RubbishEntity> rubbishEntities = new ArrayList<>();
        List<RubbishEntity> temp = AppRubbishDataBase.getInstance().getRubbishDao().getRubbishByType("TYPE_AD");
        for (RubbishEntity entity : temp) {
            decryptRubbishInfo(entity);
            if (!packageNames.contains(entity.packageName)) continue;
            rubbishEntities.add(entity);
        }
        return rubbishEntities;
    }

    /**
     * @param packageNames 监听包名列表
     * @return 监听包列表之外的残留文件
     */
    public static List<RubbishEntity> getResidueRubbishNotIn(List<String> packageNames) {
        List<RubbishEntity> rubbishEntities = new ArrayList<>();
        List<RubbishEntity> temp = AppRubbishDataBase.getInstance().getRubbishDao().getRubbishByType("TYPE_RESIDUE");
        for (RubbishEntity entity : temp) {
            decryptRubbishInfo(entity);
            // This is the inverse filter: rows whose package is in the list are dropped, so an
            // empty list keeps every row.
            if (packageNames.contains(entity.packageName)) continue;
            rubbishEntities.add(entity);
        }
        return rubbishEntities;
    }

    public static void clearAllRubbish() {
        AppRubbishDataBase.getInstance().getRubbishDao().deleteApkRubbish();
    }

    /**
     * The passed entities are changed in place and then inserted, so afterwards the caller's
     * objects hold encoded values. Every entity is tagged TYPE_APK whatever its previous tag was,
     * and appName and packageName must be non-null because getBytes is called on them.
     */
    public static void saveEncryptedRubbish(List<RubbishEntity> encryptedInfoList) {
        List<RubbishEntity> temp = new ArrayList<>();
        for (RubbishEntity entity : encryptedInfoList) {
            entity.tag = RubbishEntity.TYPE_APK;
            entity.filePath = RubbishCipher.encrypt(entity.filePath);
            entity.appName = CodecUtils.encodeToString(entity.appName.getBytes());
            entity.packageName = CodecUtils.encodeToString(entity.packageName.getBytes());
            // A null or empty rubbishPath is stored as it is, which matches the same emptiness
            // check in decryptRubbishInfo.
            if (!TextUtils.isEmpty(entity.rubbishPath)) {
                entity.rubbishPath = CodecUtils.encodeToString(entity.rubbishPath.getBytes());
            }
            temp.add(entity);
        }
        AppRubbishDataBase.getInstance().getRubbishDao().insertRubbish(temp);
    }

    public static List<RubbishEntity> getVideoRubbish() {
        List<RubbishEntity> videoRubbishes = new ArrayList<>();
        List<RubbishEntity> temp = AppRubbishDataBase.getInstance().getRubbishDao().getRubbishByType("TYPE_VIDEO");
        for (RubbishEntity entity : temp) {
            decryptRubbishInfo(entity);
            videoRubbishes.add(entity);
        }
        return videoRubbishes;
    }

    /**
     * Takes a single package name and encodes it in the same way saveEncryptedRubbish encodes
     * packageName, so the argument has the same form as the stored values.
     */
    public static List<RubbishEntity> getRubbishByType(String packageNames) {
        List<RubbishEntity> rubbishInfoList = new ArrayList<>();
        List<RubbishEntity> temp = AppRubbishDataBase.getInstance().getRubbishDao().getRubbishByPackage(CodecUtils.encodeToString(packageNames.getBytes()));
        for (RubbishEntity rubbish : temp) {
            decryptRubbishInfo(rubbish);
            rubbishInfoList.add(rubbish);
        }
        return rubbishInfoList;
    }


    /**
     * Decodes an entity in place: the package name and app name always, the rubbish path only when
     * it is non-empty. The file path is decrypted with a key obtained by encoding the app package
     * string. On GeneralSecurityException the stack trace is printed and filePath keeps its stored
     * value.
     */
    private static void decryptRubbishInfo(RubbishEntity rubbish) {
        rubbish.packageName = CodecUtils.decodeToString(rubbish.packageName);
        if (!TextUtils.isEmpty(rubbish.rubbishPath)) {
            rubbish.rubbishPath = CodecUtils.decodeToString(rubbish.rubbishPath);
        }
        rubbish.appName = CodecUtils.decodeToString(rubbish.appName);
        try {
            rubbish.filePath = CryptoUtils.decrypt(CodecUtils.encodeToString("com.lanlevio.cleaner".getBytes()), rubbish.filePath);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }
}
