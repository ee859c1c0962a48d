/*
 * Single-method callback carrying a command name, an int origin and JSON data.
 */
package proj.unions.general;

import org.json.JSONObject;

public interface OnMyCallBack {
    void onReceive(String cmd, int cmdFrom, JSONObject data);
}
