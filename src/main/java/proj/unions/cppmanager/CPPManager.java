/*
 * Forwards SDK events to global Lua functions of the same name through the Cocos2d-x bridge. Each
 * call passes exactly one string argument, and one shared instance serves every caller.
 */
package proj.unions.cppmanager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Hands the SDK's news over to the game.
 */
public class CPPManager {
    private static final CPPManager instance = new CPPManager();

    public static CPPManager getInstance() {
        return instance;
    }

    public void noticeLoginGame(String param) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("noticeLoginGame", param);
    }

    public void noticeGameReLogin() {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("noticeGameReLogin", "");
    }
}
