/*
 * Static bridge between script code and Android: registrations and incoming messages pass to one
 * shared DispatcherHandler created when the class loads, while outgoing messages are logged and
 * then handed to a native method.
 */
package org.brisarex;

import android.util.Log;

public class Dispatcher  {

	private static DispatcherHandler dispatcherHandler = new DispatcherHandler();
	
	
	// 脚本请求更新口(Android->脚本)
	public static void addInfoCollector(String key,DispatcherHandler.IScriptInfoCollector c)
	{
		if(Dispatcher.dispatcherHandler!=null)
		{
		   dispatcherHandler.addInfoCollector(key, c);
		}
	}

	
	// 脚本通知字段增加口(Android->脚本)
	public static void addEventListenr(String key,DispatcherHandler.IScriptEventListener l)
	{
		if(Dispatcher.dispatcherHandler!=null)
		{
		    dispatcherHandler.addEventListenr(key, l);
		}
	}

	//脚本信息收集(脚本->Android)
	public static String getInfo(String msg)
	{
		if (dispatcherHandler != null) {
			return dispatcherHandler.getInfo(msg);
		}

		// Without a handler the script receives an empty string rather than null.
		return "";
	}

	// 全局信息分发器(脚本->Android)
	public static void recvMessageFromScript(String msg)
	{
		Log.d("Dispatcher", "recvMessageFromScript: " + msg);

		if (dispatcherHandler != null) {
			dispatcherHandler.recvMessageFromScript(msg);
		}
	}
	public static void sendMessageToScript(String msg) {
		Log.d("Dispatcher", "sendMessageToScript: " + msg);
		// The native symbol must be bound by a loaded library before this call, or Java throws
		// UnsatisfiedLinkError.
		nativeSendMessageToScript(msg);
	}
	//向脚本发送消息(Android->脚本)
	private static native void nativeSendMessageToScript(String msg);
}
