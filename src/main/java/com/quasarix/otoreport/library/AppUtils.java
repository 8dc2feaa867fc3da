/*
 * Static helpers for display size and menu-filter matching sit beside instance methods for JSON
 * checks and server requests. requestData turns one command into a form map, encrypts the caller's
 * values through CryptoHelper and adds the client fields from setting. It then posts the map with
 * ApiClient.
 */
package com.quasarix.otoreport.library;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Screen sizes, the menu filter match, the JSON check and the plain data request.
 */
public class AppUtils {

    /**
     * Size in pixels, taken from the current display metrics of the activity's resources.
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * True when the "|"-wrapped list holds the code as a whole item: "12" is in "|12|" and
     * "|7|12|", not in "|123|".
     */
    public static boolean contains(String code, String list) {
        // The bars must also wrap the ends of the list: "7|12" does not match "12", because "|12|"
        // appears nowhere in it.
        return list.contains("|" + code + "|");
    }

    /**
     * True when the text parses as a JSON object or a JSON array.
     */
    public boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        // Tries an object first, then an array; a bare value such as "5" or "abc" fails both and
        // gives false.
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException notObject) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException notArray) {
                return false;
            }
        }
    }

    /**
     * Posts one command with its four parameters to setting.serverUrl, every value encrypted with
     * the app's default key, and returns the reply, or null when it fails.
     */
    public JSONObject requestData(String session, String regId, String command, String param1, String param2,
                                  String param3, String param4, String cellId, String lac, String mcc, String mnc) {
        // Each value gets its own random IV, so the same input is sent as different text on every
        // call.
        CryptoHelper crypto = new CryptoHelper();
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("D0001", command);
            // A null value comes out as "", while an empty string still encrypts to 32 bytes,
            // which is 44 Base64 characters.
            map.put("1001", CryptoHelper.encode(crypto.encrypt(session, "")));
            map.put("1111", CryptoHelper.encode(crypto.encrypt(regId, "")));
            map.put("0001", CryptoHelper.encode(crypto.encrypt(param1, "")));
            map.put("0010", CryptoHelper.encode(crypto.encrypt(param2, "")));
            map.put("0011", CryptoHelper.encode(crypto.encrypt(param3, "")));
            map.put("0100", CryptoHelper.encode(crypto.encrypt(param4, "")));
            map.put("2020", CryptoHelper.encode(crypto.encrypt(cellId, "")));
            map.put("2121", CryptoHelper.encode(crypto.encrypt(lac, "")));
            // An empty mcc or mnc is sent as "" instead of being encrypted.
            map.put("2222", mcc.isEmpty() ? "" : CryptoHelper.encode(crypto.encrypt(mcc, "")));
            map.put("1212", mnc.isEmpty() ? "" : CryptoHelper.encode(crypto.encrypt(mnc, "")));
        } catch (Exception e) {
            // One failed encryption drops the whole request rather than sending a partial map.
            return null;
        }
        map.put("K0101", setting.clientKey);
        map.put("N0101", setting.clientName);
        map.put("N0111", setting.clientCode);
        map.put("V1001", "12");
        map.put("V1002", "12");
        map.put("V1003", "1");
        map.put("V1004", "1");
        return new ApiClient().post(setting.serverUrl, map);
    }
}
