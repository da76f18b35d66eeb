/*
 * Serialises use of one shared file across test processes by taking an exclusive lock on a fixed
 * file in the JVM temp directory; the caller holds the returned channel for as long as it uses the
 * shared file.
 */
package com.ixnevia.lovecloud;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * 拍照的输出是应用写定的 /sdcard/temp.jpg，整台机器只有这一个：同时在别处跑的测试进程也往里写、用完删掉 /sdcard。
 * 用到它的测试先拿这把文件锁（关掉即放开），轮流用。
 */
public final class SdcardLock {

    private SdcardLock() {
    }

    /** 等到锁，拿着直到关掉返回的通道 */
    public static FileChannel take() throws IOException {
        FileChannel lock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "sdcard-temp-jpg.lock"),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE);
        // Blocks until no other process holds the lock; CREATE makes the first caller create the
        // lock file.
        lock.lock();
        return lock;
    }
}
