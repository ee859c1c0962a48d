/*
 * Singleton wrapper over one SdkFacade built on the SdkContext activity. init creates the facade
 * and shows its share UI; login, isAllowed and exit then pass straight through to it.
 * submitExtraData turns the game's ExtraData into a RoleInfo, and SdkContext sends that to its
 * listeners.
 */
package com.cw.sdk.plugin;

import com.cw.sdk.ExtraData;
import com.cw.sdk.RoleInfo;
import com.cw.sdk.SdkContext;
import com.cw.sdk.SdkFacade;

public class UserPlugin {
    private static final UserPlugin instance = new UserPlugin();
    private SdkFacade facade;

    public static UserPlugin getInstance() {
        return instance;
    }

    public void init() {
        facade = new SdkFacade(SdkContext.getInstance().getActivity());
        facade.showShareUI();
    }

    public void login() {
        facade.login();
    }

    public boolean isAllowed(String methodName) {
        return facade.isAllowed(methodName);
    }

    public void exit() {
        facade.exit();
    }

    /**
     * Submits the role that the data carries; a level that is not a number is left unset.
     */
    public void submitExtraData(ExtraData data) {
        // matches needs the whole string to be digits: "12" gives 12, while "12a", "-1" and ""
        // give null.
        Integer roleLevel = data.getRoleLevel().matches("\\d+") ? Integer.valueOf(data.getRoleLevel()) : null;
        // The server id becomes text by concatenation, so 1001 becomes "1001"; the RoleInfo slots
        // that ExtraData cannot fill are passed as null.
        SdkContext.getInstance().submitRoleInfo(new RoleInfo(null, data.getRoleName(), roleLevel, data.getUid(),
                "" + data.getServerId(), null, null, null, data.getVipLevel()));
    }
}
