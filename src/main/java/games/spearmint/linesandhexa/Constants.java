/*
 * Holds shared string constants: APP_NAME titles alert dialogs, NOTIF_CHANNEL_ID ties the channel
 * created by LocalNotifReciever to each notification it builds, and SHARE_MESSAGE and SHARE_URL
 * are joined with a space into the share text.
 */
package games.spearmint.linesandhexa;

public class Constants {
    public static final String APP_NAME = "Lines And Hexa";
    
    public static final String IRON_SOURCE_KEY = "YOUR_IRONSOURCE_APP_KEY";
    public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    public static final String ADMOB_BANNER_UNIT = "ca-app-pub-0000000000000000/0000000000";
    
    public static final String NOTIF_CHANNEL_ID = "general_notif";

    public static final String MORE_APPS_GPLAY = "https://play.google.com/store/apps/developer?id=Example+Studio";

    public static final String SHARE_URL = "https://share.example/appstore";
    public static final String SHARE_MESSAGE = "Check out this awesome puzzle game! Lines And Hexa on the App Store! This game is so much fun!";

}
