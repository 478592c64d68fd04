package app.parser;

import ads.model.AdDataParser;

import com.kwad.sdk.core.response.model.AdInfo;

/** A Kuaishou ad's details for the report: its AdInfo model, in the SDK's JSON form, read as {@link AdDataParser} reads an ad. */
public class ExtendedRecord extends AdDataParser {
    public void parse(Object adInfo) {
        if (adInfo instanceof AdInfo) {
            parse(((AdInfo) adInfo).toJson());
        }
    }
}
