/*
 * Wraps a native object by address, relaying creation, deletion and access to its repr value
 * through jtamerJNI. delete is synchronized, so finalize and an explicit call on another thread
 * cannot both pass the ownership check; equality rests on the address.
 */
package eu.lanvolia.jtamer;

public class tamer_simulator {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected tamer_simulator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(tamer_simulator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    // Runs delete when the wrapper is collected; it compiles without a throws clause only because
    // TamerException is unchecked.
    delete();
  }
  
  public synchronized void delete() throws jtamer.TamerException {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_simulator(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  public boolean equals(Object obj) {
    boolean equal = false;
    if(obj instanceof tamer_simulator) {
      equal = (((tamer_simulator)obj).swigCPtr == this.swigCPtr);
    }
    return equal;
  }
  
  public int hashCode() {
    return (int)swigCPtr;
  }
  
  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_simulator_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }
  
  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    // An address of 0 comes back as null.
    long cPtr = jtamerJNI.tamer_simulator_repr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public tamer_simulator() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_simulator(), true);
  }
  
}
