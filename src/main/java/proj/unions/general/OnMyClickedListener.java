/*
 * Two-way answer callback, one method per dialog button, each given JSON.
 */
package proj.unions.general;

import org.json.JSONObject;

public interface OnMyClickedListener {
    void onPositive(JSONObject jsonObject);

    void onNegative(JSONObject jsonObject);
}
