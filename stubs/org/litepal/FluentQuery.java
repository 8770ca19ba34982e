// Stands in for LitePal's FluentQuery: a query with a where clause, run by find.
package org.litepal;

import org.litepal.crud.DataHandler;
import org.litepal.crud.LitePalSupport;

import java.util.List;

public class FluentQuery {
    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T extends LitePalSupport> List<T> find(Class<T> modelClass) {
        return DataHandler.find(modelClass, false, conditions);
    }
}
