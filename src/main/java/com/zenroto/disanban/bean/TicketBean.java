package com.zenroto.disanban.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * One reply of the draw-data service: the newest draws of one lottery, newest first.
 */
public class TicketBean {

    private int rows;
    private List<DataBean> data;

    public static TicketBean objectFromData(String str) {
        return new Gson().fromJson(str, TicketBean.class);
    }

    public int getRows() {
        return rows;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** Issue number. */
        private String expect;
        /** Drawn numbers, comma separated. */
        private String opencode;
        private String opentime;

        public String getExpect() {
            return expect;
        }

        public String getOpencode() {
            return opencode;
        }

        public String getOpentime() {
            return opentime;
        }
    }
}
