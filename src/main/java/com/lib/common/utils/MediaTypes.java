/*
 * Maps file extensions to numeric media type codes and MIME strings. The static block registers
 * each extension, which fills mimeEntries (upper-case extension to type and MIME) and mimeToType
 * (MIME to type). It then joins all extensions into supportedExtensions. Path queries go through
 * lookupEntry, which takes the text after the last dot, upper-cases it and looks it up. isAudio,
 * isVideo and isImage then test the code against inclusive numeric ranges: audio 1-7 and 11-13,
 * video 21-25, images 31-35, playlists 41-43.
 */
package com.lib.common.utils;

import java.util.HashMap;
import java.util.Iterator;

/**
 * MediaTypes define many common media types
 * 
 */
@SuppressWarnings("unused")
public class MediaTypes {

    public static final String UNKNOWN_TYPE = "<unknown>";
    /**
     * The range bounds are inclusive; a new type code outside every range makes all of the is*
     * checks return false for it.
     */
    public static final int PLAYLIST_RANGE_START = 41;// 播放列表范围开始
    public static final int PLAYLIST_RANGE_END = 43;// 播放列表范围结束
    private static final int VIDEO_RANGE_START = 21;// 视频范围开始
    private static final int VIDEO_RANGE_END = 25;// 视频范围结束
    private static final int IMAGE_RANGE_START = 31;// 图片范围开始
    private static final int IMAGE_RANGE_END = 35;// 图片范围结束
    private static final int AUDIO_RANGE_START = 1; // 音频文件范围开始 MP3
    private static final int AUDIO_RANGE_END = 7; // 音频文件范围结束 OGG
    private static final int AUDIO_MIDI_START = 11; // min in midi range
    private static final int AUDIO_MIDI_END = 13; // max in midi range
    // 音频
    public static final int TYPE_MP3 = 1;
    public static final int TYPE_M4A = 2;
    public static final int TYPE_WAV = 3;
    public static final int TYPE_AMR = 4;
    public static final int TYPE_AWB = 5;
    public static final int TYPE_WMA = 6;
    public static final int TYPE_OGG = 7;

    /**
     * MID, XMF and RTTTL files all map to this one code.
     */
    public static final int TYPE_MID = 11; // midi
    public static final int TYPE_SMF = 12;
    public static final int TYPE_IMY = 13;

    // 视频
    public static final int TYPE_MP4 = 21;
    public static final int TYPE_M4V = 22;
    public static final int TYPE_3GP = 23;
    public static final int TYPE_3GPP2 = 24;
    public static final int TYPE_WMV = 25;

    // 图片
    public static final int TYPE_JPEG = 31; // jpeg\jpg
    public static final int TYPE_GIF = 32; // gif
    public static final int TYPE_PNG = 33; // png
    public static final int TYPE_BMP = 34; // bmp
    public static final int TYPE_WBMP = 35; // wbmp

    // 播放列表
    private static final int TYPE_M3U = 41; // m3u
    public static final int TYPE_PLS = 42; // pls
    private static final int TYPE_WPL = 43; // wpl

    // 文件扩展名 <文件扩展名,[文件类型,对应的MIME]>
    private static HashMap<String, MimeEntry> mimeEntries = new HashMap<String, MimeEntry>();
    // MIME <MIME,文件类型>
    private static HashMap<String, Integer> mimeToType = new HashMap<String, Integer>();
    // 支持的扩展名
    public static String supportedExtensions;

    static {

        // Order matters for mimeToType: a later register call that shares a MIME overwrites the
        // type stored for that MIME.
        register("MP3", TYPE_MP3, "audio/mpeg");
        register("M4A", TYPE_M4A, "audio/mp4");
        register("WAV", TYPE_WAV, "audio/x-wav");
        register("AMR", TYPE_AMR, "audio/amr");
        register("AWB", TYPE_AWB, "audio/amr-wb");
        register("WMA", TYPE_WMA, "audio/x-ms-wma");
        register("OGG", TYPE_OGG, "application/ogg");

        register("MID", TYPE_MID, "audio/midi");
        register("XMF", TYPE_MID, "audio/midi");
        register("RTTTL", TYPE_MID, "audio/midi");
        register("SMF", TYPE_SMF, "audio/sp-midi");
        register("IMY", TYPE_IMY, "audio/imelody");

        register("MP4", TYPE_MP4, "video/mp4");
        // M4V reuses "video/mp4", so getTypeForMime("video/mp4") returns 22 rather than MP4's 21.
        register("M4V", TYPE_M4V, "video/mp4");
        register("3GP", TYPE_3GP, "video/3gpp");
        register("3GPP", TYPE_3GP, "video/3gpp");
        register("3G2", TYPE_3GPP2, "video/3gpp2");
        register("3GPP2", TYPE_3GPP2, "video/3gpp2");
        register("WMV", TYPE_WMV, "video/x-ms-wmv");

        register("JPG", TYPE_JPEG, "image/jpeg");
        register("JPEG", TYPE_JPEG, "image/jpeg");
        register("GIF", TYPE_GIF, "image/gif");
        register("PNG", TYPE_PNG, "image/png");
        register("BMP", TYPE_BMP, "image/x-ms-bmp");
        register("WBMP", TYPE_WBMP, "image/vnd.wap.wbmp");

        register("M3U", TYPE_M3U, "audio/x-mpegurl");
        register("PLS", TYPE_PLS, "audio/x-scpls");
        register("WPL", TYPE_WPL, "application/vnd.ms-wpl");

        // 将所有注册的扩展名以逗号拼接为 supportedExtensions
        StringBuilder builder = new StringBuilder();
        // HashMap key order is not defined, so the list comes out in no set order: upper case,
        // comma-separated, with no spaces.
        Iterator<String> iterator = mimeEntries.keySet().iterator();
        while (iterator.hasNext()) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(iterator.next());
        }
        supportedExtensions = builder.toString();
    }

    /**
     * 获取文件路径对应的mimeType类型
     * 
     * @param path
     * @return mime类型，无法识别时为空串
     */
    public static String getMimeType(String path) {
        MimeEntry entry = lookupEntry(path);
        if (entry != null) {
            return entry.mime;
        }
        // An unknown extension gives an empty string, not null.
        return "";
    }

    /**
     * 获取mime类型对应的文件类型
     * 
     * @param mime
     * @return 文件类型，未知时为0
     */
    public static int getTypeForMime(String mime) {
        // An exact, case-sensitive MIME match; an unknown MIME gives 0, which lies in no range.
        Integer type = mimeToType.get(mime);
        return type == null ? 0 : type;
    }

    /**
     * 判断是否是一个可识别的音频格式
     * 
     * @param path
     */
    public static boolean isAudio(String path) {
        MimeEntry entry = lookupEntry(path);
        return entry != null ? isAudioType(entry.type) : false;
    }

    /**
     * Registering the same extension again replaces its entry in mimeEntries.
     */
    static void register(String ext, int type, String mime) {
        mimeEntries.put(ext, new MimeEntry(type, mime));
        mimeToType.put(mime, new Integer(type));
    }

    /**
     * 判断是否是一个可识别的视频格式
     * 
     * @param path
     */
    public static boolean isVideo(String path) {
        MimeEntry entry = lookupEntry(path);
        return entry != null ? isVideoType(entry.type) : false;
    }

    /**
     * 判断是否是一个可识别的图片格式
     * 
     * @param path
     */
    public static boolean isImage(String path) {
        MimeEntry entry = lookupEntry(path);
        return entry != null ? isImageType(entry.type) : false;
    }

    /**
     * 去除url后的参数
     * 
     * @param url
     */
    public static String stripQuery(String url) {
        // Removes the first '?' and everything after it; for example, "a.mp3?x=1" becomes "a.mp3".
        return url.replaceAll("\\?.*", "");
    }

    /**
     * Pairs a type code with its MIME string; the static block creates every instance through
     * register.
     */
    static class MimeEntry {

        int type;
        String mime;

        MimeEntry(int fileType, String mime) {
            this.type = fileType;
            this.mime = mime;
        }
    }

    /**
     * 得到指定文件路径的后缀文件 类型
     * 
     * @param url
     */
    public static MimeEntry lookupEntry(String url) {
        // Example: "song.Mp3" gives "MP3" and the MP3 entry. With no dot, or with a trailing dot
        // (empty extension), the result is null. A URL with a query has to go through stripQuery
        // first, or "a.mp3?x=1" looks up "MP3?X=1".
        int dot = url.lastIndexOf(".");
        if (dot < 0) {
            return null;
        }
        return mimeEntries.get(url.substring(dot + 1).toUpperCase());
    }

    /**
     * 判断是否是一个可识别的播放列表格式
     * 
     * @param fileType
     */
    public static boolean isPlaylistType(int fileType) {
        // Public bounds covering M3U, PLS and WPL, the codes 41 to 43.
        return fileType >= PLAYLIST_RANGE_START && fileType <= PLAYLIST_RANGE_END;
    }

    /**
     * 判断是否是一个可识别的图片格式
     * 
     * @param fileType
     */
    public static boolean isImageType(int fileType) {
        return fileType >= IMAGE_RANGE_START && fileType <= IMAGE_RANGE_END;
    }

    /**
     * 判断是否是一个可识别的视频格式
     * 
     * @param fileType
     */
    public static boolean isVideoType(int fileType) {
        return fileType >= VIDEO_RANGE_START && fileType <= VIDEO_RANGE_END;
    }

    /**
     * 判断是否是一个可识别的音频格式
     * 
     * @param fileType
     */
    public static boolean isAudioType(int fileType) {
        // Two separate ranges: 11 (MIDI) is audio, while 8 to 10 are not.
        return (fileType >= AUDIO_RANGE_START && fileType <= AUDIO_RANGE_END) ||
            (fileType >= AUDIO_MIDI_START && fileType <= AUDIO_MIDI_END);
    }
}
