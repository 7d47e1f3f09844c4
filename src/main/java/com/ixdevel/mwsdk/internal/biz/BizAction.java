/*
 * Single-method action contract; implementations put their work in execute.
 */
package com.ixdevel.mwsdk.internal.biz;

/**
 * 业务动作
 */
public interface BizAction {

    void execute();
}
