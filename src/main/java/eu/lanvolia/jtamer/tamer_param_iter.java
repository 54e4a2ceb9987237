/*
 * Holds the address of a native object and whether it owns it, and routes each call through
 * jtamerJNI with that address. Equality and hashing follow the address, so two wrappers around one
 * native object are equal.
 */
package eu.lanvolia.jtamer;

public class tamer_param_iter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected tamer_param_iter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(tamer_param_iter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Clears the ownership flag before the native call, so a repeated call, or finalize after an
   * explicit delete, never releases the address twice; a borrowed address is just dropped.
   */
  public synchronized void delete() throws jtamer.TamerException {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_param_iter(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public boolean equals(Object obj) {
    boolean equal = false;
    if(obj instanceof tamer_param_iter) {
      equal = (((tamer_param_iter)obj).swigCPtr == this.swigCPtr);
    }
    return equal;
  }
  
  public int hashCode() {
    return (int)swigCPtr;
  }
  
  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_param_iter_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }
  
  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_param_iter_repr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public tamer_param_iter() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_param_iter(), true);
  }
  
}
