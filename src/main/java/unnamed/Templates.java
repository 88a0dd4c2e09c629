/*
 * Holds the two template types, primary then secondary, in one shared array.
 */
package unnamed;

public abstract class Templates {

    public static final TemplateType[] templates = {
            TemplateConstants.primary,
            TemplateConstants.secondary
    };

}
