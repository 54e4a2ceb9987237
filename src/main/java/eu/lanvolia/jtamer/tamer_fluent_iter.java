/*
 * Holds a native object's address, and frees it via jtamerJNI on delete or finalization only while
 * swigCMemOwn is set; the public constructor sets it. Identity is the address: equals compares it
 * and hashCode keeps its low 32 bits. Repr goes through JNI accessors.
 */
package eu.lanvolia.jtamer;

public class tamer_fluent_iter {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected tamer_fluent_iter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tamer_fluent_iter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() throws jtamer.TamerException {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_fluent_iter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof tamer_fluent_iter)
      equal = ((tamer_fluent_iter)obj).swigCPtr == this.swigCPtr;
    return equal;
  }

  public int hashCode() {
    return (int)swigCPtr;
  }

  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_fluent_iter_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_fluent_iter_repr_get(swigCPtr, this);
    // A zero address yields null, and anything else becomes a non-owning wrapper that never frees
    // the repr.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public tamer_fluent_iter() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_fluent_iter(), true);
  }

}
