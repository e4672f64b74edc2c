/*
 * Reports analytics events for the news feed. Each report method sends a named event through
 * EventBuilder, carrying the source under "from". The request, show, ad click and card click
 * reports also send a server stat with a fixed event ID and the source as its first parameter.
 * isAdItem tells ad entries apart from content entries in the feed data.
 */
package com.lanlevio.cleaner.function.news;

import com.lanlevio.cleaner.function.analytics.EventBuilder;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.to.base.network2.RequestParams;
import com.to.base.network2.ServerApi;

/**
 * Analytics helpers for the news feed feature.
 */
public class NewsTracker {

    /**
     * Predefined strings for the source argument of the report methods.
     */
    public static final String SOURCE_LOCKER = "locker";
    public static final String SOURCE_RESULT = "result";
    public static final String SOURCE_MAIN_TAB = "main_tab";

    public static void reportNewsFeedsRequest(String source) {
        EventBuilder.create("request_news_feeds").put("from", source).send();
        sendStat(new RequestParams.RequestParamsBuilder()
                .setEventId("9000000086")
                .setParam1(source)
                .build());
    }

    public static void reportNewsFeedsShow(String source) {
        EventBuilder.create("show_news_feeds").put("from", source).send();
        sendStat(new RequestParams.RequestParamsBuilder()
                .setEventId("9000000087")
                .setParam1(source)
                .build());
    }

    public static void reportNewsFeedsAdClick(String source) {
        EventBuilder.create("click_news_feeds_ad").put("from", source).send();
        sendStat(new RequestParams.RequestParamsBuilder()
                .setEventId("9000000092")
                .setParam1(source)
                .build());
    }

    /**
     * Ad shows and card shows go only to EventBuilder, with no server stat.
     */
    public static void reportNewsFeedsAdShow(String source) {
        EventBuilder.create("show_news_feeds_ad").put("from", source).send();
    }

    public static void reportNewsCardShow(String source) {
        EventBuilder.create("show_news_card").put("from", source).send();
    }

    public static void reportNewsCardClick(String source) {
        EventBuilder.create("click_news_card").put("from", source).send();
        sendStat(new RequestParams.RequestParamsBuilder()
                .setEventId("9000000090")
                .setParam1(source)
                .build());
    }

    public static boolean isAdItem(IBasicCPUData data) {
        // Putting the constant first lets a null type give false, and the case-insensitive check
        // matches "AD" or "ad" alike.
        return "ad".equalsIgnoreCase(data.getType());
    }

    private static void sendStat(RequestParams params) {
        try {
            // Any exception from the server report is swallowed, so a failed stat never reaches
            // the caller.
            ServerApi.reportDotAction("", params, null);
        } catch (Exception ignored) {
        }
    }
}
