/*
 * Holds the rules for a red packet widget: a sequence number, a probability, a countdown gap, a
 * per-claim packet count, packet counts for two to five days, and the widget text. fromJson parses
 * a JSON string through the setters and returns null for empty or malformed text. No setter
 * validates its input, and getGap is the only getter that adjusts what it returns.
 */
package com.to.base.network2;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketRuleConfig {

    private int currentRedPacketSeq;
    private int probability;//概率
    private int gap;//倒计时间隔（分钟）
    private int once;//单次领取红包数量（挂件按次领取时）
    private int two;// 两天红包数量（挂件按天领取时）
    private int there;// 三天红包数量（挂件按天领取时）
    private int four;// 四天红包数量（挂件按天领取时）
    private int five;// 五天红包数量（挂件按天领取时）
    private String documents;//挂件文案

    public int getFive() {
        return five;
    }

    public int getThere() {
        return there;
    }

    public String getDocuments() {
        return documents;
    }

    public int getFour() {
        return four;
    }

    public int getCurrentRedPacketSeq() {
        return currentRedPacketSeq;
    }

    public int getOnce() {
        return once;
    }

    public int getGap() {
        // Only a negative gap falls back to 60, so a stored -5 returns 60. Zero is not negative
        // and returns 0. A JSON object without "gap" stores 0, so the 60 fallback does not cover a
        // missing key.
        if (gap < 0) {
            return 60;
        }
        return gap;
    }

    public int getProbability() {
        return probability;
    }

    public int getTwo() {
        return two;
    }

    public void setFour(int four) {
        this.four = four;
    }

    public void setTwo(int two) {
        this.two = two;
    }

    public void setFive(int five) {
        this.five = five;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setCurrentRedPacketSeq(int currentRedPacketSeq) {
        this.currentRedPacketSeq = currentRedPacketSeq;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }

    public void setOnce(int once) {
        this.once = once;
    }

    public void setThere(int there) {
        this.there = there;
    }

    /**
     * Each missing key leaves its setter called with 0, or "" for documents, rather than keeping a
     * separate default.
     */
    public static RedPacketRuleConfig fromJson(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            // The JSONObject is built before the config, so a syntax error leaves the method
            // before any instance exists.
            JSONObject json = new JSONObject(string);
            RedPacketRuleConfig config = new RedPacketRuleConfig();
            config.setCurrentRedPacketSeq(json.optInt("currentRedPacketSeq"));
            config.setDocuments(json.optString("documents"));
            config.setFive(json.optInt("five"));
            config.setFour(json.optInt("four"));
            config.setGap(json.optInt("gap"));
            config.setOnce(json.optInt("once"));
            config.setProbability(json.optInt("probability"));
            config.setThere(json.optInt("there"));
            config.setTwo(json.optInt("two"));
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setDocuments(String documents) {
        this.documents = documents;
    }
}
