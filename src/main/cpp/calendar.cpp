#include "bar.h"
class Exchange {};
CalendarTask::CalendarTask() {}
CalendarTask::CalendarTask(long long duration) {}
CalendarTask::CalendarTask(long long startDate, long long duration) {}
CalendarTask::CalendarTask(std::string title, long long startDate, long long duration) {}
CalendarTask::CalendarTask(std::string title, std::string location, long long startDate, long long duration) {}
CalendarTask::CalendarTask(const CalendarTask &task) = default;
void CalendarTask::update() {}
void CalendarTask::updateHistory() {}
void CalendarTask::setStartDate(long long startDate) {}
long long CalendarTask::getStartDate() const { return start; }
void CalendarTask::setEndDate(long long endDate) {}
long long CalendarTask::getEndDate() const { return end; }
void CalendarTask::setTimezone(int tz) {}
long long CalendarTask::getTimezone() const { return 0; }
void CalendarTask::setLocation(std::string location) {}
std::string CalendarTask::getLocation() const { return location; }
void CalendarTask::setTitle(std::string title) {}
std::string CalendarTask::getTitle() const { return title; }
std::string CalendarTask::getUid() const { return uid; }
long long CalendarTask::getDuration() const { return 0; }
bool CalendarTask::isQuickBooked() const { return false; }
bool CalendarTask::isPrivate() const { return false; }
bool CalendarTask::isOverlaping(const CalendarTask &item) const { return false; }
long long CalendarTask::getSecondsToStart() const { return 0; }
long long CalendarTask::getSecondsToEnd() const { return 0; }
bool CalendarTask::isDateAfter(long long date) const { return false; }
bool CalendarTask::isDateBefore(long long date) const { return false; }
bool CalendarTask::isDateInside(long long date) const { return false; }
bool CalendarTask::isStartedIn(long long seconds) const { return false; }
bool CalendarTask::isEndedIn(long long seconds) const { return false; }
bool CalendarTask::isStatus(TaskStatus status) const { return false; }
TaskStatus CalendarTask::getStatus() const { return status; }
bool CalendarTask::isSyncing() const { return false; }
bool CalendarTask::isSynced() const { return false; }
long long CalendarTask::getLastSyncedStartDate() const { return 0; }
long long CalendarTask::getLastSyncedEndDate() const { return 0; }
std::string CalendarTask::getLastSyncedTitle() const { return ""; }
std::string CalendarTask::getLastSyncedLocation() const { return ""; }
CalendarTasks::CalendarTasks() {}
CalendarTasks::CalendarTasks(unsigned int n) {}
unsigned int CalendarTasks::size() const { return items.size(); }
unsigned int CalendarTasks::capacity() const { return items.capacity(); }
void CalendarTasks::reserve(unsigned int n) {}
bool CalendarTasks::isEmpty() const { return items.empty(); }
void CalendarTasks::clear() {}
void CalendarTasks::add(const CalendarTask &x) {}
CalendarTask &CalendarTasks::get(int i) { return items.at(i); }
void CalendarTasks::set(int i, const CalendarTask &val) {}
Calendar::Calendar(CalendarBackendType backend, const Settings *settings) {}
Calendar::~Calendar() {}
void Calendar::abort() {}
void Calendar::initilize(CalendarInitCallback *callback) {}
void Calendar::update(double time) {}
void Calendar::resumeSync() {}
void Calendar::pauseSync() {}
CalendarSyncCallback *Calendar::getSyncHandler() { return nullptr; }
void Calendar::setSyncHandler(CalendarSyncCallback *callback) {}
bool Calendar::isReady() { return false; }
void Calendar::sync(CalendarSyncOption option) {}
void Calendar::sync(CalendarSyncCallback *callback, CalendarSyncOption option) {}
void Calendar::sync(CalendarSyncCallback *callback, long long start, long long end) {}
CalendarTask *Calendar::getFront() { return nullptr; }
unsigned int Calendar::getNumberOfTasks() { return 0; }
long long Calendar::getSecondsUntilNextTask() { return 0; }
long long Calendar::getSecondsRemaningOfCurrentTask() { return 0; }
long long Calendar::getDurationOfCurrentTask() { return 0; }
CalendarTasks Calendar::copyTasks() { return CalendarTasks(); }
bool Calendar::isEmpty() { return true; }
void Calendar::deleteCurrentTask(CalendarDeleteCallback *callback) {}
void Calendar::endCurrentTask(CalendarDeleteCallback *callback) {}
void Calendar::deleteTask(CalendarDeleteCallback *callback, std::string taskId) {}
void Calendar::insertTask(CalendarInsertCallback *callback, const CalendarTask *task, bool force) {}
void Calendar::extendCurrentTask(CalendarUpdateCallback *callback, long long timeInSeconds, bool aggressive) {}
void Calendar::updateTask(CalendarUpdateCallback *callback, const CalendarTask *task) {}
bool Calendar::isAvailable() { return false; }
void Calendar::quickInsertTask(CalendarInsertCallback *callback) {}
void Calendar::setRefreshInterval(unsigned int interval) {}
unsigned int Calendar::getRefreshInterval() { return 0; }
void Calendar::setMinimumTaskLength(unsigned int lengthInMinutes) {}
void Calendar::setQuickBookLength(unsigned int lengthInMinutes) {}
void Calendar::setQuickBookAdjustLength(unsigned int lengthInMinutes) {}
void Calendar::setEndpointURL(std::string endpointURL) {}
std::string Calendar::getEndpointURL() { return ""; }
bool Calendar::isContinuousSyncingEnabled() { return false; }
void Calendar::setContinuousSyncingEnabled(bool syncing) {}
bool Calendar::isSettingsEqual(const Settings *settings) { return false; }
void Calendar::setSettings(const Settings *newSettings) {}
