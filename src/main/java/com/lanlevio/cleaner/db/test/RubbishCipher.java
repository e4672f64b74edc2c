/*
 * Encrypts a string with CryptoUtils under a key built from the running app's package name;
 * RubbishDataImporter.decryptAllRubbish rebuilds the same key to reverse it.
 */
package com.lanlevio.cleaner.db.test;

import com.lib.common.base.BaseApplication;
import com.lib.common.utils.CodecUtils;
import com.lib.common.utils.CryptoUtils;

import java.security.GeneralSecurityException;

public class RubbishCipher {
	public static String encrypt(String text) {
		// Stays null if encryption throws, so a caller may end up storing a null path.
		String result = null;
		try {
			getPackageKey();
			result = CryptoUtils.encrypt(getPackageKey(), text);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	// The key is the encoded package name of the app.
	private static String getPackageKey() {
		return CodecUtils.encode(BaseApplication.getInstance().getPackageName().getBytes());
	}
}
