/*
 * Ties a Java object to one native object by address, and passes creation, release and repr access
 * to jtamerJNI. The ownership flag decides whether delete releases the native object or only
 * forgets it; equals and hashCode compare addresses.
 */
package eu.lanvolia.jtamer;

public class tamer_potplan_step {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected tamer_potplan_step(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null wrapper yields address 0.
   */
  protected static long getCPtr(tamer_potplan_step obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() throws jtamer.TamerException {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_potplan_step(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public boolean equals(Object obj) {
    boolean equal = false;
    if(obj instanceof tamer_potplan_step) {
      equal = (((tamer_potplan_step)obj).swigCPtr == this.swigCPtr);
    }
    return equal;
  }
  
  public int hashCode() {
    return (int)swigCPtr;
  }
  
  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_potplan_step_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }
  
  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    // A zero address becomes null; any other is wrapped afresh on each call.
    long cPtr = jtamerJNI.tamer_potplan_step_repr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public tamer_potplan_step() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_potplan_step(), true);
  }
  
}
