// Service: the client of the cloud configuration service. It activates the device with a code,
// fetches the room's settings, keeps them through SettingsImpl and re-syncs every refresh period.
#include "bar.h"

#include <pugixml.hpp>
#include <sstream>

namespace {
std::ofstream logStream;
std::string logFile;

const char *REBOOT_ATTR = "reboot";
const char *ALLOW_CHANGE_KEY = "allowDeviceToChange";

ErrorCode errorCodeNamed(const std::string &name) {
  static const std::map<std::string, ErrorCode> codes = {
      {"SERActivationError", SERActivationError}, {"SERActivationExpired", SERActivationExpired},
      {"SERUnableToResolveBackendType", SERUnableToResolveBackendType},
      {"SETNotAvailable", SETNotAvailable}, {"SETFieldValueInvalid", SETFieldValueInvalid},
      {"USERAuthenticationFailed", USERAuthenticationFailed}};
  auto it = codes.find(name);
  return it == codes.end() ? XMLResponseError : it->second;
}

std::string flag(bool value) { return value ? "1" : "0"; }
bool isSet(const std::string &value) { return value == "1" || value == "true"; }

int toInt(const std::string &text, int fallback) {
  try { return std::stoi(text); } catch (...) { return fallback; }
}
double toDouble(const std::string &text, double fallback) {
  try { return std::stod(text); } catch (...) { return fallback; }
}

// The reply's root element, or an Error when it is missing, unreadable or an <error>.
Error parseReply(pugi::xml_document &doc, const std::string &body, const std::string &expected) {
  if (!doc.load_string(body.c_str()) || !doc.document_element())
    return Error::make(XMLResponseError, "The service sent a reply that could not be read.", "");
  pugi::xml_node root = doc.document_element();
  if (ELEM_ERROR == root.name())
    return Error::make(errorCodeNamed(root.attribute(ATTR_ERROR_CODE.c_str()).value()),
                       std::string("The service refused the request: ") +
                           root.attribute(ATTR_ERROR_MESSAGE.c_str()).value(),
                       root.attribute(ATTR_ERROR_MESSAGE.c_str()).value());
  if (expected != root.name())
    return Error::make(XMLUnknownRootElement, "The service sent an unknown reply: " +
                                                  std::string(root.name()), "");
  return Error();
}

ExchangeSettings *settingsFromMap(const KeyValueMap &kept) {
  ExchangeSettings *s = new ExchangeSettings();
  s->serviceURL = kept.get(KEY_SERVICE_URL);
  s->username = kept.get(KEY_USERNAME);
  s->password = kept.get(KEY_PASSWORD);
  s->server = kept.get(KEY_SERVER);
  s->roomDisplayName = kept.get(KEY_ROOM_NAME);
  s->location = kept.get(KEY_LOCATION);
  s->version = kept.get(KEY_VERSION);
  s->isUsingSSL = isSet(kept.get(KEY_USE_SSL));
  s->showMeetingConfirmation = isSet(kept.get(KEY_USE_MEETING_CONF));
  s->serviceRefreshRate = toInt(kept.get(KEY_REFRESH_RATE), defaultRefreshInterval);
  s->isReadonly = !isSet(kept.get(ALLOW_CHANGE_KEY));
  s->userEmailAddress = kept.get(KEY_USER_EMAIL);
  s->roomEmailAddress = kept.get(KEY_ROOM_EMAIL);
  s->isUsingRoomEmail = isSet(kept.get(KEY_USE_ROOM_CALENDAR));
  s->isUsingAutoDiscover = isSet(kept.get(KEY_USE_AUTODISCOVER));
  return s;
}
}  // namespace

namespace bar {
// A closed log opens again at the next line: a screen that closes it may go after the next one
// opened it.
void log(const std::string &line) {
  if (logFile.empty()) return;
  if (!logStream.is_open()) logStream.open(logFile, std::ios::app);
  time_t t = time(nullptr);
  char stamp[32];
  strftime(stamp, sizeof stamp, "%Y-%m-%d %H:%M:%S", localtime(&t));
  logStream << stamp << " " << line << "\n";
  logStream.flush();
}
}  // namespace bar

class ServiceState {
public:
  std::string url;
  AuthenticationData auth;
  double defaultRefreshRate = defaultRefreshInterval;
  ServiceSyncCallback *syncHandler = nullptr;
  ServiceSettings serviceSettings;
  int logLevel = 0;
  // Delivered settings stay alive: the Java side keeps the last ones it was given.
  std::vector<std::unique_ptr<Settings>> delivered;
  Settings *current = nullptr;
  bool running = false;
  bool syncing = false;
  int generation = 0;
  double countdown = 0;

  double refreshRate() const {
    return serviceSettings.refreshRate > 0 ? serviceSettings.refreshRate : defaultRefreshRate;
  }
  KeyValueMap headers() const {
    KeyValueMap headers;
    headers.set("Content-Type", "text/xml; charset=utf-8");
    return headers;
  }
  void loadServiceSettings() {
    KeyValueMap kept = bar::settingsImpl()->loadServiceSettings();
    serviceSettings.roomId = toInt(kept.get(KeyCloudRoomId), 0);
    serviceSettings.roomUID = kept.get(KeyCloudRoomUId);
    serviceSettings.userId = toInt(kept.get(KeyCloudUserId), 0);
    serviceSettings.calendarType = (CalendarBackendType)toInt(kept.get(KeyCloudCalendarType), NoCalendarType);
    serviceSettings.refreshRate = toDouble(kept.get(KeyCloudRefreshRate), 0);
    logLevel = toInt(kept.get(KeyCloudLogLevel), 0);
  }
  void deliver(Settings *settings) {
    delivered.emplace_back(settings);
    current = settings;
    if (syncHandler) syncHandler->onNewSettings(*settings);
  }
  void fail(const Error &error) {
    bar::log("Service: sync failed: " + error.getMessage());
    ErrorList errors;
    errors.add(error);
    if (syncHandler) syncHandler->onFailure(errors);
  }
  void received(int status, const std::string &body, const Error &networkError);
};

void ServiceState::received(int status, const std::string &body, const Error &networkError) {
  syncing = false;
  countdown = refreshRate();
  if (networkError.isError()) {
    if (!current) {
      KeyValueMap kept = bar::settingsImpl()->loadCalendarSettings(serviceSettings.calendarType);
      if (!kept.get(KEY_SERVER).empty() || !kept.get(KEY_SERVICE_URL).empty()) {
        bar::log("Service: the cloud cannot be reached, the kept settings are used.");
        deliver(settingsFromMap(kept));
      }
    }
    fail(networkError);
    return;
  }
  pugi::xml_document doc;
  Error error = parseReply(doc, body, ELEM_SETTINGS);
  if (error.isError()) {
    fail(error);
    return;
  }
  pugi::xml_node root = doc.document_element();
  if (isSet(root.attribute(REBOOT_ATTR).value())) {
    bar::log("Service: the cloud asks for a reboot.");
    if (syncHandler) syncHandler->onSystemReboot();
    return;
  }
  serviceSettings.refreshRate = root.attribute(ATTR_REFRESH_RATE.c_str()).as_double(serviceSettings.refreshRate);
  logLevel = root.attribute(ATTR_LEVEL.c_str()).as_int(logLevel);
  countdown = refreshRate();
  pugi::xml_node room = root.child(ELEM_ROOM.c_str());
  pugi::xml_node equipment = root.child(ELEM_EQUIPMENT.c_str());
  KeyValueMap map;
  map.set(KEY_ROOM_NAME, room.attribute(ATTR_NAME.c_str()).value());
  map.set(KEY_LOCATION, room.attribute(ATTR_LOCATION.c_str()).value());
  map.set(KEY_VERSION, room.attribute(ATTR_VERSION.c_str()).value());
  map.set(KEY_ROOM_EMAIL, room.attribute(ATTR_ROOM_EMAIL.c_str()).value());
  map.set(KEY_USER_EMAIL, room.attribute(ATTR_USER_EMAIL.c_str()).value());
  map.set(ALLOW_CHANGE_KEY, flag(isSet(room.attribute(ALLOW_CHANGE_KEY).value())));
  map.set(KEY_SERVER, equipment.attribute(ATTR_SERVER.c_str()).value());
  map.set(KEY_SERVICE_URL, equipment.attribute(ATTR_SERVICE_URL.c_str()).value());
  map.set(KEY_USERNAME, equipment.attribute(ATTR_USERNAME.c_str()).value());
  map.set(KEY_PASSWORD, equipment.attribute(ATTR_PASSWORD.c_str()).value());
  map.set(KEY_USE_SSL, flag(isSet(equipment.attribute(ATTR_USE_SSL.c_str()).value())));
  map.set(KEY_USE_MEETING_CONF, flag(isSet(equipment.attribute(ATTR_USE_MEETING_CONFIRS.c_str()).value())));
  map.set(KEY_USE_AUTODISCOVER, flag(isSet(equipment.attribute(ATTR_USE_AUTODISCOVER.c_str()).value())));
  map.set(KEY_USE_ROOM_CALENDAR, flag(isSet(equipment.attribute(ATTR_USE_ROOM_CALENDAR.c_str()).value())));
  map.set(KEY_REFRESH_RATE, std::to_string((int)refreshRate()));
  bar::settingsImpl()->saveSettings(map);
  if (serviceSettings.calendarType != ExchangeCalendar) {
    fail(Error::make(SERUnableToResolveBackendType, "The room has no calendar type this device knows.", ""));
    return;
  }
  ExchangeSettings *settings = settingsFromMap(map);
  if (!current || !current->IsEqual(settings)) {
    bar::log("Service: new settings for room " + settings->roomDisplayName);
    deliver(settings);
  } else {
    delete settings;
  }
  if (syncHandler) syncHandler->onCompletion();
}

Service::Service() : state(new ServiceState()) {}
Service::~Service() {}

Service *Service::instance() {
  static Service service;
  return &service;
}

void Service::setServiceURL(std::string url) { state->url = url; }
std::string Service::getServiceURL() { return state->url; }
void Service::setBasicAuthentication(std::string username, std::string password) {
  state->auth = AuthenticationData(username, password);
}
void Service::setDefaultRefreshRate(double seconds) { state->defaultRefreshRate = seconds; }
void Service::setSyncHandler(ServiceSyncCallback *syncHandler) { state->syncHandler = syncHandler; }
void Service::setLogLevel(int level) { state->logLevel = level; }
CalendarBackendType Service::getCalendarType() { return state->serviceSettings.calendarType; }
double Service::getSecondsUntilNextSync() { return state->countdown > 0 ? state->countdown : 0; }
std::string Service::settingsToString() { return state->current ? state->current->Print() : ""; }
std::string Service::serviceSettingsToString() { return state->serviceSettings.Print(); }

void Service::activate(std::string activationCode, ServiceActivationCallback *completion) {
  bar::log("Service: activating with a code.");
  std::string body = "<" + ELEM_ROOM_CONNECT_REQUEST + " " + ATTR_UID + "=\"" +
                     bar::xmlEscape(activationCode) + "\"/>";
  ServiceState *s = state.get();
  bar::httpRequest(POST, s->url + "/activate", body, s->headers(), s->auth,
                   [s, completion](int, const std::string &reply, const Error &networkError) {
    pugi::xml_document doc;
    Error error = networkError.isError() ? networkError : parseReply(doc, reply, ELEM_ROOM_CONNECT_REQUEST);
    if (error.isError()) {
      bar::log("Service: activation failed: " + error.getMessage());
      completion->onFailure(error);
      completion->dispose();
      return;
    }
    pugi::xml_node root = doc.document_element();
    std::string backend = root.child(ELEM_EQUIPMENT.c_str()).attribute(ATTR_NAME.c_str()).value();
    KeyValueMap map;
    map.set(KeyCloudUserId, root.attribute(ATTR_USER_ID.c_str()).value());
    map.set(KeyCloudRoomId, root.attribute(ATTR_ROOM_ID.c_str()).value());
    map.set(KeyCloudRoomUId, root.attribute(ATTR_UID.c_str()).value());
    map.set(KeyCloudRefreshRate, root.attribute(ATTR_REFRESH_RATE.c_str()).value());
    map.set(KeyCloudLogLevel, root.attribute(ATTR_LEVEL.c_str()).value());
    map.set(KeyCloudCalendarType, std::to_string(backend == "Exchange" ? ExchangeCalendar : NoCalendarType));
    bar::settingsImpl()->saveSettings(map);
    s->loadServiceSettings();
    s->current = nullptr;
    bar::log("Service: activated for room " + s->serviceSettings.roomUID);
    completion->onActivation();
    completion->dispose();
  });
}

void Service::start() {
  state->loadServiceSettings();
  state->running = true;
  bar::log("Service: started.");
  sync();
}

void Service::stop() {
  state->running = false;
  state->generation++;
  state->syncing = false;
}

void Service::abort() {
  stop();
  state->current = nullptr;
  bar::log("Service: aborted.");
}

void Service::reset() { state->countdown = state->refreshRate(); }

void Service::sync() {
  if (state->syncing) return;
  state->syncing = true;
  state->countdown = state->refreshRate();
  std::ostringstream url;
  url << state->url << "/settings?" << ATTR_ROOM_ID << "=" << state->serviceSettings.roomId << "&"
      << ATTR_UID << "=" << state->serviceSettings.roomUID;
  ServiceState *s = state.get();
  int generation = s->generation;
  bar::httpRequest(GET, url.str(), "", s->headers(), s->auth,
                   [s, generation](int status, const std::string &body, const Error &error) {
    if (generation == s->generation) s->received(status, body, error);
  });
}

void Service::update(double delta) {
  if (!state->running || state->syncing) return;
  state->countdown -= delta;
  if (state->countdown <= 0) sync();
}

bool Service::openLogStream(std::string rootPath) {
  if (logStream.is_open()) logStream.close();
  logFile = rootPath + "/bar.log";
  logStream.open(logFile, std::ios::app);
  bar::log("Log opened.");
  return logStream.is_open();
}

void Service::closeLogStream() {
  bar::log("Log closed.");
  logStream.close();
}

static std::vector<std::string> logLines() {
  std::vector<std::string> lines;
  std::ifstream in(logFile);
  for (std::string line; std::getline(in, line);) lines.push_back(line);
  return lines;
}

std::string Service::readLog(int numberOfLinesToRead) {
  std::string out;
  std::vector<std::string> lines = logLines();
  for (int i = 0; i < (int)lines.size() && i < numberOfLinesToRead; i++) out += lines[i] + "\n";
  return out;
}

std::string Service::readLogReversed(int numberOfLinesToRead) {
  std::string out;
  std::vector<std::string> lines = logLines();
  for (int i = (int)lines.size() - 1, n = 0; i >= 0 && n < numberOfLinesToRead; i--, n++)
    out += lines[i] + "\n";
  return out;
}

// Reports and logs are not sent to the cloud: both are written to the backend log.
void Service::sendReport(std::string data) { bar::log("Report: " + data); }
void Service::sendLog() { bar::log("Log requested."); }
