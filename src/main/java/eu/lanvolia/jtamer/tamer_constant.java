/*
 * Keeps one native object's address in swigCPtr, with swigCMemOwn deciding whether delete, called
 * directly or from finalize, releases it through jtamerJNI. The public constructor creates an
 * owned object, and repr is read and written by handing the address and this to JNI accessors.
 */
package eu.lanvolia.jtamer;

public class tamer_constant {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected tamer_constant(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tamer_constant obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() throws jtamer.TamerException {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_constant(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long getCPtr() {
  	return swigCPtr;
  }

  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_constant_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_constant_repr_get(swigCPtr, this);
    // A zero result becomes null. Any other address is wrapped without ownership, so the returned
    // wrapper never frees it.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public tamer_constant() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_constant(), true);
  }

}
