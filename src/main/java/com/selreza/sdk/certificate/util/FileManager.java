/*
 * Holds the certificate and ad directory paths in static fields and offers copy, write and delete
 * helpers for files. initFileDirs must run before CERTI_Dir or ADS_Dir is read, since both stay
 * null until it sets them.
 */
package com.selreza.sdk.certificate.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 证件、广告文件目录及文件读写
 */
public class FileManager {
	/** 证件图片目录, 以分隔符结尾 */
	public static String CERTI_Dir;
	/** 广告图片目录, 以分隔符结尾 */
	public static String ADS_Dir;

	/**
	 * 在fileBasePath下创建 certificate 与 ads 目录, 路径为空时使用应用的files目录
	 */
	public static void initFileDirs(Context context, String fileBasePath) {
		if (fileBasePath == null || fileBasePath.length() == 0) {
			fileBasePath = context.getFilesDir().getAbsolutePath();
		}
		// The trailing separator lets callers append a file name by plain concatenation.
		CERTI_Dir = new File(fileBasePath, "certificate").getAbsolutePath() + File.separator;
		ADS_Dir = new File(fileBasePath, "ads").getAbsolutePath() + File.separator;
		// mkdirs also creates missing parents. Its result is ignored, so a failure only shows at
		// the first write.
		new File(CERTI_Dir).mkdirs();
		new File(ADS_Dir).mkdirs();
	}

	/**
	 * 复制文件
	 */
	public static void writeFile(File source, String targetPath) throws IOException {
		InputStream in = new FileInputStream(source);
		try {
			OutputStream out = new FileOutputStream(targetPath);
			try {
				byte[] buffer = new byte[8192];
				int count;
				// Copies 8 KB at a time until read returns -1 at the end of the stream.
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
			} finally {
				// The nested finally blocks close the output before the input, and they close the
				// input even when opening the output throws.
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * 将content自offset起的数据写入dir下的fileName, append为true时追加
	 */
	public static void writeFile(byte[] content, String dir, String fileName, int offset, boolean append)
			throws IOException {
		// With append false an existing file is truncated. offset must lie between 0 and
		// content.length, or write throws IndexOutOfBoundsException.
		OutputStream out = new FileOutputStream(new File(dir, fileName), append);
		try {
			out.write(content, offset, content.length - offset);
		} finally {
			out.close();
		}
	}

	public static void deleteFile(File file) {
		// The boolean result of delete is dropped.
		file.delete();
	}

	/**
	 * 删除目录下所有文件
	 */
	public static void deleteAllFile(String dir) {
		// listFiles returns null for a missing path or a non-directory, and that case returns
		// quietly. Subdirectories are skipped, not entered.
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				deleteFile(file);
			}
		}
	}
}
