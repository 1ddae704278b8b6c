// Calendar: the room's Exchange calendar, reached through the subset of Exchange Web Services
// (SOAP) that the room screen needs: autodiscover, GetFolder, FindItem, CreateItem, UpdateItem
// and DeleteItem.
#include "bar.h"

#include <pugixml.hpp>
#include <algorithm>
#include <cstring>
#include <ctime>

namespace {
std::string isoTime(long long seconds) {
  time_t t = (time_t)seconds;
  struct tm tm;
  gmtime_r(&t, &tm);
  char text[32];
  strftime(text, sizeof text, "%Y-%m-%dT%H:%M:%SZ", &tm);
  return text;
}

long long parseIsoTime(const std::string &text) {
  struct tm tm;
  memset(&tm, 0, sizeof tm);
  if (!strptime(text.c_str(), "%Y-%m-%dT%H:%M:%S", &tm)) return 0;
  return timegm(&tm);
}

long long startOfToday() {
  time_t t = (time_t)bar::now();
  struct tm tm;
  localtime_r(&t, &tm);
  tm.tm_hour = tm.tm_min = tm.tm_sec = 0;
  tm.tm_isdst = -1;
  return mktime(&tm);
}

const char *localName(const char *name) {
  const char *colon = strchr(name, ':');
  return colon ? colon + 1 : name;
}

pugi::xml_node child(pugi::xml_node node, const char *name) {
  for (pugi::xml_node c : node.children())
    if (!strcmp(localName(c.name()), name)) return c;
  return pugi::xml_node();
}

void descendants(pugi::xml_node node, const char *name, std::vector<pugi::xml_node> &found) {
  for (pugi::xml_node c : node.children()) {
    if (!strcmp(localName(c.name()), name)) found.push_back(c);
    descendants(c, name, found);
  }
}

pugi::xml_node responseMessage(pugi::xml_node node) {
  for (pugi::xml_node c : node.children()) {
    std::string name = localName(c.name());
    if (name.size() > 15 && name.compare(name.size() - 15, 15, "ResponseMessage") == 0) return c;
    pugi::xml_node found = responseMessage(c);
    if (found) return found;
  }
  return pugi::xml_node();
}

std::string envelope(const std::string &body) {
  return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
         "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" "
         "xmlns:t=\"http://schemas.microsoft.com/exchange/services/2006/types\" "
         "xmlns:m=\"http://schemas.microsoft.com/exchange/services/2006/messages\">"
         "<soap:Header><t:RequestServerVersion Version=\"Exchange2010\"/></soap:Header>"
         "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
}

std::string itemXml(const CalendarTask &task) {
  return "<t:CalendarItem><t:Subject>" + bar::xmlEscape(task.getTitle()) + "</t:Subject><t:Start>" +
         isoTime(task.getStartDate()) + "</t:Start><t:End>" + isoTime(task.getEndDate()) +
         "</t:End><t:Location>" + bar::xmlEscape(task.getLocation()) + "</t:Location></t:CalendarItem>";
}

// Tasks handed to Java stay alive for a while: the room screen keeps them between syncs.
std::deque<std::unique_ptr<CalendarTasks>> &handedOut = *new std::deque<std::unique_ptr<CalendarTasks>>();

CalendarTasks &handOut(const std::vector<CalendarTask> &tasks) {
  handedOut.emplace_back(new CalendarTasks());
  handedOut.back()->items = tasks;
  if (handedOut.size() > 50) handedOut.pop_front();
  return *handedOut.back();
}

CalendarTask &handOut(const CalendarTask &task) {
  std::vector<CalendarTask> one(1, task);
  return handOut(one).get(0);
}

template <class C> void finish(C *callback, const Error &error) {
  callback->onFailure(error);
  callback->dispose();
}
template <class C> void finish(C *callback, const CalendarTask &task) {
  callback->onCompletion(handOut(task));
  callback->dispose();
}
}  // namespace

// --- CalendarTask ----------------------------------------------------------------------------
CalendarTask::CalendarTask() {}
CalendarTask::CalendarTask(long long duration) : start(bar::now()), end(bar::now() + duration) {}
CalendarTask::CalendarTask(long long startDate, long long duration)
    : start(startDate), end(startDate + duration) {}
CalendarTask::CalendarTask(std::string title, long long startDate, long long duration)
    : title(title), start(startDate), end(startDate + duration) {}
CalendarTask::CalendarTask(std::string title, std::string location, long long startDate, long long duration)
    : title(title), location(location), start(startDate), end(startDate + duration) {}
CalendarTask::CalendarTask(const CalendarTask &task) = default;

void CalendarTask::update() {
  long long now = bar::now();
  if (end <= start) status = Invalid;
  else if (now >= end) status = HasBeen;
  else if (now >= start) status = InProgress;
  else if (status != Next) status = start < startOfToday() + secondsPerDay ? LaterToday : NoStatus;
}
void CalendarTask::updateHistory() {
  lastTitle = title;
  lastLocation = location;
  lastStart = start;
  lastEnd = end;
}
void CalendarTask::setStartDate(long long startDate) { start = startDate; }
long long CalendarTask::getStartDate() const { return start; }
void CalendarTask::setEndDate(long long endDate) { end = endDate; }
long long CalendarTask::getEndDate() const { return end; }
void CalendarTask::setTimezone(int tz) { timezone = tz; }
long long CalendarTask::getTimezone() const { return timezone; }
void CalendarTask::setLocation(std::string l) { location = l; }
std::string CalendarTask::getLocation() const { return location; }
void CalendarTask::setTitle(std::string t) { title = t; }
std::string CalendarTask::getTitle() const { return title; }
std::string CalendarTask::getUid() const { return uid; }
long long CalendarTask::getDuration() const { return end - start; }
bool CalendarTask::isQuickBooked() const { return title == quickBookTitleKey; }
bool CalendarTask::isPrivate() const { return privateTask; }
bool CalendarTask::isOverlapping(const CalendarTask &item) const {
  return start < item.end && item.start < end;
}
long long CalendarTask::getSecondsToStart() const { return start - bar::now(); }
long long CalendarTask::getSecondsToEnd() const { return end - bar::now(); }
bool CalendarTask::isDateAfter(long long date) const { return date >= end; }
bool CalendarTask::isDateBefore(long long date) const { return date < start; }
bool CalendarTask::isDateInside(long long date) const { return date >= start && date < end; }
bool CalendarTask::isStartedIn(long long seconds) const {
  long long toStart = getSecondsToStart();
  return toStart >= 0 && toStart <= seconds;
}
bool CalendarTask::isEndedIn(long long seconds) const {
  long long toEnd = getSecondsToEnd();
  return toEnd >= 0 && toEnd <= seconds;
}
bool CalendarTask::isStatus(TaskStatus s) const { return status == s; }
TaskStatus CalendarTask::getStatus() const { return status; }
bool CalendarTask::isSyncing() const { return syncing; }
bool CalendarTask::isSynced() const {
  return !uid.empty() && start == lastStart && end == lastEnd && title == lastTitle && location == lastLocation;
}
long long CalendarTask::getLastSyncedStartDate() const { return lastStart; }
long long CalendarTask::getLastSyncedEndDate() const { return lastEnd; }
std::string CalendarTask::getLastSyncedTitle() const { return lastTitle; }
std::string CalendarTask::getLastSyncedLocation() const { return lastLocation; }

CalendarTasks::CalendarTasks() {}
CalendarTasks::CalendarTasks(unsigned int n) : items(n) {}
unsigned int CalendarTasks::size() const { return items.size(); }
unsigned int CalendarTasks::capacity() const { return items.capacity(); }
void CalendarTasks::reserve(unsigned int n) { items.reserve(n); }
bool CalendarTasks::isEmpty() const { return items.empty(); }
void CalendarTasks::clear() { items.clear(); }
void CalendarTasks::add(const CalendarTask &x) { items.push_back(x); }
CalendarTask &CalendarTasks::get(int i) { return items.at(i); }
void CalendarTasks::set(int i, const CalendarTask &val) { items.at(i) = val; }

// --- Exchange --------------------------------------------------------------------------------
class Exchange {
public:
  ExchangeSettings settings;
  std::string endpoint;
  CalendarSyncCallback *syncHandler = nullptr;
  std::vector<CalendarTask> tasks;
  bool ready = false, paused = false, continuous = false, syncing = false, busy = false;
  int generation = 0;
  double countdown = 0;
  unsigned int refreshInterval = 0;
  unsigned int minimumLength = minimumTaskLength, quickLength = quickBookLength,
               quickAdjust = quickBookAdjustLength;

  void setSettings(const Settings *s) {
    const ExchangeSettings *exchange = dynamic_cast<const ExchangeSettings *>(s);
    if (exchange) settings = *exchange;
    else if (s) static_cast<Settings &>(settings) = *s;
  }
  std::string mailbox() const {
    return settings.isUsingRoomEmail ? settings.roomEmailAddress : settings.userEmailAddress;
  }
  std::string folder() const {
    return "<t:DistinguishedFolderId Id=\"calendar\"><t:Mailbox><t:EmailAddress>" +
           bar::xmlEscape(mailbox()) + "</t:EmailAddress></t:Mailbox></t:DistinguishedFolderId>";
  }
  AuthenticationData auth() const { return AuthenticationData(settings.username, settings.password); }
  double period() const {
    return refreshInterval ? refreshInterval : settings.serviceRefreshRate ? settings.serviceRefreshRate : defaultRefreshInterval;
  }

  // Sends one EWS request; done gets the response message, or an Error saying why there is none.
  void call(const std::string &body, std::function<void(pugi::xml_node, const Error &)> done) {
    KeyValueMap headers;
    headers.set("Content-Type", "text/xml; charset=utf-8");
    int sent = generation;
    bar::httpRequest(POST, endpoint, envelope(body), headers, auth(),
                     [this, sent, done](int, const std::string &reply, const Error &networkError) {
      if (sent != generation) return;
      if (networkError.isError()) {
        Error error = networkError;
        if (error.getErrorCode() == HTTPBadCredentials) error.setLocaleKey("ERROR_SETTINGS_EXCH_USR_OR_PWD");
        done(pugi::xml_node(), error);
        return;
      }
      pugi::xml_document doc;
      pugi::xml_node message;
      if (doc.load_string(reply.c_str())) message = responseMessage(doc);
      if (!message) {
        done(pugi::xml_node(), Error::make(CALCouldNotParseResponse, "The Exchange reply could not be read.",
                                           "CAL_REQ_PARSE_FAILED"));
        return;
      }
      std::string code = child(message, "ResponseCode").text().get();
      if (std::string(message.attribute("ResponseClass").value()) != "Success") {
        std::string text = "Exchange answered " + code + ": " + child(message, "MessageText").text().get();
        if (code == "ErrorNonExistentMailbox")
          done(message, Error::make(CALNonExistingUser, text, "CAL_REQ_NON_EXISTING_EMAIL"));
        else if (code == "ErrorItemNotFound")
          done(message, Error::make(CALNonExistingTask, text, ""));
        else if (code == "ErrorInvalidRequest" || code == "ErrorSchemaValidation")
          done(message, Error::make(CALRequestMalformed, text, "CAL_REQ_MALFORMED"));
        else
          done(message, Error::make(CALCannotProccessRequest, text, ""));
        return;
      }
      done(message, Error());
    });
  }

  void autodiscover(CalendarInitCallback *callback, std::vector<std::string> urls) {
    if (urls.empty()) {
      finish(callback, Error::make(ADCouldNotBeContacted, "Autodiscover found no Exchange server.",
                                   "ERROR_EXCH_AUTODISCOVER_FAILED"));
      return;
    }
    std::string url = urls.front();
    urls.erase(urls.begin());
    callback->onProgress("Autodiscover is trying " + url, "AD_TRYING_URL");
    std::string body =
        "<Autodiscover xmlns=\"http://schemas.microsoft.com/exchange/autodiscover/outlook/requestschema/2006\">"
        "<Request><EMailAddress>" + bar::xmlEscape(mailbox()) + "</EMailAddress>"
        "<AcceptableResponseSchema>http://schemas.microsoft.com/exchange/autodiscover/outlook/responseschema/2006a"
        "</AcceptableResponseSchema></Request></Autodiscover>";
    KeyValueMap headers;
    headers.set("Content-Type", "text/xml; charset=utf-8");
    int sent = generation;
    bar::httpRequest(POST, url, body, headers, auth(),
                     [this, sent, callback, urls](int, const std::string &reply, const Error &error) {
      if (sent != generation) return;
      if (error.getErrorCode() == HTTPBadCredentials) {
        finish(callback, Error::make(ADBadCredentials, "Autodiscover refused the credentials.",
                                     "ERROR_SETTINGS_EXCH_USR_OR_PWD"));
        return;
      }
      pugi::xml_document doc;
      std::vector<pugi::xml_node> found;
      if (!error.isError() && doc.load_string(reply.c_str())) descendants(doc, "EwsUrl", found);
      if (found.empty()) {
        autodiscover(callback, urls);
        return;
      }
      endpoint = found.front().text().get();
      callback->onProgress("Autodiscover found " + endpoint, "AD_COMPLETED_SUCCESSFULLY");
      verify(callback);
    });
  }

  void verify(CalendarInitCallback *callback) {
    call("<m:GetFolder><m:FolderShape><t:BaseShape>IdOnly</t:BaseShape></m:FolderShape><m:FolderIds>" +
             folder() + "</m:FolderIds></m:GetFolder>",
         [this, callback](pugi::xml_node, const Error &error) {
      if (error.isError()) {
        Error failure = error;
        ErrorCode code = error.getErrorCode();
        if (code > HTTPBadCredentials && code < USERAuthenticationFailed)
          failure = Error::make(CALCouldNotFindService, "Exchange could not be reached at " + endpoint +
                                                            ": " + error.getMessage(), "CAL_REQ_NO_SERVERS");
        bar::log("Calendar: initialisation failed: " + failure.getMessage());
        finish(callback, failure);
        return;
      }
      ready = true;
      countdown = 0;
      bar::log("Calendar: ready at " + endpoint);
      callback->onProgress("The calendar is ready.", "CAL_INIT_OK");
      callback->onCompletion();
      callback->dispose();
    });
  }

  void markStatuses() {
    std::sort(tasks.begin(), tasks.end(), [](const CalendarTask &a, const CalendarTask &b) {
      return a.getStartDate() < b.getStartDate();
    });
    bool next = false;
    for (CalendarTask &task : tasks) {
      task.status = NoStatus;
      task.update();
      if (task.status == LaterToday && !next) {
        task.status = Next;
        next = true;
      }
    }
  }

  CalendarTask *current() {
    for (CalendarTask &task : tasks)
      if (task.isDateInside(bar::now())) return &task;
    return nullptr;
  }

  CalendarTask *after(long long date) {
    for (CalendarTask &task : tasks)
      if (task.getStartDate() >= date) return &task;
    return nullptr;
  }

  void sync(CalendarSyncCallback *handler, long long from, long long to) {
    if (!ready) {
      if (handler) handler->onFailure(Error::make(CALNotInitilized, "The calendar is not initialised.", ""));
      return;
    }
    syncing = true;
    countdown = period();
    call("<m:FindItem Traversal=\"Shallow\"><m:ItemShape><t:BaseShape>AllProperties</t:BaseShape></m:ItemShape>"
         "<m:CalendarView StartDate=\"" + isoTime(from) + "\" EndDate=\"" + isoTime(to) + "\"/>"
         "<m:ParentFolderIds>" + folder() + "</m:ParentFolderIds></m:FindItem>",
         [this, handler](pugi::xml_node message, const Error &error) {
      syncing = false;
      if (error.isError()) {
        bar::log("Calendar: sync failed: " + error.getMessage());
        if (handler) handler->onFailure(error);
        return;
      }
      std::vector<pugi::xml_node> items;
      descendants(message, "CalendarItem", items);
      tasks.clear();
      for (pugi::xml_node item : items) {
        CalendarTask task(child(item, "Subject").text().get(), child(item, "Location").text().get(),
                          parseIsoTime(child(item, "Start").text().get()), 0);
        task.setEndDate(parseIsoTime(child(item, "End").text().get()));
        task.uid = child(item, "ItemId").attribute("Id").value();
        task.privateTask = std::string(child(item, "Sensitivity").text().get()) == "Private";
        task.updateHistory();
        tasks.push_back(task);
      }
      markStatuses();
      if (handler) handler->onSync(handOut(tasks));
    });
  }

  template <class C> bool claim(C *callback) {
    if (!ready) {
      finish(callback, Error::make(CALNotInitilized, "The calendar is not initialised.", ""));
      return false;
    }
    if (busy) {
      finish(callback, Error::make(CALCannotProccessRequest, "Another calendar request is running.", ""));
      return false;
    }
    busy = true;
    return true;
  }

  void insert(CalendarInsertCallback *callback, CalendarTask task) {
    call("<m:CreateItem SendMeetingInvitations=\"SendToNone\"><m:SavedItemFolderId>" + folder() +
             "</m:SavedItemFolderId><m:Items>" + itemXml(task) + "</m:Items></m:CreateItem>",
         [this, callback, task](pugi::xml_node message, const Error &error) mutable {
      busy = false;
      if (error.isError()) {
        finish(callback, error);
        return;
      }
      std::vector<pugi::xml_node> ids;
      descendants(message, "ItemId", ids);
      if (!ids.empty()) {
        task.uid = ids.front().attribute("Id").value();
      }
      task.updateHistory();
      tasks.push_back(task);
      markStatuses();
      bar::log("Calendar: booked " + task.getTitle() + " until " + isoTime(task.getEndDate()));
      for (CalendarTask &kept : tasks)
        if (kept.uid == task.uid) task = kept;
      finish(callback, task);
    });
  }

  void setEnd(CalendarUpdateCallback *update, CalendarDeleteCallback *remove, CalendarTask task) {
    call("<m:UpdateItem ConflictResolution=\"AlwaysOverwrite\" SendMeetingInvitationsOrCancellations=\"SendToNone\">"
         "<m:ItemChanges><t:ItemChange><t:ItemId Id=\"" + bar::xmlEscape(task.uid) + "\"/><t:Updates>"
         "<t:SetItemField><t:FieldURI FieldURI=\"calendar:End\"/><t:CalendarItem><t:End>" +
             isoTime(task.getEndDate()) + "</t:End></t:CalendarItem></t:SetItemField>"
         "</t:Updates></t:ItemChange></m:ItemChanges></m:UpdateItem>",
         [this, update, remove, task](pugi::xml_node, const Error &error) mutable {
      busy = false;
      if (!error.isError()) {
        for (CalendarTask &kept : tasks)
          if (kept.uid == task.uid) kept.setEndDate(task.getEndDate());
        markStatuses();
        task.status = NoStatus;
        task.update();
        bar::log("Calendar: " + task.getTitle() + " now ends " + isoTime(task.getEndDate()));
      }
      if (update && error.isError()) finish(update, error);
      else if (update) finish(update, task);
      if (remove && error.isError()) finish(remove, error);
      else if (remove) finish(remove, task);
    });
  }

  void remove(CalendarDeleteCallback *callback, CalendarTask task) {
    call("<m:DeleteItem DeleteType=\"MoveToDeletedItems\" SendMeetingCancellations=\"SendToNone\">"
         "<m:ItemIds><t:ItemId Id=\"" + bar::xmlEscape(task.uid) + "\"/></m:ItemIds></m:DeleteItem>",
         [this, callback, task](pugi::xml_node, const Error &error) {
      busy = false;
      if (error.isError()) {
        finish(callback, error);
        return;
      }
      tasks.erase(std::remove_if(tasks.begin(), tasks.end(),
                                 [&task](const CalendarTask &kept) { return kept.uid == task.uid; }),
                  tasks.end());
      markStatuses();
      bar::log("Calendar: removed " + task.getTitle());
      finish(callback, task);
    });
  }
};

// --- Calendar --------------------------------------------------------------------------------
Calendar::Calendar(CalendarBackendType backend, const Settings *settings) : exchange(new Exchange()) {
  exchange->setSettings(settings);
}
Calendar::~Calendar() { exchange->generation++; }

void Calendar::abort() {
  exchange->generation++;
  exchange->ready = exchange->syncing = exchange->busy = false;
}

void Calendar::initialize(CalendarInitCallback *callback) {
  abort();
  Exchange &x = *exchange;
  callback->onProgress("Connecting to Exchange.", "CAL_INIT_START_PROGRESS_TEXT");
  x.endpoint = x.settings.serviceURL;
  if (!x.settings.isUsingAutoDiscover) {
    x.verify(callback);
    return;
  }
  callback->onProgress("Autodiscover will be used to find Exchange.", "CAL_AD_WILL_BE_USED");
  std::string protocol = x.settings.isUsingSSL ? "https://" : "http://";
  std::string mailbox = x.mailbox();
  std::string domain = mailbox.substr(mailbox.find('@') + 1);
  std::vector<std::string> urls;
  if (!x.settings.server.empty()) urls.push_back(protocol + x.settings.server + "/autodiscover/autodiscover.xml");
  urls.push_back(protocol + domain + "/autodiscover/autodiscover.xml");
  urls.push_back(protocol + "autodiscover." + domain + "/autodiscover/autodiscover.xml");
  x.autodiscover(callback, urls);
}

void Calendar::update(double time) {
  Exchange &x = *exchange;
  if (!x.ready || x.paused || !x.continuous || x.syncing) return;
  x.countdown -= time;
  if (x.countdown <= 0) sync();
}

void Calendar::resumeSync() { exchange->paused = false; }
void Calendar::pauseSync() { exchange->paused = true; }
CalendarSyncCallback *Calendar::getSyncHandler() { return exchange->syncHandler; }
void Calendar::setSyncHandler(CalendarSyncCallback *callback) { exchange->syncHandler = callback; }
bool Calendar::isReady() { return exchange->ready; }

void Calendar::sync(CalendarSyncOption option) { sync(exchange->syncHandler, option); }
void Calendar::sync(CalendarSyncCallback *callback, CalendarSyncOption option) {
  long long from = startOfToday();
  long long days = option == SyncMonth ? 31 : option == SyncWeek ? 7 : 1;
  sync(callback, from, from + days * secondsPerDay);
}
void Calendar::sync(CalendarSyncCallback *callback, long long start, long long end) {
  exchange->sync(callback, start, end);
}

CalendarTask *Calendar::getFront() {
  for (CalendarTask &task : exchange->tasks)
    if (!task.isStatus(HasBeen)) return &task;
  return nullptr;
}
unsigned int Calendar::getNumberOfTasks() { return exchange->tasks.size(); }
long long Calendar::getSecondsUntilNextTask() {
  CalendarTask *next = exchange->after(bar::now());
  return next ? next->getSecondsToStart() : 0;
}
long long Calendar::getSecondsRemainingOfCurrentTask() {
  CalendarTask *task = exchange->current();
  return task ? task->getSecondsToEnd() : 0;
}
long long Calendar::getDurationOfCurrentTask() {
  CalendarTask *task = exchange->current();
  return task ? task->getDuration() : 0;
}
CalendarTasks Calendar::copyTasks() {
  CalendarTasks copy;
  copy.items = exchange->tasks;
  return copy;
}
bool Calendar::isEmpty() { return exchange->tasks.empty(); }

void Calendar::deleteCurrentTask(CalendarDeleteCallback *callback) {
  CalendarTask *task = exchange->current();
  deleteTask(callback, task ? task->uid : "");
}

void Calendar::endCurrentTask(CalendarDeleteCallback *callback) {
  Exchange &x = *exchange;
  CalendarTask *task = x.current();
  if (!task) {
    finish(callback, Error::make(CALNonExistingTask, "No meeting is running.", ""));
    return;
  }
  if (!x.claim(callback)) return;
  CalendarTask ended = *task;
  ended.setEndDate(bar::now());
  x.setEnd(nullptr, callback, ended);
}

void Calendar::deleteTask(CalendarDeleteCallback *callback, std::string taskId) {
  Exchange &x = *exchange;
  auto found = std::find_if(x.tasks.begin(), x.tasks.end(),
                            [&taskId](const CalendarTask &task) { return task.uid == taskId; });
  if (found == x.tasks.end()) {
    finish(callback, Error::make(CALNonExistingTask, "The meeting does not exist.", ""));
    return;
  }
  if (!x.claim(callback)) return;
  x.remove(callback, *found);
}

void Calendar::insertTask(CalendarInsertCallback *callback, const CalendarTask *task, bool force) {
  Exchange &x = *exchange;
  if (!force)
    for (const CalendarTask &kept : x.tasks)
      if (kept.isOverlapping(*task)) {
        finish(callback, Error::make(CALIrresolvableConflict, "The meeting overlaps " + kept.getTitle() + ".", ""));
        return;
      }
  if (!x.claim(callback)) return;
  x.insert(callback, *task);
}

void Calendar::quickInsertTask(CalendarInsertCallback *callback) {
  Exchange &x = *exchange;
  long long now = bar::now();
  long long end = now + x.quickLength * secondsPerMinute;
  if (x.quickAdjust) end -= end % (x.quickAdjust * secondsPerMinute);
  CalendarTask *next = x.after(now);
  if (next && next->getStartDate() < end) end = next->getStartDate();
  if (x.current() || end - now < (long long)(x.minimumLength * secondsPerMinute)) {
    finish(callback, Error::make(CALIrresolvableConflict, "There is no room for a meeting now.", ""));
    return;
  }
  CalendarTask task(quickBookTitleKey, x.settings.roomDisplayName, now, end - now);
  insertTask(callback, &task, true);
}

void Calendar::extendCurrentTask(CalendarUpdateCallback *callback, long long timeInSeconds, bool aggressive) {
  Exchange &x = *exchange;
  CalendarTask *task = x.current();
  if (!task) {
    finish(callback, Error::make(CALNonExistingTask, "No meeting is running.", ""));
    return;
  }
  CalendarTask extended = *task;
  extended.setEndDate(task->getEndDate() + timeInSeconds);
  CalendarTask *next = x.after(task->getEndDate());
  if (next && next->uid != task->uid && extended.getEndDate() > next->getStartDate()) {
    if (!aggressive) {
      finish(callback, Error::make(CALIrresolvableConflict, "The meeting would run into " + next->getTitle() + ".", ""));
      return;
    }
    extended.setEndDate(next->getStartDate());
  }
  if (extended.getEndDate() <= bar::now()) {
    finish(callback, Error::make(CALIrresolvableConflict, "The meeting would end before now.", ""));
    return;
  }
  if (!x.claim(callback)) return;
  x.setEnd(callback, nullptr, extended);
}

void Calendar::updateTask(CalendarUpdateCallback *callback, const CalendarTask *task) {
  Exchange &x = *exchange;
  if (!x.claim(callback)) return;
  x.setEnd(callback, nullptr, *task);
}

bool Calendar::isAvailable() { return exchange->ready && !exchange->busy; }
void Calendar::setRefreshInterval(unsigned int interval) { exchange->refreshInterval = interval; }
unsigned int Calendar::getRefreshInterval() { return exchange->period(); }
void Calendar::setMinimumTaskLength(unsigned int lengthInMinutes) { exchange->minimumLength = lengthInMinutes; }
void Calendar::setQuickBookLength(unsigned int lengthInMinutes) { exchange->quickLength = lengthInMinutes; }
void Calendar::setQuickBookAdjustLength(unsigned int lengthInMinutes) { exchange->quickAdjust = lengthInMinutes; }
void Calendar::setEndpointURL(std::string endpointURL) { exchange->endpoint = endpointURL; }
std::string Calendar::getEndpointURL() { return exchange->endpoint; }
bool Calendar::isContinuousSyncingEnabled() { return exchange->continuous; }
void Calendar::setContinuousSyncingEnabled(bool syncing) { exchange->continuous = syncing; }
bool Calendar::isSettingsEqual(const Settings *settings) { return exchange->settings.IsEqual(settings); }
void Calendar::setSettings(const Settings *newSettings) { exchange->setSettings(newSettings); }
