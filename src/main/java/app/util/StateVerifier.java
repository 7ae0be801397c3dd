/*
 * Tracks whether a pooled object has been released, so that later use can be caught. FactoryPool
 * clears the flag on acquire and sets it on release. verifyNotReleased throws
 * IllegalStateException while the flag is set. The default verifier keeps the flag in a volatile
 * field.
 */
package app.util;

import androidx.annotation.NonNull;

/**
 * 监视对象以确保它们不会释放后使用的轻量级多线程验证。
 *
 * {@hide}
 */
@SuppressWarnings("WeakerAccess")
public abstract class StateVerifier {

  @NonNull
  public static StateVerifier createDefault() {
    return new DefaultStateVerifier();
  }

  public StateVerifier() {
  }

  /**
   * 对象已被释放时失败并出现 IllegalStateException。
   *
   * @throws IllegalStateException 如果对象被释放。
   */
  public abstract void verifyNotReleased();

  /**
   * 更改此对象的释放状态。
   *
   * @param isReleased 如果 pooled 对象不被主动使用并已被回收，则为true。
   */
  public abstract void setReleased(boolean isReleased);

  public static class DefaultStateVerifier extends StateVerifier {
    /**
     * Volatile, so a release on one thread is seen by a check on another. The check and the set
     * are not locked together.
     */
    public volatile boolean isReleased;

    public DefaultStateVerifier() {
      super();
    }

    @Override
    public void verifyNotReleased() {
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }

    @Override
    public void setReleased(boolean isReleased) {
      this.isReleased = isReleased;
    }
  }
}
