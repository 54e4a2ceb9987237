/*
 * Represents one native object by its address, and jtamerJNI does the work for every method. An
 * owned object is released at most once through delete, whether called directly or from finalize,
 * and the address reads 0 afterwards. Equal addresses make equal wrappers.
 */
package eu.lanvolia.jtamer;

public class tamer_state {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected tamer_state(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(tamer_state obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() throws jtamer.TamerException {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_state(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public boolean equals(Object obj) {
    boolean equal = false;
    if(obj instanceof tamer_state) {
      equal = (((tamer_state)obj).swigCPtr == this.swigCPtr);
    }
    return equal;
  }
  
  public int hashCode() {
    return (int)swigCPtr;
  }
  
  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_state_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }
  
  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_state_repr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public tamer_state() throws jtamer.TamerException {
    // Creates the native object first, then stores its address with ownership set to true.
    this(jtamerJNI.new_tamer_state(), true);
  }
  
}
