/*
 * Holds one process-wide ThreadPoolExecutor, built in a static initializer, that runs background
 * tasks such as LogUtils.clearExpired. The first five tasks get core threads and the next ten wait
 * in a bounded queue. Only when that queue is full does the pool add threads, up to twenty. Beyond
 * that, execute throws RejectedExecutionException under the default abort policy.
 */
package com.m3839.sdk.common.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 类描述：线程池管理类
 */
public class ThreadPoolUtil {
    public static ThreadPoolExecutor executor;
    public static BlockingQueue workQueue; //存放任务的阻塞队列
    public static ThreadFactory threadFactory; //由ThreadFactory创建线程来执行

    // initializer
    static {
        // 参数初始化
        workQueue = new ArrayBlockingQueue(10); //最多只能放10个任务, 阻塞队列。
        threadFactory = new ThreadFactory() {
            private final AtomicInteger threadCounter = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                // Threads are numbered from 0 in creation order.
                return new Thread(r, "myThreadPool thread:" + threadCounter.getAndIncrement());
            }
        };
        /**创建ThreadPoolExecutor线程池对象，并初始化该线程池用到的几个重要参数,含义见代码*/
        executor = new ThreadPoolExecutor(5, /*corePoolSize:池中核心线程数*/
                20,/* maximumPoolSize：池中最大线程数量*/
                10000,/* keepAliveTime：超出核心线程数的空闲线程保持活跃的时间*/
                TimeUnit.SECONDS,/* 单位为秒*/
                workQueue,/* workQueue存放任务的阻塞队列*/
                threadFactory);/* threadFactory定义一个ThreadFactory，用于创建新线程*/
    }

    /**
     * 使用线程池实现多线程传递task数据
     */
    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static void submit(Runnable task) {
        // The returned Future is discarded, so an exception thrown by the task stays inside it and
        // is never reported.
        executor.submit(task);
    }

    public static void execute(FutureTask task) {
        executor.execute(task);
    }

    public static void cancel(FutureTask task) {
        // Passing true interrupts the task if it is already running.
        task.cancel(true);
    }
}
