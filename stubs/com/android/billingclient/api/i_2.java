package com.android.billingclient.api;

/** Stand-in for Play Billing's result of a call: a response code (0 is OK) and a debug message. */
public class i_2 {

    private final int code;
    private final String message;

    i_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int b() {
        return code;
    }

    public String a() {
        return message;
    }

    public static a_2 c() {
        return new a_2();
    }

    @Override
    public String toString() {
        return code + " " + message;
    }

    public static class a_2 {
        private int code;
        private String message = "";

        public a_2 a(int responseCode) {
            code = responseCode;
            return this;
        }

        public i_2 a() {
            return new i_2(code, message);
        }
    }
}
