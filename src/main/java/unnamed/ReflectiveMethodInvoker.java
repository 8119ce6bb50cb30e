/*
 * Wraps one no-argument method, looked up by name on a class, so it can be called reflectively.
 * The method is resolved once in the constructor, and a failed lookup is logged and makes each
 * invoke return null. An access failure disables the method for good. Null targets and bad
 * arguments are logged and return null. Exceptions thrown by the method itself are rethrown
 * unchecked.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;

final class ReflectiveMethodInvoker {
    private final String      methodName;

    private Method            method;
    private static final String TAG = StringUtils2.getTag(ReflectiveMethodInvoker.class);



    protected ReflectiveMethodInvoker(Class targetClass, String methodName) {
        this(targetClass, methodName, new Class[0]);
    }

    private ReflectiveMethodInvoker(Class targetClass, String methodName, Class... parameters) {
        this.methodName = methodName;
        // A null class skips both the lookup and the log, so every invoke is a no-op that returns
        // null.
        this.method = (targetClass != null) ? ReflectUtils.findMethod(targetClass, methodName, parameters) : null;
        if ((this.method == null) && (targetClass != null))
            Log.e(TAG, "Can't find method: " + this.methodName + " of class: " + targetClass);
    }

    protected final Object invoke(Object target) {
        return invokeWithArgs(target, new Object[0]);
    }

    private Object invokeWithArgs(Object target, Object... args) {
        Object result = null;
        if (this.method != null) {
            try {
                result = this.method.invoke(target, args);
            } catch (IllegalAccessException e) {
                // Cleared so that later calls skip reflection and return null without retrying.
                this.method = null;
                Log.e(TAG, "Can't access method: " + this.methodName + " : " + e.getMessage());
            } catch (NullPointerException e) {
                Log.w(TAG, "Null target while calling reflection method: " + this.methodName + " : " + e.getMessage());
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Illegal arguments while calling reflection method: " + this.methodName + " : " + e.getMessage());
            } catch (InvocationTargetException e) {
                // Unwraps the method's own exception. Checked ones are wrapped in
                // UndeclaredThrowableException because this method declares none.
                Throwable realException = e.getTargetException();
                if ((realException instanceof RuntimeException))
                    throw ((RuntimeException)realException);
                if ((realException instanceof Error))
                    throw ((Error)realException);
                throw new UndeclaredThrowableException(realException);
            }
        }
        return result;
    }
}
