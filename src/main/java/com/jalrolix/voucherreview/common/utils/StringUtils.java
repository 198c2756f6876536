/*
 * Checks password strength against four rules and looks up a string resource by its name at
 * runtime.
 */
package com.jalrolix.voucherreview.common.utils;

import android.content.Context;
import android.content.res.Resources;

import java.util.regex.Pattern;

public class StringUtils {
    public static boolean checkValidPassword(String password) {
        // All four rules must hold, and they are checked left to right with short-circuiting. For
        // example, Abc12! passes: it has 6 characters, ! is neither a letter nor a digit, A is
        // uppercase and 1 is a digit. abc123 fails at the second rule.
        return checkAmountChaOfPassword(password) && checkPasswordIncludeSpecialCha(password)
                && checkPasswordIncludeUppercaseCha(password) && checkPasswordIncludeNumber(password);
    }

    private static boolean checkAmountChaOfPassword(String password) {
        // Length counts UTF-16 units, and the range 6 to 128 is inclusive at both ends.
        return password.length() >= 6 && password.length() <= 128;
    }

    private static boolean checkPasswordIncludeSpecialCha(String password) {
        // With CASE_INSENSITIVE, both upper and lower ASCII letters count as ordinary. A space,
        // punctuation or a non-ASCII letter therefore satisfies this rule.
        String p = "[^a-z0-9]";
        Pattern pPattern = Pattern.compile(p, Pattern.CASE_INSENSITIVE);
        return pPattern.matcher(password).find();
    }

    private static boolean checkPasswordIncludeUppercaseCha(String password) {
        String p = "[A-Z]";
        Pattern pPattern = Pattern.compile(p);
        return pPattern.matcher(password).find();
    }

    private static boolean checkPasswordIncludeNumber(String password) {
        String p = "[0-9]";
        Pattern pPattern = Pattern.compile(p);
        return pPattern.matcher(password).find();
    }

    /**
     * Get a string resource by its resource name
     * @param nameStringId name of the string resource
     */
    public static String getStringByIdName(Context context, String nameStringId) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no string resource has this name, and getString then throws
        // Resources.NotFoundException.
        final int resourceId = resources.getIdentifier(nameStringId,
                "string", context.getPackageName());
        return resources.getString(resourceId);
    }
}
