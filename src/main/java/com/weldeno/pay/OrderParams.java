/*
 * Plain holder for an order passed to PayApi. The amount is in currency units and is converted to
 * cents there.
 */
package com.weldeno.pay;

public class OrderParams {

    public String channelCode;
    public float amount;
    public String gameId;
    public int gameMoney;
    public String gameProp;
}
