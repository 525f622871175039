package app.ui;

// The unseen count shown as a badge on one bottom-bar tab of the main screen (BottomBar.setBadge).
public class TabBadge {
    public static int badgeTabIndex = -1;
    private static int badgeCount;

    public static int getBadgeCount() {
        return badgeCount;
    }

    // The badge tab must be one of the tabs the main screen has.
    public static void setTabCount(int count) {
        if (badgeTabIndex >= count) {
            badgeTabIndex = -1;
        }
    }
}
