/*
 * Enum-style class that maps task states to integers read from native code. swigValue gives the
 * integer for a constant, and swigToEnum maps an integer back to its constant.
 */
package se.zenravan.bar.backend;

public final class TaskStatus {
  public final static TaskStatus NoStatus = new TaskStatus("NoStatus", barJNI.NoStatus_get());
  public final static TaskStatus InProgress = new TaskStatus("InProgress", barJNI.InProgress_get());
  public final static TaskStatus Next = new TaskStatus("Next", barJNI.Next_get());
  public final static TaskStatus LaterToday = new TaskStatus("LaterToday", barJNI.LaterToday_get());
  public final static TaskStatus Invalid = new TaskStatus("Invalid", barJNI.Invalid_get());
  public final static TaskStatus HasBeen = new TaskStatus("HasBeen", barJNI.HasBeen_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static TaskStatus swigToEnum(int swigValue) {
    // Fast path for when a constant's value equals its array index: with values 0 to 5,
    // swigToEnum(3) returns swigValues[3] at once. Otherwise a linear scan runs, and a value that
    // matches no constant throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + TaskStatus.class + " with value " + swigValue);
  }

  private TaskStatus(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private TaskStatus(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private TaskStatus(String swigName, TaskStatus swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * This array must stay below the constants, because static fields initialize in textual order;
   * declared earlier, it would hold nulls.
   */
  private static TaskStatus[] swigValues = { NoStatus, InProgress, Next, LaterToday, Invalid, HasBeen };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
