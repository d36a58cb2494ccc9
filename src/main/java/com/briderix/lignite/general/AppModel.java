package com.briderix.lignite.general;

import java.util.Observable;

/**
 * Tells its observers, the main grid, when the previews have been loaded.
 */
public class AppModel extends Observable {
    private static AppModel instance;

    public static AppModel getInstance() {
        if (instance == null) {
            instance = new AppModel();
        }
        return instance;
    }

    public void setImagesLoaded(boolean imagesLoaded) {
        setChanged();
        notifyObservers(imagesLoaded);
    }
}
