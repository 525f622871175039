// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: a push message read
// from its JSON form (fields at the top level or under "body").
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public String title;
    public String text;
    public String ticker;
    public String img;
    public String url;
    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("no message");
        }
        this.raw = json;
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        this.title = body.optString("title");
        this.text = body.optString("text");
        this.ticker = body.optString("ticker");
        this.img = body.optString("img");
        this.url = body.optString("url");
    }

    public JSONObject getRaw() {
        return raw;
    }
}
