package com.brisania.lotteryresults.helpermethods;

/**
 * Preference keys and values shared between the screens.
 */
public class Constant {
    /** preference key of the chosen state's web page */
    public static final String location = "location";
    /** preference key of the chosen state's short name */
    public static final String location_dynamic = "location_dynamic";
    /** base of the state pages; the state's name, lower case without spaces, is appended */
    public static final String locatio_base_url = "http://localhost:8085/state/";
    public static boolean Is_CHECKED_LOCATION = false;
    /** numbers spoken in ActivityVoiceAdvice, waiting to be checked */
    public static String SpeakNumber = "";
    /** text read from a scanned ticket, waiting to be checked */
    public static String ScanNumber = "";
}
