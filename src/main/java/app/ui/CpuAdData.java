package app.ui;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.milavia.ad.sdk.channel.ad.nativecpu.BasicCPUData;

// A content-feed item of the Baidu channel with what the news list reports about it: its category,
// whether its exposure was reported, its style and the extras sent with the report.
public class CpuAdData extends BasicCPUData {
    public String category;
    public boolean exposed;
    public int style;
    public Object extras;

    public CpuAdData(IBasicCPUData data) {
        super(data);
    }
}
