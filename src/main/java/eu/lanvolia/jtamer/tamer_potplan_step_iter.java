/*
 * Wraps one native object by address and ownership flag, and forwards every operation to
 * jtamerJNI. Callers either create and own a fresh object with the public constructor or wrap an
 * existing address; delete ends the wrapper's hold on it, after which the address is 0.
 */
package eu.lanvolia.jtamer;

public class tamer_potplan_step_iter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected tamer_potplan_step_iter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(tamer_potplan_step_iter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() throws jtamer.TamerException {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_potplan_step_iter(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public boolean equals(Object obj) {
    boolean equal = false;
    if(obj instanceof tamer_potplan_step_iter) {
      equal = (((tamer_potplan_step_iter)obj).swigCPtr == this.swigCPtr);
    }
    return equal;
  }
  
  public int hashCode() {
    return (int)swigCPtr;
  }
  
  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    // Passes this along with the address, so the wrapper stays reachable, and its finalizer cannot
    // run, while the native call is in progress; a null value sends 0.
    jtamerJNI.tamer_potplan_step_iter_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }
  
  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_potplan_step_iter_repr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public tamer_potplan_step_iter() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_potplan_step_iter(), true);
  }
  
}
