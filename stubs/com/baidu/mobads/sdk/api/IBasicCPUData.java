// Stand-in for com.baidu.mobads.sdk.api.IBasicCPUData (Baidu content-feed SDK): one feed item (news or ad).
package com.baidu.mobads.sdk.api;

public interface IBasicCPUData {
    String getType();

    String getTitle();

    String getDesc();
}
