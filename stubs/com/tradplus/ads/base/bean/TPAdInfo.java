// Stand-in for the TradPlus SDK's ad info: the fields that the wrappers log.
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String adSourceName = "stand-in";
    public String currencyName = "reward";
    public int amount = 1;
}
