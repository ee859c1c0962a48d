/*
 * Loads pmdev.properties into a map once, on the first getInstance, using the activity current at
 * that moment. Key lookups are answered from that map, so an absent key gives null.
 */
package proj.unions.general;

import com.cw.sdk.PropertiesUtil;

import java.util.Map;

/**
 * The game's settings from pmdev.properties.
 */
public class PropertiesData {
    private static PropertiesData instance;
    private final Map<String, String> map = PropertiesUtil.load(SuperTools.getInstance().getCurActivity(), "pmdev.properties");

    public static PropertiesData getInstance() {
        if (instance == null) {
            instance = new PropertiesData();
        }
        return instance;
    }

    public String getString(String key) {
        return map.get(key);
    }
}
