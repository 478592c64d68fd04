// Stand-in for com.b.w.core.detail.IAdsDetailGather (proprietary ad-detail collector, not served here):
// the interface each per-SDK detail gatherer implements.
package com.b.w.core.detail;

import java.util.Map;

public interface IAdsDetailGather<T> {
    Map gather(T ad);
}
