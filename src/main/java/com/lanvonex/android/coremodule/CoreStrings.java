/*
 * Maps each of the core module's string resources to a public static int that holds its id from
 * the generated R class, so code outside the module reads the ids through this one class. The
 * fields are set when the class is first loaded and hold resource ids, not text; the text comes
 * from resolving an id against a Context's resources.
 */
package com.lanvonex.android.coremodule;

import com.lanvonex.core.R;

/**
 * Ids of the core module's strings, read from R.
 */
public final class CoreStrings {
    /**
     * Fields are kept in alphabetical order of their resource names, and each field bears the same
     * name as the string it points to.
     */
    public static int amazon_dialog_message = R.string.amazon_dialog_message;
    public static int amazon_dialog_title = R.string.amazon_dialog_title;
    public static int confirm_message = R.string.confirm_message;
    public static int confirm_negative = R.string.confirm_negative;
    public static int confirm_positive = R.string.confirm_positive;
    public static int custom_dialog_do_not_show_again = R.string.custom_dialog_do_not_show_again;
    public static int custom_dialog_no = R.string.custom_dialog_no;
    public static int custom_dialog_yes = R.string.custom_dialog_yes;
    public static int dialog_cancel = R.string.dialog_cancel;
    public static int dialog_ok = R.string.dialog_ok;
    /**
     * The fields are not final, so they are not compile-time constants: Java code cannot use them
     * as switch case labels or annotation values.
     */
    public static int error_code_message = R.string.error_code_message;
    public static int error_code_positive = R.string.error_code_positive;
    public static int error_code_title = R.string.error_code_title;
    public static int error_detail_message = R.string.error_detail_message;
    public static int error_detail_title = R.string.error_detail_title;
    public static int facebook_dialog_message = R.string.facebook_dialog_message;
    public static int facebook_dialog_title = R.string.facebook_dialog_title;
    public static int formatted_error_positive = R.string.formatted_error_positive;
    public static int formatted_error_title = R.string.formatted_error_title;
    public static int google_dialog_message = R.string.google_dialog_message;
    public static int google_dialog_title = R.string.google_dialog_title;
    /**
     * An id is turned into text in the current locale when it is read through resources, not when
     * this class loads.
     */
    public static int link_dialog_message = R.string.link_dialog_message;
    public static int link_first_href = R.string.link_first_href;
    public static int link_first_text = R.string.link_first_text;
    public static int link_message = R.string.link_message;
    public static int link_second_href = R.string.link_second_href;
    public static int link_second_text = R.string.link_second_text;
    public static int link_template = R.string.link_template;
    public static int linkable_accept = R.string.linkable_accept;
    public static int linkable_message = R.string.linkable_message;
    public static int ok_dialog_message = R.string.ok_dialog_message;
    public static int positive_info_button = R.string.positive_info_button;
    public static int provider_dialog_positive = R.string.provider_dialog_positive;
    public static int retry_message = R.string.retry_message;
    public static int second_confirm_message = R.string.second_confirm_message;
    public static int simple_info_message = R.string.simple_info_message;
    public static int warning_message = R.string.warning_message;
}
