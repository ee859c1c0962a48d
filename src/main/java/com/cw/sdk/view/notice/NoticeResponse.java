/*
 * Wraps a notice's title and content under one data field.
 */
package com.cw.sdk.view.notice;

public class NoticeResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        String title;
        String content;
    }
}
