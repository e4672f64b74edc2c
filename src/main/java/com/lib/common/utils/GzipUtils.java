/*
 * Compresses and decompresses byte arrays in gzip format, all in memory. gunzip wraps the input in
 * a GZIPInputStream and drains it through StreamUtils.toByteArray. gzip writes the input through a
 * GZIPOutputStream into a ByteArrayOutputStream. I/O errors, including input that is not valid
 * gzip, reach the caller.
 */
package com.lib.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    /**
     * 解压gzip格式的字节数组
     */
    public static byte[] gunzip(final byte[] compressed) throws IOException {
        ByteArrayInputStream bais = null;
        GZIPInputStream gzin = null;
        try {
            bais = new ByteArrayInputStream(compressed);
            // The GZIPInputStream constructor reads and checks the gzip header at once, so bad
            // input fails here.
            gzin = new GZIPInputStream(bais);
            return StreamUtils.toByteArray(gzin);
        } finally {
            if (gzin != null) {
                gzin.close();
            }
            if (bais != null) {
                bais.close();
            }
        }
    }

    /**
     * 将字节数组压缩为gzip格式
     */
    public static byte[] gzip(final byte[] content) throws IOException {
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzout = null;
        try {
            out = new ByteArrayOutputStream(4096);
            gzout = null;
            try {
                gzout = new GZIPOutputStream(out);
                gzout.write(content);
                gzout.flush();
            } catch (Exception e) {
                throw e;
            }

        } finally {
            // The gzip trailer is only written on close, so the bytes must be taken after this
            // finally block, not after flush.
            gzout.close();
            out.close();
        }
        return out.toByteArray();
    }
}
