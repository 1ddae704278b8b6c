package se.zenravan.bar.utility;

import android.content.Context;
import android.util.SparseArray;

import se.zenravan.bar.MainActivity;
import se.zenravan.bar.R;

/**
 * The classed used to compile the error messages.
 */
public class ConnectionManager
{

    /**
     * Map used to map between "raw" error message and id's.
     */
    private static SparseArray<String> keyMap = new SparseArray<String>();

    // Static constructor to add all the keys and values.
    static
    {
        // Keys are string resource ids, and values are the raw key text that messages carry.
        // getErrorMessage searches the values linearly to map a text back to its id.
        keyMap.put(R.string.AD_INCORRECT_EMAIL_FORMAT, "AD_INCORRECT_EMAIL_FORMAT");
        keyMap.put(R.string.AD_INCORRECT_PASS_FORMAT, "AD_INCORRECT_PASS_FORMAT");
        keyMap.put(R.string.AD_IS_ALREADY_RUNNIG, "AD_IS_ALREADY_RUNNIG");
        keyMap.put(R.string.AD_REDIRECT_LIMIT_REACHED, "AD_REDIRECT_LIMIT_REACHED");
        keyMap.put(R.string.AD_COULD_NOT_BE_CONTACTED, "AD_COULD_NOT_BE_CONTACTED");
        keyMap.put(R.string.AD_INVALID_REDIRECTION_URL, "AD_INVALID_REDIRECTION_URL");
        keyMap.put(R.string.AD_REDIRECT_TO_NEW_URL, "AD_REDIRECT_TO_NEW_URL");
        keyMap.put(R.string.AD_COMPLETED_SUCCESSFULLY, "AD_COMPLETED_SUCCESSFULLY");
        keyMap.put(R.string.AD_RECEIVED_DATA, "AD_RECEIVED_DATA");
        keyMap.put(R.string.AD_TRYING_URL, "AD_TRYING_URL");
        keyMap.put(R.string.AD_TRYING_CONNECTION, "AD_TRYING_CONNECTION");
        keyMap.put(R.string.CAL_INIT_LOADING_TEXT, "CAL_INIT_LOADING_TEXT");
        keyMap.put(R.string.CAL_INIT_START_PROGRESS_TEXT, "CAL_INIT_START_PROGRESS_TEXT");
        keyMap.put(R.string.CAL_AD_WILL_BE_USED, "CAL_AD_WILL_BE_USED");
        keyMap.put(R.string.CAL_INIT_OK, "CAL_INIT_OK");
        keyMap.put(R.string.CAL_REQ_PARSE_FAILED, "CAL_REQ_PARSE_FAILED");
        keyMap.put(R.string.CAL_REQ_MALFORMED, "CAL_REQ_MALFORMED");
        keyMap.put(R.string.CAL_REQ_NO_SERVERS, "CAL_REQ_NO_SERVERS");
        keyMap.put(R.string.CAL_REQ_NON_EXISTING_EMAIL, "CAL_REQ_NON_EXISTING_EMAIL");
        keyMap.put(R.string.CAL_OUT_OF_SYNC, "CAL_OUT_OF_SYNC");

        // The new cloud keys
        // TODO: Add all the correct keys.
        keyMap.put(R.string.CLOUDNonExistingRoom, "CLOUDNonExistingRoom");
        keyMap.put(R.string.CLOUDExpiredPinCode, "CLOUDExpiredPinCode");
        keyMap.put(R.string.CLOUDInvalidPinCode, "CLOUDInvalidPinCode");
        keyMap.put(R.string.CLOUDMissingPinCode, "CLOUDMissingPinCode");


        keyMap.put(R.string.ERROR_EXCH_AUTODISCOVER_URL_INV, "ERROR_EXCH_AUTODISCOVER_URL_INV");
        keyMap.put(R.string.ERROR_EXCH_AUTODISCOVER_FAILED, "ERROR_EXCH_AUTODISCOVER_FAILED");
        keyMap.put(R.string.ERROR_EXCH_AUTODISCOVER_URL_INV_CON, "ERROR_EXCH_AUTODISCOVER_URL_INV_CON");
        keyMap.put(R.string.ERROR_EXCH_PARSE_FAILED, "ERROR_EXCH_PARSE_FAILED");

        keyMap.put(R.string.ERROR_HELP_TEXT, "ERROR_HELP_TEXT");

        keyMap.put(R.string.ERROR_INTERNAL_ASSERT, "ERROR_INTERNAL_ASSERT");

        keyMap.put(R.string.ERROR_SETTINGS_FIELD_USR, "ERROR_SETTINGS_FIELD_USR");
        keyMap.put(R.string.ERROR_SETTINGS_FIELD_PWD, "ERROR_SETTINGS_FIELD_PWD");
        keyMap.put(R.string.ERROR_SETTINGS_FIELD_S_URL, "ERROR_SETTINGS_FIELD_S_URL");
        keyMap.put(R.string.ERROR_SETTINGS_FIELD_U_EMAIL, "ERROR_SETTINGS_FIELD_U_EMAIL");
        keyMap.put(R.string.ERROR_SETTINGS_FIELD_R_EMAIL, "ERROR_SETTINGS_FIELD_R_EMAIL");
        keyMap.put(R.string.ERROR_SETTINGS_EXCH_USR_OR_PWD, "ERROR_SETTINGS_EXCH_USR_OR_PWD");
        keyMap.put(R.string.ERROR_SETTINGS_EXCH_USER_EMAIL, "ERROR_SETTINGS_EXCH_USER_EMAIL");
        keyMap.put(R.string.ERROR_SETTINGS_EXCH_ROOM_EMAIL, "ERROR_SETTINGS_EXCH_ROOM_EMAIL");
        keyMap.put(R.string.ERROR_SETTINGS_EXCH_EWS_URL, "ERROR_SETTINGS_EXCH_EWS_URL");


        // SparseArray.put replaces the value for an existing id, so putting the same id again
        // leaves one entry.
        keyMap.put(R.string.ERROR_EXCH_AUTODISCOVER_URL_INV, "ERROR_EXCH_AUTODISCOVER_URL_INV");
        keyMap.put(R.string.ERROR_EXCH_AUTODISCOVER_URL_INV_CON, "ERROR_EXCH_AUTODISCOVER_URL_INV_CON");
        keyMap.put(R.string.ERROR_EXCH_AUTODISCOVER_FAILED, "ERROR_EXCH_AUTODISCOVER_FAILED");
        keyMap.put(R.string.ERROR_EXCH_PARSE_FAILED, "ERROR_EXCH_PARSE_FAILED");

        keyMap.put(R.string.ERROR_CATEGORY_INTERNAL, "ERROR_CATEGORY_INTERNAL");
        keyMap.put(R.string.ERROR_CATEGORY_CALENDAR, "ERROR_CATEGORY_CALENDAR");
        keyMap.put(R.string.ERROR_CATEGORY_SETTINGS, "ERROR_CATEGORY_SETTINGS");
        keyMap.put(R.string.ERROR_CATEGORY_NETWORK, "ERROR_CATEGORY_NETWORK");
        keyMap.put(R.string.ERROR_CATEGORY_XML, "ERROR_CATEGORY_XML");
        keyMap.put(R.string.ERROR_CATEGORY_AD, "ERROR_CATEGORY_AD");
        keyMap.put(R.string.ERROR_CATEGORY_SERVICE, "ERROR_CATEGORY_SERVICE");
        keyMap.put(R.string.ERROR_CATEGORY_UNKNOWN, "ERROR_CATEGORY_UNKNOWN");

        keyMap.put(R.string.ERROR_TYPE, "ERROR_TYPE");

        keyMap.put(R.string.SETTINGS_NOT_AVAILABLE, "SETTINGS_NOT_AVAILABLE");
        keyMap.put(R.string.SETTINGS_COULD_NOT_DECODE, "SETTINGS_COULD_NOT_DECODE");
        keyMap.put(R.string.SETTINGS_STOREAGE_READONLY, "SETTINGS_STOREAGE_READONLY");



    }

    /**
     * Is offline.
     */
    private static boolean isOffline = false;

    // TODO: Move all this stuff from MainActivty to ConnectionManager


    public static void setOnline(MainActivity mainActivity)
    {
        // The flag is updated before the activity is notified, so isOffline() already reports the
        // new state during that call.
        isOffline = false;

        mainActivity.setOnline();
    }

    public static void setOffline(MainActivity mainActivity)
    {
        isOffline = true;

        mainActivity.setOffline();
    }

    /**
     * This will get the key from a string that is stored in the resource file.
     * The return is the actuall keyword or null if there is no key there.
     *
     * @param toConvert  the text to convert.
     * @param appContext the app context to get the string ids
     * @return the keyword or null.
     */
    private static String getKey(String toConvert, Context appContext)
    {
        // Only keys that are longer than the key tag and have a leading key tag can actually be a key.
        boolean isKey = false;

        // Only strings longer than six characters are tested. The first five characters are
        // compared with the key_tag resource.
        if (toConvert.length() > 6)
        {
            isKey = (toConvert.substring(0, 5).equals(appContext.getString(R.string.key_tag)));
        }

        if (isKey)
        {
            // Everything after the first five characters is the key. For example, a nine-character
            // string yields a four-character key.
            return toConvert.substring(5);
        } else
        {
            return null;
        }
    }

    /**
     * Gets the error message.
     *
     * @param msg        the message
     * @param appContext the context that is used for getting string resources.
     * @return the string to add
     */
    public static String getErrorMessage(String msg, Context appContext)
    {
        // null is also an key for the error message
        String errorMessage = null;

        if (msg != null)
        {
            // Check if this is a regular string or a key.
            String key = getKey(msg, appContext);
            if (key != null)
                msg = key;

            // This message is assembled from the invalid-URL text, the configured service URL, a
            // blank line and the continuation text.
            if (msg.equals(keyMap.get(R.string.ERROR_EXCH_AUTODISCOVER_URL_INV)))
            {

                // This is a specal case since it contains the url.
                errorMessage = appContext.getString(R.string.ERROR_EXCH_AUTODISCOVER_URL_INV);
                // Requires ServiceHelper to already hold settings when this message is shown.
                errorMessage = errorMessage + ServiceHelper.getSettings().getServiceURL();
                errorMessage = errorMessage + "\n\n";
                errorMessage = errorMessage + appContext.getString(R.string.ERROR_EXCH_AUTODISCOVER_URL_INV_CON);
            } else
            {
                // -1 marks that no value in keyMap matched msg.
                int stringKey = -1;

                for (int i = 0; i < keyMap.size(); i++)
                {
                    String currentKey = keyMap.valueAt(i); // This is the key used to display the text


                    // If that is the key, then we know that the keyMap.keyAt(i) is the correct id.
                    if (currentKey.equals(msg))
                    {
                        stringKey = keyMap.keyAt(i);
                        break;
                    }
                }

                // If there is a id for this message we return that.
                if (stringKey != -1)
                {
                    errorMessage = appContext.getString(stringKey);
                }
            }
        }

        // Null for a null msg or an unknown key, so callers must handle null.
        return errorMessage;
    }

    public static boolean isOffline()
    {
        return isOffline;
    }
}
