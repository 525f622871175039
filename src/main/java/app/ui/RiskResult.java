package app.ui;

import com.google.gson.annotations.SerializedName;

// The server's answer to the aid report.
public class RiskResult {
    @SerializedName(value = "data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName(value = "token")
        private String token;

        public String getToken() {
            return token;
        }
    }
}
