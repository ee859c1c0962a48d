// Stand-in for the Cocos2d-x Lua bridge: there is no Lua game here, so a call only logs what it hands over.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaGlobalFunctionWithString(String name, String value) {
        Log.d("Cocos2dxLua", name + "(" + value + ")");
        return 0;
    }
}
