// Stand-in for com.bytedance.sdk.openadsdk.TTClientBidding (CSJ SDK): an ad that takes part in client bidding. Type only.
package com.bytedance.sdk.openadsdk;

public interface TTClientBidding {
}
