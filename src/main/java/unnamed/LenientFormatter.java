/*
 * Formats a template by replacing each %s with the next argument, without letting an argument's
 * failing toString escape. A first pass turns every argument into a String in place. A second pass
 * substitutes them in order, leaves surplus %s markers as written, and appends unused arguments in
 * brackets.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class LenientFormatter {
    public static String format(String template, Object... args) {
        int index = 0;

        String text;
        StringBuilder builder;
        StringBuilder errorBuilder;
        while(true) {
            int count = args.length;
            if (index >= count) {
                // Example: template "a %s b %s" with arguments 1, 2 and 3 fills both markers and
                // then appends the third, giving "a 1 b 2 [3]". The capacity reserves 16
                // characters per argument on top of the template length.
                builder = new StringBuilder(template.length() + count * 16);
                count = 0;
                int start = 0;

                // replace each "%s" with the next argument
                for(index = count; index < args.length; ) {
                    int placeholder = template.indexOf("%s", start);
                    if (placeholder == -1) {
                        break;
                    }

                    builder.append(template, start, placeholder);
                    builder.append(args[index]);
                    start = placeholder + 2;
                    ++index;
                }

                builder.append(template, start, template.length());
                // arguments left over are appended in brackets
                if (index < args.length) {
                    builder.append(" [");
                    builder.append(args[index]);

                    for(count = index + 1; count < args.length; ++count) {
                        builder.append(", ");
                        builder.append(args[count]);
                    }

                    builder.append(']');
                }

                return builder.toString();
            }

            if (args[index] == null) {
                text = "null";
            } else {
                try {
                    text = args[index].toString();
                } catch (Exception exception) {
                    // A throwing toString is replaced by the class name, @ and the hex identity
                    // hash, which is logged as a warning and then wrapped as <text threw
                    // ExceptionClass>. The 9 covers the <, > and " threw " characters.
                    text = args[index].getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(args[index]));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(String.valueOf(text)), exception);
                    String exceptionName = exception.getClass().getName();
                    errorBuilder = new StringBuilder(String.valueOf(text).length() + 9 + exceptionName.length());
                    errorBuilder.append("<");
                    errorBuilder.append(text);
                    errorBuilder.append(" threw ");
                    errorBuilder.append(exceptionName);
                    errorBuilder.append(">");
                    text = errorBuilder.toString();
                }
            }

            // Writes the string back into args, so a caller passing its own array sees its
            // elements replaced by their string forms.
            args[index] = text;
            ++index;

        }
    }
}
