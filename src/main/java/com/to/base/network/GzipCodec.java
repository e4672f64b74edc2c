/*
 * Compresses and decompresses whole byte arrays in memory with the gzip format. HttpClient uses it
 * to pack request payloads and unpack response payloads, and StreamUtils supplies the read loop.
 */
package com.to.base.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCodec {

    /**
     * 解压缩
     *
     * @param buff 被压缩的原始数据
     * @return 解压缩后的原始数据
     * @throws IOException 读取或关闭流失败
     */
    public static byte[] gunzip(byte[] buff) throws IOException {
        ByteArrayInputStream byteIn = null;
        GZIPInputStream gzipIn = null;
        try {
            byteIn = new ByteArrayInputStream(buff);
            gzipIn = new GZIPInputStream(byteIn);
            buff = StreamUtils.readAllBytes(gzipIn);
            return buff;
        } catch (Exception e) {
            throw e;
        } finally {
            if (gzipIn != null) gzipIn.close();
            if (byteIn != null) byteIn.close();
        }
    }

    /**
     * 压缩
     *
     * @param buff 被压缩的原始数据
     * @return 压缩后数据
     * @throws IOException 写入或关闭流失败
     */
    public static byte[] gzip(byte[] buff) throws IOException {
        GZIPOutputStream gzipIn = null;
        ByteArrayOutputStream byteIn = null;
        byteIn = new ByteArrayOutputStream(4096);
        try {
            // The gzip stream writes into a byte buffer that starts at 4096 bytes and grows as
            // needed.
            gzipIn = new GZIPOutputStream(byteIn);
            gzipIn.write(buff);
            gzipIn.flush();
        } catch (Exception e) {
            throw e;
        } finally {
            gzipIn.close();
            byteIn.close();

        }
        // 关闭后压缩数据才完整
        buff = byteIn.toByteArray();
        return buff;
    }
}
