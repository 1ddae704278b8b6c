// Constants, value types and callbacks of the native backend.
#include "bar.h"

#include <sstream>

#ifndef BAR_BASE_URL
#define BAR_BASE_URL "http://127.0.0.1:8480/bar"
#endif

const float updateInterval = 0.2f;
const unsigned int defaultRefreshInterval = 60;
const unsigned int secondsPerDay = 86400;
const unsigned int secondsPerHour = 3600;
const unsigned int secondsPerMinute = 60;
const unsigned int minimumTaskLength = 1;
const unsigned int quickBookLength = 30;
const unsigned int quickBookAdjustLength = 5;
const std::string quickBookTitleKey = "Quick booking";
const std::string baseURL = BAR_BASE_URL;
const std::string HTTPProtocol = baseURL.substr(0, baseURL.find("://"));
const std::string baseHost = baseURL.substr(HTTPProtocol.size() + 3,
                                            baseURL.find('/', HTTPProtocol.size() + 3) - HTTPProtocol.size() - 3);

const std::string KEY_SERVICE_URL = "serviceURL", KEY_USERNAME = "username",
    KEY_PASSWORD = "password", KEY_BASIC_AUTH_USER = "basicAuthUser",
    KEY_BASIC_AUTH_PASS = "basicAuthPass", KEY_LOCATION = "location", KEY_ROOM_EMAIL = "roomEmail",
    KEY_USER_EMAIL = "userEmail", KEY_REFRESH_RATE = "refreshRate",
    KEY_USE_MEETING_CONF = "useMeetingConfirmation", KEY_SERVER = "server",
    KEY_ROOM_NAME = "roomName", KEY_VERSION = "version", KEY_IS_FIRST_USE = "isFirstUse",
    KEY_SETTINGS_VERIFIED = "settingsVerified", KEY_SETTINGS_PIN_CODE = "settingsPinCode",
    KEY_USE_SSL = "useSSL", KEY_USE_AUTODISCOVER = "useAutodiscover",
    KEY_USE_ROOM_CALENDAR = "useRoomCalendar", KEY_USE_LOCAL_SETTINGS = "useLocalSettings";
const std::string KeyCloudUserId = "cloudUserId", KeyCloudRoomUId = "cloudRoomUId",
    KeyCloudRoomId = "cloudRoomId", KeyCloudCalendarType = "cloudCalendarType",
    KeyCloudRefreshRate = "cloudRefreshRate", KeyCloudLogLevel = "cloudLogLevel";
const std::string ELEM_SETTINGS = "settings", ELEM_ROOM_CONNECT_REQUEST = "roomConnectRequest",
    ELEM_EQUIPMENT = "equipment", ELEM_ROOM = "room", ELEM_ERROR = "error";
const std::string ATTR_USER_ID = "userId", ATTR_ROOM_ID = "roomId", ATTR_UID = "uid",
    ATTR_LEVEL = "level", ATTR_REFRESH_RATE = "refreshRate", ATTR_SERVICE_URL = "serviceUrl",
    ATTR_ERROR_CODE = "errorCode", ATTR_ERROR_MESSAGE = "errorMessage", ATTR_NAME = "name",
    ATTR_LOCATION = "location", ATTR_ROOM_EMAIL = "roomEmail", ATTR_USER_EMAIL = "userEmail",
    ATTR_VERSION = "version", ATTR_AREA = "area", ATTR_CAPACITY = "capacity",
    ATTR_USERNAME = "username", ATTR_PASSWORD = "password",
    ATTR_USE_MEETING_CONFIRS = "useMeetingConfirmation", ATTR_USE_SSL = "useSSL",
    ATTR_SERVER = "server", ATTR_USE_AUTODISCOVER = "useAutodiscover",
    ATTR_USE_ROOM_CALENDAR = "useRoomCalendar";

// --- Error ------------------------------------------------------------------------------------
Error::Error() {}
Error::Error(std::string message, std::string data) : message(message), data(data) {}
Error::Error(std::string message, std::string data, ErrorCode code)
    : message(message), data(data), code(code) {}
Error::Error(std::string message, std::string data, ErrorCode code, int underlyingErrorCode)
    : message(message), data(data), code(code), internalCode(underlyingErrorCode) {}
Error Error::make(ErrorCode code, std::string message, std::string localeKey) {
  Error e(message, "", code);
  e.localeKey = localeKey;
  return e;
}
ErrorCode Error::getErrorCode() const { return code; }
void Error::setErrorCode(ErrorCode c) { code = c; }
int Error::getInternalErrorCode() const { return internalCode; }
void Error::setInternalErrorCode(int icode) { internalCode = icode; }
std::string Error::getMessage() const { return message; }
void Error::setMessage(std::string m) { message = m; }
std::string Error::getLocaleKey() const { return localeKey; }
void Error::setLocaleKey(std::string key) { localeKey = key; }
std::string Error::getData() const { return data; }
void Error::setData(std::string d) { data = d; }
std::string Error::getDescriptiveErrorType() const {
  if (code == NoError) return "ERROR_CATEGORY_NONE";
  if (code < 10) return "ERROR_CATEGORY_INTERNAL";
  if (code < 20) return "ERROR_CATEGORY_CALENDAR";
  if (code < 30) return "ERROR_CATEGORY_SETTINGS";
  if (code < 60) return "ERROR_CATEGORY_NETWORK";
  if (code < 70) return "ERROR_CATEGORY_XML";
  if (code < 80) return "ERROR_CATEGORY_SERVICE";
  if (code < 90) return "ERROR_CATEGORY_AD";
  return "ERROR_CATEGORY_UNKNOWN";
}

ErrorList::ErrorList() {}
ErrorList::ErrorList(unsigned int n) : items(n) {}
unsigned int ErrorList::size() const { return items.size(); }
unsigned int ErrorList::capacity() const { return items.capacity(); }
void ErrorList::reserve(unsigned int n) { items.reserve(n); }
bool ErrorList::isEmpty() const { return items.empty(); }
void ErrorList::clear() { items.clear(); }
Error &ErrorList::get(int index) { return items.at(index); }
void ErrorList::set(int index, const Error &e) { items.at(index) = e; }

// --- Maps and HTTP values -------------------------------------------------------------------
KeyValuePair::KeyValuePair() {}
KeyValuePair::KeyValuePair(std::string key, std::string value) : key(key), value(value) {}

KeyValueMap::KeyValueMap() : cursor(values.begin()) {}
KeyValueMap::KeyValueMap(const KeyValueMap &other) : values(other.values), cursor(values.begin()) {}
KeyValueMap &KeyValueMap::operator=(const KeyValueMap &other) {
  values = other.values;
  cursor = values.begin();
  return *this;
}
unsigned int KeyValueMap::size() const { return values.size(); }
std::string KeyValueMap::get(std::string key) const {
  auto it = values.find(key);
  return it == values.end() ? "" : it->second;
}
void KeyValueMap::set(std::string key, std::string value) { values[key] = value; }
bool KeyValueMap::hasKey(std::string key) const { return values.count(key) > 0; }
void KeyValueMap::erase(std::string key) {
  values.erase(key);
  cursor = values.begin();
}
void KeyValueMap::setIterator(int index) {
  cursor = values.begin();
  for (int i = 0; i < index && cursor != values.end(); i++) ++cursor;
}
KeyValuePair KeyValueMap::next() {
  if (cursor == values.end()) return KeyValuePair();
  KeyValuePair pair(cursor->first, cursor->second);
  ++cursor;
  return pair;
}
bool KeyValueMap::isEmpty() const { return values.empty(); }
void KeyValueMap::clear() {
  values.clear();
  cursor = values.begin();
}

AuthenticationData::AuthenticationData() {}
AuthenticationData::AuthenticationData(std::string username, std::string password)
    : username(username), password(password) {}

HTTPResponse::HTTPResponse() : expectedContentLength(-1), statusCode(0) {}
HTTPResponse::HTTPResponse(std::string url) : url(url), expectedContentLength(-1), statusCode(0) {}

HTTPRequest::HTTPRequest() : method(GET), timeout(30) {}
HTTPRequest::HTTPRequest(std::string url, HTTPMethod method, int timeout)
    : method(method), timeout(timeout), url(url) {}
HTTPRequest::HTTPRequest(std::string url, std::string body, HTTPMethod method, int timeout)
    : method(method), timeout(timeout), url(url), body(body) {}
HTTPRequest::HTTPRequest(std::string url, std::string body, KeyValueMap headerFields,
                         HTTPMethod method, int timeout)
    : method(method), timeout(timeout), url(url), body(body), headerFields(headerFields) {}

// --- Settings ---------------------------------------------------------------------------------
Settings::Settings()
    : serviceRefreshRate(defaultRefreshInterval), isReadonly(false), isUsingSSL(true),
      showMeetingConfirmation(false) {}
Settings::~Settings() {}
bool Settings::IsEqual(const Settings *other) const {
  return other && server == other->server && username == other->username &&
         password == other->password && serviceURL == other->serviceURL &&
         serviceRefreshRate == other->serviceRefreshRate && location == other->location &&
         version == other->version && isReadonly == other->isReadonly &&
         isUsingSSL == other->isUsingSSL && roomDisplayName == other->roomDisplayName &&
         showMeetingConfirmation == other->showMeetingConfirmation;
}
std::string Settings::Print() const {
  std::ostringstream out;
  out << "Room name: " << roomDisplayName << "\nLocation: " << location << "\nServer: " << server
      << "\nService URL: " << serviceURL << "\nUsername: " << username
      << "\nRefresh rate: " << serviceRefreshRate << "\nVersion: " << version
      << "\nSSL: " << isUsingSSL << "\nMeeting confirmation: " << showMeetingConfirmation
      << "\nRead-only: " << isReadonly;
  return out.str();
}

ExchangeSettings::ExchangeSettings() : isUsingRoomEmail(false), isUsingAutoDiscover(false) {}
std::string ExchangeSettings::Print() const {
  std::ostringstream out;
  out << Settings::Print() << "\nUser e-mail: " << userEmailAddress
      << "\nRoom e-mail: " << roomEmailAddress << "\nRoom calendar: " << isUsingRoomEmail
      << "\nAutodiscover: " << isUsingAutoDiscover;
  return out.str();
}
bool ExchangeSettings::IsEqual(const Settings *other) const {
  const ExchangeSettings *o = dynamic_cast<const ExchangeSettings *>(other);
  return o && Settings::IsEqual(other) && isUsingRoomEmail == o->isUsingRoomEmail &&
         roomEmailAddress == o->roomEmailAddress && userEmailAddress == o->userEmailAddress &&
         isUsingAutoDiscover == o->isUsingAutoDiscover;
}

ServiceSettings::ServiceSettings()
    : roomId(0), userId(0), calendarType(NoCalendarType), refreshRate(0) {}
std::string ServiceSettings::Print() const {
  std::ostringstream out;
  out << "Room id: " << roomId << "\nRoom UID: " << roomUID << "\nUser id: " << userId
      << "\nCalendar type: " << calendarType << "\nRefresh rate: " << refreshRate;
  return out.str();
}

// --- Callbacks --------------------------------------------------------------------------------
Callback::Callback() {}
Callback::~Callback() {}
void Callback::dispose() {
  if (disposable) delete this;
}
bool Callback::isDisposable() { return disposable; }
CalendarInitCallback::CalendarInitCallback() {}
CalendarInitCallback::~CalendarInitCallback() {}
CalendarSyncCallback::CalendarSyncCallback() { disposable = false; }
CalendarSyncCallback::~CalendarSyncCallback() {}
CalendarInsertCallback::CalendarInsertCallback() {}
CalendarInsertCallback::~CalendarInsertCallback() {}
CalendarDeleteCallback::CalendarDeleteCallback() {}
CalendarDeleteCallback::~CalendarDeleteCallback() {}
CalendarUpdateCallback::CalendarUpdateCallback() {}
CalendarUpdateCallback::~CalendarUpdateCallback() {}
ServiceSyncCallback::ServiceSyncCallback() { disposable = false; }
ServiceSyncCallback::~ServiceSyncCallback() {}
ServiceActivationCallback::ServiceActivationCallback() {}
ServiceActivationCallback::~ServiceActivationCallback() {}

// --- Platform interfaces ----------------------------------------------------------------------
NetworkReceiver::NetworkReceiver() {}
NetworkReceiver::~NetworkReceiver() {}
SettingsImpl::SettingsImpl() {}
SettingsImpl::~SettingsImpl() {}

NetworkImpl::NetworkImpl() {}
NetworkImpl::~NetworkImpl() {}
void NetworkImpl::setURL(std::string u) { url = u; }
std::string NetworkImpl::getURL() { return url; }
void NetworkImpl::setMethod(HTTPMethod m) { method = m; }
HTTPMethod NetworkImpl::getMethod() { return method; }
void NetworkImpl::setTimeout(int t) { timeout = t; }
int NetworkImpl::getTimeout() { return timeout; }
std::string NetworkImpl::getHTTPBody() { return body; }
void NetworkImpl::setHTTPBody(std::string b) { body = b; }
void NetworkImpl::setHeaderField(std::string field, std::string value) { headers.set(field, value); }
std::string NetworkImpl::getHeaderField(std::string field) { return headers.get(field); }
KeyValueMap &NetworkImpl::getHeaderFields() { return headers; }
void NetworkImpl::setHeaderFields(const KeyValueMap &h) { headers = h; }
void NetworkImpl::printDiagnostic() { bar::log("Network: " + getDiagnostics()); }
std::string NetworkImpl::getDiagnostics() {
  static const char *names[] = {"GET", "POST", "PUT", "DELETE"};
  std::ostringstream out;
  out << names[method] << " " << url << " (" << body.size() << " bytes, timeout " << timeout << " s)";
  return out.str();
}
NetworkReceiver *NetworkImpl::getTarget() { return target; }
