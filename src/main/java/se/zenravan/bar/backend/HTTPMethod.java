/*
 * Maps the four request methods to integer codes read from barJNI. swigValue turns a constant into
 * the int passed to native calls, and swigToEnum turns an int back into a constant.
 */
package se.zenravan.bar.backend;

public final class HTTPMethod {
  public final static HTTPMethod GET = new HTTPMethod("GET", barJNI.GET_get());
  public final static HTTPMethod POST = new HTTPMethod("POST", barJNI.POST_get());
  public final static HTTPMethod PUT = new HTTPMethod("PUT", barJNI.PUT_get());
  public final static HTTPMethod DELETE = new HTTPMethod("DELETE", barJNI.DELETE_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static HTTPMethod swigToEnum(int swigValue) {
    // This is the fast path when a code equals its array index. Otherwise the loop scans all four;
    // for example, a code of 7 lies past the 4-entry array and is found by the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Any code that matches no constant ends here, so callers that convert native results can get
    // this exception.
    throw new IllegalArgumentException("No enum " + HTTPMethod.class + " with value " + swigValue);
  }

  private HTTPMethod(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private HTTPMethod(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // swigNext follows the last explicit code, so a name-only constructor would continue counting
    // from it.
    swigNext = swigValue+1;
  }

  private HTTPMethod(String swigName, HTTPMethod swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static HTTPMethod[] swigValues = { GET, POST, PUT, DELETE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
