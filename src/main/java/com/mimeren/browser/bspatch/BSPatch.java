/*
 * Runs one bsdiff-style patch or diff step on files. If the "dpatch" native library loads,
 * patching goes through JNI. Otherwise an external "bspatch" or "bsdiff" command is started with
 * the arguments old, new and patch, and its exit code is checked. Making a patch is only possible
 * on the command path. In every case, a nonzero result from either path becomes a RuntimeException
 * that carries the three file paths.
 */
package com.mimeren.browser.bspatch;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BSPatch {

	private static final String TAG = "BSPatch";
	private static boolean sJniEnable = false;
	
	static {
		// Any Throwable from loading the library, such as a link error, is caught here. The class
		// therefore still loads, and it falls back to the external command.
		try {
			System.loadLibrary("dpatch");
			sJniEnable = true;
		} catch (Throwable t) {
			sJniEnable = false;
		}
	}
	
	static native int applyDolphinPatch(String oldFileName, String newFileName, String patchFileName);
	static native int applyBSPatch(String oldFileName, String newFileName, String patchFileName);
	
	/**
	 * On the JNI path the native call returns 0 for success. On the command path the two input
	 * files must exist first, and the call blocks until the process exits.
	 */
	public static void applyPatch(File oldFile, File newFile, File patchFile) throws IOException {
		if (sJniEnable) {
			int ret = applyBSPatch(oldFile.getPath(), newFile.getPath(), patchFile.getPath());
			if (ret != 0) {
				throw new RuntimeException(String.format("bspatch failed, ret: %d, oldFile: %s, newFile: %s, patchFile: %s",
		                    ret, oldFile.getPath(), newFile.getPath(), patchFile.getPath()));
			}
		} else {
			if (!oldFile.exists()) {
				throw new FileNotFoundException(oldFile.getPath() + " doesn't exists."); 
			}
			if (!patchFile.exists()) {
				throw new FileNotFoundException(patchFile.getPath() + " doesn't exists.");
			}
			// mkdirs also returns false when the directory already exists, so this warning does
			// not stop the run.
			if (!newFile.getParentFile().mkdirs()) {
				Log.w(TAG, "make dirs failed");
			}
			Process process = Runtime.getRuntime().exec(new String[] {"bspatch",
		            oldFile.getPath(), newFile.getPath(), patchFile.getPath()});
		    try {
		        process.waitFor();
		    } catch (InterruptedException e) {
		        throw new RuntimeException(e);
		    }
		    int exitValue = process.exitValue();
		    process.destroy();
		    if (exitValue != 0) {
		        throw new RuntimeException(String.format(
		                "bspatch failed, exitValue: %d, oldFile: %s, newFile: %s, patchFile: %s",
		                exitValue, oldFile.getPath(), newFile.getPath(), patchFile.getPath()));
		    }
		}
	}
	
	/**
	 * When the native library is loaded, this always throws. Patches can be created only through
	 * the external "bsdiff" command.
	 */
	public static void createPatch(File oldFile, File newFile, File patchFile) throws IOException {
		if (sJniEnable) {
			throw new RuntimeException("Create patch doesn't support");
		} else {
			if (!oldFile.exists()) {
				throw new FileNotFoundException(oldFile.getPath() + " doesn't exists."); 
			}
			if (!newFile.exists()) {
				throw new FileNotFoundException(newFile.getPath() + " doesn't exists.");
			}
			if (!patchFile.getParentFile().mkdirs()) {
				Log.w(TAG, "make dirs failed");
			}
			Process process = Runtime.getRuntime().exec(new String[] {"bsdiff",
		            oldFile.getPath(), newFile.getPath(), patchFile.getPath()});
		    try {
		        process.waitFor();
		    } catch (InterruptedException e) {
		        throw new RuntimeException(e);
		    }
		    int exitValue = process.exitValue();
		    if (exitValue != 0) {
		        throw new RuntimeException(String.format(
		                "bsdiff failed, exitValue: %d, oldFile: %s, newFile: %s, patchFile: %s",
		                exitValue, oldFile.getPath(), newFile.getPath(), patchFile.getPath()));
		    }
		}
	}
	
	public static boolean isJniEnable() {
		return sJniEnable;
	}
}
