/* SWIG interface of the native backend. Only the JNI glue (bar_wrap.cxx) is used: the Java side
 * of these wrappers is the committed code in se.zenravan.bar.backend. */
%module(directors="1") bar
%{
#include "bar.h"
%}
%include "std_string.i"
%include "enumtypesafe.swg"

%feature("director") NetworkReceiver;
%feature("director") NetworkImpl;
%feature("director") SettingsImpl;
%feature("director") CalendarInitCallback;
%feature("director") CalendarSyncCallback;
%feature("director") CalendarInsertCallback;
%feature("director") CalendarDeleteCallback;
%feature("director") CalendarUpdateCallback;
%feature("director") ServiceSyncCallback;
%feature("director") ServiceActivationCallback;

/* A Java exception thrown in a director upcall goes back to the Java caller of the native method. */
%exception {
  try {
    $action
  } catch (Swig::DirectorException &e) {
    e.throwException(jenv);
    return $null;
  }
}

%include "bar.h"
