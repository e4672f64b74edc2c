/*
 * A bundle of an event id, seventeen text values, two int values and a JSON string, turned into a
 * request parameter map. Values are set on the nested builder, copied once into a new instance by
 * build, and read back only through toMap, which sends param1 to param19 under the keys b1 to b19.
 */
package com.to.base.network2;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    // 事件id
    private String eventId;
    private String param1;
    private String param2;
    private String param3;
    private String param4;
    private String param5;
    private String param6;
    private String param7;
    private String param8;
    private String param9;
    private String param10;
    private String param11;
    private String param12;
    private String param13;
    private String param14;
    private String param15;
    private String param16;
    private String param17;
    private int param18;
    private int param19;
    private String jsonParam;

    /**
     * Builds a new HashMap on each call, so callers may change it without touching this instance.
     */
    public Map<String, Object> toMap(){
        Map<String, Object> map = new HashMap<>();
        // Put even when null, unlike the text b keys, so a map from an empty builder still holds
        // eventId, b18, b19 and jsonParam.
        map.put("eventId", eventId);
        putIfNotNull(map, "b1", param1);
        putIfNotNull(map, "b2", param2);
        putIfNotNull(map, "b3", param3);
        putIfNotNull(map, "b4", param4);
        putIfNotNull(map, "b5", param5);
        putIfNotNull(map, "b6", param6);
        putIfNotNull(map, "b7", param7);
        putIfNotNull(map, "b8", param8);
        putIfNotNull(map, "b9", param9);
        putIfNotNull(map, "b10", param10);
        putIfNotNull(map, "b11", param11);
        putIfNotNull(map, "b12", param12);
        putIfNotNull(map, "b13", param13);
        putIfNotNull(map, "b14", param14);
        putIfNotNull(map, "b15", param15);
        putIfNotNull(map, "b16", param16);
        putIfNotNull(map, "b17", param17);
        // param18 and param19 are ints, boxed here and never null, so b18 and b19 are always put,
        // as 0 when never set.
        putIfNotNull(map, "b18", param18);
        putIfNotNull(map, "b19", param19);
        map.put("jsonParam", jsonParam);
        return map;
    }

    /**
     * Skips null only; an empty string is still put.
     */
    private void putIfNotNull(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * Private, so instances come only from the builder; later builder changes don't reach an
     * instance already built.
     */
    private RequestParams(RequestParamsBuilder builder) {
        this.eventId = builder.eventId;
        this.param1 = builder.param1;
        this.param2 = builder.param2;
        this.param3 = builder.param3;
        this.param4 = builder.param4;
        this.param5 = builder.param5;
        this.param6 = builder.param6;
        this.param7 = builder.param7;
        this.param8 = builder.param8;
        this.param9 = builder.param9;
        this.param10 = builder.param10;
        this.param11 = builder.param11;
        this.param12 = builder.param12;
        this.param13 = builder.param13;
        this.param14 = builder.param14;
        this.param15 = builder.param15;
        this.param16 = builder.param16;
        this.param17 = builder.param17;
        this.param18 = builder.param18;
        this.param19 = builder.param19;
        this.jsonParam = builder.jsonParam;
    }

    /**
     * Each setter stores one value and returns the same builder, so calls chain in any order; no
     * setter checks its input.
     */
    public static class RequestParamsBuilder {

        String eventId;
        String param1;
        String param2;
        String param3;
        String param4;
        String param5;
        String param6;
        String param7;
        String param8;
        String param9;
        String param10;
        String param11;
        String param12;
        String param13;
        String param14;
        String param15;
        String param16;
        String param17;
        /**
         * Default to 0 when their setters are never called, while the text fields default to null.
         */
        int param18;
        int param19;
        String jsonParam;

        public RequestParamsBuilder setParam5(String param5) {
            this.param5 = param5;
            return this;
        }

        public RequestParamsBuilder setParam11(String param11) {
            this.param11 = param11;
            return this;
        }

        public RequestParamsBuilder setParam8(String param8) {
            this.param8 = param8;
            return this;
        }

        public RequestParamsBuilder setParam16(String param16) {
            this.param16 = param16;
            return this;
        }

        public RequestParamsBuilder setParam10(String param10) {
            this.param10 = param10;
            return this;
        }

        public RequestParamsBuilder setParam12(String param12) {
            this.param12 = param12;
            return this;
        }

        public RequestParamsBuilder setParam1(String param1) {
            this.param1 = param1;
            return this;
        }

        public RequestParamsBuilder setParam14(String param14) {
            this.param14 = param14;
            return this;
        }

        public RequestParamsBuilder setParam13(String param13) {
            this.param13 = param13;
            return this;
        }

        public RequestParamsBuilder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public RequestParamsBuilder setParam4(String param4) {
            this.param4 = param4;
            return this;
        }

        public RequestParamsBuilder setParam3(String param3) {
            this.param3 = param3;
            return this;
        }

        public RequestParamsBuilder setJsonParam(String jsonParam) {
            this.jsonParam = jsonParam;
            return this;
        }

        public RequestParamsBuilder setParam15(String param15) {
            this.param15 = param15;
            return this;
        }

        public RequestParamsBuilder setParam17(String param17) {
            this.param17 = param17;
            return this;
        }

        public RequestParamsBuilder setParam9(String param9) {
            this.param9 = param9;
            return this;
        }

        public RequestParamsBuilder setParam7(String param7) {
            this.param7 = param7;
            return this;
        }

        public RequestParamsBuilder setParam2(String param2) {
            this.param2 = param2;
            return this;
        }

        public RequestParamsBuilder setParam6(String param6) {
            this.param6 = param6;
            return this;
        }

        public RequestParamsBuilder setParam19(int param19) {
            this.param19 = param19;
            return this;
        }

        public RequestParamsBuilder setParam18(int param18) {
            this.param18 = param18;
            return this;
        }

        /**
         * Can be called again after more setters, giving a second independent instance while the
         * first keeps its values.
         */
        public RequestParams build(){
            return new RequestParams(this);
        }
    }
}
