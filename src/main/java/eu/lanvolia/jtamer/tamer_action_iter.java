/*
 * Wraps one native object by its address and frees it on delete or finalization only while
 * swigCMemOwn is set. That flag is true for objects made by the public constructor. Identity is
 * the address itself: equals and hashCode look only at swigCPtr and ignore ownership.
 */
package eu.lanvolia.jtamer;

public class tamer_action_iter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected tamer_action_iter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tamer_action_iter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() throws jtamer.TamerException {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_action_iter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Two wrappers are equal exactly when they hold the same address, so a borrowed wrapper and an
   * owning one for the same object compare equal.
   */
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof tamer_action_iter)
      equal = ((tamer_action_iter)obj).swigCPtr == this.swigCPtr;
    return equal;
  }

  public int hashCode() {
    // The cast keeps the low 32 bits of the address, so equal wrappers always hash alike.
    return (int)swigCPtr;
  }

  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_action_iter_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_action_iter_repr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public tamer_action_iter() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_action_iter(), true);
  }

}
