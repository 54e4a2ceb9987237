/*
 * Wraps a native object's address in swigCPtr. The public constructor allocates it through
 * jtamerJNI and marks it owned, so delete or finalize frees it once. Two wrappers are equal when
 * they share an address. setRepr and getRepr forward the address and this to JNI accessors.
 */
package eu.lanvolia.jtamer;

public class tamer_env {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected tamer_env(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tamer_env obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() throws jtamer.TamerException {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_env(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof tamer_env)
      equal = ((tamer_env)obj).swigCPtr == this.swigCPtr;
    return equal;
  }

  public int hashCode() {
    return (int)swigCPtr;
  }

  /**
   * A null value is sent to the native side as address zero.
   */
  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_env_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_env_repr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  /**
   * The JNI allocation runs before any field is set, so if it throws, no wrapper exists to free
   * anything.
   */
  public tamer_env() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_env(), true);
  }

}
