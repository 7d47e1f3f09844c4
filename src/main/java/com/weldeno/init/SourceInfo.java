/*
 * Values parsed from the SourceInfo.xml asset and stored on the session during initialization.
 */
package com.weldeno.init;

public class SourceInfo {
	public int sourceId;
	public int userId;
	public float version;
}
