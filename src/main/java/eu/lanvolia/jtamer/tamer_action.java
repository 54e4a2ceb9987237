/*
 * Wraps one native object by its address in swigCPtr, and swigCMemOwn says whether this wrapper
 * must free it. The public constructor allocates an owned object through jtamerJNI. setRepr and
 * getRepr pass the address together with this to the matching JNI accessors.
 */
package eu.lanvolia.jtamer;

public class tamer_action {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected tamer_action(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tamer_action obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The owner flag is cleared before the native free and the address is zeroed after it, so a
   * repeat call, including the one from finalize after an explicit delete, frees nothing twice.
   */
  public synchronized void delete() throws jtamer.TamerException {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_action(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long getCPtr() {
  	return swigCPtr;
  }

  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_action_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_action_repr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public tamer_action() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_action(), true);
  }

}
