/*
 * Builds a Google Play store link for this package that carries an encrypted "id=<id>" referrer,
 * and recovers the id from such a referrer. getGooglePlayAppUrl encrypts through encryptReferrer,
 * URL-encodes the ciphertext and formats it into the referrer URL. If any of those steps throws,
 * it returns the plain store URL without a referrer.
 */
package com.selrorex.app_base.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selrorex.app_base.crypt.ICrypt;

import java.net.URLEncoder;
import java.util.Locale;

public final class ReferrerUtils {

    private static final String FORMAT_GOOGLE_PLAY_APP_REFERRER_URL =
            "https://play.google.com/store/apps/details?id=%s&referrer=%s";
    public static final String FORMAT_GOOGLE_PLAY_APP_URL =
            "https://play.google.com/store/apps/details?id=%s";
    private static final String UTF_8 = "UTF-8";

    private ReferrerUtils() {
        // for prevent create instance of utility class
    }

    public static String getGooglePlayAppUrl(@NonNull final Context context,
                                             @NonNull final ICrypt crypt,
                                             @NonNull final String id) {
        try {
            // URL-encoding stops characters in the ciphertext such as '&', '+' or '=' from
            // breaking the query string.
            final String encryptedReferrer =
                    URLEncoder.encode(encryptReferrer(crypt, id), UTF_8);
            return String.format(Locale.ENGLISH,
                    FORMAT_GOOGLE_PLAY_APP_REFERRER_URL,
                    context.getPackageName(),
                    encryptedReferrer);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Reached only when encryption or encoding threw, so the link still opens the store page,
        // just without a referrer.
        return String.format(Locale.ENGLISH,
                FORMAT_GOOGLE_PLAY_APP_URL,
                context.getPackageName());
    }

    public static String encryptReferrer(@NonNull final ICrypt crypt, @NonNull final String id)
            throws Exception {
        return crypt.encrypt(String.format(Locale.ENGLISH, "id=%s", id));
    }

    public static String decryptReferrer(@NonNull final ICrypt crypt,
                                         @NonNull final String encryptedReferrer) throws Exception {
        final String decryptedReferrer = crypt.decrypt(encryptedReferrer);
        // Returns everything after the first '=': "id=abc" gives "abc". Without any '=', indexOf
        // returns -1 and the whole decrypted string is returned.
        return decryptedReferrer.substring(decryptedReferrer.indexOf("=") + 1);
    }

}
