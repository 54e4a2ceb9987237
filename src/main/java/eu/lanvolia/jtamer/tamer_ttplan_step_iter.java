/*
 * Wraps a native object by address and ownership flag, and passes every call through jtamerJNI.
 * The public constructor gives an owned object; delete, called directly or from finalize, releases
 * it once and zeroes the address, after which equals and hashCode see 0.
 */
package eu.lanvolia.jtamer;

public class tamer_ttplan_step_iter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected tamer_ttplan_step_iter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Returns 0 for null, so callers can pass an absent wrapper.
   */
  protected static long getCPtr(tamer_ttplan_step_iter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() throws jtamer.TamerException {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_ttplan_step_iter(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public boolean equals(Object obj) {
    boolean equal = false;
    if(obj instanceof tamer_ttplan_step_iter) {
      equal = (((tamer_ttplan_step_iter)obj).swigCPtr == this.swigCPtr);
    }
    return equal;
  }
  
  public int hashCode() {
    // Drops the high 32 bits, so addresses that differ only there collide; for example 0x200000008
    // and 0x8 both hash to 8.
    return (int)swigCPtr;
  }
  
  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_ttplan_step_iter_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }
  
  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_ttplan_step_iter_repr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public tamer_ttplan_step_iter() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_ttplan_step_iter(), true);
  }
  
}
