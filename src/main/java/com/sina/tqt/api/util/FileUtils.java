package com.sina.tqt.api.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Provide the methods to manipulate FileSystem **/
public final class FileUtils {

	/** Deletes a file, or a directory together with its contents. **/
	public static void deleteRecursively(File targetFile) {
		// A missing path is neither a file nor listable, so nothing happens; delete failures are
		// not reported.
		if (null != targetFile) {
			if (targetFile.isFile()) {
				targetFile.delete();
			} else {
				File[] files = targetFile.listFiles();
				if (null != files) {
					for (File file : files) {
						if (file.isDirectory()) {
							deleteRecursively(file);
						} else {
							file.delete();
						}
					}
					// Runs only after the children, since a non-empty directory cannot be deleted.
					targetFile.delete();
				}
			}
		}
	}

	public static byte[] readAllBytes(File file) {
		return readBytes(file, null);
	}

	public static byte[] readBytes(File file, ProgressListener progressLis) {
		return readBytesRange(file, null, null, progressLis);
	}

	public static byte[] readBytesRange(File file, Long minBytes,
			Long maxBytes, ProgressListener progressLis) {
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing file gives an empty array, the same as an empty file.
			return new byte[] {};
		}
		byte[] result = StreamUtils.readAll(bis, progressLis);
		StreamUtils.closeQuietly(bis);
		return result;
	}

	/**
	 * copy to the target File instance; nothing is copied if the target already exists or equals the source
	 **/
	public static void copyFile(File source, File target) {
		if (!target.exists() && !source.equals(target)) {
			try {
				// The target is created before reading, so a missing source leaves an empty
				// target.
				target.createNewFile();
				byte[] buff = readAllBytes(source);
				writeBytes(buff, target);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** rename the source file to the destFile, if destFile instance exist, it well return quietly. **/
	public static void moveFile(File source, File target) {
		// if destFile exit or destFile equals srcFile then it will return quietly
		if (!target.exists() && !source.equals(target)) {
			// it will take sometime and eat more resources;
			if (!source.renameTo(target)) {
				// Rename can fail, for example across file systems; the copy then leaves the
				// source in place.
				copyFile(source, target);
			}
		}
	}

	public static void writeBytes(byte[] buff, File file) {
		OutputStream out = null;
		try {
			file.createNewFile();
			out = new BufferedOutputStream(new FileOutputStream(file));
			out.write(buff);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(out);
		}
	}

}
