package app.ui;

public class Constants {
    public static final String textConstA = StringDecoder.decode("");
    public static final int MODE_ENABLED = 1;
    public static final int MODE_DISABLED = 0;


    public static final String textConstC = StringDecoder.decode("");

    public static final String textConstD = StringDecoder.decode("");

    public static final String textConstE = StringDecoder.decode("");

    public static final String textConstF = StringDecoder.decode("");

    public static final String textConstG = StringDecoder.decode("");

    public static final String textConstH = StringDecoder.decode("");

    public static final String textConstI = StringDecoder.decode("");

    public static final String textConstJ = StringDecoder.decode("");

    public static final String textConstK = StringDecoder.decode("");

    public static final String textConstL = StringDecoder.decode("");

    public static final String textConstM = StringDecoder.decode("");

    public static final String textConstN = StringDecoder.decode("");

    public static final String textConstO = StringDecoder.decode("");

    public static final String textConstP = StringDecoder.decode("");

    public static final String textConstQ = StringDecoder.decode("");

    public static final String textConstR = StringDecoder.decode("");

    public static final String textConstS = StringDecoder.decode("");

    public static final String textConstT = StringDecoder.decode("");

    public static final String textConstU = StringDecoder.decode("");

    public static final String textConstV = StringDecoder.decode("");

    public static final String textConstW = StringDecoder.decode("");

    public static final String textConstX = StringDecoder.decode("");

    public static final String textConstY = StringDecoder.decode("");

    public static final String textConstZ = StringDecoder.decode("");

    public static final String textConstBigA = StringDecoder.decode("");
    public static boolean flagEnabled = false;
}
