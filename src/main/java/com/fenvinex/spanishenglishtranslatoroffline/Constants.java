/*
 * Collects shared string keys and integer request codes as static members that other classes read
 * by name; all but one of them are final.
 */
package com.fenvinex.spanishenglishtranslatoroffline;

/**
 * All constants in app
 */
public class Constants {
    /**
     * All string values in this class differ from one another, and any new key should differ from
     * them as well.
     */
    public static final String DOWN_LOAD_DONE = "com.fenvinex.downloaddone";
    public static final String START_DOWNLOAD = "com.fenvinex.startdownload";
    public static final String SOURCE_LANGUAGE = "com.fenvinex.source_language";
    public static final String TARGET_LANGUAGE = "com.fenvinex.target_language";
    public static final String HISTORY_LIST = "com.fenvinex.history_list";
    public static final String SOURCE_RECENT = "com.fenvinex.source_recent";
    public static final String TARGET_RECENT = "com.fenvinex.target_recent";
    public static final String DOWNLOADED_MODEL = "com.fenvinex.downloaded_model";
    public static final String PREMINUM = "comn.fenvinex.preminum";
    public static final String ADS_REWARD_TIMMER = "comn.fenvinex.ads_reward_timmer";
    public static final String ADS_TIMEOUT = "com.fenvinex.ads_timeout";
    /**
     * The only field that is not final: any class can reassign it while the app runs, and every
     * reader then sees that one shared value.
     */
    public static String IS_DOWNLOADING = "";
    /**
     * The four integer request codes are all distinct, including the conversation pair whose
     * target code is lower than its source code, so a comparison against them matches at most one.
     */
    public static final int SOURCE_LANGUAGE_REQUEST = 19931;
    public static final int TARGET_LANGUAGE_REQUEST = 19932;
    public static final int REQUEST_ORC = 101;
    public static final String CONVERSATION_SOURCE_LANGUAGE = "com.fenvinex.conversation_source_language";
    public static final String CONVERSATION_TARGET_LANGUAGE = "com.fenvinex.conversation_target_language";
    public static final int CONVERSATION_SOURCE_REQUEST = 19934;
    public static final int CONVERSATION_TARGET_REQUEST = 19933;
    public static final String CONVERSATION_SOURCE_RECENT = "com.fenvinex.conversation_source_recent";
    public static final String CONVERSATION_TARGET_RECENT = "com.fenvinex.conversation_target_recent";

}
