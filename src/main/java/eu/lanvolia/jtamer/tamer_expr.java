/*
 * Wraps one native object by its address, and swigCMemOwn decides whether delete, direct or
 * through finalize, frees it via jtamerJNI. The public constructor makes an owned object. The
 * public getCPtr exposes the raw address, and repr goes through JNI accessors.
 */
package eu.lanvolia.jtamer;

public class tamer_expr {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected tamer_expr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tamer_expr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() throws jtamer.TamerException {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        jtamerJNI.delete_tamer_expr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Returns the raw address, which is zero after delete or when built from zero.
   */
  public long getCPtr() {
  	return swigCPtr;
  }

  public void setRepr(SWIGTYPE_p_void value) throws jtamer.TamerException {
    jtamerJNI.tamer_expr_repr_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public SWIGTYPE_p_void getRepr() throws jtamer.TamerException {
    long cPtr = jtamerJNI.tamer_expr_repr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public tamer_expr() throws jtamer.TamerException {
    this(jtamerJNI.new_tamer_expr(), true);
  }

}
