/*
 * Gives Java code a handle on one native object: the address is stored at construction and each
 * method passes it to a matching jtamerJNI routine. The handle owns the object only when built by
 * the public constructor, and delete is the single point where ownership ends.
 */
package eu.lanvolia.jtamer;

public class tamer_problem {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected tamer_problem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(tamer_problem obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() throws jtamer.TamerException {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        // Resetting the flag first keeps a second delete from reaching the native call.
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_problem(swigCPtr);
      }
      
      swigCPtr = 0;
    }
  }
  
  /**
   * Two deleted wrappers compare equal, since delete leaves both addresses at 0.
   */
  public boolean equals(Object obj) {
    boolean equal = false;
    if(obj instanceof tamer_problem) {
      equal = (((tamer_problem)obj).swigCPtr == this.swigCPtr);
    }
    return equal;
  }
  
  public int hashCode() {
    return (int)swigCPtr;
  }
  
  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_problem_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }
  
  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_problem_repr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public tamer_problem() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_problem(), true);
  }
  
}
