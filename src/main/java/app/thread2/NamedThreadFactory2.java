/*
 * Creates threads through the JDK default thread factory, then renames each one as the prefix, a
 * hyphen and a counter value, and sets the fixed priority given to the constructor. The counter is
 * atomic, so concurrent newThread calls on one factory still get distinct numbers.
 */
package app.thread2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Description 自定义线程工厂，线程名为 前缀-序号
 **/
public class NamedThreadFactory2 implements ThreadFactory {
    // final 修饰的引用类型 只可以修改其成员方法 不可修改引用地址
    public final ThreadFactory delegateFactory = Executors.defaultThreadFactory();
    public final String namePrefix;
    public final AtomicInteger threadCounter = new AtomicInteger(0);
    public final int priority;

    public NamedThreadFactory2(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = delegateFactory.newThread(r);
        // Numbers start at 0 and grow by one per thread: with prefix "io" the first two threads
        // are io-0 and io-1.
        String threadName = namePrefix + '-' + threadCounter.getAndIncrement();
        thread.setName(threadName);
        // 设置线程的优先级  最小的1 默认是5  最大的是10
        thread.setPriority(priority);
        return thread;
    }
}
