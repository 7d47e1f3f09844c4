/*
 * A plain holder: every field is a public mutable String, levels and ids included, with no checks
 * on what is stored.
 */
package com.weldeno.heartbeat;

/**
 * The entered game's server and role, plus what game/enterGame returns.
 */
public class GameSession {

    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String roleInfoId;
    public String serverNo;
    public String sessionId;
    public String paySort;
}
