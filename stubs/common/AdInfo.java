// Stand-in for the MapleHaze ad SDK's ad model (package common), which no registry serves: the fields
// its rewarded video ad carries.
package common;

public class AdInfo {
    public String publisher;
    public String title;
    public String description;
    public String icon_url;
    public String img_url;
    public String deep_link;
    public String video_url;
    public String video_image_url;
    public String app_name;
    public String package_name;
    public int interact_type;
    public String ad_url;
}
