package se.zenravan.bar.backend;

/**
 * Typesafe set of sync ranges (a none value plus today, week and month) whose integers come from
 * barJNI at class load. Calendar.sync sends swigValue to native code, and swigToEnum turns a
 * native integer back into its constant.
 */
public final class CalendarSyncOption {
  public final static CalendarSyncOption NoCalendarSyncOption = new CalendarSyncOption("NoCalendarSyncOption", barJNI.NoCalendarSyncOption_get());
  public final static CalendarSyncOption SyncToday = new CalendarSyncOption("SyncToday", barJNI.SyncToday_get());
  public final static CalendarSyncOption SyncWeek = new CalendarSyncOption("SyncWeek", barJNI.SyncWeek_get());
  public final static CalendarSyncOption SyncMonth = new CalendarSyncOption("SyncMonth", barJNI.SyncMonth_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static CalendarSyncOption swigToEnum(int swigValue) {
    // If the four native values were 0 to 3 in declaration order, a lookup of 2 would pass the
    // index check directly. A value stored out of order falls through to the scan, and one
    // matching no constant throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + CalendarSyncOption.class + " with value " + swigValue);
  }

  private CalendarSyncOption(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Used by every constant here; it also moves swigNext to one past the value, for use by the
   * name-only constructor.
   */
  private CalendarSyncOption(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private CalendarSyncOption(String swigName, CalendarSyncOption swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Built after all four constants exist, because static fields initialize in textual order.
   */
  private static CalendarSyncOption[] swigValues = { NoCalendarSyncOption, SyncToday, SyncWeek, SyncMonth };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
