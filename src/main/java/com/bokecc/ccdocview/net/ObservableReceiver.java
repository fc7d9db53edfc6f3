package com.bokecc.ccdocview.net;

import android.content.BroadcastReceiver;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * a broadcast receiver which implements observer pattern within a process
 *
 */

public abstract class ObservableReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    //default key used when a null key is given
    private final Object defaultKey = new Object();
    private final Map<Object, CopyOnWriteArrayList<Observer>> observers = new ConcurrentHashMap<Object, CopyOnWriteArrayList<Observer>>();

    public void addObserver(Observer observer) {
        if(PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 454, new Class[]{Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        addObserver(null, observer);
    }

    public void addObserver(Object key, Observer observer) {
        if(PatchProxy.proxy(new Object[]{key, observer}, this, changeQuickRedirect, false, 455, new Class[]{Object.class, Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            key = key != null ? key : defaultKey;
            CopyOnWriteArrayList<Observer> list = observers.get(key);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
            }
            if (list.contains(observer)) {
                return;
            }
            list.add(observer);
            observers.put(key, list);
        }
    }

    public void unregister(Object key) {
        if(PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 457, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            key = key != null ? key : defaultKey;
            if (observers.containsKey(key)) {
                observers.remove(key);
            }
        }
    }

    public void unregisterAll() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            if (observers.size() > 0) {
                observers.clear();
            }
        }
    }

    public void removeObserver(Observer observer) {
        if(PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 456, new Class[]{Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            CopyOnWriteArrayList<Observer> list = observers.get(defaultKey);
            if (list != null && list.contains(observer)) {
                list.remove(observer);
            }
        }
    }

    public void removeObserver(Object key, Observer observer) {
        if(PatchProxy.proxy(new Object[]{key, observer}, this, changeQuickRedirect, false, 458, new Class[]{Object.class, Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observer == null) {
            return;
        }
        synchronized (this) {
            key = key != null ? key : defaultKey;
            if (observers.containsKey(key)) {
                CopyOnWriteArrayList<Observer> list = observers.get(key);
                if (list.contains(observer)) {
                    list.remove(observer);
                }
            }
        }
    }

    public void notifyObservers(Object key) {
        if(PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 460, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            key = key != null ? key : defaultKey;
            CopyOnWriteArrayList<Observer> list = observers.get(key);
            if (list == null) {
                return;
            }
            int size = list.size();
            if (size > 0) {
                for (Observer observer : list)
                    observer.update();
            }
        }
    }

    public void notifyObservers() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            for (Map.Entry<Object, CopyOnWriteArrayList<Observer>> entry : observers.entrySet()) {
                for (Observer observer : observers.get(entry.getKey())) {
                    observer.update();
                }
            }
        }
    }
}
