/*
 * Holds status codes and JSON key names, and builds a client-info JSON message. The string fields
 * start with readable defaults, but the static block overwrites every one of them with a decoded
 * value when the class loads. Code must read the fields rather than rely on the defaults.
 * buildInfoJson reads them at call time.
 */
package app.websocket;

import org.json.JSONException;
import org.json.JSONObject;

import app.codec.XorCodec;

public class Protocol {
    /**
     * The values match the HTTP status codes for success, server error and not implemented.
     */
    public static final int STATUS_OK = 200;
    public static final int STATUS_ERROR = 500;
	public static final int STATUS_NOT_IMPLEMENTED = 501;

	/**
	 * These fields are public and non-final, so any code can reassign them after the static block;
	 * buildInfoJson uses whatever values are current.
	 */
	public static String clientName = "java-websocket";
	public static String clientVersion = "";
	public static String clientInfo = "";
	public static String typeKey = "type";
	public static String versionKey = "version";
	public static String HEARTBEAT_KEY = "heartbeat";
	public static String DICT_KEY = "dict";
	public static String PROTOS_KEY = "protos";
	public static String VERSION_KEY = "version";
	public static String SERVER_KEY = "server";
	public static String CLIENT_KEY = "client";
    public static String USER_KEY = "user";
	public static String CODE_KEY = "code";

	// Encoded values replace the defaults above when the class loads
	static {
		clientName = XorCodec.xorToString(new byte[]{}, "");
		clientVersion = XorCodec.xorToString(new byte[]{}, "");
		clientInfo = XorCodec.xorToString(new byte[]{}, "");
		typeKey = XorCodec.xorToString(new byte[]{}, "");
		versionKey = XorCodec.xorToString(new byte[]{}, "");
		HEARTBEAT_KEY = XorCodec.xorToString(new byte[]{}, "");
		DICT_KEY = XorCodec.xorToString(new byte[]{}, "");
		PROTOS_KEY = XorCodec.xorToString(new byte[]{}, "");
		VERSION_KEY = XorCodec.xorToString(new byte[]{}, "");
		SERVER_KEY = XorCodec.xorToString(new byte[]{}, "");
		CLIENT_KEY = XorCodec.xorToString(new byte[]{}, "");
		USER_KEY = XorCodec.xorToString(new byte[]{}, "");
		CODE_KEY = XorCodec.xorToString(new byte[]{}, "");
	}

	/**
	 * Builds {clientInfo: {typeKey: clientName, versionKey: clientVersion}, USER_KEY: {}}, using
	 * each field's current value as the name. The user object is always empty. If clientInfo and
	 * USER_KEY held the same string, the empty user object would replace info, because put
	 * overwrites an existing key.
	 */
	public static JSONObject buildInfoJson() throws JSONException {
		JSONObject root = new JSONObject();
		JSONObject info = new JSONObject();
		info.put(typeKey, clientName);
		info.put(versionKey, clientVersion);

		JSONObject user = new JSONObject();

		root.put(clientInfo, info);
		root.put(USER_KEY, user);

		return root;
	}

}
