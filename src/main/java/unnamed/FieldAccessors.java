/*
 * Reflection and serialization helpers. createFieldAccessor finds a field declared by a class and
 * wraps it in a FieldAccessor, which makes it accessible once so its setters can write that field
 * on target objects. writeMultimap writes the contents of an f52 multimap to an ObjectOutputStream
 * in a fixed order that a reader must follow.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class FieldAccessors {

    public static final class FieldAccessor {
        public final Field field;

        public FieldAccessor(Field field) {
            this.field = field;
            // Done once, here, so the setters can write private or protected fields; an
            // IllegalAccessException there is treated as impossible and rethrown as
            // AssertionError.
            field.setAccessible(true);
        }

        /**
         * The int is boxed to Integer, and Field.set unboxes it again when the field is a
         * primitive int.
         */
        public void setInt(Object target, int value) {
            try {
                this.field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }

        public void setValue(Object target, Object value) {
            try {
                this.field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static FieldAccessor createFieldAccessor(Class clazz, String fieldName) {
        try {
            // getDeclaredField only sees fields declared by clazz itself, not inherited ones; a
            // missing name becomes an AssertionError.
            return new FieldAccessor(clazz.getDeclaredField(fieldName));
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Layout: the key count, then for each key the key object, the size of its collection and each
     * element. For example {a=[1, 2]} writes 1, "a", 2, 1, 2.
     */
    public static void writeMultimap(f52 multimap, ObjectOutputStream stream) throws IOException {
        stream.writeInt(multimap.a().size());
        for (Map.Entry entry : (Set<Map.Entry>) multimap.a().entrySet()) {
            stream.writeObject(entry.getKey());
            stream.writeInt(((Collection) entry.getValue()).size());
            for (Object element : (Collection) entry.getValue()) {
                stream.writeObject(element);
            }
        }
    }
}
