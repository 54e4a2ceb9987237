/*
 * Wraps one native object, held as a raw address and reached only through jtamerJNI calls. The
 * no-argument constructor creates the object and marks it owned; delete, or finalize, hands an
 * owned address to the native delete call once and then zeroes it. There is no equals override, so
 * two wrappers of one address are unequal.
 */
package eu.lanvolia.jtamer;

public class tamer_param {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected tamer_param(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(tamer_param obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() throws jtamer.TamerException {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_param(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  /**
   * Returns 0 once delete has run.
   */
  public long getCPtr() {
    return swigCPtr;
  }
  
  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_param_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }
  
  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_param_repr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public tamer_param() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_param(), true);
  }
  
}
