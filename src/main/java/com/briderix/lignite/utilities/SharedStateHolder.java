package com.briderix.lignite.utilities;

/**
 * Keeps one process-wide object, the main grid's fragment, for the screens that refresh it.
 */
public class SharedStateHolder {
    private static SharedStateHolder instance;
    private Object state;

    public static SharedStateHolder getInstance() {
        if (instance == null) {
            instance = new SharedStateHolder();
        }
        return instance;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public Object getState() {
        return state;
    }
}
