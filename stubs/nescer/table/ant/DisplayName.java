/*
 * Stand-in for the nescer framework's DisplayName annotation, which no registry serves: the label
 * and edit flag that its tables show for a field.
 */
package nescer.table.ant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DisplayName {
    String displayName();

    boolean edit();
}
