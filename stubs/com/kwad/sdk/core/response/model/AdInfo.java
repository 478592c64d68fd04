// Stand-in for com.kwad.sdk.core.response.model.AdInfo (Kuaishou SDK): the model of one served ad, with its
// trace id and the SDK's JSON form of the model; here the trace id only.
package com.kwad.sdk.core.response.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo {
    public String trace;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("trace", trace);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
