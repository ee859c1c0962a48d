/*
 * Mutable holder of a role's game details. UserPlugin.submitExtraData reads it to build the
 * RoleInfo that SdkContext passes to its listeners.
 */
package com.cw.sdk;

public class ExtraData {
    private int loginType;
    private String uid;
    private String roleName;
    /**
     * Kept as text; UserPlugin turns it into a number only when it is made entirely of digits.
     */
    private String roleLevel;
    private int vipLevel;
    private String zoneName;
    /**
     * A long here, while PayParams keeps the server id as a String; UserPlugin converts it by
     * string concatenation.
     */
    private long serverId;

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }
}
