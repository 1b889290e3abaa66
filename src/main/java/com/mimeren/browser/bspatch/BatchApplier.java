/*
 * Applies a chain of patches in order. Each "P:" line in patch.txt names an inner patch zip, which
 * is extracted into "<new>.tmp" and applied by SimpleApplier to the result of the previous step.
 * mOldFile moves forward after each step, so every step builds on the one before it. The last
 * result is then renamed onto the new path, and the temp directory is removed. A "#" line is
 * skipped, and any other line throws.
 */
package com.mimeren.browser.bspatch;

import android.util.Log;

import com.mimeren.browser.util.StreamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class BatchApplier {

    private static final String TAG = "BatchApplier";
    private boolean mEnableLog = false;
    private File mOldFile;
    private File mNewFile;
    private ZipFile mPatchFile;
    private File mTempDir;

    public BatchApplier(boolean enableLog) {
        mEnableLog = enableLog;
    }

    public BatchApplier() {
        this(false);
    }

    public void setEnableLog(boolean enable) {
        mEnableLog = enable;
    }

    public void apply(File oldVersion, File newVersion, ZipFile patchFile) throws IOException {
        mOldFile = oldVersion;
        mNewFile = newVersion;
        mPatchFile = patchFile;
        // Both the inner patch zips and each step's output are placed under this directory. It is
        // deleted after the final rename.
        mTempDir = new File(mNewFile.getPath() + ".tmp");
        ZipEntry patchFileEntry = mPatchFile.getEntry(Constants.PATCH_CONFIG_FILE);
        if (patchFileEntry == null) {
            throw new RuntimeException("Can't find " + Constants.PATCH_CONFIG_FILE + " in "
                    + mPatchFile.getName());
        }
        BufferedReader reader = new BufferedReader(StreamUtils.createReader(mPatchFile
                .getInputStream(patchFileEntry)));
        String head = reader.readLine();
        if (!Constants.BATCH_PATCH_HEAD.equals(head)) {
            throw new RuntimeException("BatchApplier can't process head " + head);
        }
        String versionHead = reader.readLine();
        if (!Applier.checkVersionHead(versionHead)) {
            throw new RuntimeException("BatchApplier can't process version head " + versionHead);
        }
        String line;
        while ((line = reader.readLine()) != null) {
            if (mEnableLog) {
                System.out.println(line);
            }
            if (line.startsWith(Constants.P_PATCH_FILE)) {
                // The substring removes the prefix and its following space. For example, "P:
                // part1.zip" gives "part1.zip", which must be an entry name in the outer zip.
                processPatchFile(line.substring(Constants.P_PATCH_FILE.length() + Constants.SPLIT.length()));
            } else if (line.startsWith(Constants.P_COMMENT)) {
                // comment line, skipped
            } else {
                throw new RuntimeException("Can't process line " + line);
            }
        }
        Utils.closeStream(reader);
        // The outer zip is closed here, on success, after all inner patches have been read from
        // it.
        mPatchFile.close();
        if (mNewFile.exists()) {
            boolean ret = mNewFile.delete();
            if (!ret) {
                Log.w(TAG, "delete file failed");
            }
        }
        // With no "P:" lines, mOldFile is still the original old version, so that file itself is
        // moved onto the new path.
        boolean ret = mOldFile.renameTo(mNewFile);
        if (!ret) {
            Log.w(TAG, "rename file failed");
        }
        Utils.deleteDir(mTempDir, true);
        System.out.println("batch apply finished.");
    }

    /**
     * For entry "a.zip", the step writes "<new>.tmp/a.zip.new" from the current mOldFile.
     * SimpleApplier uses "<new>.tmp/a.zip.new.tmp" as its own scratch directory. The next step
     * reads from that ".new" file.
     */
    private void processPatchFile(String relativePath) throws IOException {
        ZipEntry entry = mPatchFile.getEntry(relativePath);
        if (entry == null) {
            throw new RuntimeException("Can't find " + relativePath + " in "
                    + mPatchFile.getName());
        }
        File oldVersion = mOldFile;
        File newVersion = resolveInTempDir(relativePath + ".new");
        File patch = resolveInTempDir(relativePath);
        Utils.extractZipFile(mPatchFile, entry, patch);
        SimpleApplier applier = new SimpleApplier();
        applier.apply(oldVersion, newVersion, new ZipFile(patch));
        mOldFile = newVersion;
    }

    /**
     * Compares canonical paths so that names containing ".." or links cannot land outside
     * mTempDir. The required separator also rejects a path equal to mTempDir itself.
     */
    private File resolveInTempDir(String relativePath) throws IOException {
        File file = new File(mTempDir, relativePath);
        String basePath = mTempDir.getCanonicalPath();
        if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new RuntimeException("Invalid path " + relativePath);
        }
        return file;
    }
}
