/*
 * Fills the test database with rubbish records in the encoded form it stores. The two importers
 * read a JSON asset with Gson, set the type and encrypt filePath with RubbishCipher. They encode
 * appName, packageName and any non-empty rootPath with CodecUtils, then bulk-insert and close the
 * database. decryptAllRubbish reverses those steps on every stored row in memory and logs each
 * one. encryptAndStoreRubbish applies the same encoding to rows read from AppRubbishDataBase.
 */
package com.lanlevio.cleaner.db.test;

import android.text.TextUtils;

import com.lanlevio.cleaner.db.AppRubbishDataBase;
import com.lanlevio.cleaner.junk.model.RubbishEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.common.base.BaseApplication;
import com.lib.common.utils.CodecUtils;
import com.lib.common.utils.CryptoUtils;
import com.to.base.common.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

public class RubbishDataImporter {
	
	public static void importVideoData() {
		try {
			// Only IOException from opening or reading the asset is caught; it is printed and
			// nothing is inserted.
			InputStream in  = BaseApplication.getInstance().getAssets().open("new1.json");
			InputStreamReader isr = new InputStreamReader(in);
			Gson gson = new Gson();
			// JSON is parsed as RubbishEntity, then converted with toTestRecord.
			List<RubbishEntity> result = gson.fromJson(isr, new TypeToken<List<RubbishEntity>>(){}.getType());
			List<RubbishItem> list = new ArrayList<>();
			for (RubbishEntity item : result) {
				RubbishItem ri = item.toTestRecord();
				// The type is set here whatever the JSON held.
				ri.type = RubbishItem.TYPE_VIDEO;
				ri.filePath = RubbishCipher.encrypt(ri.filePath);
				// Each record must carry an app name and a package name; a missing one throws
				// NullPointerException, which the IOException handler does not catch.
				ri.appName = CodecUtils.encode(ri.appName.getBytes());			
				ri.packageName = CodecUtils.encode(ri.packageName.getBytes());		
				// A null or empty rootPath is kept as is; decryptAllRubbish applies the same test,
				// so it skips that field too.
				if (!TextUtils.isEmpty(ri.rootPath)) {
					ri.rootPath = CodecUtils.encode(ri.rootPath.getBytes());			
				}
				list.add(ri);
			}
			TestDataBase.getInstance().getRubbishDao().insertItems(list);
			TestDataBase.getInstance().close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	public static void importResidueData() {
		try {
			InputStream in  = BaseApplication.getInstance().getAssets().open("new_residue.json");
			InputStreamReader isr = new InputStreamReader(in);
			Gson gson = new Gson();
			// Here the JSON maps straight onto RubbishItem through its SerializedName keys.
			List<RubbishItem> list = gson.fromJson(isr, new TypeToken<List<RubbishItem>>() {}.getType());
			for (RubbishItem ri : list) {
				ri.type = RubbishItem.TYPE_RESIDUE;
				ri.filePath = RubbishCipher.encrypt(ri.filePath);
				ri.appName = CodecUtils.encode(ri.appName.getBytes());			
				ri.packageName = CodecUtils.encode(ri.packageName.getBytes());		
				if (!TextUtils.isEmpty(ri.rootPath)) {
					ri.rootPath = CodecUtils.encode(ri.rootPath.getBytes());
				}
			}
			TestDataBase.getInstance().getRubbishDao().insertItems(list);
			TestDataBase.getInstance().close();
			AppLog.d("tester","finish insert data");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public static void decryptAllRubbish() {
		// Rows are decoded only in memory; nothing is written back.
		List<RubbishItem> list = TestDataBase.getInstance().getRubbishDao().getAllItems();
		for (RubbishItem item : list) {
			try {
				// The key is built the same way as in RubbishCipher, so it only matches data
				// encrypted under this app's package name.
				item.filePath = CryptoUtils.decrypt(CodecUtils.encode(BaseApplication.getInstance().getPackageName().getBytes()), item.filePath);
				if (!TextUtils.isEmpty(item.rootPath)) {
					item.rootPath = CodecUtils.decode(item.rootPath);
				}
				item.appName = CodecUtils.decode(item.appName);
				item.packageName = CodecUtils.decode(item.packageName);
			} catch (GeneralSecurityException e) {
				// On failure the item's remaining fields stay encoded, and the item is still
				// logged.
				e.printStackTrace();
			}
			AppLog.d("tester", item.appName, item.packageName, item.type, item.filePath, item.rootPath);
		}
	}
	
	public static void encryptAndStoreRubbish() {
		//Read from AppRubbishDataBase.
		List<RubbishEntity> list = AppRubbishDataBase.getInstance().
				getRubbishDao().getAllItems();
		//encode and convert to test records
		List<RubbishItem> newList = new ArrayList<RubbishItem>();
		for (RubbishEntity entity : list) {
			// The source entities are modified in place before they are converted.
			entity.filePath = RubbishCipher.encrypt(entity.filePath);
			entity.appName = CodecUtils.encode(entity.appName.getBytes());			
			entity.packageName = CodecUtils.encode(entity.packageName.getBytes());		
			if (!TextUtils.isEmpty(entity.rubbishPath)) {
				entity.rubbishPath = CodecUtils.encode(entity.rubbishPath.getBytes());			
			}
			newList.add(entity.toTestRecord());
		}
		//store to the test database.
		TestDataBase.getInstance().getRubbishDao().insertItems(newList);
	}
}
