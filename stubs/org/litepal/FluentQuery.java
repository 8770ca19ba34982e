// Stand-in for LitePal's FluentQuery (org.litepal, not served): the query built by LitePal.where(...).
package org.litepal;

import org.litepal.crud.ModelStore;

import java.util.List;

public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return ModelStore.find(modelClass, false, conditions);
    }
}
