/*
 * Applies an update patch, packaged as a zip, that turns an old file into a new one. The patch's
 * "patch.txt" entry decides the route: its first line selects BatchApplier or SimpleApplier, which
 * read the rest of the file and write the result to the new path. The tracker is told of failure
 * only when Applier itself finds the problem. Failures thrown inside the sub-appliers propagate
 * without calling the tracker.
 */
package com.mimeren.browser.bspatch;

import com.mimeren.browser.util.StreamUtils;
import com.mimeren.browser.update.UpdateListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Applier {
    private boolean mEnableLog = false;
    private UpdateListener mTracker = null;

    public Applier(UpdateListener tracker, boolean enableLog) {
        mEnableLog = enableLog;
        mTracker = tracker;
    }

    public Applier(UpdateListener tracker) {
        this(tracker, false);
    }

    public void setEnableLog(boolean enable) {
        mEnableLog = enable;
    }

    /**
     * Constants.USE_NATIVE_APPLIER is false, so this always takes the Java path. Any exception
     * from javaApply reaches the caller unchanged.
     */
    public void apply(File oldVersion, File newVersion, File patch) throws IOException {
        if (Constants.USE_NATIVE_APPLIER) {
            nativeApply(oldVersion, newVersion, patch);
        } else {
            javaApply(oldVersion, newVersion, patch);
        }
    }

    /**
     * Hands the whole patch to the native library in a single call. If the library failed to load,
     * or the call returns a nonzero code, the tracker is notified first and then an unchecked
     * exception is thrown.
     */
    public void nativeApply(File oldVersion, File newVersion, File patch) {
        if (BSPatch.isJniEnable()) {
            int ret = BSPatch.applyDolphinPatch(oldVersion.getPath(), newVersion.getPath(), patch.getPath());
            if (ret != 0) {
                if (mTracker != null) {
                    mTracker.onUpdateFailed();
                }
                throw new RuntimeException("native applier return err " + ret);
            }
        } else {
            if (mTracker != null) {
                mTracker.onUpdateFailed();
            }
            throw new RuntimeException("native applier isn't available");
        }
    }

    /**
     * The patch zip opened here is closed on the error paths below. Otherwise it is passed to the
     * chosen sub-applier, which closes it when it finishes.
     */
    public void javaApply(File oldVersion, File newVersion, File patch) throws IOException {
        long startTime = System.currentTimeMillis();
        Utils.ALOGD("applyPatch old=%s, new=%s, patch=%s", oldVersion.getPath(), newVersion.getPath(), patch.getPath());
        ZipFile patchFile = new ZipFile(patch);
        Utils.ALOGD("patch zip opened");
        ZipEntry patchConfig = patchFile.getEntry(Constants.PATCH_CONFIG_FILE);
        if (patchConfig == null) {
        	if (mTracker != null) {
        		mTracker.onUpdateFailed();
        	}
            patchFile.close();
            throw new RuntimeException("Can't find " + Constants.PATCH_CONFIG_FILE + " in " + patchFile.getName());
        }
        BufferedReader reader = new BufferedReader(StreamUtils.createReader(patchFile
                .getInputStream(patchConfig)));
        // Only the first line is read here, and the reader is then closed. The sub-applier opens
        // patch.txt again and checks this head once more before reading the version line and the
        // commands.
        String head = reader.readLine();
        Utils.closeStream(reader);
        Utils.ALOGD("patch config loaded");
        // The head must match exactly, with no trailing text. For example, "Batch Patch " with a
        // trailing space falls through to the unknown-head error.
        if (Constants.BATCH_PATCH_HEAD.equals(head)) {
            BatchApplier applier = new BatchApplier(mEnableLog);
            applier.apply(oldVersion, newVersion, patchFile);
        } else if (Constants.SIMPLE_PATCH_HEAD.equals(head)) {
            SimpleApplier applier = new SimpleApplier(mEnableLog);
            applier.apply(oldVersion, newVersion, patchFile);
        } else {
        	if (mTracker != null) {
        		mTracker.onUpdateFailed();
        	}
        	patchFile.close();
        	throw new RuntimeException("Unknown head " + head);
        }
        long time = System.currentTimeMillis() - startTime;
        Utils.ALOGD("cost %dms", time);
    }

    /**
     * The line is split on a single space. Its first field must be "Version" and its second must
     * parse within [MIN_VERSION, VERSION], which is 2..2 here. "Version 2" gives true, and
     * "Version 3" gives false. "Version" on its own throws inside the try when the second field is
     * read, so patchVersion stays 0 and the result is false. Null also returns false.
     */
    static boolean checkVersionHead(String versionHead) {
        if (versionHead != null) {
            String[] versions = versionHead.split(Constants.SPLIT);
            int patchVersion = 0;
            if (Constants.VERSION_HEAD.equals(versions[0])) {
                try {
                    patchVersion = Integer.parseInt(versions[1]);
                } catch (Exception e) {
                }
            }
            if (patchVersion >= Constants.MIN_VERSION && patchVersion <= Constants.VERSION) {
                return true;
            }      
        }
        return false;
    }
}
