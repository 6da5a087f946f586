/*
 * Constant channel and company identifiers, which EvvoNor returns as its platform and company IDs.
 */
package com.evvonor.app;

public class NetConfig {
    /**渠道ID*/
    public static final String UNION_ID = "1097";
    /**渠道名称*/
    public static final String CHANNELNAME = "baidu";
    /**公司ID*/
	public static final String COMPANY_ID = "3";
}
