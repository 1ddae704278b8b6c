// The native backend of the room display: value types, the cloud service client (Service) and the
// Exchange calendar client (Calendar). bar.i exposes this header to Java through SWIG.
#ifndef BAR_H
#define BAR_H

#include <string>
#include <vector>
#include <map>
#include <deque>
#include <memory>
#include <fstream>
#include <functional>

// ---------------------------------------------------------------------------------------------
// Constants
extern const float updateInterval;
extern const unsigned int defaultRefreshInterval;
extern const unsigned int secondsPerDay;
extern const unsigned int secondsPerHour;
extern const unsigned int secondsPerMinute;
extern const unsigned int minimumTaskLength;
extern const unsigned int quickBookLength;
extern const unsigned int quickBookAdjustLength;
extern const std::string quickBookTitleKey;
extern const std::string HTTPProtocol;
extern const std::string baseHost;
extern const std::string baseURL;

extern const std::string KEY_SERVICE_URL, KEY_USERNAME, KEY_PASSWORD, KEY_BASIC_AUTH_USER,
    KEY_BASIC_AUTH_PASS, KEY_LOCATION, KEY_ROOM_EMAIL, KEY_USER_EMAIL, KEY_REFRESH_RATE,
    KEY_USE_MEETING_CONF, KEY_SERVER, KEY_ROOM_NAME, KEY_VERSION, KEY_IS_FIRST_USE,
    KEY_SETTINGS_VERIFIED, KEY_SETTINGS_PIN_CODE, KEY_USE_SSL, KEY_USE_AUTODISCOVER,
    KEY_USE_ROOM_CALENDAR, KEY_USE_LOCAL_SETTINGS;
extern const std::string KeyCloudUserId, KeyCloudRoomUId, KeyCloudRoomId, KeyCloudCalendarType,
    KeyCloudRefreshRate, KeyCloudLogLevel;
extern const std::string ELEM_SETTINGS, ELEM_ROOM_CONNECT_REQUEST, ELEM_EQUIPMENT, ELEM_ROOM,
    ELEM_ERROR;
extern const std::string ATTR_USER_ID, ATTR_ROOM_ID, ATTR_UID, ATTR_LEVEL, ATTR_REFRESH_RATE,
    ATTR_SERVICE_URL, ATTR_ERROR_CODE, ATTR_ERROR_MESSAGE, ATTR_NAME, ATTR_LOCATION,
    ATTR_ROOM_EMAIL, ATTR_USER_EMAIL, ATTR_VERSION, ATTR_AREA, ATTR_CAPACITY, ATTR_USERNAME,
    ATTR_PASSWORD, ATTR_USE_MEETING_CONFIRS, ATTR_USE_SSL, ATTR_SERVER, ATTR_USE_AUTODISCOVER,
    ATTR_USE_ROOM_CALENDAR;

// ---------------------------------------------------------------------------------------------
// Enumerations
enum CalendarBackendType { NoCalendarType = 0, ExchangeCalendar = 1 };
enum CalendarSyncOption { NoCalendarSyncOption = 0, SyncToday = 1, SyncWeek = 2, SyncMonth = 3 };
enum TaskStatus { NoStatus = 0, InProgress = 1, Next = 2, LaterToday = 3, Invalid = 4, HasBeen = 5 };
enum HTTPMethod { GET = 0, POST = 1, PUT = 2, DELETE = 3 };
enum ErrorCode {
  NoError = 0,
  GENUnknown = 1, GENInternalError = 2, GENImplementationError = 3,
  CALCouldNotParseResponse = 10, CALCouldNotFindService = 11, CALNonExistingUser = 12,
  CALNonExistingRoom = 13, CALRequestMalformed = 14, CALIrresolvableConflict = 15,
  CALNonExistingTask = 16, CALCannotProccessRequest = 17, CALSyncDisabled = 18,
  CALNotInitilized = 19,
  SETNotAvailable = 20, SETFieldValueInvalid = 21,
  HTTPBadCredentials = 30, HTTPConnectionLost = 31, HTTPParseFailure = 32,
  HTTPRedirectionLoopDetected = 33, HTTPBadURL = 34,
  NETCannotFindHost = 40, NETCannotConnectToHost = 41, NETDNSLookupFailed = 42,
  NETGeneralError = 43, NETNetworkConnectionLost = 44, NETNotConnectedToInternet = 45,
  NETTimedOut = 46, NETRequestCancelled = 47, NETRequestCancellationFailed = 48,
  USERAuthenticationFailed = 50,
  XMLResponseError = 60, XMLUnknownRootElement = 61,
  SERActivationExpired = 70, SERActivationError = 71, SERUnableToResolveBackendType = 72,
  ADCouldNotBeContacted = 80, ADBadCredentials = 81, ADIsAlreadyRunning = 82,
  ADMissingOrIncorrectData = 83
};

// ---------------------------------------------------------------------------------------------
// Value types
class Error {
public:
  Error();
  Error(std::string message, std::string data = "");
  Error(std::string message, std::string data, ErrorCode code);
  Error(std::string message, std::string data, ErrorCode code, int underlyingErrorCode);
  ErrorCode getErrorCode() const;
  void setErrorCode(ErrorCode code);
  int getInternalErrorCode() const;
  void setInternalErrorCode(int icode);
  std::string getMessage() const;
  void setMessage(std::string message);
  std::string getLocaleKey() const;
  void setLocaleKey(std::string localizedMessageKey);
  std::string getData() const;
  void setData(std::string data);
  std::string getDescriptiveErrorType() const;
#ifndef SWIG
  bool isError() const { return code != NoError; }
  static Error make(ErrorCode code, std::string message, std::string localeKey);
private:
  std::string message, data, localeKey;
  ErrorCode code = NoError;
  int internalCode = 0;
#endif
};

class ErrorList {
public:
  ErrorList();
  ErrorList(unsigned int n);
  unsigned int size() const;
  unsigned int capacity() const;
  void reserve(unsigned int n);
  bool isEmpty() const;
  void clear();
  Error &get(int index);
  void set(int index, const Error &e);
#ifndef SWIG
  void add(const Error &e) { items.push_back(e); }
private:
  std::vector<Error> items;
#endif
};

class KeyValuePair {
public:
  KeyValuePair();
  KeyValuePair(std::string key, std::string value);
  std::string key;
  std::string value;
};

class KeyValueMap {
public:
  KeyValueMap();
  KeyValueMap(const KeyValueMap &other);
  unsigned int size() const;
  std::string get(std::string key) const;
  void set(std::string key, std::string value);
  bool hasKey(std::string key) const;
  void erase(std::string key);
  void setIterator(int index);
  KeyValuePair next();
  bool isEmpty() const;
  void clear();
#ifndef SWIG
  KeyValueMap &operator=(const KeyValueMap &other);
  const std::map<std::string, std::string> &items() const { return values; }
private:
  std::map<std::string, std::string> values;
  std::map<std::string, std::string>::iterator cursor;
#endif
};

class AuthenticationData {
public:
  AuthenticationData();
  AuthenticationData(std::string username, std::string password);
  std::string username;
  std::string password;
};

class HTTPResponse {
public:
  HTTPResponse();
  HTTPResponse(std::string url);
  std::string url;
  std::string mimeType;
  long long expectedContentLength;
  std::string textEncodingName;
  int statusCode;
  KeyValueMap headerFields;
};

class HTTPRequest {
public:
  HTTPRequest();
  HTTPRequest(std::string url, HTTPMethod method = GET, int timeout = 30);
  HTTPRequest(std::string url, std::string body, HTTPMethod method = POST, int timeout = 30);
  HTTPRequest(std::string url, std::string body, KeyValueMap headerFields, HTTPMethod method = POST, int timeout = 30);
  HTTPMethod method;
  int timeout;
  std::string url;
  std::string body;
  KeyValueMap headerFields;
};

class Settings {
public:
  Settings();
  virtual ~Settings();
  virtual bool IsEqual(const Settings *other) const;
  virtual std::string Print() const;
  std::string server;
  std::string username;
  std::string password;
  std::string serviceURL;
  unsigned int serviceRefreshRate;
  std::string location;
  std::string version;
  bool isReadonly;
  bool isUsingSSL;
  std::string roomDisplayName;
  bool showMeetingConfirmation;
};

class ExchangeSettings : public Settings {
public:
  ExchangeSettings();
  bool isUsingRoomEmail;
  std::string roomEmailAddress;
  std::string userEmailAddress;
  bool isUsingAutoDiscover;
  virtual std::string Print() const;
  virtual bool IsEqual(const Settings *other) const;
};

class ServiceSettings {
public:
  ServiceSettings();
  int roomId;
  std::string roomUID;
  int userId;
  CalendarBackendType calendarType;
  double refreshRate;
  std::string Print() const;
};

// ---------------------------------------------------------------------------------------------
// Platform: the Java side implements these (AndroidNetworkImpl, AndroidSettingsImpl).
class NetworkReceiver {
public:
  NetworkReceiver();
  virtual ~NetworkReceiver();
  virtual AuthenticationData networkRequireAuthData() = 0;
  virtual HTTPRequest *networkReceivedRedirect(const HTTPResponse &response) = 0;
  virtual void networkReceivedResponse(const HTTPResponse &response) = 0;
  virtual void networkReceivedData(std::string data) = 0;
  virtual void networkRequestFailed(const Error &error) = 0;
  virtual void networkRequestCompleted() = 0;
};

class NetworkImpl {
public:
  NetworkImpl();
  virtual ~NetworkImpl();
  virtual bool start() = 0;
  virtual bool cancel() = 0;
  void setURL(std::string url);
  std::string getURL();
  void setMethod(HTTPMethod method);
  HTTPMethod getMethod();
  void setTimeout(int timeout);
  int getTimeout();
  std::string getHTTPBody();
  void setHTTPBody(std::string body);
  void setHeaderField(std::string field, std::string value);
  std::string getHeaderField(std::string field);
  KeyValueMap &getHeaderFields();
  void setHeaderFields(const KeyValueMap &headerFields);
  void printDiagnostic();
  std::string getDiagnostics();
  NetworkReceiver *getTarget();
#ifndef SWIG
  void setTarget(NetworkReceiver *receiver) { target = receiver; }
private:
  std::string url, body;
  HTTPMethod method = GET;
  int timeout = 30;
  KeyValueMap headers;
  NetworkReceiver *target = nullptr;
#endif
};

class SettingsImpl {
public:
  SettingsImpl();
  virtual ~SettingsImpl();
  virtual KeyValueMap loadServiceSettings() = 0;
  virtual KeyValueMap loadCalendarSettings(CalendarBackendType type) = 0;
  virtual Error saveSettings(const KeyValueMap &settingsList) = 0;
};

// ---------------------------------------------------------------------------------------------
// Callbacks. A one-shot callback is disposed of by the backend after its last event.
class Callback {
public:
  virtual ~Callback();
  virtual void dispose();
  bool isDisposable();
protected:
  Callback();
#ifndef SWIG
  bool disposable = true;
#endif
};

class CalendarTask;
class CalendarTasks;

class CalendarInitCallback : public Callback {
public:
  CalendarInitCallback();
  virtual ~CalendarInitCallback();
  virtual void onCompletion() = 0;
  virtual void onFailure(const Error &err) = 0;
  virtual void onProgress(std::string message, std::string localeKey) = 0;
};

class CalendarSyncCallback : public Callback {
public:
  CalendarSyncCallback();
  virtual ~CalendarSyncCallback();
  virtual void onSync(const CalendarTasks &tasks) = 0;
  virtual void onFailure(const Error &err) = 0;
};

class CalendarInsertCallback : public Callback {
public:
  CalendarInsertCallback();
  virtual ~CalendarInsertCallback();
  virtual void onCompletion(const CalendarTask &task) = 0;
  virtual void onFailure(const Error &err) = 0;
};

class CalendarDeleteCallback : public Callback {
public:
  CalendarDeleteCallback();
  virtual ~CalendarDeleteCallback();
  virtual void onCompletion(const CalendarTask &task) = 0;
  virtual void onFailure(const Error &err) = 0;
};

class CalendarUpdateCallback : public Callback {
public:
  CalendarUpdateCallback();
  virtual ~CalendarUpdateCallback();
  virtual void onCompletion(const CalendarTask &task) = 0;
  virtual void onFailure(const Error &err) = 0;
};

class ServiceSyncCallback : public Callback {
public:
  ServiceSyncCallback();
  virtual ~ServiceSyncCallback();
  virtual void onNewSettings(const Settings &newSettings) = 0;
  virtual void onSystemReboot() = 0;
  virtual void onFailure(const ErrorList &errors) = 0;
  virtual void onCompletion() = 0;
};

class ServiceActivationCallback : public Callback {
public:
  ServiceActivationCallback();
  virtual ~ServiceActivationCallback();
  virtual void onActivation() = 0;
  virtual void onFailure(const Error &error) = 0;
};

// ---------------------------------------------------------------------------------------------
// Calendar
class CalendarTask {
public:
  CalendarTask();
  CalendarTask(long long duration);
  CalendarTask(long long startDate, long long duration);
  CalendarTask(std::string title, long long startDate, long long duration);
  CalendarTask(std::string title, std::string location, long long startDate, long long duration);
  CalendarTask(const CalendarTask &task);
  void update();
  void updateHistory();
  void setStartDate(long long startDate);
  long long getStartDate() const;
  void setEndDate(long long endDate);
  long long getEndDate() const;
  void setTimezone(int tz);
  long long getTimezone() const;
  void setLocation(std::string location);
  std::string getLocation() const;
  void setTitle(std::string title);
  std::string getTitle() const;
  std::string getUid() const;
  long long getDuration() const;
  bool isQuickBooked() const;
  bool isPrivate() const;
  bool isOverlapping(const CalendarTask &item) const;
  long long getSecondsToStart() const;
  long long getSecondsToEnd() const;
  bool isDateAfter(long long date) const;
  bool isDateBefore(long long date) const;
  bool isDateInside(long long date) const;
  bool isStartedIn(long long seconds) const;
  bool isEndedIn(long long seconds) const;
  bool isStatus(TaskStatus status) const;
  TaskStatus getStatus() const;
  bool isSyncing() const;
  bool isSynced() const;
  long long getLastSyncedStartDate() const;
  long long getLastSyncedEndDate() const;
  std::string getLastSyncedTitle() const;
  std::string getLastSyncedLocation() const;
#ifndef SWIG
  std::string uid;
  bool privateTask = false;
  bool syncing = false;
  TaskStatus status = NoStatus;
private:
  std::string title, location, lastTitle, lastLocation;
  long long start = 0, end = 0, lastStart = 0, lastEnd = 0;
  int timezone = 0;
#endif
};

class CalendarTasks {
public:
  CalendarTasks();
  CalendarTasks(unsigned int n);
  unsigned int size() const;
  unsigned int capacity() const;
  void reserve(unsigned int n);
  bool isEmpty() const;
  void clear();
  void add(const CalendarTask &x);
  CalendarTask &get(int i);
  void set(int i, const CalendarTask &val);
#ifndef SWIG
  std::vector<CalendarTask> items;
#endif
};

#ifndef SWIG
class Exchange;
#endif

class Calendar {
public:
  Calendar(CalendarBackendType backend, const Settings *settings);
  virtual ~Calendar();
  void abort();
  void initialize(CalendarInitCallback *callback);
  void update(double time);
  void resumeSync();
  void pauseSync();
  CalendarSyncCallback *getSyncHandler();
  void setSyncHandler(CalendarSyncCallback *callback);
  bool isReady();
  void sync(CalendarSyncOption option = SyncToday);
  void sync(CalendarSyncCallback *callback, CalendarSyncOption option = SyncToday);
  void sync(CalendarSyncCallback *callback, long long start, long long end);
  CalendarTask *getFront();
  unsigned int getNumberOfTasks();
  long long getSecondsUntilNextTask();
  long long getSecondsRemainingOfCurrentTask();
  long long getDurationOfCurrentTask();
  CalendarTasks copyTasks();
  bool isEmpty();
  void deleteCurrentTask(CalendarDeleteCallback *callback);
  void endCurrentTask(CalendarDeleteCallback *callback);
  void deleteTask(CalendarDeleteCallback *callback, std::string taskId);
  void insertTask(CalendarInsertCallback *callback, const CalendarTask *task, bool force = false);
  void extendCurrentTask(CalendarUpdateCallback *callback, long long timeInSeconds, bool aggressive);
  void updateTask(CalendarUpdateCallback *callback, const CalendarTask *task);
  bool isAvailable();
  void quickInsertTask(CalendarInsertCallback *callback);
  void setRefreshInterval(unsigned int interval);
  unsigned int getRefreshInterval();
  void setMinimumTaskLength(unsigned int lengthInMinutes);
  void setQuickBookLength(unsigned int lengthInMinutes);
  void setQuickBookAdjustLength(unsigned int lengthInMinutes);
  void setEndpointURL(std::string endpointURL);
  std::string getEndpointURL();
  bool isContinuousSyncingEnabled();
  void setContinuousSyncingEnabled(bool syncing);
  bool isSettingsEqual(const Settings *settings);
  void setSettings(const Settings *newSettings);
#ifndef SWIG
private:
  std::unique_ptr<Exchange> exchange;
#endif
};

// ---------------------------------------------------------------------------------------------
// Service: the client of the cloud configuration service.
#ifndef SWIG
class ServiceState;
#endif

class Service {
public:
  Service();
  virtual ~Service();
  static Service *instance();
  void reset();
  void abort();
  void setLogLevel(int level);
  bool openLogStream(std::string rootPath);
  void closeLogStream();
  std::string readLog(int numberOfLinesToRead);
  std::string readLogReversed(int numberOfLinesToRead);
  std::string serviceSettingsToString();
  void setDefaultRefreshRate(double seconds);
  void setSyncHandler(ServiceSyncCallback *syncHandler);
  void start();
  void stop();
  void update(double delta);
  void activate(std::string activationCode, ServiceActivationCallback *completion);
  void setBasicAuthentication(std::string username, std::string password);
  void setServiceURL(std::string url);
  void sendReport(std::string data);
  void sendLog();
  std::string getServiceURL();
  CalendarBackendType getCalendarType();
  double getSecondsUntilNextSync();
  void sync();
  std::string settingsToString();
#ifndef SWIG
private:
  std::unique_ptr<ServiceState> state;
#endif
};

#ifndef SWIG
// ---------------------------------------------------------------------------------------------
// Backend internals shared by the .cpp files.
namespace bar {
// The backend log: every line goes to the log file opened by Service::openLogStream.
void log(const std::string &line);
long long now();
// Platform implementations, created on the Java side through barManualJNI.
NetworkImpl *createNetworkImpl();
SettingsImpl *settingsImpl();
// One HTTP exchange: calls done(status, body, error) once, on the thread that answered.
typedef std::function<void(int status, const std::string &body, const Error &error)> HttpDone;
void httpRequest(HTTPMethod method, const std::string &url, const std::string &body,
                 const KeyValueMap &headers, const AuthenticationData &auth, HttpDone done,
                 int timeout = 30);
std::string xmlEscape(const std::string &text);
}
#endif

#endif
