/*
 * Mutable bean of role, server and party details for setRoleInfo. RoleStatReporter stores the
 * object it is given and passes that same object to every heartbeat report, so changes made
 * through these setters later are seen by those later reports. No setter validates or converts its
 * value.
 */
package com.ixdevel.mwsdk;

/**
 * 游戏角色数据
 */
public class UserExtraData {

    /**
     * The setter stores any int; values outside those listed are not rejected.
     */
    private int dataType; // 1、creatrole 2、enterServer 3、levelUp
    private String serverID; // 服务器id
    private String serverName; // 服务器名称
    private String roleID; // 角色id
    private String roleName; // 角色名字
    /**
     * Kept as text, unlike the int roleLevel in PayParams, so converting between the two needs
     * parsing.
     */
    private String roleLevel; // 角色等级
    /**
     * From here down most fields have setters but no getters, so within this class only toString
     * reads them.
     */
    private String gameBalance; // 角色游戏币
    private String vipLevel; // vip等级
    private String partyName; // 帮派名
    /**
     * Stored as given; no format or unit is checked.
     */
    private String roleCreateTime; // 角色创建时间戳
    private String partyId; // 帮派id
    private String gameRoleGender; // 角色性别
    private String gameRolePower; // 角色战力
    private String partyRoleId; // 帮派角色id
    private String partyRoleName; // 帮派角色名称
    private String professionId; // 角色职业id
    private String profession; // 角色职业名称
    /**
     * Held as one string; no structure is parsed here.
     */
    private String friendlist; // 好友列表

    public int getDataType() {
        return dataType;
    }

    /**
     * Callers use this to tell the kind of update; the bean itself attaches no behaviour to the
     * value.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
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

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }

    /**
     * Prints every field, nulls as the text null, for example partyId=null when it was never set.
     */
    @Override
    public String toString() {
        return "UserExtraData{dataType=" + dataType + ", serverID=" + serverID + ", serverName=" + serverName
                + ", roleID=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", gameBalance=" + gameBalance + ", vipLevel=" + vipLevel + ", partyName=" + partyName
                + ", roleCreateTime=" + roleCreateTime + ", partyId=" + partyId + ", gameRoleGender=" + gameRoleGender
                + ", gameRolePower=" + gameRolePower + ", partyRoleId=" + partyRoleId + ", partyRoleName=" + partyRoleName
                + ", professionId=" + professionId + ", profession=" + profession + ", friendlist=" + friendlist + "}";
    }
}
