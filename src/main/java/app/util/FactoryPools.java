/*
 * Builds object pools that create an item through a Factory when the backing pool is empty and run
 * a Resetter as an item goes back. FactoryPool wraps any androidx Pool. acquire takes an item from
 * the backing pool or creates one, and marks Poolable items as in use through their StateVerifier.
 * release marks the item released, resets it, then offers it to the backing pool. List pools reuse
 * ArrayLists that are cleared on release, while pools of Poolable items use a shared no-op
 * resetter.
 */
package app.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
  @NonNull
  public static <T extends Poolable> Pool<T> createSizedPool(int size, @NonNull Factory<T> factory) {
    // size is the most items the synchronized backing pool keeps. SynchronizedPool rejects a size
    // of zero or less with IllegalArgumentException.
    return createPool(new SynchronizedPool<T>(size), factory);
  }

  /**
   * 获取默认的简单 ArrayList 列表对象池
   */
  @NonNull
  public static <T> Pool<List<T>> createDefaultListPool() {
    // Keeps at most 20 idle lists. Once those are taken, acquire creates new lists.
    return createSizedListPool(20);
  }

  /**
   * 获取简单的 ArrayList 列表对象池。
   */
  @NonNull
  public static <T> Pool<List<T>> createSizedListPool(int size) {
    Factory<List<T>>  factory  = new Factory<List<T>>() {
      @NonNull
      @Override
      public List<T> create() {
        return new ArrayList<>();
      }
    };
    Resetter<List<T>> resetter = new Resetter<List<T>>() {
      @Override
      public void reset(@NonNull List<T> object) {
        // Clearing on release means the next caller always gets an empty list. ArrayList.clear
        // keeps the list's capacity.
        object.clear();
      }
    };

    SynchronizedPool<List<T>> pool = new SynchronizedPool<>(size);

    return createPoolWithResetter(pool, factory, resetter);
  }

  /**
   * 获取受限的支持池工厂。
   *
   * @param pool    能存储和获取限制大小数量对象的对象池。
   * @param factory 对象池中需要获取的对象的工厂。
   */
  @NonNull
  public static <T extends Poolable> Pool<T> createPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory) {
    return createPoolWithResetter(pool, factory, FactoryPools.<T>getNoOpResetter());
  }

  /**
   * 获取重置程序被回调的对象池。
   *
   * @param pool     存储和获取对象的对象池。
   * @param factory  一个生成器，用于生成对象池中需要的对象。
   * @param resetter 存放对象之前，要重置对象的重置者。
   */
  @NonNull
  public static <T> Pool<T> createPoolWithResetter(@NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  @NonNull
  public static <T> Resetter<T> getNoOpResetter() {
    // The cast is unchecked. One shared instance can serve every type because its reset ignores
    // the object.
    @SuppressWarnings({"unchecked", "UnnecessaryLocalVariable"}) Resetter<T> result = (Resetter<T>) NO_OP_RESETTER;
    return result;
  }

  public interface Poolable {
    @NonNull
    StateVerifier getStateVerifier();
  }

  /**
   * 实例拦截获取和释放，对象和通过验证正在使用的对象，他们是未来的回收利用。
   */
  public static final class FactoryPool<T> implements Pool<T> {
    public final Factory<T>    factory;
    public final Resetter<T>   resetter;
    public final Pool<T>       pool;

    /**
     * @param factory  用于实例化此对象池中的新实例的工厂。
     * @param resetter 在将对象释放回池中时用于重置对象状态的对象。
     * @param pool     实际对象集合的支持池。
     */
    public FactoryPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      // A null from the backing pool means it is empty, so a fresh object is made and it bypasses
      // the pool until it is released.
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // Fresh and reused objects alike are marked in use, so verifyNotReleased passes after
      // acquire.
      if (result instanceof Poolable) {
        ((Poolable) result).getStateVerifier().setReleased(false);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T o) {
      // The released mark and the reset happen even if the backing pool then refuses the object.
      if (o instanceof Poolable) {
        ((Poolable) o).getStateVerifier().setReleased(true);
      }
      resetter.reset(o);
      // Returns the backing pool's answer. For SynchronizedPool that is false when it is already
      // full, and the object is then dropped.
      return pool.release(o);
    }
  }

  /**
   * 创建新的对象实例，以供工厂进行池管理。
   */
  public interface Factory<T> {
    @NonNull
    T create();
  }

  /**
   * 重置对象的重置以清除任何不适用于正在池化的对象的状态。
   */
  public interface Resetter<T> {
    void reset(@NonNull T object);
  }

  private static final String TAG = "FactoryPools";

  /**
   * Shared by every pool built through createPool, by way of getNoOpResetter.
   */
  public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(@NonNull Object object) {
      // Do nothing.
    }
  };
}
