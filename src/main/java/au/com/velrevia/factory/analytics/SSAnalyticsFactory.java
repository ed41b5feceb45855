/*
 * Turns integer event codes into analytics calls. A caller passes one of the SCREEN_ or ACTION_
 * constants, a Google Analytics Tracker and a FirebaseAnalytics instance to getAnalytics. That
 * method wraps both trackers in a new SSScreenAnalytics and a new SSActionAnalytics, then uses one
 * switch to hand fixed English strings to one of them. Screen codes send one string to the screen
 * wrapper, and action codes send two or three strings to the action wrapper. Nothing is stored
 * between calls, so calls can come in any order and need no setup. The request and dialog factory
 * methods overridden here return null.
 */
package au.com.velrevia.factory.analytics;

import au.com.velrevia.factory.SSAbstractFactory;
import au.com.velrevia.factory.dialog.SSDialog;
import au.com.velrevia.factory.request.SSRequest;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Concrete factory whose public int constants are the codes callers use to pick an analytics
 * event. The class declares no instance fields, only static final constants, so one instance can
 * serve any number of getAnalytics calls. Those calls do not affect each other except through
 * whatever the passed trackers do.
 */
public class SSAnalyticsFactory extends SSAbstractFactory
{
    // Screens. To track every user screen
    public static final int SCREEN_SIGN_IN = 10001;
    /**
     * Screen codes run upward from 10001 in steps of one. Screen and action codes share one switch
     * in getAnalytics, and Java rejects duplicate case labels at compile time. Any new constant
     * used there must therefore differ from every other code in this class, screen or action.
     */
    public static final int SCREEN_FORGOT_PASSWORD = 10002;
    public static final int SCREEN_JOBS = 10003;
    public static final int SCREEN_POST_A_JOB = 10004;
    public static final int SCREEN_CHAT = 10005;
    public static final int SCREEN_MESSAGE_THREAD = 10006;
    public static final int SCREEN_QUOTES_LIST = 10007;
    public static final int SCREEN_QUOTE_DETAILS = 10008;
    public static final int SCREEN_TERMS_AND_CONDITIONS = 10009;
    public static final int SCREEN_MATCHED_BUSINESSES = 10010;
    public static final int SCREEN_DISCARDED_QUOTES = 10011;
    public static final int SCREEN_LEAVE_MY_OWN_REVIEW = 10012;
    public static final int SCREEN_BUSINESS_PROFILE_INFO = 10013;
    public static final int SCREEN_BUSINESS_PROFILE_REVIEWS = 10014;
    public static final int SCREEN_BUSINESS_PROFILE_LICENCES = 10015;
    public static final int SCREEN_JOB_DETAILS = 10016;
    public static final int SCREEN_REPORT = 10017;
    public static final int SCREEN_BLOCKED_BUSINESSES = 10018;
    public static final int SCREEN_MORE = 10019;
    public static final int SCREEN_ADD_NEW_NOTE = 10020;
    public static final int SCREEN_NOTIFICATION = 10021;

    // Actions
    public static final int ACTION_SIGN_IN_SUCCESS = 20001;
    /**
     * Action codes sit above the screen range. Where an action has a _SUCCESS and a _FAILED (or
     * cancel) constant, the two cases below send the same first and second strings and differ only
     * in the third. Adding a new outcome to an existing action means adding one constant and one
     * case with a new third string.
     */
    public static final int ACTION_SIGN_IN_FAILED = 20002;
    public static final int ACTION_SIGN_IN_POST_A_JOB_PRESSED = 20003;
    public static final int ACTION_SIGN_IN_DIFFERENT_USER_PRESSED = 20004;
    public static final int ACTION_SIGN_IN_FORGOT_PASSWORD_PRESSED = 20005;
    public static final int ACTION_FORGOT_PASSWORD_SUCCESS = 20006;
    public static final int ACTION_FORGOT_PASSWORD_FAILED = 20007;
    public static final int ACTION_CONVERSATION_CARD_PRESSED = 20008;
    /**
     * The six report-conversation constants from here down map to the same first two strings. Each
     * sends a different reason as the third string, so one report action is split by reason rather
     * than using six separate action names.
     */
    public static final int ACTION_REPORT_CONVERSATION_SEND_HARASSMENT_BULLYING_PRESSED = 20009;
    public static final int ACTION_REPORT_CONVERSATION_SEND_NUDITY_PORNOGRAPHY_PRESSED = 20010;
    public static final int ACTION_REPORT_CONVERSATION_SEND_HATE_SPEECH_SYMBOLS_PRESSED = 20011;
    public static final int ACTION_REPORT_CONVERSATION_SEND_VIOLENCE_HARM_PRESSED = 20012;
    public static final int ACTION_REPORT_CONVERSATION_SEND_INTELLECTUAL_PROPERTY_VIOLATION_PRESSED = 20013;
    public static final int ACTION_REPORT_CONVERSATION_SEND_I_JUST_DONT_LIKE_IT_PRESSED = 20014;
    public static final int ACTION_REPORT_CONVERSATION_BLOCK_CANCEL = 20015;
    public static final int ACTION_REPORT_CONVERSATION_BLOCK = 20016;
    /**
     * The message-thread codes from here down all send "Message thread" as their first string.
     * Reports that group by that first string will gather the navigation, typing, sending,
     * options, block, unblock and report events of the thread screen together.
     */
    public static final int ACTION_MESSAGE_TOP_NAV_PRESS = 20017;
    public static final int ACTION_MESSAGE_TYPING = 20018;
    public static final int ACTION_MESSAGE_SEND = 20019;
    /**
     * The seven option-button constants share the second string "Message thread - Options button
     * pressed". They are told apart only by the third string, which names the menu entry chosen:
     * Block, Unblock, Report, Quote Details, Business Profile, Call or Cancel.
     */
    public static final int ACTION_MESSAGE_OPTION_BUTTON_BLOCK_PRESSED = 20020;
    public static final int ACTION_MESSAGE_OPTION_BUTTON_UNBLOCK_PRESSED = 20021;
    public static final int ACTION_MESSAGE_OPTION_BUTTON_REPORT_PRESSED = 20022;
    public static final int ACTION_MESSAGE_OPTION_BUTTON_QUOTE_DETAILS_PRESSED = 20023;
    public static final int ACTION_MESSAGE_OPTION_BUTTON_BUSINESS_PROFILE_PRESSED = 20024;
    public static final int ACTION_MESSAGE_OPTION_BUTTON_CALL_PRESSED = 20025;
    public static final int ACTION_MESSAGE_OPTION_BUTTON_CANCEL_PRESSED = 20026;
    public static final int ACTION_MESSAGE_BLOCK_SUCCESS = 20027;
    public static final int ACTION_MESSAGE_BLOCK_FAILED = 20028;
    public static final int ACTION_MESSAGE_UNBLOCK_SUCCESS = 20029;
    public static final int ACTION_MESSAGE_UNBLOCK_FAILED = 20030;
    public static final int ACTION_MESSAGE_REPORT_SPAM = 20031;
    public static final int ACTION_MESSAGE_REPORT_INAPPROPRIATE = 200311;
    public static final int ACTION_BLOCK_BUSINESSES_UNBLOCK_SUCCESS = 20032;
    public static final int ACTION_BLOCK_BUSINESSES_UNBLOCK_FAILED = 20033;
    /**
     * Both job-posting success codes send the string "1" as a third argument, unlike the other
     * cases, which use words there. The first two strings differ, so posts from the business app
     * stay apart from ordinary posts.
     */
    public static final int ACTION_JOB_POSTING_SUCCESS = 20034;
    public static final int ACTION_JOB_POSTING_FROM_BUSINESS_APP_SUCCESS = 20035;
    public static final int ACTION_JOB_POSTING_EXIT_SCREEN = 20036;
    public static final int ACTION_JOB_POSTING_START = 20037;
    public static final int ACTION_JOB_POSTING_REFRESH = 20038;
    public static final int ACTION_JOB_POSTING_TERM_AND_CONDITION = 20039;
    public static final int ACTION_QUOTE_LIST_JOB_DETAILS_PRESSED = 20040;
    public static final int ACTION_QUOTE_LIST_CHAT_ICON_PRESSED = 20041;
    public static final int ACTION_QUOTE_LIST_QUOTE_DETAILS_PRESSED = 20042;
    public static final int ACTION_QUOTE_LIST_UNDO_CHOOSING_BUSINESS_SUCCESS = 20043;
    public static final int ACTION_QUOTE_LIST_UNDO_CHOOSING_BUSINESS_FAILED = 20044;
    public static final int ACTION_QUOTE_LIST_GO_TO_MATCH_BUSINESS_PROFILE = 20045;
    public static final int ACTION_QUOTE_LIST_CALL_MATCH_BUSINESS_SUCCESS = 20046;
    public static final int ACTION_QUOTE_LIST_CALL_MATCH_BUSINESS_FAILED = 20047;
    public static final int ACTION_QUOTE_LIST_START_RECEIVING_QUOTES_SUCCESS = 20048;
    public static final int ACTION_QUOTE_LIST_START_RECEIVING_QUOTES_FAILED = 20049;
    public static final int ACTION_QUOTE_LIST_STOP_RECEIVING_QUOTES_SUCCESS = 20050;
    public static final int ACTION_QUOTE_LIST_STOP_RECEIVING_QUOTES_FAILED = 20051;
    public static final int ACTION_QUOTE_LIST_VIEW_DISCARDED_QUOTES_PRESSED = 20052;
    public static final int ACTION_QUOTE_LIST_VIEW_OTHER_GREAT_BUSINESSES_PRESSED = 20053;
    public static final int ACTION_QUOTE_LIST_VIEW_OTHER_QUOTES_PRESSED = 20054;
    /**
     * The sort-by codes here and the matching groups for discarded quotes and other quotes follow
     * one pattern. The first two strings name the list, and the third is one of Name, Price,
     * Rating, Review or Cancel.
     */
    public static final int ACTION_QUOTE_LIST_SORT_BY_NAME = 20055;
    public static final int ACTION_QUOTE_LIST_SORT_BY_PRICE = 20056;
    public static final int ACTION_QUOTE_LIST_SORT_BY_RATING = 20057;
    public static final int ACTION_QUOTE_LIST_SORT_BY_REVIEW = 20058;
    public static final int ACTION_QUOTE_LIST_SORT_BY_CANCEL = 20059;
    public static final int ACTION_QUOTE_LIST_SHORT_LIST_SWIPE = 20060;
    public static final int ACTION_QUOTE_LIST_REMOVE_FROM_SHORT_LIST_SWIPE = 20061;
    public static final int ACTION_QUOTE_DETAILS_CHAT_ICON_PRESS = 20062;
    public static final int ACTION_QUOTE_DETAILS_GO_TO_BUSINESS_PROFILE = 20063;
    public static final int ACTION_QUOTE_DETAILS_CHOOSE_BUSINESS_SUCCESS = 20064;
    public static final int ACTION_QUOTE_DETAILS_CHOOSE_BUSINESS_FAILED = 20065;
    public static final int ACTION_QUOTE_DETAILS_UNDO_CHOOSING_BUSINESS_SUCCESS = 20066;
    public static final int ACTION_QUOTE_DETAILS_UNDO_CHOOSING_BUSINESS_FAILED = 20067;
    public static final int ACTION_QUOTE_DETAILS_CALL_BUSINESS_SUCCESS = 20068;
    public static final int ACTION_QUOTE_DETAILS_CALL_BUSINESS_FAILED = 20069;
    public static final int ACTION_QUOTE_DETAILS_DISCARD_ICON_SUCCESS = 20070;
    public static final int ACTION_QUOTE_DETAILS_DISCARD_ICON_FAILED = 20071;
    public static final int ACTION_QUOTE_DETAILS_UNDO_BUTTON_SUCCESS = 20072;
    public static final int ACTION_QUOTE_DETAILS_UNDO_BUTTON_FAILED = 20073;
    public static final int ACTION_QUOTE_DETAILS_RETURN_TO_JOB_PRESSED = 20074;
    public static final int ACTION_QUOTE_DETAILS_RETURN_TO_CHAT_PRESSED = 20075;
    public static final int ACTION_QUOTE_DETAILS_ADD_TO_SHORT_LIST_PRESSED = 20076;
    public static final int ACTION_QUOTE_DETAILS_REMOVE_TO_SHORT_LIST_PRESSED = 20077;
    public static final int ACTION_MY_JOBS_GO_TO_QUOTE_lIST_PRESSED = 20078;
    public static final int ACTION_MATCHED_BUSINESSES_CALL_SUCCESS = 20079;
    public static final int ACTION_MATCHED_BUSINESSES_CALL_FAILED = 20080;
    public static final int ACTION_MATCHED_BUSINESSES_GO_TO_PROFILE_PRESSED = 20081;
    /**
     * The checkbox pair records the new state of the undo-discard checkbox as "Checked" or
     * "Unchecked" under one shared action string. This keeps both toggles under one event name.
     */
    public static final int ACTION_DISCARDED_QUOTES_UNDO_DISCARD_CHECKBOX_CHECKED = 20082;
    public static final int ACTION_DISCARDED_QUOTES_UNDO_DISCARD_CHECKBOX_UNCHECKED = 20083;
    public static final int ACTION_DISCARDED_QUOTES_UNDO_DISCARD_ICON_CHECKED_SUCCESS = 20084;
    public static final int ACTION_DISCARDED_QUOTES_UNDO_DISCARD_ICON_CHECKED_FAILED = 20085;
    public static final int ACTION_DISCARDED_QUOTES_UNDO_DISCARD_ICON_CLOSE_PRESSED = 20086;
    public static final int ACTION_DISCARDED_QUOTES_SORT_BY_NAME = 20087;
    public static final int ACTION_DISCARDED_QUOTES_SORT_BY_PRICE = 20088;
    public static final int ACTION_DISCARDED_QUOTES_SORT_BY_RATING = 20089;
    public static final int ACTION_DISCARDED_QUOTES_SORT_BY_REVIEW = 20090;
    public static final int ACTION_DISCARDED_QUOTES_SORT_BY_CANCEL = 20091;
    public static final int ACTION_LEAVE_MY_OWN_REVIEW_EXIT_RATE_EXPERIENCE = 20092;
    public static final int ACTION_LEAVE_MY_OWN_REVIEW_RATE_EXPERIENCE_SUCCESS = 20093;
    public static final int ACTION_OTHER_QUOTES_CHAT_ICON_PRESSED = 20094;
    public static final int ACTION_OTHER_QUOTES_CHAT_QUOTE_DETAILS_PRESSED = 20095;
    public static final int ACTION_OTHER_QUOTES_SORT_BY_NAME = 20096;
    public static final int ACTION_OTHER_QUOTES_SORT_BY_PRICE = 20097;
    public static final int ACTION_OTHER_QUOTES_SORT_BY_RATING = 20098;
    public static final int ACTION_OTHER_QUOTES_SORT_BY_REVIEW = 20099;
    public static final int ACTION_OTHER_QUOTES_SORT_BY_CANCEL = 200100;
    public static final int ACTION_MORE_LOGOUT_SUCCESS = 200101;
    public static final int ACTION_MORE_LOGOUT_CANCEL = 200102;
    public static final int ACTION_MORE_SUPPORT_REPORT_BUG = 20103;
    public static final int ACTION_MORE_SUPPORT_REQUEST_HELP = 20104;
    public static final int ACTION_MORE_SUPPORT_RATE_APP_NO_THANKS = 20105;
    public static final int ACTION_MORE_SUPPORT_RATE_APP_RATE_NOW = 20106;
    public static final int ACTION_MORE_SUPPORT_CANCEL = 20107;
    public static final int ACTION_PROFILE_BUSINESS_ICON_PRESSED = 20108;
    public static final int ACTION_PROFILE_SCROLL_TO_BADGE = 20109;
    public static final int ACTION_PROFILE_SCROLL_TO_ABOUT_US = 20110;
    public static final int ACTION_PROFILE_SCROLL_TO_GALLERY = 200111;
    public static final int ACTION_PROFILE_AVATAR_ICON_PRESSED = 20112;
    public static final int ACTION_PROFILE_SCROLL_REVIEWS = 20113;
    public static final int ACTION_PROFILE_SCROLL_TO_INDUSTRIES = 20114;
    public static final int ACTION_PROFILE_CALL_NUMBER = 20115;
    public static final int ACTION_PROFILE_OPEN_WEB_URL = 20116;
    public static final int ACTION_PROFILE_ABOUT_US_EXPAND = 20117;
    public static final int ACTION_PROFILE_ABOUT_US_COLLAPSE = 20118;
    public static final int ACTION_OPTION_BLOCK_BUSINESSES_PRESSED = 20119;
    public static final int ACTION_OPTION_TERMS_AND_CONDITION_PRESSED = 20120;


    /**
     * Records one analytics event chosen by analyticsID and gives nothing back: every path through
     * the switch falls to the final return, which returns null. Callers use it only for its side
     * effect. For example, getAnalytics(SCREEN_JOBS, tracker, firebase) matches 10003 and passes
     * "My Jobs" to the screen wrapper. getAnalytics(ACTION_SIGN_IN_FAILED, tracker, firebase)
     * matches 20002 and passes "Sign in", "Sign in button pressed" and "Error" to the action
     * wrapper. The effect of null trackers depends on the wrapper classes.
     */
    @Override
    public SSAnalytics getAnalytics(int analyticsID, Tracker googleAnalyticsTracker, FirebaseAnalytics firebaseAnalyticsTracker)
    {
        // Both wrappers are built on each call, before the switch, and each receives both trackers
        // exactly as passed in. At most one of them is used by any single call. Both are local
        // objects dropped when the method returns, so no wrapper state carries into the next call.
        SSScreenAnalytics ssScreenAnalytics = new SSScreenAnalytics(googleAnalyticsTracker,firebaseAnalyticsTracker);
        SSActionAnalytics ssActionAnalytics = new SSActionAnalytics(googleAnalyticsTracker,firebaseAnalyticsTracker);
        // There is no default branch. An analyticsID that matches no case sends nothing to either
        // wrapper and raises no error, and the method still returns null. Every case ends in
        // break, so exactly one insertAnalytics call runs for a matching code.
        switch (analyticsID)
        {
            // Screen cases pass a single display name to SSScreenAnalytics.insertAnalytics. Worked
            // trace: analyticsID 10001 equals SCREEN_SIGN_IN, so "Sign In" is sent, break leaves
            // the switch, and null is returned.
            case SCREEN_SIGN_IN:
                ssScreenAnalytics.insertAnalytics("Sign In");
                break;
            case SCREEN_FORGOT_PASSWORD:
                ssScreenAnalytics.insertAnalytics("Forgot Password");
                break;
            case SCREEN_JOBS:
                ssScreenAnalytics.insertAnalytics("My Jobs");
                break;
            case SCREEN_POST_A_JOB:
                ssScreenAnalytics.insertAnalytics("Post A Job");
                break;
            case SCREEN_CHAT:
                ssScreenAnalytics.insertAnalytics("Chat");
                break;
            case SCREEN_MESSAGE_THREAD:
                ssScreenAnalytics.insertAnalytics("Message Thread");
                break;
            case SCREEN_QUOTES_LIST:
                ssScreenAnalytics.insertAnalytics("Quotes List");
                break;
            case SCREEN_QUOTE_DETAILS:
                ssScreenAnalytics.insertAnalytics("Quote Details");
                break;
            case SCREEN_TERMS_AND_CONDITIONS:
                // The ampersand in "Terms & Conditions" is part of the literal and reaches the
                // screen wrapper unchanged. Any report filter on this screen name must match it
                // exactly, along with the capitalisation used in these strings.
                ssScreenAnalytics.insertAnalytics("Terms & Conditions");
                break;
            case SCREEN_MATCHED_BUSINESSES:
                ssScreenAnalytics.insertAnalytics("Matched Businesses");
                break;
            case SCREEN_DISCARDED_QUOTES:
                ssScreenAnalytics.insertAnalytics("Discarded Quotes");
                break;
            case SCREEN_LEAVE_MY_OWN_REVIEW:
                ssScreenAnalytics.insertAnalytics("Leave My Own Review");
                break;
            case SCREEN_BUSINESS_PROFILE_INFO:
                ssScreenAnalytics.insertAnalytics("Business Profile Info");
                break;
            case SCREEN_BUSINESS_PROFILE_REVIEWS:
                ssScreenAnalytics.insertAnalytics("Business Profile Reviews");
                break;
            case SCREEN_BUSINESS_PROFILE_LICENCES:
                ssScreenAnalytics.insertAnalytics("Business Profile Licences");
                break;
            case SCREEN_JOB_DETAILS:
                ssScreenAnalytics.insertAnalytics("Job Details");
                break;
            case SCREEN_REPORT:
                ssScreenAnalytics.insertAnalytics("Report");
                break;
            case SCREEN_BLOCKED_BUSINESSES:
                ssScreenAnalytics.insertAnalytics("Blocked Businesses");
                break;
            case SCREEN_MORE:
                ssScreenAnalytics.insertAnalytics("More");
                break;
            // Action cases name their constants through the class, SSAnalyticsFactory.ACTION_...,
            // which resolves to the same static fields as the bare SCREEN_ names above. The
            // two-argument insertAnalytics overload is used when an action has no variant to
            // report, as with a plain sign-in success.
            case SSAnalyticsFactory.ACTION_SIGN_IN_SUCCESS:
                ssActionAnalytics.insertAnalytics("Sign in", "Sign in button pressed");
                break;
            // The failed sign-in uses the three-argument overload with "Error" as the third
            // string. The success case above sends the same first two strings and no third string,
            // so a report can tell the outcomes apart by whether that third value is present.
            case SSAnalyticsFactory.ACTION_SIGN_IN_FAILED:
                ssActionAnalytics.insertAnalytics("Sign in", "Sign in button pressed", "Error");
                break;
            case SSAnalyticsFactory.ACTION_SIGN_IN_POST_A_JOB_PRESSED:
                ssActionAnalytics.insertAnalytics("Sign in", "Sign in - post a job button pressed");
                break;
            case SSAnalyticsFactory.ACTION_SIGN_IN_DIFFERENT_USER_PRESSED:
                ssActionAnalytics.insertAnalytics("Sign in", "Sign in as different user button pressed");
                break;
            case SSAnalyticsFactory.ACTION_SIGN_IN_FORGOT_PASSWORD_PRESSED:
                ssActionAnalytics.insertAnalytics("Sign in", "Forgot button pressed");
                break;
            case SSAnalyticsFactory.ACTION_FORGOT_PASSWORD_SUCCESS:
                ssActionAnalytics.insertAnalytics("Forgot password", "Forgot password - send email button pressed");
                break;
            case SSAnalyticsFactory.ACTION_FORGOT_PASSWORD_FAILED:
                ssActionAnalytics.insertAnalytics("Forgot password", "Forgot password - send email button pressed", "Error");
                break;
            case SSAnalyticsFactory.ACTION_CONVERSATION_CARD_PRESSED:
                ssActionAnalytics.insertAnalytics("Chat", "Go to message thread");
                break;
            case SSAnalyticsFactory.ACTION_REPORT_CONVERSATION_SEND_HARASSMENT_BULLYING_PRESSED:
                ssActionAnalytics.insertAnalytics("Report conversation", "Report conversation - Submit button pressed", "Harassment or bullying");
                break;
            case SSAnalyticsFactory.ACTION_REPORT_CONVERSATION_SEND_NUDITY_PORNOGRAPHY_PRESSED:
                ssActionAnalytics.insertAnalytics("Report conversation", "Report conversation - Submit button pressed", "Nudity or pornography");
                break;
            case SSAnalyticsFactory.ACTION_REPORT_CONVERSATION_SEND_HATE_SPEECH_SYMBOLS_PRESSED:
                ssActionAnalytics.insertAnalytics("Report conversation", "Report conversation - Submit button pressed", "Hate speech or symbols");
                break;
            case SSAnalyticsFactory.ACTION_REPORT_CONVERSATION_SEND_VIOLENCE_HARM_PRESSED:
                ssActionAnalytics.insertAnalytics("Report conversation", "Report conversation - Submit button pressed", "Violence or harm");
                break;
            case SSAnalyticsFactory.ACTION_REPORT_CONVERSATION_SEND_INTELLECTUAL_PROPERTY_VIOLATION_PRESSED:
                ssActionAnalytics.insertAnalytics("Report conversation", "Report conversation - Submit button pressed", "Intellectual property violation");
                break;
            case SSAnalyticsFactory.ACTION_REPORT_CONVERSATION_SEND_I_JUST_DONT_LIKE_IT_PRESSED:
                ssActionAnalytics.insertAnalytics("Report conversation", "Report conversation - Submit button pressed", "I just dont like it");
                break;
            // The two block-related report codes share "Report conversation - Block button
            // pressed" and send "Cancel" or "Block" as the third string, recording which choice
            // followed the block button.
            case SSAnalyticsFactory.ACTION_REPORT_CONVERSATION_BLOCK_CANCEL:
                ssActionAnalytics.insertAnalytics("Report conversation", "Report conversation - Block button pressed", "Cancel");
                break;
            case SSAnalyticsFactory.ACTION_REPORT_CONVERSATION_BLOCK:
                ssActionAnalytics.insertAnalytics("Report conversation", "Report conversation - Block button pressed", "Block");
                break;
            case SSAnalyticsFactory.ACTION_MESSAGE_TOP_NAV_PRESS:
                ssActionAnalytics.insertAnalytics("Message thread", "Message top nav pressed - quote details");
                break;
            case SSAnalyticsFactory.ACTION_MESSAGE_TYPING:
                ssActionAnalytics.insertAnalytics("Message thread", "Start typing message");
                break;
            case SSAnalyticsFactory.ACTION_MESSAGE_SEND:
                ssActionAnalytics.insertAnalytics("Message thread", "Message Send button pressed");
                break;
            case SSAnalyticsFactory.ACTION_MESSAGE_OPTION_BUTTON_BLOCK_PRESSED:
                ssActionAnalytics.insertAnalytics("Message thread", "Message thread - Options button pressed", "Block");
                break;
            case SSAnalyticsFactory.ACTION_MESSAGE_OPTION_BUTTON_UNBLOCK_PRESSED:
                ssActionAnalytics.insertAnalytics("Message thread", "Message thread - Options button pressed", "Unblock");
                break;
            case SSAnalyticsFactory.ACTION_MESSAGE_OPTION_BUTTON_REPORT_PRESSED:
                ssActionAnalytics.insertAnalytics("Message thread", "Message thread - Options button pressed", "Report");
                break;
            case SSAnalyticsFactory.ACTION_MESSAGE_OPTION_BUTTON_QUOTE_DETAILS_PRESSED:
                ssActionAnalytics.insertAnalytics("Message thread", "Message thread - Options button pressed", "Quote Details");
                break;
            case SSAnalyticsFactory.ACTION_MESSAGE_OPTION_BUTTON_BUSINESS_PROFILE_PRESSED:
                ssActionAnalytics.insertAnalytics("Message thread", "Message thread - Options button pressed", "Business Profile");
                break;
            case SSAnalyticsFactory.ACTION_MESSAGE_OPTION_BUTTON_CALL_PRESSED:
                ssActionAnalytics.insertAnalytics("Message thread", "Message thread - Options button pressed", "Call");
                break;
            case SSAnalyticsFactory.ACTION_MESSAGE_OPTION_BUTTON_CANCEL_PRESSED:
                ssActionAnalytics.insertAnalytics("Message thread", "Message thread - Options button pressed", "Cancel");
                break;
            // The _SUCCESS and _FAILED pairs for block and unblock in the thread send "Block" or
            // "Unblock" for success and "Cancel" for failure. A report that looks only for the
            // third string "Error" will not count these, because only the sign-in and
            // forgot-password failures send "Error".
            case SSAnalyticsFactory.ACTION_MESSAGE_BLOCK_SUCCESS:
                ssActionAnalytics.insertAnalytics("Message thread", "Message thread - Block button pressed", "Block");
                break;
            case SSAnalyticsFactory.ACTION_MESSAGE_BLOCK_FAILED:
                ssActionAnalytics.insertAnalytics("Message thread", "Message thread - Block button pressed", "Cancel");
                break;
            case SSAnalyticsFactory.ACTION_MESSAGE_UNBLOCK_SUCCESS:
                ssActionAnalytics.insertAnalytics("Message thread", "Message thread - Unblock button pressed", "Unblock");
                break;
            case SSAnalyticsFactory.ACTION_MESSAGE_UNBLOCK_FAILED:
                ssActionAnalytics.insertAnalytics("Message thread", "Message thread - Unblock button pressed", "Cancel");
                break;
            case SSAnalyticsFactory.ACTION_MESSAGE_REPORT_SPAM:
                ssActionAnalytics.insertAnalytics("Message thread", "Message thread - Report button pressed", "It's Spam");
                break;
            // Spam and inappropriate reports from the message thread share the action string
            // "Message thread - Report button pressed". They differ only in the quoted third
            // strings "It's Spam" and "It's inappropriate", which include apostrophes.
            case SSAnalyticsFactory.ACTION_MESSAGE_REPORT_INAPPROPRIATE:
                ssActionAnalytics.insertAnalytics("Message thread", "Message thread - Report button pressed", "It's inappropriate");
                break;
            // The blocked-businesses unblock codes follow the same pattern as the thread block
            // codes: success sends "Unblock" and failure sends "Cancel", both under "Blocked
            // businesses - Unblock button pressed".
            case SSAnalyticsFactory.ACTION_BLOCK_BUSINESSES_UNBLOCK_SUCCESS:
                ssActionAnalytics.insertAnalytics("Blocked businesses", "Blocked businesses - Unblock button pressed", "Unblock");
                break;
            case SSAnalyticsFactory.ACTION_BLOCK_BUSINESSES_UNBLOCK_FAILED:
                ssActionAnalytics.insertAnalytics("Blocked businesses", "Blocked businesses - Unblock button pressed", "Cancel");
                break;
            case SSAnalyticsFactory.ACTION_JOB_POSTING_SUCCESS:
                ssActionAnalytics.insertAnalytics("Job posting", "Job posted successfully", "1");
                break;
            case SSAnalyticsFactory.ACTION_JOB_POSTING_FROM_BUSINESS_APP_SUCCESS:
                ssActionAnalytics.insertAnalytics("Job posting", "Job posted successfully from business app", "1");
                break;
            case SSAnalyticsFactory.ACTION_JOB_POSTING_EXIT_SCREEN:
                ssActionAnalytics.insertAnalytics("Job posting", "Exit job posting screen");
                break;
            case SSAnalyticsFactory.ACTION_JOB_POSTING_START:
                ssActionAnalytics.insertAnalytics("Job posting", "Job posting started");
                break;
            case SSAnalyticsFactory.ACTION_JOB_POSTING_REFRESH:
                ssActionAnalytics.insertAnalytics("Job posting", "Post a job - refresh button pressed");
                break;
            case SSAnalyticsFactory.ACTION_JOB_POSTING_TERM_AND_CONDITION:
                ssActionAnalytics.insertAnalytics("Job posting", "Post a job - terms & conditions button pressed");
                break;
            // Every quote-list action code from here to the shortlist swipes sends "View quotes
            // list" as its first string. Card taps use two strings, while confirm-style actions
            // such as undo choose, call, start and stop add a third string naming the choice or
            // "Cancel".
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_JOB_DETAILS_PRESSED:
                ssActionAnalytics.insertAnalytics("View quotes list", "Quote card - job details button pressed");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_CHAT_ICON_PRESSED:
                ssActionAnalytics.insertAnalytics("View quotes list", "Quote card - chat icon button pressed");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_QUOTE_DETAILS_PRESSED:
                ssActionAnalytics.insertAnalytics("View quotes list", "Quote card - go to quote details");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_UNDO_CHOOSING_BUSINESS_SUCCESS:
                ssActionAnalytics.insertAnalytics("View quotes list", "Quote card - undo choosing this business button pressed", "Undo choose");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_UNDO_CHOOSING_BUSINESS_FAILED:
                ssActionAnalytics.insertAnalytics("View quotes list", "Quote card - undo choosing this business button pressed", "Cancel");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_GO_TO_MATCH_BUSINESS_PROFILE:
                ssActionAnalytics.insertAnalytics("View quotes list", "Go to matched business profile");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_CALL_MATCH_BUSINESS_SUCCESS:
                ssActionAnalytics.insertAnalytics("View quotes list", "Call matched business button pressed", "Call");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_CALL_MATCH_BUSINESS_FAILED:
                ssActionAnalytics.insertAnalytics("View quotes list", "Call matched business button pressed", "Cancel");
                break;
            // The start and stop receiving-quotes pairs each keep their own second string. The
            // third string is "Start" or "Stop" on success and "Cancel" otherwise, so the four
            // codes produce four distinct string combinations.
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_START_RECEIVING_QUOTES_SUCCESS:
                ssActionAnalytics.insertAnalytics("View quotes list", "Start receiving quotes button pressed", "Start");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_START_RECEIVING_QUOTES_FAILED:
                ssActionAnalytics.insertAnalytics("View quotes list", "Start receiving quotes button pressed", "Cancel");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_STOP_RECEIVING_QUOTES_SUCCESS:
                ssActionAnalytics.insertAnalytics("View quotes list", "Stop receiving quotes button pressed", "Stop");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_STOP_RECEIVING_QUOTES_FAILED:
                ssActionAnalytics.insertAnalytics("View quotes list", "Stop receiving quotes button pressed", "Cancel");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_VIEW_DISCARDED_QUOTES_PRESSED:
                ssActionAnalytics.insertAnalytics("View quotes list", "View quotes you've discarded button pressed");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_VIEW_OTHER_GREAT_BUSINESSES_PRESSED:
                ssActionAnalytics.insertAnalytics("View quotes list", "View other great businesses in your area button pressed");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_VIEW_OTHER_QUOTES_PRESSED:
                ssActionAnalytics.insertAnalytics("View quotes list", "View other quotes button pressed");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_SORT_BY_NAME:
                ssActionAnalytics.insertAnalytics("View quotes list", "Quotes list - sort by", "Name");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_SORT_BY_PRICE:
                ssActionAnalytics.insertAnalytics("View quotes list", "Quotes list - sort by", "Price");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_SORT_BY_RATING:
                ssActionAnalytics.insertAnalytics("View quotes list", "Quotes list - sort by", "Rating");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_SORT_BY_REVIEW:
                ssActionAnalytics.insertAnalytics("View quotes list", "Quotes list - sort by", "Review");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_SORT_BY_CANCEL:
                ssActionAnalytics.insertAnalytics("View quotes list", "Quotes list - sort by", "Cancel");
                break;
            // Shortlist swipes send only two strings. Adding and removing are told apart by the
            // second string rather than by a third string, unlike the sort and confirm groups.
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_SHORT_LIST_SWIPE:
                ssActionAnalytics.insertAnalytics("View quotes list", "Quotes list - Add to shortlist swiped");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_LIST_REMOVE_FROM_SHORT_LIST_SWIPE:
                ssActionAnalytics.insertAnalytics("View quotes list", "Quotes list - Remove from shortlist swiped");
                break;
            // The quote-details codes send "View quote details" as their first string. The choose,
            // undo-choose, call, discard and undo-discard pairs send their choice ("Choose", "Undo
            // choose", "Call", "Discard", "Undo discard") on success and "Cancel" otherwise.
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_CHAT_ICON_PRESS:
                ssActionAnalytics.insertAnalytics("View quote details", "Quote details - chat button pressed");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_GO_TO_BUSINESS_PROFILE:
                ssActionAnalytics.insertAnalytics("View quote details", "Quote details - go to business profile");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_CHOOSE_BUSINESS_SUCCESS:
                ssActionAnalytics.insertAnalytics("View quote details", "Quote details - choose this business pressed", "Choose");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_CHOOSE_BUSINESS_FAILED:
                ssActionAnalytics.insertAnalytics("View quote details", "Quote details - choose this business pressed", "Cancel");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_UNDO_CHOOSING_BUSINESS_SUCCESS:
                ssActionAnalytics.insertAnalytics("View quote details", "Quote details - undo choosing this business pressed", "Undo choose");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_UNDO_CHOOSING_BUSINESS_FAILED:
                ssActionAnalytics.insertAnalytics("View quote details", "Quote details - undo choosing this business pressed", "Cancel");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_CALL_BUSINESS_SUCCESS:
                ssActionAnalytics.insertAnalytics("View quote details", "Quote details - call this business pressed", "Call");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_CALL_BUSINESS_FAILED:
                ssActionAnalytics.insertAnalytics("View quote details", "Quote details - call this business pressed", "Cancel");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_DISCARD_ICON_SUCCESS:
                ssActionAnalytics.insertAnalytics("View quote details", "Quote details - discard icon button pressed", "Discard");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_DISCARD_ICON_FAILED:
                ssActionAnalytics.insertAnalytics("View quote details", "Quote details - discard icon button pressed", "Cancel");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_UNDO_BUTTON_SUCCESS:
                ssActionAnalytics.insertAnalytics("View quote details", "Quote details - undo button pressed", "Undo discard");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_UNDO_BUTTON_FAILED:
                ssActionAnalytics.insertAnalytics("View quote details", "Quote details - undo button pressed", "Cancel");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_RETURN_TO_JOB_PRESSED:
                ssActionAnalytics.insertAnalytics("View quote details", "Quote details - return to job button pressed");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_RETURN_TO_CHAT_PRESSED:
                ssActionAnalytics.insertAnalytics("View quote details", "Quote details - return to chat button pressed");
                break;
            // The shortlist button codes on the details screen use second strings that begin
            // "Quotes details" rather than "Quote details" as in the cases above. The strings are
            // sent as written, so a report matching on that prefix must allow for both spellings.
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_ADD_TO_SHORT_LIST_PRESSED:
                ssActionAnalytics.insertAnalytics("View quote details", "Quotes details - Add to shortlist button pressed");
                break;
            case SSAnalyticsFactory.ACTION_QUOTE_DETAILS_REMOVE_TO_SHORT_LIST_PRESSED:
                ssActionAnalytics.insertAnalytics("View quote details", "Quotes details - Removed from shortlist button pressed");
                break;
            // This is the only action case that sends "My Jobs" as its first string, which is also
            // the screen name sent for SCREEN_JOBS. The screen name and the action's first string
            // are the same text.
            case SSAnalyticsFactory.ACTION_MY_JOBS_GO_TO_QUOTE_lIST_PRESSED:
                ssActionAnalytics.insertAnalytics("My Jobs", "Go to quotes list");
                break;
            // Matched-business call codes use "Call" and "Cancel" as third strings under one
            // action string. Opening the business profile from this list sends two strings only.
            case SSAnalyticsFactory.ACTION_MATCHED_BUSINESSES_CALL_SUCCESS:
                ssActionAnalytics.insertAnalytics("View matched businesses", "Matched businesses - call button pressed", "Call");
                break;
            case SSAnalyticsFactory.ACTION_MATCHED_BUSINESSES_CALL_FAILED:
                ssActionAnalytics.insertAnalytics("View matched businesses", "Matched businesses - call button pressed", "Cancel");
                break;
            case SSAnalyticsFactory.ACTION_MATCHED_BUSINESSES_GO_TO_PROFILE_PRESSED:
                ssActionAnalytics.insertAnalytics("View matched businesses", "Matched businesses - go to business profile");
                break;
            case SSAnalyticsFactory.ACTION_DISCARDED_QUOTES_UNDO_DISCARD_CHECKBOX_CHECKED:
                ssActionAnalytics.insertAnalytics("View discarded quotes", "Discarded quotes - undo discard item checkbox value changed", "Checked");
                break;
            case SSAnalyticsFactory.ACTION_DISCARDED_QUOTES_UNDO_DISCARD_CHECKBOX_UNCHECKED:
                ssActionAnalytics.insertAnalytics("View discarded quotes", "Discarded quotes - undo discard item checkbox value changed", "Unchecked");
                break;
            case SSAnalyticsFactory.ACTION_DISCARDED_QUOTES_UNDO_DISCARD_ICON_CHECKED_SUCCESS:
                ssActionAnalytics.insertAnalytics("View discarded quotes", "Discarded quotes - undo discard item check button pressed", "Undo discard");
                break;
            case SSAnalyticsFactory.ACTION_DISCARDED_QUOTES_UNDO_DISCARD_ICON_CHECKED_FAILED:
                ssActionAnalytics.insertAnalytics("View discarded quotes", "Discarded quotes - undo discard item check button pressed", "Cancel");
                break;
            case SSAnalyticsFactory.ACTION_DISCARDED_QUOTES_UNDO_DISCARD_ICON_CLOSE_PRESSED:
                ssActionAnalytics.insertAnalytics("View discarded quotes", "Discarded quotes - undo discard item close button pressed");
                break;
            case SSAnalyticsFactory.ACTION_DISCARDED_QUOTES_SORT_BY_NAME:
                ssActionAnalytics.insertAnalytics("View discarded quotes", "Discarded quotes - sort by", "Name");
                break;
            case SSAnalyticsFactory.ACTION_DISCARDED_QUOTES_SORT_BY_PRICE:
                ssActionAnalytics.insertAnalytics("View discarded quotes", "Discarded quotes - sort by", "Price");
                break;
            case SSAnalyticsFactory.ACTION_DISCARDED_QUOTES_SORT_BY_RATING:
                ssActionAnalytics.insertAnalytics("View discarded quotes", "Discarded quotes - sort by", "Rating");
                break;
            case SSAnalyticsFactory.ACTION_DISCARDED_QUOTES_SORT_BY_REVIEW:
                ssActionAnalytics.insertAnalytics("View discarded quotes", "Discarded quotes - sort by", "Review");
                break;
            case SSAnalyticsFactory.ACTION_DISCARDED_QUOTES_SORT_BY_CANCEL:
                ssActionAnalytics.insertAnalytics("View discarded quotes", "Discarded quotes - sort by", "Cancel");
                break;
            // The two leave-my-own-review codes send two strings each and mark leaving the screen
            // apart from a successful submission by the second string alone.
            case SSAnalyticsFactory.ACTION_LEAVE_MY_OWN_REVIEW_EXIT_RATE_EXPERIENCE:
                ssActionAnalytics.insertAnalytics("Leave my own review", "Leave my own review - exit rate experience screen");
                break;
            case SSAnalyticsFactory.ACTION_LEAVE_MY_OWN_REVIEW_RATE_EXPERIENCE_SUCCESS:
                ssActionAnalytics.insertAnalytics("Leave my own review", "Leave my own review - rate experience successfully submitted");
                break;
            case SSAnalyticsFactory.ACTION_OTHER_QUOTES_CHAT_ICON_PRESSED:
                ssActionAnalytics.insertAnalytics("View other quotes", "Other quote card - chat icon button pressed");
                break;
            case SSAnalyticsFactory.ACTION_OTHER_QUOTES_CHAT_QUOTE_DETAILS_PRESSED:
                ssActionAnalytics.insertAnalytics("View other quotes", "Other quote card - go to quote details");
                break;
            case SSAnalyticsFactory.ACTION_OTHER_QUOTES_SORT_BY_NAME:
                ssActionAnalytics.insertAnalytics("View other quotes", "Other quotes - sort by", "Name");
                break;
            case SSAnalyticsFactory.ACTION_OTHER_QUOTES_SORT_BY_PRICE:
                ssActionAnalytics.insertAnalytics("View other quotes", "Other quotes - sort by", "Price");
                break;
            case SSAnalyticsFactory.ACTION_OTHER_QUOTES_SORT_BY_RATING:
                ssActionAnalytics.insertAnalytics("View other quotes", "Other quotes - sort by", "Rating");
                break;
            case SSAnalyticsFactory.ACTION_OTHER_QUOTES_SORT_BY_REVIEW:
                ssActionAnalytics.insertAnalytics("View other quotes", "Other quotes - sort by", "Review");
                break;
            case SSAnalyticsFactory.ACTION_OTHER_QUOTES_SORT_BY_CANCEL:
                ssActionAnalytics.insertAnalytics("View other quotes", "Other quotes - sort by", "Cancel");
                break;
            // The More-screen codes send "More" as the first string. Logout sends "Log out" or
            // "Cancel" as its third string. The five support codes share "Support button pressed"
            // and differ by a third string, where the two rate-the-app choices embed the choice
            // after a dash.
            case SSAnalyticsFactory.ACTION_MORE_LOGOUT_SUCCESS:
                ssActionAnalytics.insertAnalytics("More", "Logout button pressed", "Log out");
                break;
            case SSAnalyticsFactory.ACTION_MORE_LOGOUT_CANCEL:
                ssActionAnalytics.insertAnalytics("More", "Logout button pressed", "Cancel");
                break;
            case SSAnalyticsFactory.ACTION_MORE_SUPPORT_REPORT_BUG:
                ssActionAnalytics.insertAnalytics("More", "Support button pressed", "Report a bug");
                break;
            case SSAnalyticsFactory.ACTION_MORE_SUPPORT_REQUEST_HELP:
                ssActionAnalytics.insertAnalytics("More", "Support button pressed", "Request help");
                break;
            case SSAnalyticsFactory.ACTION_MORE_SUPPORT_RATE_APP_NO_THANKS:
                ssActionAnalytics.insertAnalytics("More", "Support button pressed", "Rate this app - no, thanks");
                break;
            case SSAnalyticsFactory.ACTION_MORE_SUPPORT_RATE_APP_RATE_NOW:
                ssActionAnalytics.insertAnalytics("More", "Support button pressed", "Rate this app - rate now");
                break;
            case SSAnalyticsFactory.ACTION_MORE_SUPPORT_CANCEL:
                ssActionAnalytics.insertAnalytics("More", "Support button pressed", "Cancel");
                break;
            // The business-icon code sends "Business profile header" as its first string. The
            // other profile codes split across "View business profile info", "View business
            // profile reviews" and "View business profile licences and qualifications". Grouping
            // profile events requires matching all four.
            case SSAnalyticsFactory.ACTION_PROFILE_BUSINESS_ICON_PRESSED:
                ssActionAnalytics.insertAnalytics("Business profile header", "Profile - business icon pressed");
                break;
            case SSAnalyticsFactory.ACTION_PROFILE_SCROLL_TO_BADGE:
                ssActionAnalytics.insertAnalytics("View business profile info", "Scrolled to Badges section");
                break;
            case SSAnalyticsFactory.ACTION_PROFILE_SCROLL_TO_ABOUT_US:
                ssActionAnalytics.insertAnalytics("View business profile info", "Scrolled to About Us section");
                break;
            case SSAnalyticsFactory.ACTION_PROFILE_SCROLL_TO_GALLERY:
                ssActionAnalytics.insertAnalytics("View business profile info", "Scrolled to Gallery section");
                break;
            case SSAnalyticsFactory.ACTION_PROFILE_AVATAR_ICON_PRESSED:
                ssActionAnalytics.insertAnalytics("View business profile info", "Profile - avatar icon pressed");
                break;
            case SSAnalyticsFactory.ACTION_PROFILE_SCROLL_REVIEWS:
                ssActionAnalytics.insertAnalytics("View business profile reviews", "Profile - leave my own review button pressed ");
                break;
            case SSAnalyticsFactory.ACTION_PROFILE_SCROLL_TO_INDUSTRIES:
                ssActionAnalytics.insertAnalytics("View business profile licences and qualifications", "Profile - scrolled to Industries section");
                break;
            case SSAnalyticsFactory.ACTION_PROFILE_CALL_NUMBER:
                ssActionAnalytics.insertAnalytics("View business profile info", "Profile - call number");
                break;
            case SSAnalyticsFactory.ACTION_PROFILE_OPEN_WEB_URL:
                ssActionAnalytics.insertAnalytics("View business profile info", "Profile - open website URL");
                break;
            // Expand and collapse share the second string "Profile - about us arrow down pressed".
            // The direction travels only in the third string, "Expand" or "Collapse".
            case SSAnalyticsFactory.ACTION_PROFILE_ABOUT_US_EXPAND:
                ssActionAnalytics.insertAnalytics("View business profile info", "Profile - about us arrow down pressed", "Expand");
                break;
            case SSAnalyticsFactory.ACTION_PROFILE_ABOUT_US_COLLAPSE:
                ssActionAnalytics.insertAnalytics("View business profile info", "Profile - about us arrow down pressed", "Collapse");
                break;
            // The two Options codes send "Options" as the first string and two strings in total.
            // They are the last cases, so any code above 20120 that is not listed falls through
            // with no event.
            case SSAnalyticsFactory.ACTION_OPTION_BLOCK_BUSINESSES_PRESSED:
                ssActionAnalytics.insertAnalytics("Options", "Options - Blocked Businesses pressed");
                break;
            case SSAnalyticsFactory.ACTION_OPTION_TERMS_AND_CONDITION_PRESSED:
                ssActionAnalytics.insertAnalytics("Options", "Options - Terms and Conditions pressed");
                break;
        }
        // Reached after every case and after an unmatched ID. The result is null whatever was
        // recorded, so callers must not dereference the return value.
        return null;
    }

    /**
     * No request objects are produced by this factory. Any requestID, valid or not, yields null,
     * so callers that get a factory through the shared supertype must check for null before use.
     */
    @Override
    public SSRequest getRequest(int requestID)
    {
        return null;
    }

    /**
     * As with requests, this factory builds no dialogs. Every dialogId returns null without any
     * lookup or side effect.
     */
    @Override
    public SSDialog getDialog(int dialogId)
    {
        return null;
    }
}
