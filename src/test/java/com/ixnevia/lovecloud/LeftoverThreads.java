/*
 * Before each Robolectric test rebuilds the application environment, this method scans every live
 * thread whose stack contains a frame from one of the APP package prefixes. Threads parked in
 * Thread.sleep called directly from that code are stopped. The other matching threads are waited
 * for in 20 ms joins, and the whole scan repeats after each join, so a thread started during the
 * wait is caught as well. Once 10 seconds have passed, any app thread still running is logged and
 * stopped. The method returns when a scan finds no busy app thread, or early if the current thread
 * is interrupted.
 */
package com.ixnevia.lovecloud;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.util.Map;

/**
 * 每个 Robolectric 测试开始、重建应用环境之前（见 META-INF/services），先了结上一个测试里应用起的后台线程：
 * 请求、下载、读图的线程等它做完；只在按秒 sleep 的循环（验证码倒计时，60 秒，不理会 interrupt）直接停掉。
 * 留着它们的话，它们会在重建的间隙往主线程投递消息：Robolectric 准备 Instrumentation 时要先跑完主线程的消息，
 * 那时 ActivityThread 还是 null，旧界面的重新排版（TextView 测量文字）就 NPE，算在下一个测试头上；
 * 晚到的回复也会把提示、对话框带进下一个测试。
 */
public class LeftoverThreads implements TestEnvironmentLifecyclePlugin {

    /** 应用（及其替身库、图片加载）的代码 */
    private static final String[] APP = {"com.ixnevia.", "com.lorleren.", "com.bradazo.", "com.lidroid.",
            "com.alipay.", "com.nostra13."};

    @Override
    public void onSetupApplicationState() {
        // The deadline covers the whole wait, not each thread: a thread still running 10 s after
        // the first scan is stopped on the next scan, however long it has been waited for.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            Thread busy = null;
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                Thread t = e.getKey();
                StackTraceElement[] stack = e.getValue();
                // The scanning thread itself is skipped, and so is any thread with no frame from
                // the listed prefixes, such as JVM or Robolectric threads.
                if (t == Thread.currentThread() || !runsApp(stack)) {
                    continue;
                }
                if (sleepsInApp(stack)) {
                    stop(t);
                } else if (System.currentTimeMillis() > deadline) {
                    System.err.println("后台线程 10 秒还没做完，停掉：" + t.getName() + " " + stack[0]);
                    stop(t);
                } else {
                    // Only the last busy thread found is remembered; joining it for 20 ms just
                    // paces the loop, and the next full scan checks every thread again.
                    busy = t;
                }
            }
            if (busy == null) {
                return;
            }
            try {
                busy.join(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting, so the interrupt still reaches
                // the caller.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Any frame counts, not only the top one, so a thread blocked in JDK or library code called
     * from app code is still treated as an app thread.
     */
    private static boolean runsApp(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            if (isApp(frame)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prefix match on the class name, so nested and anonymous classes under these packages match
     * too.
     */
    private static boolean isApp(StackTraceElement frame) {
        for (String p : APP) {
            if (frame.getClassName().startsWith(p)) {
                return true;
            }
        }
        return false;
    }

    /** 栈顶是 Thread.sleep，调它的是应用的代码 */
    private static boolean sleepsInApp(StackTraceElement[] stack) {
        // Skips the leading java.lang.Thread frames. The result is true only if the last skipped
        // frame is a sleep method and the frame below it is app code. For example, [Thread.sleep,
        // app frame] gives i = 1, stack[0] is sleep, stack[1] is app, so the result is true. A
        // thread sleeping inside non-app code gives false and is waited for instead.
        int i = 0;
        while (i < stack.length && stack[i].getClassName().equals("java.lang.Thread")) {
            i++;
        }
        return i > 0 && i < stack.length && stack[i - 1].getMethodName().startsWith("sleep")
                && isApp(stack[i]);
    }

    /** 倒计时没有停下的办法，只能 Thread.stop（Java 17 仍可用）；停在 sleep 里的线程不会留下做了一半的事 */
    @SuppressWarnings({"deprecation", "removal"})
    private static void stop(Thread t) {
        // The join gives the stopped thread up to a second to unwind. If it is still alive after
        // that, the next scan sees it again.
        t.stop();
        try {
            t.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
