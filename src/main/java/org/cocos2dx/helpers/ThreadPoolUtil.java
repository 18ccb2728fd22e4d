/*
 * Shares one fixed pool with twice as many threads as there are processors, created when the class
 * loads; submit queues tasks and shutDown stops new ones.
 */
package org.cocos2dx.helpers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
      
    private static ExecutorService service = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
      
    public static void shutDown() {  
        service.shutdown();  
    }  
      
    public static void submit(Runnable r) {  
        service.submit(r);  
    }

}
