/*
 * Appends a short identity of an object to a builder: its simple class name, an opening brace and
 * its identity hash in hex, or the word null.
 */
package unnamed;

public final class ObjectDescriptions {

    public static void appendObjectIdentity(Object obj, StringBuilder sb) {
        if (obj == null) {
            sb.append("null");
        } else {
            String simpleName = obj.getClass().getSimpleName();
            // Anonymous classes have an empty simple name. For them the binary name is used with
            // its package dropped, so pkg.Outer$1 becomes Outer$1.
            if (simpleName == null || simpleName.length() <= 0) {
                simpleName = obj.getClass().getName();
                int lastDotIndex = simpleName.lastIndexOf('.');
                if (lastDotIndex > 0)
                    simpleName = simpleName.substring(lastDotIndex + 1);
            }
            sb.append(simpleName);
            sb.append('{');
            // identityHashCode ignores any hashCode override, so equal objects still print apart.
            sb.append(Integer.toHexString(System.identityHashCode(obj)));
        }
    }

}
