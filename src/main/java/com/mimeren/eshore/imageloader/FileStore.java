/*
 * Reads and writes one serialised object per file, using try-with-resources so streams close on
 * success or error. Loading swallows any failure, logs it at debug level and returns null. Saving
 * passes IOExceptions to the caller.
 */
package com.mimeren.eshore.imageloader;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以 Java 序列化把对象存入文件、从文件读出
 */
public class FileStore {

    /**
     * @return 读出的对象，文件不存在或不可读时为 null
     */
    public static Object load(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            AppLog.debug("FileStore", "load " + path + " failed: " + e);
            return null;
        }
    }

    public static void save(Object object, String path) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(object);
        }
    }
}
