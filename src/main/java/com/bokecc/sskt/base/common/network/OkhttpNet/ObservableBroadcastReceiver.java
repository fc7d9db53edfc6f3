package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.BroadcastReceiver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObservableBroadcastReceiver extends BroadcastReceiver {

    /** 用以注册事件观察者的集合 **/
    private final Map<Object, CopyOnWriteArrayList<Observer>> mObserverMap = new ConcurrentHashMap<>();

    // 事件分类标签默认值
    private final Object mDefaultTag = new Object();

    /**
     * 通知指定标签下已注册的观察者
     */
    public void notifyObservers(Object tag) {
        synchronized (this) {
            if (tag == null) {
                tag = mDefaultTag;
            }
            CopyOnWriteArrayList<Observer> observers = mObserverMap.get(tag);
            if (observers != null && observers.size() > 0) {
                for (Observer observer : observers) {
                    observer.update();
                }
            }
        }
    }

    //with default tag
    public void register(Observer observer) {
        register(null, observer);
    }

    //with default tag
    public void unregister(Observer observer) {
        synchronized (this) {
            Object tag = mDefaultTag;
            CopyOnWriteArrayList<Observer> observers = mObserverMap.get(tag);
            if (observers != null && observers.contains(observer)) {
                observers.remove(observer);
            }
        }
    }

    public void unregisterAll() {
        synchronized (this) {
            if (mObserverMap.size() > 0) {
                mObserverMap.clear();
            }
        }
    }

    /**
     * 注册事件观察者
     *
     * @param tag       事件分类标签
     * @param observer 事件观察者
     */
    public void register(Object tag, Observer observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            if (tag == null) {
                tag = mDefaultTag;
            }

            CopyOnWriteArrayList<Observer> observers = mObserverMap.get(tag);
            if (observers == null) {
                observers = new CopyOnWriteArrayList<>();
            }
            if (!observers.contains(observer)) {
                observers.add(observer);
                mObserverMap.put(tag, observers);
            }
        }
    }

    /**
     * 反注册事件观察者
     *
     * @param tag       事件分类标签
     */
    public void unregister(Object tag) {
        synchronized (this) {
            if (tag == null) {
                tag = mDefaultTag;
            }
            if (mObserverMap.containsKey(tag)) {
                mObserverMap.remove(tag);
            }
        }
    }

    /**
     * 释放指定的某个事件观察者
     *
     * @param tag       事件分类标签
     * @param observer 事件观察者
     */
    public void unregister(Object tag, Observer observer) {
        if (observer == null) {
            return;
        }
        synchronized (this) {
            if (tag == null) {
                tag = mDefaultTag;
            }
            if (mObserverMap.containsKey(tag)) {
                CopyOnWriteArrayList<Observer> observers = mObserverMap.get(tag);
                if (observers.contains(observer)) {
                    observers.remove(observer);
                }
            }
        }
    }

    /**
     * 通知所有观察者
     *
     */
    public void notifyObservers() {
        synchronized (this) {
            //遍历map集合的key集合
            for (Object tag : mObserverMap.keySet()) {
                //通知该标签下的所有观察者
                for (Observer observer : mObserverMap.get(tag)) {
                    observer.update();
                }
            }
        }
    }
}
