/*
 * Routes events by tag. Each register call adds a fresh PublishSubject to that tag's list and
 * returns it as the subscriber's stream. unregister removes that same object and drops the tag
 * once its list is empty. post sends one value to every subject of the tag on the caller's thread.
 * The map is guarded by the instance lock, and emission happens after the lock is released.
 */
package com.zalmetia.qipai.gp.rxbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * 按tag收发事件的总线, 每次register得到一个Subject, post同步发给该tag下所有的Subject
 */
public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Map<Object, List<Subject<Object, Object>>> subjectMapper = new HashMap<>();

    public static RxBus get() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject<Object, Object>> subjects = subjectMapper.get(tag);
        if (subjects == null) {
            subjects = new ArrayList<>();
            subjectMapper.put(tag, subjects);
        }
        Subject<Object, Object> subject = PublishSubject.create();
        subjects.add(subject);
        // The subject itself is returned, so unregister finds it by equality; the cast is
        // unchecked and subscribers receive whatever is posted under the tag.
        return (Observable<T>) (Observable<?>) subject;
    }

    public synchronized void unregister(Object tag, Observable<?> observable) {
        List<Subject<Object, Object>> subjects = subjectMapper.get(tag);
        if (subjects != null) {
            subjects.remove(observable);
            if (subjects.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    public void post(Object tag, Object content) {
        List<Subject<Object, Object>> subjects;
        synchronized (this) {
            subjects = subjectMapper.get(tag);
            if (subjects == null) {
                return;
            }
            //复制一份, 接收方在回调中注册或注销不影响本次发送
            subjects = new ArrayList<>(subjects);
        }
        // Runs outside the lock; a PublishSubject delivers only to subscribers present now, so a
        // post made before subscribing is lost.
        for (Subject<Object, Object> subject : subjects) {
            subject.onNext(content);
        }
    }
}
