/*
 * Payment plugin contract; implementations such as FakePay deliver the outcome later, not as a
 * return value.
 */
package com.ixdevel.mwsdk.internal;

import com.ixdevel.mwsdk.PayParams;

/**
 * 支付插件
 */
public interface IPay {

    void pay(PayParams params);
}
