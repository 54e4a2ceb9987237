/*
 * Keeps the address of a native object plus an ownership flag, and forwards every operation to
 * jtamerJNI. Objects made by the public constructor are owned and released by delete; those
 * wrapped through the protected constructor with false are only forgotten. Equality and hash
 * follow the address.
 */
package eu.lanvolia.jtamer;

public class tamer_ttplan {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  /**
   * Accepts any address, including 0, which delete then treats as already released.
   */
  protected tamer_ttplan(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(tamer_ttplan obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() throws jtamer.TamerException {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_ttplan(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public boolean equals(Object obj) {
    boolean equal = false;
    if(obj instanceof tamer_ttplan) {
      equal = (((tamer_ttplan)obj).swigCPtr == this.swigCPtr);
    }
    return equal;
  }
  
  public int hashCode() {
    return (int)swigCPtr;
  }
  
  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_ttplan_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }
  
  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_ttplan_repr_get(swigCPtr, this);
    // Zero becomes null instead of a wrapper around address 0.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public tamer_ttplan() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_ttplan(), true);
  }
  
}
