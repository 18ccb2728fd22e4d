/*
 * Routes JSON strings from the script to Java code registered under a key. Event listeners are
 * chosen by the "function_type" field and return nothing, while info collectors are chosen by
 * "message_type" and return a string. Both tables are HashMaps filled by the add methods, so
 * registering the same key again replaces the earlier handler. Parsing errors are printed and
 * swallowed, so callers never see an exception.
 */
package org.brisarex;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息分发接口, 所有脚本上行数据都通过Dispatcher分发
 *
 */
public class DispatcherHandler {
	
    public interface IScriptEventListener {
        public void onMessage(String fType, JSONObject msg);
    };
    
    public interface IScriptInfoCollector {
    	public String syncMessage(String infoType, JSONObject params);
    };
    
    private Map<String, IScriptInfoCollector> infoMaps_ = null;
    private Map<String, IScriptEventListener> functionMaps_ = null;
    public DispatcherHandler(){

        functionMaps_ = new HashMap<String, IScriptEventListener>();
        infoMaps_ = new HashMap<String, IScriptInfoCollector>();
    }


    public void addEventListenr(final String fType,final IScriptEventListener l)
    {
        if(functionMaps_ != null){

            functionMaps_.put(fType,l);
        }
    }

    public void addInfoCollector(final String iType,final IScriptInfoCollector c)
    {
        if(infoMaps_ != null){

            infoMaps_.put(iType, c);
        }
    }
    
	public void recvMessageFromScript(final String msg) {
    
      try{
          
          if(functionMaps_ != null) {
        	  
        	  Log.d("DispatcherHandler", "message received : "+msg);
        	  
	          JSONObject obj = new JSONObject(msg);
	          if(obj!=null && obj.length() > 0) {
	              final String fType = obj.getString("function_type");
	              // An unknown function type finds no listener, and the message is dropped without
	              // notice.
	              final IScriptEventListener l = functionMaps_.get(fType);
	              if(l != null){
	            	  // The listener receives the whole parsed object, including the function_type
	            	  // field itself.
	            	  l.onMessage(fType, obj);
	              }
	          }
          }
      } catch (JSONException e)  
      {
          e.printStackTrace();
      }

  }

	public String getInfo(final String infoData)
	{
		String info = "";
		try {
            Log.d("DispatcherHandler", "getInfo : "+infoData);
			JSONObject obj = new JSONObject(infoData);
			if(obj!=null && obj.length()>0)
			{
				// A missing message_type throws JSONException here, which ends with the empty
				// result.
				final String infoType = obj.getString("message_type");
                Log.d("DispatcherHandler", "mytest1 : "+infoType);
				final IScriptInfoCollector c = infoMaps_.get(infoType);
                Log.d("DispatcherHandler", "mytest1 : "+c);
				if(c != null)
				{
					info = c.syncMessage(infoType, obj);
				}
				// Example: {"message_type":"x"} yields "" when no collector is registered for "x"
				// or when that collector returns null.
				if(info==null)
				{
					info= "";
				}
			}
		}catch(JSONException e)
		{
			e.printStackTrace();
		}
		Log.d("DispatcherHandler", "getInfo result: "+info);
		return info;
	}

}
