// Stand-in for org.litepal.FluentQuery (LitePal ORM, not served): a query built by chaining
// order(..) and where(..), run by find(Class).
package org.litepal;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private final String orderBy;
    private String selection;
    private String[] selectionArgs;

    FluentQuery(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * The first element is the condition with ? placeholders, the rest are its values.
     */
    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0) {
            selection = conditions[0];
            selectionArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePalDb.query(modelClass, selection, selectionArgs, orderBy);
    }
}
