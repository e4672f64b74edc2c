/*
 * Copies bytes between streams through a 4096-byte buffer. copy makes a new buffer and hands it to
 * copyWithBuffer, which loops until read returns -1. copyAsInt narrows the long count to an int,
 * and toByteArray collects a whole stream in memory. None of these methods closes a stream; the
 * caller keeps that job.
 */
package com.lib.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 输入输出数据流操作工具类，主要操作InputStream/OutputStream, byte[].
 */
public class StreamUtils {

    // 缓冲区大小
    private static final int BUFFER_SIZE = 4096;
    private static final int EOF = -1;

    /**
     * 将输入流中的数据写入到输出流, 返回byte数
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        return copyWithBuffer(in, out, new byte[BUFFER_SIZE]);
    }

    /**
     * 将 InputStream 转换为 byte[]
     */
    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyAsInt(in, out);
        return out.toByteArray();
    }

    /**
     * 将输入流中的数据写入到输出流, 返回byte数，超过int范围时返回-1
     */
    public static int copyAsInt(InputStream in, OutputStream out) throws IOException {
        long count = copy(in, out);
        // The bytes are still written past this limit; only the count is replaced by -1.
        // toByteArray ignores the count.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int)count;
    }

    /**
     * 使用指定的缓冲区将输入流中的数据写入到输出流, 返回byte数
     */
    public static long copyWithBuffer(InputStream in, OutputStream out, byte[] buffer)
        throws IOException {

        long count = 0;
        int n = 0;
        // A read that returns 0 just loops again. The call blocks whenever the stream's read
        // blocks.
        while (EOF != (n = in.read(buffer))) {
            out.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
