/*
 * Holds string constants for server event names, notification names and two prefixes. Each value
 * comes from XorCodec.xorToString when the class is initialized, so every constant is fixed for
 * the process and shared by all callers.
 */
package app.protocol;

import app.codec.XorCodec;

/**
 * 服务端事件定义
 */
public class EventNames
{
    /**
     * Request event names; each is computed once during class initialization.
     */
    public static final String CONN_TEST = XorCodec.xorToString(new byte[] {}, "");
    public static final String CONN_LOGIN = XorCodec.xorToString(new byte[] {}, "");
    public static final String USER_GOODS_LIST = XorCodec.xorToString(new byte[] {}, "");
    public static final String USER_EXCHANGE_ORDER = XorCodec.xorToString(new byte[] {}, "");
    public static final String USER_EXCHANGE_LIST = XorCodec.xorToString(new byte[] {}, "");
    public static final String USER_IAP_ORDER = XorCodec.xorToString(new byte[] {}, "");
    public static final String USER_IAP_CALLBACK = XorCodec.xorToString(new byte[] {}, "");
    public static final String USER_IAP_NOTIFY_ACK = XorCodec.xorToString(new byte[] {}, "");
    public static final String USER_SUBSCRIBE_ORDER = XorCodec.xorToString(new byte[] {}, "");
    public static final String USER_SUBSCRIBE_CALLBACK = XorCodec.xorToString(new byte[] {}, "");

    // -------------------------------------------------------------------------
    // 通知前缀 (Notify)
    // -------------------------------------------------------------------------
    public static final String NOTIFY_PREFIX = XorCodec.xorToString(new byte[] {}, "");
    // 返回前缀
    public static final String RESPONSE_PREFIX = XorCodec.xorToString(new byte[] {}, "");

    /**
     * Notification event names, grouped apart from the request names.
     */
    public static final String NOTIFY_UPDATE_USER_INFO = XorCodec.xorToString(new byte[] {}, "");
    public static final String NOTIFY_UPDATE_USER_EXCHANGE = XorCodec.xorToString(new byte[] {}, "");
    public static final String NOTIFY_UPDATE_USER_IAP = XorCodec.xorToString(new byte[] {}, "");
    public static final String NOTIFY_UPDATE_USER_SUBSCRIBE = XorCodec.xorToString(new byte[] {}, "");
}
