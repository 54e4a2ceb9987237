/*
 * Wraps a native object by its address, calling jtamerJNI to create it, release it and read or
 * write its repr value. Instances built by the public constructor own their object; those built
 * through the protected one with false only borrow it.
 */
package eu.lanvolia.jtamer;

public class tamer_potplan {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected tamer_potplan(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(tamer_potplan obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() throws jtamer.TamerException {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_potplan(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public boolean equals(Object obj) {
    boolean equal = false;
    if(obj instanceof tamer_potplan) {
      equal = (((tamer_potplan)obj).swigCPtr == this.swigCPtr);
    }
    return equal;
  }
  
  public int hashCode() {
    // Keeps only the low 32 bits of the address, so 0x100000010 hashes to 0x10; equal addresses
    // still give equal hashes.
    return (int)swigCPtr;
  }
  
  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_potplan_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }
  
  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_potplan_repr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public tamer_potplan() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_potplan(), true);
  }
  
}
