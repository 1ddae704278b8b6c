// The Java platform (barManualJNI): creates AndroidSettingsImpl and AndroidNetworkImpl, and runs
// the backend's HTTP exchanges through them.
#include "bar.h"

#include <jni.h>
#include <chrono>
#include <cstdint>

namespace {
JavaVM *javaVM = nullptr;
jclass manualClass = nullptr;
jmethodID createNetworkId = nullptr;
jmethodID createSettingsId = nullptr;
SettingsImpl *settings = nullptr;

void moduleInit(JNIEnv *jenv, jclass cls) {
  if (!javaVM) jenv->GetJavaVM(&javaVM);
  // barManualJNI lives in the app's class loader: keep a global reference taken now.
  if (!manualClass) manualClass = (jclass)jenv->NewGlobalRef(cls);
}

JNIEnv *env() {
  JNIEnv *jenv = nullptr;
  if (javaVM->GetEnv((void **)&jenv, JNI_VERSION_1_6) != JNI_OK)
    javaVM->AttachCurrentThread((void **)&jenv, nullptr);
  return jenv;
}

// One HTTP exchange: the receiver of one NetworkImpl.
class Request : public NetworkReceiver {
public:
  NetworkImpl *impl = nullptr;
  AuthenticationData auth;
  bar::HttpDone done;
  int status = 0;
  std::string body;
  std::unique_ptr<HTTPRequest> redirect;
  int redirects = 0;
  bool finished = false;
  long long finishedAt = 0;

  ~Request() { delete impl; }
  AuthenticationData networkRequireAuthData() override { return auth; }
  HTTPRequest *networkReceivedRedirect(const HTTPResponse &response) override {
    std::string location = response.headerFields.get("Location");
    if (location.empty() || ++redirects > 5) return nullptr;
    redirect.reset(new HTTPRequest(location, impl->getHTTPBody(), impl->getHeaderFields(),
                                   impl->getMethod(), impl->getTimeout()));
    return redirect.get();
  }
  void networkReceivedResponse(const HTTPResponse &response) override { status = response.statusCode; }
  void networkReceivedData(std::string data) override { body = data; }
  void networkRequestFailed(const Error &error) override {
    if (error.isError()) finish(error);
    else finish(Error(error.getMessage().empty() ? "The request failed." : error.getMessage(), "",
                      NETGeneralError));
  }
  void networkRequestCompleted() override { finish(Error()); }
  void finish(const Error &error);
};

// Exchanges run one at a time, in the order they are made: the Java network layer keeps one set
// of credentials for all of them. The front one is in flight, the others wait behind it.
// Finished exchanges are kept a while: the Java side may still touch its NetworkImpl. Both lists
// outlive the JVM's exit, where the Java objects can no longer be released.
std::deque<std::unique_ptr<Request>> &active = *new std::deque<std::unique_ptr<Request>>();
std::deque<std::unique_ptr<Request>> &retired = *new std::deque<std::unique_ptr<Request>>();

void startFront() {
  Request *request = active.front().get();
  if (!request->impl->start())
    request->finish(Error("The request could not be started.", request->impl->getURL(), NETGeneralError));
}

void Request::finish(const Error &error) {
  if (finished) return;
  finished = true;
  finishedAt = bar::now();
  for (auto it = active.begin(); it != active.end(); ++it)
    if (it->get() == this) {
      retired.push_back(std::move(*it));
      active.erase(it);
      break;
    }
  bar::HttpDone callback = done;
  if (!error.isError())
    bar::log("HTTP " + std::to_string(status) + " " + impl->getURL());
  else
    bar::log("HTTP failed " + impl->getURL() + ": " + error.getMessage());
  if (!active.empty()) startFront();
  callback(status, body, error);
}
}  // namespace

extern "C" {
JNIEXPORT void JNICALL Java_se_zenravan_bar_backend_barManualJNI_settings_1module_1init(JNIEnv *jenv, jclass cls) {
  moduleInit(jenv, cls);
  createSettingsId = jenv->GetStaticMethodID(manualClass, "createSettingsImpl", "()J");
}

JNIEXPORT void JNICALL Java_se_zenravan_bar_backend_barManualJNI_network_1module_1init(JNIEnv *jenv, jclass cls) {
  moduleInit(jenv, cls);
  createNetworkId = jenv->GetStaticMethodID(manualClass, "createNetworkImpl", "()J");
}
}

namespace bar {
long long now() {
  return std::chrono::duration_cast<std::chrono::seconds>(
             std::chrono::system_clock::now().time_since_epoch()).count();
}

SettingsImpl *settingsImpl() {
  if (!settings) settings = (SettingsImpl *)(intptr_t)env()->CallStaticLongMethod(manualClass, createSettingsId);
  return settings;
}

NetworkImpl *createNetworkImpl() {
  return (NetworkImpl *)(intptr_t)env()->CallStaticLongMethod(manualClass, createNetworkId);
}

void httpRequest(HTTPMethod method, const std::string &url, const std::string &body,
                 const KeyValueMap &headers, const AuthenticationData &auth, HttpDone done,
                 int timeout) {
  while (!retired.empty() && retired.front()->finishedAt < now() - 10) retired.pop_front();
  Request *request = new Request();
  active.emplace_back(request);
  request->auth = auth;
  request->done = done;
  request->impl = createNetworkImpl();
  request->impl->setTarget(request);
  request->impl->setURL(url);
  request->impl->setMethod(method);
  request->impl->setHTTPBody(body);
  request->impl->setHeaderFields(headers);
  request->impl->setTimeout(timeout);
  if (active.size() == 1) startFront();
}

std::string xmlEscape(const std::string &text) {
  std::string out;
  for (char c : text) {
    switch (c) {
      case '&': out += "&amp;"; break;
      case '<': out += "&lt;"; break;
      case '>': out += "&gt;"; break;
      case '"': out += "&quot;"; break;
      default: out += c;
    }
  }
  return out;
}
}  // namespace bar
