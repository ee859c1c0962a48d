/*
 * Holds role details given at construction. Its getters never return null: a missing id becomes an
 * empty string, other missing strings become the text "null", and missing numbers become -1.
 */
package com.cw.sdk;

public class RoleInfo {
    private String roleId;
    private String roleName;
    private Integer roleLevel;
    private String userName;
    private String serverId;
    private String guildName;
    private String extraInfo;
    private Integer serverLevel;
    private Integer vipLevel;

    public RoleInfo(String roleId, String roleName, Integer roleLevel, String userName, String serverId, String guildName, String extraInfo, Integer serverLevel, Integer vipLevel) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.userName = userName;
        this.serverId = serverId;
        this.guildName = guildName;
        this.extraInfo = extraInfo;
        this.serverLevel = serverLevel;
        this.vipLevel = vipLevel;
    }

    /**
     * Unlike the other string getters, this one returns an empty string, not "null", for a missing
     * id.
     */
    public String getRoleId() {
        return roleId == null ? "" : roleId;
    }

    public String getRoleName() {
        return roleName == null ? "null" : roleName;
    }

    public Integer getRoleLevel() {
        return roleLevel == null ? -1 : roleLevel;
    }

    public String getUserName() {
        return userName == null ? "null" : userName;
    }

    public String getServerId() {
        return serverId == null ? "null" : serverId;
    }

    public String getGuildName() {
        return guildName == null ? "null" : guildName;
    }

    public String getExtraInfo() {
        return extraInfo == null ? "null" : extraInfo;
    }

    public Integer getServerLevel() {
        return serverLevel == null ? -1 : serverLevel;
    }

    /**
     * Returns -1 for a missing VIP level. That keeps ChatManager from adding role tags, since it
     * requires a level above 1.
     */
    public Integer getVipLevel() {
        return vipLevel == null ? -1 : vipLevel;
    }
}
