package se.zenravan.bar.utility;

import android.content.Context;

import se.zenravan.bar.backend.CalendarBackendType;
import se.zenravan.bar.backend.Error;
import se.zenravan.bar.backend.ErrorCode;
import se.zenravan.bar.backend.KeyValueMap;
import se.zenravan.bar.backend.KeyValuePair;
import se.zenravan.bar.backend.SettingsImpl;
import se.zenravan.bar.backend.bar;

/**
 * Wrapps the shared preferences android implementation to cloud service impl.
 *
 */
public class AndroidSettingsImpl extends SettingsImpl { 
	
	/**
	 * The set of settings to return to caller.
	 */
	private KeyValueMap settings = null;
	
	/**
	 * Each load replaces the shared settings map; with no context an empty map is returned.
	 */
	@Override
	public KeyValueMap loadServiceSettings() {
		// Create a new set and attempt to load the prefferences.
		settings = new KeyValueMap();
		Context context =  ServiceHelper.getCurrentContext();
		
		if (context == null) {
			return settings;
		}
		
		// Missing keys are stored as empty strings.
		loadValueForKey(context, bar.getKeyCloudRoomId());
		loadValueForKey(context, bar.getKeyCloudRoomUId());
		loadValueForKey(context, bar.getKeyCloudUserId());
		loadValueForKey(context, bar.getKeyCloudCalendarType());
		loadValueForKey(context, bar.getKeyCloudRefreshRate());
		loadValueForKey(context, bar.getKeyCloudLogLevel());
		
		return settings;
	}

	@Override
	public KeyValueMap loadCalendarSettings(CalendarBackendType calendarType) {
		// Create a new set and attempt to load the prefferences.
		settings = new KeyValueMap();
		Context context =  ServiceHelper.getCurrentContext();
		
		if (context == null) {
			return settings;
		}
		
		loadValueForKey(context, bar.getKEY_SERVICE_URL());
		loadValueForKey(context, bar.getKEY_USERNAME());
		loadValueForKey(context, bar.getKEY_PASSWORD());
		loadValueForKey(context, bar.getKEY_SERVER());
		loadValueForKey(context, bar.getKEY_ROOM_NAME());
		loadValueForKey(context, bar.getKEY_LOCATION());
		loadValueForKey(context, bar.getKEY_VERSION());
		// SSL defaults to on, meeting conference to off, and the refresh rate to 60.
		loadValueForKey(context, bar.getKEY_USE_SSL(), "1");
		
		loadValueForKey(context, bar.getKEY_USE_MEETING_CONF(), "0");
		loadValueForKey(context, bar.getKEY_REFRESH_RATE(), "60");

		// This key is a literal string, unlike the keys from bar.
		loadValueForKey(context, "allowDeviceToChange", "0");
		
		// The Exchange-only keys are loaded only for that backend type.
		if (calendarType == CalendarBackendType.ExchangeCalendar) {
			loadValueForKey(context, bar.getKEY_USER_EMAIL());
			loadValueForKey(context, bar.getKEY_ROOM_EMAIL());
			loadValueForKey(context, bar.getKEY_USE_ROOM_CALENDAR());
			loadValueForKey(context, bar.getKEY_USE_AUTODISCOVER());
		}
		
		return settings;
	}

	/**
	 * Saves every pair under its own key; success is an Error with nothing set, and with no
	 * context nothing is saved.
	 */
	@Override
	public Error saveSettings(KeyValueMap settingsList) {
		// Move the iterator to the beginning, if not that means that we want to start from the front and iterate over the whole map.
		
		Error response = new Error();
		Context context =  ServiceHelper.getCurrentContext();
		
		if (context != null) {
			settingsList.setIterator(0);
			// Iterates by size from the start of the map, so the map's cursor ends up moved.
			for (int i = 0; i < settingsList.size(); i++) {
				KeyValuePair pair =  settingsList.next();
				//Save the value for the key
				saveValueForKey(context, pair);
			}		
		} else {
			response.setMessage("Failed to save settings no context available.");
			response.setErrorCode(ErrorCode.GENImplementationError);
		}
		return response;
	}
	
	/**
	 * This method loads a a setting from the sharedPref.
	 * @param context the current context
	 * @param key the key in the shared prefferences to load
	 */
	private void loadValueForKey(Context context, String key) {
		//Load the setting 
		String value = PreferencesUtils.getString(context, key, "");
		//Add the value to the settings map.
		settings.set(key, value);		
	}
	
	/**
	 * This method loads a a setting from the sharedPref.
	 * @param context the current context
	 * @param key the key in the shared prefferences to load
	 * @param defaultValue the default value if key not found.
	 */
	private void loadValueForKey(Context context, String key, String defaultValue) {
		//Load the setting 
		String value = PreferencesUtils.getString(context, key, defaultValue);
		//Add the value to the settings map.
		settings.set(key, value);		
	}
	
	/**
	 * This method saves a setting to the sharedPref based on a given key and value.
	 * @param context a given context
	 * @param keyValuePair the value pair to save
	 * 
	 */
	private void saveValueForKey(Context context, KeyValuePair keyValuePair) {
		//Save the setting
		PreferencesUtils.setString(context, keyValuePair.getKey(), keyValuePair.getValue());
	}
}
