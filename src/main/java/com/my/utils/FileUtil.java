/*
 * Provides helpers that derive a file name from a URL and delete files. getNewFileNameByUrl hashes
 * the URL with MD5 and falls back to hashCode. The two delete methods treat a missing path as
 * already deleted.
 */
package com.my.utils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {
	public static String getNewFileNameByUrl(String url) {
		String fileName = "";
		if (url == null || url.length() == 0) {
			return fileName;
		}
		try {
			MessageDigest mDigest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so the resulting name depends on that
			// charset for non-ASCII URLs.
			mDigest.update(url.getBytes());
			fileName = bytesToHexString(mDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			// The fallback name is a decimal hashCode, which may carry a leading minus sign,
			// rather than 32 hex characters.
			fileName = String.valueOf(url.hashCode());
		}
		return fileName;
	}

	private static String bytesToHexString(byte[] bytes) {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// The 0xFF mask turns a signed byte such as -1 into 255, which gives "ff". A value
			// such as 10 gives "a", which the next lines pad to "0a".
			String hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() == 1) {
				stringBuilder.append('0');
			}
			stringBuilder.append(hex);
		}
		return stringBuilder.toString();
	}

	/***
	 * 删除指定文件
	 */
	public static boolean deleteDownloadFile(String path) {
		if (path == null || path.length() <= 0) {
			return true;
		}
		boolean ret = false;
		File file = new File(path);
		if (!file.exists()) {
			return true;
		}
		// A directory path is not deleted and returns false.
		if (file.isFile()) {
			ret = file.delete();
		}
		return ret;
	}

	/***
	 * 删除指定文件路径的所有文件
	 */
	public static boolean deleteFile(String path) {
		boolean ret = false;
		File file = new File(path);
		if (!file.exists()) {
			return true;
		}
		if (file.isDirectory()) {
			// 处理目录
			File[] files = file.listFiles();
			if (files == null) {
				return false;
			}
			int size = files.length;
			if (size == 0) {
				return file.delete();
			}
			for (int i = 0; i < size; i++) {
				File f = files[i];
				// Results from the children are ignored. If any child remains, deleting the
				// directory afterwards fails and returns false.
				deleteFile(f.getAbsolutePath());
			}
			ret = file.delete();
		} else if (file.isFile()) {
			// 如果是文件，删除
			ret = file.delete();
		}
		return ret;
	}
}
