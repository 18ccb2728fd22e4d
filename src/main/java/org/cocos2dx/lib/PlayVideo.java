/*
 * Shows a video from the app's assets over the whole activity window with a skip button on top,
 * and reports its end to the script side. The static playVideo moves to the UI thread of the
 * activity stored by SetActivity and calls ShowVideo on the shared instance; both do nothing until
 * SetActivity has been called. When the VideoView reports completion, onVideoFinish removes both
 * views, sets the flag read by isVideoFinished and sends a video_finish message through
 * Dispatcher.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milevia.Cysc;
import com.ixdeto.lxyylh.R;

import java.io.IOException;

import org.brisarex.Dispatcher;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayVideo
	implements VideoView.OnFinishListener 
{	
	/**
	 * Lazily created by shareInstance and reused for every video.
	 */
	private static PlayVideo sharedPlayVideo = null;
	VideoView videoView;
	
	private static Cysc instance = null;
	public static void SetActivity(Cysc inst)
	{
		instance = inst;
	}
	
	ViewGroup viewgroup = null;
	/**
	 * False from the start of ShowVideo until onVideoFinish runs.
	 */
	boolean isvideofinished = false;

	public static boolean isVideoFinished(){
		return shareInstance().isvideofinished;
	}
	
	public static void playVideo(final String name)
	{
		System.out.println("Android playVideo 111111");
		if( instance != null)
		{
			System.out.println("Android playVideo 22222");
			instance.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					System.out.println("Android playVideo 333333");
					shareInstance().ShowVideo(name);
				}
			});
		}
	}
	
	private View layout = null;
	private ImageView skipbtn = null; 
	private View.OnClickListener listener;
	public PlayVideo()
	{
		// Built once per instance and attached to each newly inflated skip button; only that
		// button's id leads to skipVideo.
		this.listener = new View.OnClickListener()
	    {
	        public void onClick(View v)
	        {
	            System.out.println( "Android listener" );
	            switch (v.getId()) 
	            {
	                case R.id.skipbutton:
	                {
	                	System.out.println( "Android listener->skipbutton" );
	                	skipVideo();
	                }break;
	            default:
	                break;
	            }
	        }
	    };
	}
	
	public static PlayVideo shareInstance()
	{
		if( sharedPlayVideo == null )
		{
			sharedPlayVideo = new PlayVideo();
		}
		
		return sharedPlayVideo;
	}
	
	
	/**
	 * Acts on the current videoView, which is null before the first ShowVideo and after
	 * onVideoFinish.
	 */
	public static void skipVideo()
	{
		shareInstance().videoView.stop();
	}
	

	public void ShowVideo(final String name)
	{
		System.out.println( "Android ShowVideo 111111" );
		if( instance != null)
		{
			Log.i("", "name="+name);
			isvideofinished = false;
			videoView = new VideoView(instance);
			videoView.setOnFinishListener(this);
			viewgroup = (ViewGroup) instance.getWindow().getDecorView();
	        AssetFileDescriptor afd;			
			try {
				// name is a path inside the assets; if it cannot be opened, playback is stopped at
				// once, but the views are still added below.
				afd = instance.getAssets().openFd(name);
				videoView.setVideo(afd);
				
			} catch (IOException e) {
				e.printStackTrace();
				skipVideo();
			}
			// Added to the decor view so the video covers the whole window; the skip layout is
			// added after it, so it sits above the video.
			viewgroup.addView(videoView);
			videoView.setZOrderMediaOverlay(true);
			
			LayoutInflater inflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.video, null);
			viewgroup.addView(layout);
			skipbtn = layout.findViewById(R.id.skipbutton);
			skipbtn.setOnClickListener(listener);
		
			// width and height are only logged.
			int width = instance.getWindowManager().getDefaultDisplay().getWidth();
			int height = instance.getWindowManager().getDefaultDisplay().getHeight();
			System.out.println("width: "+width +"height: "+height);
		}
	}
	@Override
	public void onVideoFinish() {
		// Removes both views and clears the references so the next ShowVideo builds new ones.
		viewgroup.removeView(videoView);
		viewgroup.removeView(layout);
		videoView = null;
		layout = null;
		isvideofinished = true;
		System.out.println( "Android onVideoFinish" );
		
		// The script receives an object with message_type appGameMsg, funcType video_finish and
		// error_code 0.
		JSONObject dataJson = new JSONObject();
		try{
			dataJson.put("message_type", "appGameMsg");
			dataJson.put("funcType", "video_finish");
			dataJson.put("error_code",0);
			Dispatcher.sendMessageToScript(dataJson.toString());	
		}catch(JSONException e){
			e.printStackTrace();
		}
		
	}	
}
