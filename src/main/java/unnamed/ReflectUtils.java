/*
 * Finds a method by name and exact parameter types, starting at the given class and walking up its
 * superclasses; it returns null when nothing matches.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReflectUtils {
    private static final String TAG;

    static {
        TAG = StringUtils2.getTag(ReflectUtils.class);
    }

    public static Method findMethod(Class cls, String name,
            final Class... args) {
        while (cls != null) {
            Method[] methods;
            if (cls.isInterface()) {
                // An interface has no superclass, so getMethods is used to take in its inherited
                // public methods. A class uses getDeclaredMethods, which includes private ones,
                // and the loop supplies the inherited methods.
                methods = cls.getMethods();
            } else {
                methods = cls.getDeclaredMethods();
            }
            int i = 0;
            int length = methods.length;
            while (i < length) {
                Method m = methods[i];
                if (name.equals(m.getName())
                        && (args == null || Arrays.equals(args, m.getParameterTypes()))) {
                    return m;
                }
                i++;
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
