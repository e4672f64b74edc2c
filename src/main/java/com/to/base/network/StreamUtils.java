/*
 * Copies streams through a reusable 4096-byte buffer and collects a whole stream into a byte
 * array. None of these methods close the streams they are given.
 */
package com.to.base.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    private static final int EOF = -1;
    private static final int BUFFER_SIZE = 4096;

    /**
     * 复制输入流到输出流
     *
     * @param in     输入流
     * @param out    输出流
     * @return 复制总字节数
     * @throws IOException 读写失败
     */
    public static long copy(InputStream in, OutputStream out)
            throws IOException {
        return copyWithBuffer(in, out, new byte[BUFFER_SIZE]);
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream result=new ByteArrayOutputStream();
        StreamUtils.copyToInt(inputStream, result);
        return result.toByteArray();

    }

    /**
     * Returns -1 when more than Integer.MAX_VALUE bytes were copied, because the long count cannot
     * fit in an int. readAllBytes ignores this value.
     */
    public static int copyToInt(InputStream in, OutputStream out) throws IOException {
        long count = StreamUtils.copy(in,out);
        return count>Integer.MAX_VALUE?EOF:(int) count;
    }

    public static long copyWithBuffer(InputStream in, OutputStream out, byte[] buffer)
            throws IOException {
        long count = 0;
        int n = 0;
        // Loops until read reports end of stream; a zero-length read adds nothing and continues.
        while (EOF != (n = in.read(buffer))) {
            out.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
