/*
 * Marks an element with a text value that is kept only in source code and is discarded at compile
 * time.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Label {

    String value();

}
