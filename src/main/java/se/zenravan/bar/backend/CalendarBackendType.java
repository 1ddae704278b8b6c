package se.zenravan.bar.backend;

/**
 * Typesafe set of calendar backends whose integer values are read through barJNI when the class
 * loads. Calendar's constructor sends swigValue to native code, and swigToEnum maps a native
 * integer back to its constant.
 */
public final class CalendarBackendType {
  public final static CalendarBackendType NoCalendarType = new CalendarBackendType("NoCalendarType", barJNI.NoCalendarType_get());
  public final static CalendarBackendType ExchangeCalendar = new CalendarBackendType("ExchangeCalendar", barJNI.ExchangeCalendar_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static CalendarBackendType swigToEnum(int swigValue) {
    // Uses a fast path when a value equals its array index, then falls back to a linear scan. A
    // value that matches no constant, such as 5, throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CalendarBackendType.class + " with value " + swigValue);
  }

  private CalendarBackendType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private CalendarBackendType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private CalendarBackendType(String swigName, CalendarBackendType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declared after the constants, so static initialization in textual order fills the array with
   * both instances already built.
   */
  private static CalendarBackendType[] swigValues = { NoCalendarType, ExchangeCalendar };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
