/*
 * Abstract RxJava observer that takes raw JSON response strings and turns them into T. When the
 * concrete subclass is built, it works out T from the generic superclass chain. Each body is then
 * parsed with the shared Gson from ApiClientHolder. An empty body succeeds with null, and an
 * unresolved type or a parse exception fails with code -1201. Stream errors go to handleError, so
 * subclasses supply the three handlers.
 */
package app.net.callback;

import app.ads.config.ApiClientHolder;
import adhelper.permission.AdLog;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Stack;

public abstract class JsonRequestCallback<T> extends io.reactivex.observers.DisposableObserver<String> {

    /**
     * Classes from the runtime class up to the direct subclass of JsonRequestCallback; it is only
     * needed while resolving and is cleared once a type is found.
     */
    public Stack<Class> classStack;
    /**
     * Stays null when no concrete type argument is found, and then every non-empty body fails.
     */
    public Type dataType;
    public String tag;

    public JsonRequestCallback() {
        // getClass() here is the concrete runtime subclass, even though this constructor runs
        // first.
        resolveDataType();
    }

    @Override
    public void onNext(String t) {
        AdLog.log("IRequestCallback", "onNext: " + t);
        // Checked before dataType, so an empty body succeeds even when no type was resolved.
        if (AdLog.isEmpty(t)) {
            handleSuccess(null);
            return;
        }
        if (dataType == null) {
            handleFailure(-1201, ApiClientHolder.gsonFormatError);
            return;
        }

        ByteArrayInputStream byteInputStream = null;
        InputStreamReader bir = null;
        try {
            // TypeToken keeps the full generic type, so a T such as List<Foo> is parsed with its
            // element type.
            TypeAdapter<T> typeAdapter = ApiClientHolder.getClient().getAdapter((TypeToken<T>) TypeToken.get(dataType));
            byteInputStream = new ByteArrayInputStream(t.getBytes("UTF-8"));
            bir = new InputStreamReader(byteInputStream, "UTF-8");
            T result = typeAdapter.read(ApiClientHolder.getClient().newJsonReader(bir));
            handleSuccess(result);
        } catch (Exception e) {
            e.printStackTrace();
            AdLog.log("IRequestCallback", "onError: Gson format error,please check.", true);
            handleFailure(-1201, ApiClientHolder.gsonFormatError);
        } finally {
            // Both are closed one after the other; an IOException from either is printed and
            // dropped.
            try {
                if (byteInputStream != null) {
                    byteInputStream.close();
                }
                if (bir != null) {
                    bir.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onError(Throwable e) {
        AdLog.log("IRequestCallback", "onError: " + e.getMessage(),true);
        handleError(e);
    }

    public abstract void handleError(Throwable e);

    @Override
    public void onComplete() {

    }

    public abstract void handleFailure(int code, Throwable e);

    public abstract void handleSuccess(T t);

    // walks the subclass chain up to this class and takes the first concrete type argument
    public final void resolveDataType() {
        Class clazz = getClass();
        classStack = new Stack<>();
        while (clazz != null) {
            classStack.add(clazz);
            // An anonymous subclass of JsonRequestCallback stops here after one push.
            if (JsonRequestCallback.class.getName().equals(clazz.getSuperclass().getName())) {
                break;
            }
            clazz = clazz.getSuperclass();
        }
        // Pops the class nearest JsonRequestCallback first: for A<X> extends
        // JsonRequestCallback<X> and B extends A<Foo>, A gives the variable X and is skipped, then
        // B gives Foo.
        while (dataType == null && classStack.size() > 0) {
            Class tempClass = classStack.pop();
            Type type = tempClass.getGenericSuperclass();
            // Raw superclasses carry no type arguments and are skipped.
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            if (types == null || types.length <= 0) {
                continue;
            }
            Type newType = types[0];
            if (!(newType instanceof TypeVariable)) {
                dataType = newType;
                classStack.clear();
                break;
            }
        }


    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
