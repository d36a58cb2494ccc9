package com.briderix.lignite.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.briderix.lignite.catalog.WatchBundle;
import com.briderix.lignite.catalog.WatchFaceCatalog;
import com.briderix.lignite.catalog.Watchface;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import standin.billing.BillingService;

/**
 * The app's billing state. The store answers on the main thread after the manager is created;
 * observers are told then, or right after they are added once the answer is in.
 */
public class BillingManager extends Observable {
    private static BillingManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean answered = false;
    private boolean ready = false;

    private BillingManager(Context context) {
        this.context = context.getApplicationContext();
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = BillingService.isBillingSupported();
                answered = true;
                setChanged();
                notifyObservers();
            }
        });
    }

    public static BillingManager getInstance(Context context) {
        if (instance == null) {
            instance = new BillingManager(context);
        }
        return instance;
    }

    @Override
    public synchronized void addObserver(final Observer observer) {
        super.addObserver(observer);
        if (answered) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    observer.update(BillingManager.this, null);
                }
            });
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The catalog faces the store says are owned, singly by sku or through their bundle's id.
     */
    public ArrayList<Watchface> getWatchfaces() {
        ArrayList<Watchface> owned = new ArrayList<>();
        for (Watchface face : WatchFaceCatalog.getInstance(context).getAllFaces()) {
            boolean bundleOwned = face.hasBundle()
                    && BillingService.isOwned(WatchBundle.valueOf(face.getBundle().toUpperCase()).getId());
            if (BillingService.isOwned(face.getSku()) || bundleOwned) {
                owned.add(face);
            }
        }
        return owned;
    }

    /**
     * Asks the store to buy a face's sku or a bundle's id; true only for a paid answer.
     */
    public boolean purchase(String productId) {
        return BillingService.purchase(productId);
    }
}
