/*
 * Holder for a list of pay options, each one a numeric id with a display name.
 */
package com.cw.sdk.pay.bean;

import java.util.List;

/**
 * The pay ways of a product's pay settings.
 */
public class PayWay {
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public static class Item {
        public int id;
        public String name;
    }
}
