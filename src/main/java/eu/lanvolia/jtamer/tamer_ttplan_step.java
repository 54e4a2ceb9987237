/*
 * Wraps one native object through its address, and jtamerJNI handles creation, release and reads
 * and writes of its repr value. Ownership decides whether delete releases the object or merely
 * drops the address; equals and hashCode work on the address alone.
 */
package eu.lanvolia.jtamer;

public class tamer_ttplan_step {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected tamer_ttplan_step(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(tamer_ttplan_step obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() throws jtamer.TamerException {
    if(swigCPtr != 0) {
      // Borrowed addresses are dropped without a native call.
      if(swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_ttplan_step(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  /**
   * Any other kind of object, including null, gives false; wrappers of another class never match,
   * even at the same address.
   */
  public boolean equals(Object obj) {
    boolean equal = false;
    if(obj instanceof tamer_ttplan_step) {
      equal = (((tamer_ttplan_step)obj).swigCPtr == this.swigCPtr);
    }
    return equal;
  }
  
  public int hashCode() {
    return (int)swigCPtr;
  }
  
  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_ttplan_step_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }
  
  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_ttplan_step_repr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public tamer_ttplan_step() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_ttplan_step(), true);
  }
  
}
