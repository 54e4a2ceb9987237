/*
 * Wraps a native object by its address and an ownership flag, and forwards creation, deletion and
 * its repr value to jtamerJNI. It has no equals, so wrappers compare by identity; getCPtr exposes
 * the raw address publicly.
 */
package eu.lanvolia.jtamer;

public class tamer_type {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected tamer_type(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(tamer_type obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() throws jtamer.TamerException {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_type(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  /**
   * Reads 0 after delete; the ownership flag is unchanged, so this wrapper still decides when the
   * object is released.
   */
  public long getCPtr() {
    return swigCPtr;
  }
  
  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_type_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }
  
  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_type_repr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public tamer_type() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_type(), true);
  }
  
}
