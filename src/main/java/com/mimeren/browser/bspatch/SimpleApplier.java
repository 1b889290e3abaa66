/*
 * Rebuilds a new zip archive from an old one and a patch zip, following the commands in patch.txt.
 * Unchanged entries ("U:") are copied from the old archive. Added entries ("A:") are copied from
 * "/patches/<path>" in the patch zip. Modified entries ("M:") are rebuilt with BSPatch in
 * "<new>.tmp" and then written. Output is built in "<new>.zip", which replaces the new path only
 * after every command has succeeded. All three zip handles are held in fields for the length of
 * apply and are closed at its end.
 */
package com.mimeren.browser.bspatch;

import android.util.Log;

import com.mimeren.browser.util.StreamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

class SimpleApplier {

	private static final String TAG = "SimpleApplier";
    private boolean mEnableLog = false;
    private ZipFile mOldFile;
    private File mNewFile;
    private ZipFile mPatchFile;
    private File mTempDir;

    public SimpleApplier(boolean enableLog) {
        mEnableLog = enableLog;
    }

    public SimpleApplier() {
        this(false);
    }

    public void setEnableLog(boolean enable) {
        mEnableLog = enable;
    }

    public void apply(File oldVersion, File newVersion, ZipFile patchFile) throws IOException {
        Utils.ALOGD("Open old file start");
        // The old version must itself be a zip archive, because entries are read from it by name.
        mOldFile = new ZipFile(oldVersion);
        Utils.ALOGD("Open old file end");
        mNewFile = newVersion;
        mPatchFile = patchFile;
        mTempDir = new File(mNewFile.getPath() + ".tmp");
        ZipEntry patchFileEntry = mPatchFile.getEntry(Constants.PATCH_CONFIG_FILE);
        if (patchFileEntry == null) {
            throw new RuntimeException("Can't find " + Constants.PATCH_CONFIG_FILE + " in "
                    + mPatchFile.getName());
        }
        // Entries are written in the order of the command lines. The file is renamed onto mNewFile
        // only after the loop ends without an exception.
        File outputFile = new File(newVersion.getPath() + ".zip");
        ZipOutputStream output = new ZipOutputStream(new FileOutputStream(outputFile));
        BufferedReader reader = new BufferedReader(StreamUtils.createReader(mPatchFile
                .getInputStream(patchFileEntry)));
        String head = reader.readLine();
        if (!Constants.SIMPLE_PATCH_HEAD.equals(head)) {
            output.close();
            throw new RuntimeException("SimpleApplier can't process head " + head);
        }
        String versionHead = reader.readLine();
        if (!Applier.checkVersionHead(versionHead)) {
            output.close();
            throw new RuntimeException("SimpleApplier can't process version head " + versionHead);
        }
        String line;
        Utils.ALOGD("Parse cmd start");
        long start = System.currentTimeMillis();
        // Each command is its prefix, then one space, then an entry path. For example, "M:
        // classes.dex" gives the path "classes.dex".
        while ((line = reader.readLine()) != null) {
            log(line);
            if (line.startsWith(Constants.P_UNCHANGED_FILE)) {
                processUnchangedFile(output, line.substring(Constants.P_UNCHANGED_FILE.length() + Constants.SPLIT.length()));
            } else if (line.startsWith(Constants.P_MODIFIED_FILE)) {
                processModifiedFile(output, line.substring(Constants.P_MODIFIED_FILE.length() + Constants.SPLIT.length()));
            } else if (line.startsWith(Constants.P_ADDED_FILE)) {
                processAddedFile(output, line.substring(Constants.P_ADDED_FILE.length() + Constants.SPLIT.length()));
            } else if (line.startsWith(Constants.P_COMMENT)) {
                // comment line, skipped
            } else if (line.startsWith(Constants.P_SIGN_HASH)) {
                // An "S:" line is checked at the point where it appears in the file. Entries from
                // earlier commands have already been written by then.
                checkSignHash(mOldFile, line.substring(Constants.P_SIGN_HASH.length() + Constants.SPLIT.length()));
            } else {
                throw new RuntimeException("Can't process line " + line);
            }
        }
        long time = System.currentTimeMillis() - start;
        Utils.ALOGD("Parse cmd end, cost %dms", time);
        Utils.closeStream(reader);
        Utils.closeStream(output);
        mOldFile.close();
        mPatchFile.close();
        if (mNewFile.exists()) {
        	boolean ret = mNewFile.delete();
        	if (!ret) {
        	    Log.w(TAG, "delete file failed");
        	}
        }
        // The existing new file is deleted first, which gives the rename a free target.
        boolean ret = outputFile.renameTo(mNewFile);
        if (!ret) {
            Log.w(TAG, "rename file failed");
        }
        Utils.ALOGD("deleteDir start");
        Utils.deleteDir(mTempDir, true);
        Utils.ALOGD("deleteDir end");
        Utils.ALOGD("Apply finished.");
    }

	/**
	 * The check passes when the computed value occurs anywhere in the expected text. For example,
	 * with expected "aa bb" it passes for a computed "bb", so one line can list more than one
	 * accepted value.
	 */
	private void checkSignHash(ZipFile oldFile, String signHash) {
		Utils.ALOGD("checkSignHash start");
		String hash = Utils.getApkSigFileMd5(oldFile);
		if (!signHash.contains(hash)) {
			throw new RuntimeException(String.format(
                            "Sign hash doesn't match, current is %s, expected is %s",
                            hash, signHash));
		}
		Utils.ALOGD("checkSignHash end");
	}
    
    /**
     * These types are deflated. Every other entry is stored uncompressed, and a stored zip entry
     * needs its size and CRC known before its data is written. That is why the else branches pass
     * both values.
     */
    private static boolean needCompress(String filename) {
        return filename.endsWith(".xml") || filename.endsWith(".dex") || filename.endsWith(".so") || filename.endsWith(".jar");
    }
    
    private void processAddedFile(ZipOutputStream output, String path) throws IOException {
        // Patch entries live under "/patches/", including the leading slash. For example, path
        // "res/a.png" is looked up as "/patches/res/a.png".
        String patchPath = Constants.PATCHES_DIR + "/" + path;
        ZipEntry patchEntry = mPatchFile.getEntry(patchPath);
        if (patchEntry == null) {
            throw new RuntimeException("Can't find patch file " + patchPath);
        }
        
        if (needCompress(path)) {
            Utils.addFileToZip(output, path, mPatchFile.getInputStream(patchEntry));
        } else {
            Utils.addUncompressFileToZip(output, path, patchEntry.getSize(), patchEntry.getCrc(), mPatchFile.getInputStream(patchEntry));
        }
    }

    /**
     * The old entry goes to "<tmp>/<path>.old" and the diff goes to "<tmp>/<path>.patch". BSPatch
     * then writes the result to "<tmp>/<path>". Because the result is a plain file, its size and
     * CRC are taken from the file on disk.
     */
    private void processModifiedFile(ZipOutputStream output, String path) throws IOException {
        String patchPath = Constants.PATCHES_DIR + "/" + path;
        ZipEntry oldEntry = mOldFile.getEntry(path);
        if (oldEntry == null) {
            throw new RuntimeException("Can't find old file " + path);
        }
        File oldFile = resolveInTempDir(path + ".old");
        File patch = resolveInTempDir(path + ".patch");
        File newFile = resolveInTempDir(path);
        Utils.extractZipFile(mOldFile, oldEntry, oldFile);
        ZipEntry patchEntry = mPatchFile.getEntry(patchPath);
        if (patchEntry == null) {
            throw new RuntimeException("Can't find patch file " + patchPath);
        }
        Utils.extractZipFile(mPatchFile, patchEntry, patch);
        BSPatch.applyPatch(oldFile, newFile, patch);

        if (needCompress(path)) {
            Utils.addFileToZip(output, path, new FileInputStream(newFile));
        } else {
            Utils.addUncompressFileToZip(output, path, newFile.length(), Utils.getFileCrc(newFile), new FileInputStream(newFile));
        }
    }

    /**
     * The data is read straight from the old archive. For stored entries, the size and CRC come
     * from the old zip entry.
     */
    private void processUnchangedFile(ZipOutputStream output, String path) throws IOException {
        ZipEntry oldEntry = mOldFile.getEntry(path);
        if (oldEntry == null) {
            throw new RuntimeException("Can't find old file " + path);
        }
        
        if (needCompress(path)) {
            Utils.addFileToZip(output, path, mOldFile.getInputStream(oldEntry));
        } else {
            Utils.addUncompressFileToZip(output, path, oldEntry.getSize(), oldEntry.getCrc(), mOldFile.getInputStream(oldEntry));
        }
    }
    
    /**
     * Entry paths come from patch.txt. Resolving them canonically keeps every extracted file under
     * mTempDir, and any path that resolves elsewhere throws.
     */
    private File resolveInTempDir(String relativePath) throws IOException {
        File file = new File(mTempDir, relativePath);
        String basePath = mTempDir.getCanonicalPath();
        if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new RuntimeException("Invalid path " + relativePath);
        }
        return file;
    }

    private void log(CharSequence s) {
        if (mEnableLog) {
            System.out.println(s);
        }
    }
}
